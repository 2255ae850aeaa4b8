/*
 * Lists warning-light records as rows, each with a rounded icon loaded from its URL and a title. A
 * tap on a row passes the record to the optional listener; with no listener, the tap does nothing.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.WarningLightBean;
import com.dorritro.diag.carpal.utils.Utils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 故障灯列表适配器 .
 */
public class WarningLightAdapter extends BaseQuickAdapter<WarningLightBean.DataBean.RecordsBean, WarningLightAdapter.ViewHolder> {
    /**
     * May be null; onItemClicked checks it before calling.
     */
    public OnItemClickListener listener;

    public WarningLightAdapter(List<WarningLightBean.DataBean.RecordsBean> data,
                               OnItemClickListener listener) {
        super(R.layout.warning_light_item_vci, data);
        this.listener = listener;
    }

    @Override
    public void convert(@NotNull ViewHolder holder, @NotNull WarningLightBean.DataBean.RecordsBean targetBean) {
        // The same img_error image fills both fallback resource arguments of the loader.
        Utils.loadRoundedImage(getContext(), targetBean.getIconUrl(), holder.ivImg, R.mipmap.img_error, R.mipmap.img_error, 5);
        // Marks the title as selected; a TextView needs this for marquee scrolling when its layout
        // uses marquee ellipsizing.
        holder.tvContent.setSelected(true);
        holder.tvContent.setText(targetBean.getTitle());
        // The listener is set again on each bind so it holds the record now shown in this row.
        holder.root.setOnClickListener(v -> onItemClicked(targetBean, v));
    }

    /**
     * 某一 item 被点击 .
     */
    public final void onItemClicked(WarningLightBean.DataBean.RecordsBean targetBean, View view) {
        if (listener != null) {
            listener.onWarningClick(targetBean);
        }
    }

    public class ViewHolder extends BaseViewHolder {
        public View root;
        public ImageView ivImg;
        public TextView tvContent;

        /**
         * Keeps the row's root view so convert can attach the click listener to the whole row.
         */
        public ViewHolder(@NonNull View root) {
            super(root);
            this.root = root;
            ivImg = root.findViewById(R.id.iv_img);
            tvContent = root.findViewById(R.id.tv_content);
        }
    }

    public interface OnItemClickListener {
        void onWarningClick(WarningLightBean.DataBean.RecordsBean targetBean);
    }
}
