/*
 * Binds feedback option rows from `FeebBackPopBean.DataBean` items. Each row shows the bean's name
 * and a checked or unchecked icon chosen from `isCheck()`. A tap on a row passes the bean and its
 * current list position to the listener given to the constructor. The adapter never changes
 * `isCheck` itself, so any change to the selection has to be made on the beans elsewhere, followed
 * by a rebind, before the icon changes.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.FeebBackPopBean;

import java.util.List;

public class FeedBackPopAdapter extends BaseQuickAdapter<FeebBackPopBean.DataBean, FeedBackPopAdapter.ViewHolder> {

    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(FeebBackPopBean.DataBean dataBean, int position);

    }

    public FeedBackPopAdapter(List<FeebBackPopBean.DataBean> items, OnItemClickListener itemClickListener) {
        super(R.layout.item_feedback_pop, items);
        this.itemClickListener = itemClickListener;
    }


    /**
     * The click listener is set again on every bind, so a recycled row view always reports the
     * bean it currently shows rather than the one it showed before.
     */
    @Override
    public void convert(@NonNull ViewHolder holder, FeebBackPopBean.DataBean dataBean) {
        holder.tv_value.setText(dataBean.getName());
        holder.iv_select.setImageResource(dataBean.isCheck() ? R.mipmap.fb_checked : R.mipmap.fb_unchecked);
        holder.item.setOnClickListener(view -> {
            onItemClicked(dataBean, view);
        });
    }

    /**
     * The position is looked up from the bean when the tap happens, not captured at bind time, so
     * it stays correct after rows are inserted or removed. `itemClickListener` is called directly
     * here, so the constructor must be given a non-null listener.
     */
    public final void onItemClicked(FeebBackPopBean.DataBean dataBean, View view) {
        itemClickListener.onItemClick(dataBean, getItemPosition(dataBean));
    }

    public class ViewHolder extends BaseViewHolder {
        public View item;
        public TextView tv_value;
        public ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
            this.item = itemView;
            tv_value = itemView.findViewById(R.id.tv_value);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }
}
