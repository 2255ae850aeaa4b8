/*
 * Abstract BaseQuickAdapter base for system diagnose report rows, typed to SystemDiagnoseBean and
 * to its own holder. That holder looks up a title, a content layout and five info text views once
 * per row. Subclasses supply the binding, and they supply the item layout too, because the
 * constructor passes 0 as the layout id.
 */
package com.dorritro.diag.carpal.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemDiagnoseInfoBean;

/**
 * 系统诊断报告
 */
public abstract class SystemReportAdapter extends BaseQuickAdapter<SystemDiagnoseInfoBean.SystemDiagnoseBean,SystemReportAdapter.ViewHolder> {
    protected SystemReportAdapter() {
        // BaseQuickAdapter takes an item layout resource id here; 0 names no resource, so the row
        // views must come from the subclass.
        super(0);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolder extends BaseViewHolder {

        public TextView tvTitle;

        public LinearLayout contentLayout;
        public TextView infoText1;
        public TextView infoText2;
        public TextView infoText3;
        public TextView infoText4;
        public TextView infoText5;

        /**
         * Views are looked up once per holder; an id missing from the inflated layout leaves its
         * field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView)itemView.findViewById(R.id.tv_title);

            contentLayout = (LinearLayout) itemView.findViewById(R.id.contentLayout);
            infoText1 = (TextView) itemView. findViewById(R.id.infoText1);
            infoText2 = (TextView) itemView. findViewById(R.id.infoText2);
            infoText3 = (TextView) itemView. findViewById(R.id.infoText3);

            infoText4 = (TextView) itemView. findViewById(R.id.infoText4);
            infoText5 = (TextView) itemView. findViewById(R.id.infoText5);
        }

    }
}
