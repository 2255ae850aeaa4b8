/*
 * Binds fault-code detail entries to expandable rows. Each row shows the code, an arrow and an
 * HTML-rendered definition, and the definition's visibility follows the bean's open flag. Because
 * the flag lives on the data bean, the expanded state survives view recycling and is applied again
 * on every bind. A tap flips the flag and updates the arrow and content in place, without
 * notifying the adapter.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.TroubleCodeDetailBean;

import java.util.List;

/**
 * 故障码详情列表适配器，点击条目展开或收起释义
 */
public class DTCGuideDetailAdapter extends BaseQuickAdapter<TroubleCodeDetailBean.DataBean, DTCGuideDetailAdapter.ViewHolder> {

    public DTCGuideDetailAdapter(List<TroubleCodeDetailBean.DataBean> dataBeans) {
        super(R.layout.item_dtc_guide_detail, dataBeans);
    }

    @Override
    public void convert(ViewHolder holder, TroubleCodeDetailBean.DataBean dataBean) {
        holder.titleView.setText(dataBean.getFaultCode());
        holder.arrowView.setImageResource(dataBean.isOpen()
                ? R.mipmap.trouble_code_up_arrow
                : R.mipmap.trouble_code_down_arrow);
        holder.contentView.setVisibility(dataBean.isOpen() ? View.VISIBLE : View.GONE);
        // Html.fromHtml with flag 0 parses the definition markup. The text is set even when the
        // row is collapsed, so expanding it needs no rebind.
        holder.contentView.setText(Html.fromHtml(dataBean.getDefinition(), 0));
        // The listener captures this bind's bean and holder, and it is replaced on each bind, so a
        // recycled holder toggles the bean it currently shows.
        holder.containerLayout.setOnClickListener((v) -> {
            dataBean.setOpen(!dataBean.isOpen());
            holder.arrowView.setImageResource(dataBean.isOpen()
                    ? R.mipmap.trouble_code_up_arrow
                    : R.mipmap.trouble_code_down_arrow);
            holder.contentView.setVisibility(dataBean.isOpen() ? View.VISIBLE : View.GONE);
        });
    }

    public class ViewHolder extends BaseViewHolder {
        public ConstraintLayout containerLayout;
        public TextView titleView;
        public ImageView arrowView;
        public TextView contentView;

        public ViewHolder(View rootView) {
            super(rootView);
            containerLayout = rootView.findViewById(R.id.constraint);
            titleView = rootView.findViewById(R.id.tv_title);
            arrowView = rootView.findViewById(R.id.iv_arrow);
            contentView = rootView.findViewById(R.id.tv_content);
        }
    }
}
