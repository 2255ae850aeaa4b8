/*
 * Binds each subscription SKU of a product into a selectable row: period label, price with
 * currency symbol, an optional struck-through list price, an optional point-card count and a
 * selection tick. convert reads the bean's isSelect flag but never changes it; clicks only go out
 * through the listener, so the owner must update isSelect and refresh the list to move the
 * selection.
 */
package com.dorritro.mall.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.mall.bean.MallSoftDetailBean;
import com.dorritro.mall.util.MallUtil;
import com.dorritro.tdmall.R;

import java.util.List;

public class MallSubscribeAdapter extends BaseQuickAdapter<MallSoftDetailBean.DataBean.SkuListBean, MallSubscribeAdapter.ViewHolder> {
    public OnItemClickListener listener;

    public MallSubscribeAdapter(List<MallSoftDetailBean.DataBean.SkuListBean> skuListBeanList) {
        super(R.layout.item_mall_subscribe,skuListBeanList);
    }

    @Override
    public void convert(ViewHolder holder, MallSoftDetailBean.DataBean.SkuListBean bean) {
        holder.name.setText(MallUtil.getPeriodText(Utils.getApp(),bean.getSalesModel(),bean.getSpecification()));
        holder.discountsPrice.setText(MallUtil.formatPrice(bean.getPrice()));
        holder.unit.setText(MallUtil.getCurrencySymbol());
        // The list price shows only when it differs from the sale price. For example, price 19.9
        // with msrp 29.9 shows a struck-out "symbol 29.9". When the two are equal the view is
        // hidden and its text cleared, because a recycled row may still hold an earlier SKU's
        // text.
        if(bean.getPrice() != bean.getMsrpPrice()){
            holder.originalPrice.setVisibility(View.VISIBLE);
            holder.originalPrice.setText(MallUtil.getCurrencySymbol() + " " + MallUtil.formatPrice(bean.getMsrpPrice()));
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.originalPrice.setVisibility(View.GONE);
            holder.originalPrice.setText("");
        }
        // The point-card count shows only for SKUs that support that payment; otherwise the view
        // is hidden.
        if(bean.isSupportTPay()){
            holder.pointCard.setVisibility(View.VISIBLE);
            holder.pointCard.setText(bean.getExchangePointOfSaleNum() + "");
        }else{
            holder.pointCard.setVisibility(View.GONE);
        }
        // isSelect drives both the root's selected state, which state-list backgrounds can react
        // to, and the tick icon.
        holder.rootView.setSelected(bean.isSelect);
        if(bean.isSelect){
            holder.selectIcon.setVisibility(View.VISIBLE);
        }else{
            holder.selectIcon.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a recycled row always reports the bean it
        // currently shows.
        holder.rootView.setOnClickListener(v -> {
            dispatchItemClick(bean,v);
        });
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView name;
        public TextView discountsPrice;
        public TextView originalPrice;
        public ImageView selectIcon;
        public TextView pointCard;

        public TextView unit;
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            name= itemView.findViewById(R.id.tv_subscribe_name);
            discountsPrice = itemView.findViewById(R.id.tv_discounts_price);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            selectIcon = itemView.findViewById(R.id.icon_subscribe_select);
            pointCard = itemView.findViewById(R.id.tv_point_card);
            unit = itemView.findViewById(R.id.tv_unit);
        }
    }
    /**
     * The position is looked up from the bean at click time rather than captured at bind time.
     * Clicks are dropped silently while no listener is set.
     */
    public final void dispatchItemClick(MallSoftDetailBean.DataBean.SkuListBean bean, View v) {
        if(listener != null){
            listener.onItemClick(bean,getItemPosition(bean));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MallSoftDetailBean.DataBean.SkuListBean bean,int position);
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
