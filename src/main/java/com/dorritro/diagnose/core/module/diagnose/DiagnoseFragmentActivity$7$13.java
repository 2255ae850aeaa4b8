package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean;

/**
 * Deferred load of a standard message-box group bean into its fragment.
 */
class DiagnoseFragmentActivity$7$13 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final StdMsgBoxGroupBean val$bean;

    public DiagnoseFragmentActivity$7$13(DiagnoseFragmentActivity$7 this$1, StdMsgBoxGroupBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.stdShowMsgBoxGroupFragment.showGroupMsgBox(this.val$bean, true);
    }
}
