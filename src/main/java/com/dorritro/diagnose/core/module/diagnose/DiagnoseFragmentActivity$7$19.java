package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean;

/**
 * Deferred load of a frequency wave bean into the activity's freqWave fragment.
 */
class DiagnoseFragmentActivity$7$19 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final FreqWaveBean val$bean;

    public DiagnoseFragmentActivity$7$19(DiagnoseFragmentActivity$7 this$1, FreqWaveBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.freqWaveFragment.updateBean(this.val$bean);
    }
}
