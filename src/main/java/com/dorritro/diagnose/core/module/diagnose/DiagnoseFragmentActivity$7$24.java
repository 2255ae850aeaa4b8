package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean;

/**
 * Deferred load of a fuel level bean into the activity's fuelLevel fragment.
 */
class DiagnoseFragmentActivity$7$24 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final FuelLevelBean val$bean;

    public DiagnoseFragmentActivity$7$24(DiagnoseFragmentActivity$7 this$1, FuelLevelBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.fuelLevelFragment.updateBean(this.val$bean, true);
    }
}
