package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean;

/**
 * Deferred load of a standard message-box Ds bean into its fragment.
 */
class DiagnoseFragmentActivity$7$14 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final StdMsgBoxDsBean val$bean;

    public DiagnoseFragmentActivity$7$14(DiagnoseFragmentActivity$7 this$1, StdMsgBoxDsBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.stdShowMsgBoxDsFragment.updateData(this.val$bean, true);
    }
}
