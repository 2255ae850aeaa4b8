/*
 * Grid adapter for feedback attachments, where each bean is the add tile, an image (type 0), a
 * video (type 1) or a report (type 2). convert draws each cell according to the bean's type: a
 * name card for reports, a video frame with a play badge for videos, and a Glide-loaded file
 * otherwise. previewAttachment opens the viewer screen that matches the tapped bean. Both methods
 * read the same getData() list, so positions must index that list.
 */
package com.dorritro.lms.sdk.feedback.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.activity.LmsStatementActivity;
import com.dorritro.lms.sdk.feedback.activity.FeedBackVideoActivity;
import com.dorritro.lms.sdk.feedback.activity.FeedbackPDFViewActivity;
import com.dorritro.lms.sdk.feedback.activity.ImageListActivity;
import com.dorritro.lms.sdk.feedback.bean.FeedBackPhotoBean;
import com.dorritro.lms.sdk.utils.ColorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class FeedbackPhotoAdapter extends BaseQuickAdapter<FeedBackPhotoBean, FeedbackPhotoAdapter.ViewHolder> {

    public FeedbackPhotoAdapter() {
        super(R.layout.item_feedback_photo_grid);
    }

    /**
     * Does nothing for an out-of-range position or for the add tile.
     */
    public void previewAttachment(int position) {
        if (position < 0 || position >= getData().size()) return;
        FeedBackPhotoBean bean = getData().get(position);
        if (bean.isAdd()) return;

        Intent intent;
        // type 2: report, 1: video, otherwise image
        if (bean.getType() == 2) {
            String reportUrl = bean.getReportUrl();
            if (TextUtils.isEmpty(reportUrl)) return;

            String title = TextUtils.isEmpty(bean.getReportFileName())
                    ? getContext().getString(R.string.diagnosis_report)
                    : bean.getReportFileName();
            // Only the URL's path part is tested, so a query after ".pdf" still matches, and
            // lowercasing with Locale.ROOT lets ".PDF" match too.
            String path = Uri.parse(reportUrl).getPath();
            if (path != null && path.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                intent = new Intent(getContext(), FeedbackPDFViewActivity.class);
                // Literal extra keys that must match what the PDF screen reads; mode 0 asks it to
                // download and display the file.
                intent.putExtra("pdf_type", 0);
                intent.putExtra("pdf_path", reportUrl);
                intent.putExtra("paf_title", title);
            } else {
                // Non-PDF reports open in the statement screen with the generic report title, not
                // the file name.
                intent = new Intent(getContext(), LmsStatementActivity.class);
                intent.putExtra("URL", reportUrl);
                intent.putExtra("TITLE", getContext().getString(R.string.diagnosis_report));
            }
        } else if (bean.getType() == 1) {
            if (bean.getUri() == null) return;

            intent = new Intent(getContext(), FeedBackVideoActivity.class);
            intent.putExtra("videoUrl", bean.getUri().toString());
            intent.putExtra("interactionType", 2);
        } else {
            // Builds a gallery of only the type-0 beans that have a URI, and records where the
            // tapped bean falls in it by identity. With data [add, image A, video, image B],
            // tapping B gives the list [A, B] and index 1.
            ArrayList<String> imageUrls = new ArrayList<>();
            int imageIndex = -1;
            for (FeedBackPhotoBean item : getData()) {
                if (item.isAdd() || item.getType() != 0 || item.getUri() == null) continue;
                if (item == bean) imageIndex = imageUrls.size();
                imageUrls.add(item.getUri().toString());
            }
            // A tapped bean that is not in the gallery, such as one with a null URI or an unknown
            // type, opens nothing.
            if (imageIndex < 0) return;

            intent = new Intent(getContext(), ImageListActivity.class);
            intent.putStringArrayListExtra("imageUrls", imageUrls);
            intent.putExtra("currentPosition", imageIndex);
            intent.putExtra("interactionType", 2);
        }
        getContext().startActivity(intent);
    }

    @Override
    public void convert(ViewHolder holder, FeedBackPhotoBean bean) {
        // Holders are reused, so any pending Glide load, image, report card and video badge left
        // from an earlier bean are cleared first.
        Glide.with(getContext()).clear(holder.ivAdd);
        holder.ivAdd.setImageDrawable(null);
        holder.ivAdd.setContentDescription(getContext().getString(R.string.lms_a11y_attachment_thumbnail));
        holder.clPdf.setVisibility(View.GONE);
        holder.tvName.setText(null);
        holder.ivVideo.setVisibility(View.GONE);
        // Every cell except the add tile shows the delete icon.
        holder.ivDel.setVisibility(bean.isAdd() ? View.GONE : View.VISIBLE);

        if (bean.isAdd()) {
            holder.ivAdd.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.ivAdd.setImageResource(ColorUtil.feedbackAddPhoto);
        } else {
            holder.ivAdd.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (bean.getType() == 2) {
                String reportName = TextUtils.isEmpty(bean.getReportFileName())
                        ? getContext().getString(R.string.diagnosis_report)
                        : bean.getReportFileName();
                holder.clPdf.setVisibility(View.VISIBLE);
                holder.tvName.setText(reportName);
                holder.ivAdd.setContentDescription(reportName);
                // Reports stop here, showing the name card over an empty image.
                return;
            }

            // A URI that is missing or cannot be turned into a File falls back to the placeholder
            // resource.
            File file = bean.getUri() == null ? null : UriUtils.uri2File(bean.getUri());
            Object model = file != null ? file : R.mipmap.ic_feedback_normal_photo;
            if (bean.getType() == 1) {
                // The video frame is decoded inside convert itself, before Glide is involved; if
                // there is no frame, the placeholder is used.
                Bitmap typePhoto = file != null ? ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND) : null;
                model = typePhoto != null ? typePhoto : R.mipmap.ic_feedback_normal_photo;
                holder.ivVideo.setVisibility(View.VISIBLE);
            }
            // The model may be a File, a Bitmap or a resource id, and each is center-cropped the
            // same way.
            Glide.with(getContext())
                    .load(model)
                    .placeholder(R.mipmap.ic_feedback_normal_photo)
                    .error(R.mipmap.ic_feedback_normal_photo)
                    .centerCrop()
                    .into(holder.ivAdd);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public ImageView ivAdd;
        public ImageView ivDel;
        public ImageView ivVideo;
        public View clPdf;
        public TextView tvName;


        public ViewHolder(View itemView) {
            super(itemView);
            ivAdd = itemView.findViewById(R.id.iv_img);
            ivDel = itemView.findViewById(R.id.iv_del);
            ivVideo = itemView.findViewById(R.id.iv_video);
            clPdf = itemView.findViewById(R.id.cl_pdf);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
