/*
 * Abstract base for the feedback image grid. It fixes the item type and the view holder, passes 0
 * as the layout id to the base class, and leaves binding to subclasses. Each holder makes its
 * image square, with a side of a quarter of the screen width after subtracting 98 dp.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.FeedBackImageBean;

/**
 * 意见反馈页面图片列表适配器
 */
public abstract class FeedBackImageAdapter extends BaseQuickAdapter<FeedBackImageBean, FeedBackImageAdapter.ViewHolder> {

    protected FeedBackImageAdapter() {
        super(0);
    }


    public class ViewHolder extends BaseViewHolder {
        public View itemRoot;
        public ImageView imageView;
        public ImageView deleteIcon;

        public ViewHolder(View rootView) {
            super(rootView);
            itemRoot = rootView;
            imageView = rootView.findViewById(R.id.iv_img);
            // The cast requires the image's parent to be a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth();
            // Example: a 1080 px screen at density 3.0 gives (1080 - 294) / 4 = 196 px per side.
            // Integer division drops any remainder.
            int width = (screenWidth - ConvertUtils.dp2px(98f)) / 4;
            layoutParams.height = width;
            layoutParams.width = width;
            imageView.setLayoutParams(layoutParams);
            deleteIcon = rootView.findViewById(R.id.iv_del);
        }
    }
}
