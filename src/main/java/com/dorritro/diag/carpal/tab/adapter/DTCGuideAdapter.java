/*
 * Lists trouble-code records from item_dtc_guide, one row per record, showing each record's fault
 * code.
 */
package com.dorritro.diag.carpal.tab.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.tab.bean.TroubleCodeBean;

import java.util.List;

public class DTCGuideAdapter extends BaseQuickAdapter<TroubleCodeBean.DataBean.RecordsBean, DTCGuideAdapter.ViewHolder> {


    public DTCGuideAdapter(List<TroubleCodeBean.DataBean.RecordsBean> data) {
        super(R.layout.item_dtc_guide, data);
    }

    @Override
    public void convert(DTCGuideAdapter.ViewHolder helper, TroubleCodeBean.DataBean.RecordsBean item) {
        helper.codeText.setText(item.getFaultCode());
        // Set on every bind, so each row shows its divider whatever a reused holder showed before.
        helper.lineView.setVisibility(View.VISIBLE);
    }

    public class ViewHolder extends BaseViewHolder {

        public TextView codeText;
        public View lineView;

        /**
         * Looks up tv_content and view_line in the row layout.
         */
        public ViewHolder(View view) {
            super(view);
            codeText = view.findViewById(R.id.tv_content);
            lineView = view.findViewById(R.id.view_line);
        }

    }
}
