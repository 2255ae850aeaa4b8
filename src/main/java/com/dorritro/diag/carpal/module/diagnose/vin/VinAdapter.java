/*
 * Abstract string-list adapter whose holder looks up tv_vin once per row view, so binding code can
 * use vinText directly; it passes 0 as the layout id.
 */
package com.dorritro.diag.carpal.module.diagnose.vin;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;

public abstract class VinAdapter extends BaseQuickAdapter<String, VinAdapter.ViewHolder> {
    protected VinAdapter() {
        super(0);
    }

    public class ViewHolder extends BaseViewHolder{
        public TextView vinText;

        public ViewHolder(View itemView) {
            super(itemView);
            vinText = itemView.findViewById(R.id.tv_vin);
        }
    }
}
