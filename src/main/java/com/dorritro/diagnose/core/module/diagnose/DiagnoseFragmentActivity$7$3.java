package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean;

/**
 * Deferred load of an ECU info bean into the activity's ecuInfo fragment.
 */
class DiagnoseFragmentActivity$7$3 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final EcuInfoBean val$bean;

    public DiagnoseFragmentActivity$7$3(DiagnoseFragmentActivity$7 this$1, EcuInfoBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.ecuInfoFragment.showEcuInfo(this.val$bean, true);
    }
}
