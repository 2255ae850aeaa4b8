package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean;

/**
 * Deferred load of a trouble bean into the activity's trouble fragment.
 */
class DiagnoseFragmentActivity$7$10 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final TroubleBean val$bean;

    public DiagnoseFragmentActivity$7$10(DiagnoseFragmentActivity$7 this$1, TroubleBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.troubleFragment.updateTroubleBean(this.val$bean, true);
    }
}
