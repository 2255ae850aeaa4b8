/*
 * Binds a list of plain strings to rows that show the text and a check icon. The icon is shown
 * only on the row whose text equals selectedValue, which is set at construction and read on every
 * bind.
 */
package com.dorritro.diag.carpal.testable.car.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ModelQueryAdapter extends BaseQuickAdapter<String, ModelQueryAdapter.ViewHolder> {

    public String selectedValue;

    public ModelQueryAdapter(List data, String selectedValue) {
        super(com.dorritro.ble.R.layout.item_model_layout, data);
        this.selectedValue = selectedValue;
    }

    @Override
    public void convert(ViewHolder holder, String item) {
        holder.valueText.setText(item);
        // Reset to hidden first because row views are reused; without it, a recycled row could
        // keep the icon from an earlier selected item.
        holder.selectIcon.setVisibility(View.INVISIBLE);
        if (TextUtils.equals(item, selectedValue)) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends BaseViewHolder {

        public View rootView;
        public TextView valueText;
        public ImageView selectIcon;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            valueText = view.findViewById(com.dorritro.ble.R.id.tv_value);
            selectIcon = view.findViewById(com.dorritro.ble.R.id.iv_select);
        }
    }

}
