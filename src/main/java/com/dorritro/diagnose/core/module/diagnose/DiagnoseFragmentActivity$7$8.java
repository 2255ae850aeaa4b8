package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;

/**
 * Deferred load of a list bean into the activity's list fragment.
 */
class DiagnoseFragmentActivity$7$8 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final ListBean val$bean;

    public DiagnoseFragmentActivity$7$8(DiagnoseFragmentActivity$7 this$1, ListBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.listFragment.loadBean(this.val$bean, true);
    }
}
