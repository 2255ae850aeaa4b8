package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean;

/**
 * Deferred load of a coil reader bean into the activity's coil reader fragment.
 */
class DiagnoseFragmentActivity$7$20 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final CArtiCoilReaderBean val$bean;

    public DiagnoseFragmentActivity$7$20(DiagnoseFragmentActivity$7 this$1, CArtiCoilReaderBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.coilReaderFragment.loadCoilReaderBean(this.val$bean);
    }
}
