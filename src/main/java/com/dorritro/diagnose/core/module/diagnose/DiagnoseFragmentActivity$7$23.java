package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean;

/**
 * Deferred load of a wheel brow bean into the activity's wheelBrow fragment.
 */
class DiagnoseFragmentActivity$7$23 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final WheelBrowBean val$bean;

    public DiagnoseFragmentActivity$7$23(DiagnoseFragmentActivity$7 this$1, WheelBrowBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.wheelBrowFragment.updateWheelBrow(this.val$bean, true);
    }
}
