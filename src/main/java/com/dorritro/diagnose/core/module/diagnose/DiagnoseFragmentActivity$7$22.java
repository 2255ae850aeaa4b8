package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;

/**
 * Deferred load of an FCA bean into the FCA fragment.
 */
class DiagnoseFragmentActivity$7$22 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final FcaBean val$dto;

    public DiagnoseFragmentActivity$7$22(DiagnoseFragmentActivity$7 this$1, FcaBean dto) {
        this.this$1 = this$1;
        this.val$dto = dto;
    }

    @Override
    public void onCallback(boolean back) {
        DiagnoseFragmentActivity.getFcaFragment(this.this$1.this$0).setupByBean(this.val$dto, true);
    }
}
