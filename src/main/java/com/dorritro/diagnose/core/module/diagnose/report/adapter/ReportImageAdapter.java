/*
 * Fills a grid of feedback images: an item flagged isAdd shows a fixed add-picture icon, and any
 * other item loads its imgUrl through Glide and shows a delete icon only while deletable is true.
 * Each holder sizes its image as a square of one quarter of the screen width less 86dp. Every bind
 * reattaches click listeners that pass the current item to onImageClick and onDeleteClick.
 */
package com.dorritro.diagnose.core.module.diagnose.report.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.diagnose.core.bean.tab.FeedBackImageBean;
import com.dorritro.diagnose.view.R;

import java.util.List;

public class ReportImageAdapter extends BaseQuickAdapter<FeedBackImageBean, ReportImageAdapter.ViewHolder> {

    /**
     * Read in convert at each bind, so a change affects rows as they are next bound.
     */
    public boolean deletable;

    public ReportImageAdapter(List<FeedBackImageBean> datas, boolean deletable, OnItemClickListener onItemClickListener) {
        super(R.layout.item_report_img, datas);
        this.deletable = deletable;

    }

    @Override
    public void convert(ViewHolder helper, FeedBackImageBean item) {
        if (item.isAdd()) {
            helper.imageView.setVisibility(View.VISIBLE);
            // Cancels any Glide load still aimed at this reused view, so an earlier image cannot
            // replace the add icon.
            Glide.with(getContext()).clear(helper.imageView);
            helper.imageView.setImageResource(R.mipmap.feedback_pic_add);
            helper.deleteView.setVisibility(View.INVISIBLE);
        } else {
            helper.imageView.setBackgroundResource(R.color.transparent);
            Glide.with(getContext())
                    .load(item.getImgUrl())
                    .into(helper.imageView);

            helper.imageView.setVisibility(View.VISIBLE);
            // Reset to INVISIBLE before the check because holders are reused; INVISIBLE keeps the
            // icon's space in the layout.
            helper.deleteView.setVisibility(View.INVISIBLE);
            if (deletable) {
                helper.deleteView.setVisibility(View.VISIBLE);
            }
        }

        helper.rootView.setOnClickListener((view -> onImageClick(item, view)));
        helper.deleteView.setOnClickListener((view -> onDeleteClick(item, view)));
    }

    public final void onImageClick(FeedBackImageBean bean, View view) {
        bean.isAdd();
    }

    public final void onDeleteClick(FeedBackImageBean bean, View view) {

    }

    public interface OnItemClickListener {
    }


    public class ViewHolder extends BaseViewHolder {

        public View rootView;
        public ImageView imageView;
        public ImageView deleteView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            imageView = rootView.findViewById(R.id.iv_img);
            ConstraintLayout.LayoutParams ivParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // Example: a 1080 px screen at density 3 makes 86dp equal 258 px, so (1080 - 258) / 4
            // gives 205 px by integer division. The cast above requires iv_img to sit in a
            // ConstraintLayout.
            int width = (int) ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(86)) / 4);
            ivParams.width = width;
            ivParams.height = width;
            imageView.setLayoutParams(ivParams);

            deleteView = rootView.findViewById(R.id.iv_del);
        }
    }

}
