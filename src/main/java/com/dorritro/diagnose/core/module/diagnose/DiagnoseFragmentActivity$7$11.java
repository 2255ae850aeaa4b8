package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean;

/**
 * Deferred load of a standard message-box bean into its own fragment.
 */
class DiagnoseFragmentActivity$7$11 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final StdMsgBoxBean val$bean;

    public DiagnoseFragmentActivity$7$11(DiagnoseFragmentActivity$7 this$1, StdMsgBoxBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.stdShowMsgBoxFragment.showMsgBox(this.val$bean, true);
    }
}
