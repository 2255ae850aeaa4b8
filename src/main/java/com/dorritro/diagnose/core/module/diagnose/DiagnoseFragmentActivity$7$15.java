package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean;

/**
 * Deferred load of a system bean into the activity's system fragment.
 */
class DiagnoseFragmentActivity$7$15 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final SystemBean val$bean;

    public DiagnoseFragmentActivity$7$15(DiagnoseFragmentActivity$7 this$1, SystemBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.systemFragment.bindSystemData(this.val$bean, false);
    }
}
