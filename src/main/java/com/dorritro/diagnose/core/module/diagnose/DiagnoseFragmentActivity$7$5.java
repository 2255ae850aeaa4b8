package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean;

/**
 * Deferred load of a freeze bean into the activity's freeze fragment.
 */
class DiagnoseFragmentActivity$7$5 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final FreezeBean val$bean;

    public DiagnoseFragmentActivity$7$5(DiagnoseFragmentActivity$7 this$1, FreezeBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.freezeFragment.setFreezeData(this.val$bean, false);
    }
}
