package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;

/**
 * Deferred load of live data into the activity's live data fragment.
 */
class DiagnoseFragmentActivity$7$16 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final LiveDataBean val$bean;

    public DiagnoseFragmentActivity$7$16(DiagnoseFragmentActivity$7 this$1, LiveDataBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.liveDataFragment.loadLiveData(this.val$bean, true);
    }
}
