/*
 * Lists the photos, videos and PDFs attached to a feedback form, plus an add tile, in a grid or
 * list of items. convert resets the shared views of each recycled row, then either draws the add
 * tile or draws the attachment by its type: a loaded image, a video thumbnail with a play badge,
 * or a PDF block showing the file name. Any attachment that is not the add tile also shows the
 * delete icon.
 */
package com.dorritro.lms.sdk.feedback.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.feedback.bean.FeedBackPhotoBean;
import com.dorritro.lms.sdk.utils.ImageUtil;
import com.dorritro.lms.sdk.utils.SystemUtil;

import java.io.File;

/**
 * 添加照片，媒体资源adapter
 **/
public class HDFeedbackPhotoAdapter extends BaseQuickAdapter<FeedBackPhotoBean, HDFeedbackPhotoAdapter.ViewHolder> {
    /**
     * Every row inflates the same item layout, and the ViewHolder below binds its views.
     */
    public HDFeedbackPhotoAdapter() {
        super(R.layout.item_feedback_photo_hd);
    }


    @Override
    public void convert(ViewHolder holder, FeedBackPhotoBean item) {
        // Rows are recycled, so the image must be visible again and the PDF block hidden before
        // any branch runs, because a PDF row may have changed both.
        holder.ivAdd.setVisibility(View.VISIBLE);
        holder.clPdf.setVisibility(View.GONE);
        if (item.isAdd()) {
            // A login type of 4 picks the alternate add icon; any other value uses the default
            // one.
            if (LMS.mLoginType == 4) {
                holder.ivAdd.setImageResource(R.mipmap.ic_feedback_add_photo_ts);
            } else {
                holder.ivAdd.setImageResource(R.mipmap.ic_feedback_add_photo);
            }
            // The add tile has no delete button or video badge and keeps a transparent background.
            holder.ivDel.setVisibility(View.GONE);
            holder.ivVideo.setVisibility(View.GONE);
            holder.clImg.setBackgroundColor(Color.TRANSPARENT);
        } else {
            holder.clImg.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lms_color_f0f0f0));
            switch (item.getType()) {
                case 0://图片
                    // When the URI cannot be resolved to a file, the default photo icon is shown
                    // in its place.
                    File dir = UriUtils.uri2File(item.getUri());
                    if (dir != null) {
                      // Passes the file path, the default photo icon as both the second and third
                      // image arguments, and 3dp converted to pixels for this screen.
                      ImageUtil.GlideImage(getContext(), dir.getPath(), holder.ivAdd, com.dorritro.lms.sdk.R.mipmap.ic_feedback_normal_photo, com.dorritro.lms.sdk.R.mipmap.ic_feedback_normal_photo, SystemUtil.dip2px(getContext(), 3.0f));
                      } else {
                         Glide.with(getContext()).load(com.dorritro.lms.sdk.R.mipmap.ic_feedback_normal_photo).into(holder.ivAdd);
                    }
                    holder.ivVideo.setVisibility(View.GONE);
                    holder.clPdf.setVisibility(View.GONE);
                    break;
                case 1://视频
                    File dirVideo = UriUtils.uri2File(item.getUri());
                    if (dirVideo != null) {
                        // The thumbnail is built from the file path; when the file cannot be
                        // resolved or no frame can be decoded, the default photo icon is shown.
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(dirVideo.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
                        if (bitmap != null) {
                            Glide.with(getContext()).load(bitmap).into(holder.ivAdd);
                        } else {
                            Glide.with(getContext()).load(com.dorritro.lms.sdk.R.mipmap.ic_feedback_normal_photo).into(holder.ivAdd);
                        }
                    } else {
                        Glide.with(getContext()).load(com.dorritro.lms.sdk.R.mipmap.ic_feedback_normal_photo).into(holder.ivAdd);
                    }
                    holder.ivVideo.setVisibility(View.VISIBLE);
                    holder.clPdf.setVisibility(View.GONE);
                    break;
                case 2://pdf
                    // A PDF has no preview, so the image is hidden and only the name block shows.
                    holder.clPdf.setVisibility(View.VISIBLE);
                    holder.ivVideo.setVisibility(View.GONE);
                    holder.ivAdd.setVisibility(View.GONE);
                    holder.tvName.setText(item.getReportFileName());
                    break;
            }
            // Every attachment, whatever its type, can be removed.
            holder.ivDel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the row's views once, by id, so convert can reuse them.
     */
    public class ViewHolder extends BaseViewHolder {

        public ImageView ivAdd, ivVideo, ivDel;
        public ConstraintLayout clImg, clPdf;
        public TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ivAdd = view.findViewById(R.id.iv_img);
            ivDel = view.findViewById(R.id.iv_del);
            ivVideo = view.findViewById(R.id.iv_video);
            clImg = view.findViewById(R.id.cl_img);
            clPdf = view.findViewById(R.id.cl_pdf);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
