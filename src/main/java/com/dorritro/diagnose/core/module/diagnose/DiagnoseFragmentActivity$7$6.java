package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;

/**
 * Deferred load of an active test bean into the activity's activeTest fragment.
 */
class DiagnoseFragmentActivity$7$6 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final ActiveBean val$bean;

    public DiagnoseFragmentActivity$7$6(DiagnoseFragmentActivity$7 this$1, ActiveBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.activeTestFragment.showActiveBean(this.val$bean, true);
    }
}
