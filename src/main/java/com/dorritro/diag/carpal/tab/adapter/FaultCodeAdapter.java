/*
 * Backs a single-choice list for one column of a model query popup: columnIndex 1 shows model
 * names and 2 shows years. The selection is stored on the beans as the selCar or selYear flag. A
 * tap marks only the tapped instance as selected in that column, then passes the bean, its
 * position and the column to the listener. The tap does not notify the adapter, so the icons
 * change only once the listener or the caller refreshes the list.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.bean.FaultCodeBean;

import java.util.List;

/**
 * 车型、年份选择列表适配器
 */
public class FaultCodeAdapter extends BaseQuickAdapter<FaultCodeBean.DataBean, FaultCodeAdapter.ViewHolder> {
    public OnItemClickListener itemClickListener;
    public int columnIndex;

    public FaultCodeAdapter(List<FaultCodeBean.DataBean> dataBeanList, OnItemClickListener listener, int columnIndex) {
        super(R.layout.item_model_query_pop, dataBeanList);
        itemClickListener = listener;
        this.columnIndex = columnIndex;
    }

    @Override
    public void convert(ViewHolder holder, FaultCodeBean.DataBean dataBean) {
        bindValueText(holder.valueText, dataBean, columnIndex);
        holder.itemRoot.setOnClickListener(v -> onItemClick(dataBean, v));
        // The icon follows the flag that matches this column; in any other column it stays GONE.
        if (columnIndex == 1 && dataBean.isSelCar()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else if (columnIndex == 2 && dataBean.isSelYear()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    public final void onItemClick(FaultCodeBean.DataBean dataBean, View v) {
        // Beans are compared by reference, so only the tapped instance is marked selected even
        // when other beans hold equal values. A columnIndex other than 1 writes the year flag.
        for (FaultCodeBean.DataBean data : getData()) {
            if (columnIndex == 1) data.setSelCar(dataBean == data);
            else data.setSelYear(dataBean == data);
        }
        // The listener is called without a null check, and the position is looked up from the bean
        // in the current data.
        itemClickListener.onItemSelected(dataBean, getItemPosition(dataBean), columnIndex);
    }

    public interface OnItemClickListener {
        void onItemSelected(FaultCodeBean.DataBean item, int position, int columnIndex);
    }

    public class ViewHolder extends BaseViewHolder {
        public TextView valueText;
        public ImageView selectIcon;
        public View lineView;

        public View itemRoot;

        public ViewHolder(View rootView) {
            super(rootView);
            itemRoot = rootView;
            valueText = rootView.findViewById(R.id.tv_value);
            lineView = rootView.findViewById(R.id.view_line);
            selectIcon = rootView.findViewById(R.id.iv_select);
        }
    }

    /**
     * A column other than 1 or 2 sets no text.
     */
    public final void bindValueText(TextView textView, FaultCodeBean.DataBean dlcBean, int column) {
        switch (column) {
            case 1:
                textView.setText(dlcBean.getCarModelName());
                break;
            case 2:
                textView.setText(dlcBean.getCarYear());
                break;
        }
    }
}
