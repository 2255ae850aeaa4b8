package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean;

/**
 * Deferred load of a message-box bean into the activity's msgBox fragment.
 */
class DiagnoseFragmentActivity$7$12 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final MsgBoxBean val$bean;

    public DiagnoseFragmentActivity$7$12(DiagnoseFragmentActivity$7 this$1, MsgBoxBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.msgBoxFragment.showMsgBox(this.val$bean, true);
    }
}
