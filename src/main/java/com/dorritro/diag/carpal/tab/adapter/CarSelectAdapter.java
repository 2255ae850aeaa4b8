/*
 * Abstract base for CarSelectBean lists. It passes 0 as the layout resource, so subclasses must
 * supply the item layout and the row binding; it provides a holder exposing the value text, arrow
 * and divider views.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.module.device.bean.CarSelectBean;

public abstract class CarSelectAdapter extends BaseQuickAdapter<CarSelectBean, CarSelectAdapter.ViewHolder> {

    protected CarSelectAdapter() {
        super(0);
    }

    public class ViewHolder extends BaseViewHolder {
        public View rootView;
        public TextView valueText;
        public ImageView arrowImage;
        public View lineView;

        /**
         * Looks up tv_value, right_arrow and view_line; a layout lacking one of them leaves that
         * field null.
         */
        public ViewHolder(View view) {
            super(view);
            rootView = view;
            valueText = view.findViewById(R.id.tv_value);
            arrowImage = view.findViewById(R.id.right_arrow);
            lineView = view.findViewById(R.id.view_line);
        }
    }

}
