package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean;

/**
 * Deferred load of an input bean into the activity's input fragment.
 */
class DiagnoseFragmentActivity$7$7 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final InputBean val$bean;

    public DiagnoseFragmentActivity$7$7(DiagnoseFragmentActivity$7 this$1, InputBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.inputFragment.showInput(this.val$bean, true);
    }
}
