/*
 * Lays out report images as square tiles: an entry flagged as add shows a fixed add icon, and
 * every other entry loads its URL with Glide. The delete icon is shown only on loaded images, and
 * only when the adapter was built with showDelete. Each bind attaches new click listeners to the
 * tile and to its delete icon, and these pass the bound item to onImageClick and onDeleteClick.
 */
package com.dorritro.diag.carpal.history.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.FeedBackImageBean;

import java.util.List;

/**
 * 报告图片列表adapter
 */
public class ReportImageAdapter extends BaseQuickAdapter<FeedBackImageBean, ReportImageAdapter.ViewHolder> {

    /**
     * Set once at construction; the add tile never shows a delete icon, whatever this flag holds.
     */
    public boolean showDelete;

    /**
     * 构造方法
     *
     * @param list       图片列表
     * @param showDelete 是否显示删除
     */
    public ReportImageAdapter(List<FeedBackImageBean> list, boolean showDelete, OnItemClickListener itemClickListener) {
        super(R.layout.item_report_img, list);
        this.showDelete = showDelete;
    }

    @Override
    public void convert(ViewHolder holder, FeedBackImageBean item) {
        if (item.isAdd()) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.deleteImage.setVisibility(View.INVISIBLE);
            holder.imageView.setImageResource(R.mipmap.feedback_pic_add);
        } else {
            Glide.with(getContext()).load(item.getImgUrl()).into(holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
            // Hiding the delete icon first and then showing it if allowed resets a recycled holder
            // that last showed a deletable image.
            holder.deleteImage.setVisibility(View.INVISIBLE);
            if (showDelete) {
                holder.deleteImage.setVisibility(View.VISIBLE);
            }
        }
        //图片点击
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageClick(item, v);
            }
        });
        //删除点击
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick(item, v);
            }
        });
    }

    /**
     * 删除图片点击
     */
    public final void onDeleteClick(FeedBackImageBean item, View view) {
    }

    public final void onImageClick(FeedBackImageBean item, View view) {
        item.isAdd();
    }

    public class ViewHolder extends BaseViewHolder {
        public View rootView;
        public ImageView imageView;
        public ImageView deleteImage;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // Sizes the tiles so four fit across the screen after 86dp of space; for example, a
            // 1080px wide screen at density 3 gives (1080 - 258) / 4 = 205px, with integer
            // division dropping the remainder.
            int size = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(86F)) / 4;
            layoutParams.width = size;
            layoutParams.height = size;
            imageView.setLayoutParams(layoutParams);
            deleteImage = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }

    public interface OnItemClickListener {
    }
}
