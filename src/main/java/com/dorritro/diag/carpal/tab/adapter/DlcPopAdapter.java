/*
 * Drives one column of a vehicle selection popup. The columnIndex given at construction decides
 * which field of each DlcBean.DataBean is shown and compared: 0 is the brand name, 1 the model
 * name and 2 the year. A row's select icon is visible only when that field equals selectedValue.
 * Taps pass the bean, its position and the column to the listener, which decides what happens
 * next. The list is raw-typed and each element is cast to DlcBean.DataBean when bound, so any
 * other element type fails with a ClassCastException.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.DlcBean;

import java.util.List;

/**
 * 车型选择弹窗的通用列表适配器，按列显示品牌、车型或年份
 */
public class DlcPopAdapter extends RecyclerView.Adapter {
    /**
     * Raw list; each element is cast to DlcBean.DataBean in onBindViewHolder.
     */
    public List dataList;
    public OnItemClickListener itemClickListener;
    public int columnIndex;
    /**
     * equals is called on this value for every bound row, so a null value throws on the first
     * bind.
     */
    public String selectedValue;

    public DlcPopAdapter(List data, OnItemClickListener listener, int columnIndex, String selectedValue) {
        dataList = data;
        itemClickListener = listener;
        this.columnIndex = columnIndex;
        this.selectedValue = selectedValue;
    }

    public List getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        DlcBean.DataBean dataBean = (DlcBean.DataBean) dataList.get(position);
        bindValueText(viewHolder.valueText, dataBean, columnIndex);
        updateSelectIcon(viewHolder.selectIcon, dataBean, columnIndex);
        holder.itemView.setOnClickListener(v -> onItemClick(dataBean, position, v));
    }

    public final void onItemClick(DlcBean.DataBean dataBean, int position, View v) {
        // The listener is called without a null check, so one must be supplied at construction.
        itemClickListener.onItemSelected(dataBean, position, columnIndex);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tsp_pop, parent, false);
        return new ItemViewHolder(view);
    }

    public static interface OnItemClickListener {
        void onItemSelected(DlcBean.DataBean item, int position, int columnIndex);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText;
        public ImageView selectIcon;
        public View lineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.tv_value);
            selectIcon = itemView.findViewById(R.id.iv_select);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * A column other than 0, 1 or 2 sets no text, so a recycled view keeps whatever text it last
     * showed.
     */
    public final void bindValueText(TextView textView, DlcBean.DataBean dlcBean, int column) {
        switch (column) {
            case 0:
                textView.setText(dlcBean.getCarBrandName());
                break;
            case 1:
                textView.setText(dlcBean.getCarModelName());
                break;
            case 2:
                textView.setText(dlcBean.getCarYear());
                break;
        }
    }

    public final void updateSelectIcon(ImageView iconView, DlcBean.DataBean dlcBean, int column) {
        // Reset first so that a recycled row drops an earlier selection mark; INVISIBLE keeps the
        // icon's space reserved. Example: in column 1 with selectedValue equal to a model name,
        // only the rows with that model name show the icon.
        iconView.setVisibility(View.INVISIBLE);
        switch (column) {
            case 0:
                if (selectedValue.equals(dlcBean.getCarBrandName())) {
                    iconView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (selectedValue.equals(dlcBean.getCarModelName())) {
                    iconView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (selectedValue.equals(dlcBean.getCarYear())) {
                    iconView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
