/*
 * Abstract base adapter for lists of TsbBean.DataBean items. It fixes the item type and a holder
 * that caches each row's value text and line view, and leaves row binding to subclasses.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.TsbBean;

public abstract class TspPopAdapter extends BaseQuickAdapter<TsbBean.DataBean, TspPopAdapter.ViewHolder> {
    protected TspPopAdapter() {
        // Passes 0 as the layout resource id, so no row layout is chosen here.
        super(0);
    }

    /**
     * {@link TspPopAdapter} 的 ViewHolder .
     */
    public class ViewHolder extends BaseViewHolder {
        public View root;
        public TextView valueText;
        public View lineView;

        public ViewHolder(@NonNull View root) {
            super(root);
            this.root = root;
            // Looked up once per row view; findViewById gives null when the row layout lacks the
            // id.
            valueText = root.findViewById(R.id.tv_value);
            lineView = root.findViewById(R.id.view_line);
        }
    }
}
