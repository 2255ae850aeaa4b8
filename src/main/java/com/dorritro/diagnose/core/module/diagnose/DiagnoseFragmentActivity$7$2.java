package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;

/**
 * Deferred load of a report bean into the activity's report fragment.
 */
class DiagnoseFragmentActivity$7$2 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final ReportBean val$bean;

    public DiagnoseFragmentActivity$7$2(DiagnoseFragmentActivity$7 this$1, ReportBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.reportFragment.loadReport(this.val$bean);
    }
}
