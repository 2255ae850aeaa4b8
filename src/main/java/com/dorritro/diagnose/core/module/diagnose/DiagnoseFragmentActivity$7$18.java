package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;

/**
 * Deferred load of a report JSON bean into the report edit fragment.
 */
class DiagnoseFragmentActivity$7$18 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final ReportJsonBean val$bean;

    public DiagnoseFragmentActivity$7$18(DiagnoseFragmentActivity$7 this$1, ReportJsonBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.reportEditFragment.setReportJsonBean(this.val$bean);
    }
}
