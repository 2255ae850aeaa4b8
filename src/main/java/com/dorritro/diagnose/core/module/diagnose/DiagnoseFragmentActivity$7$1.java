package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;

/**
 * Deferred load of a menu bean into the activity's menu fragment.
 */
class DiagnoseFragmentActivity$7$1 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final MenuBean val$bean;

    public DiagnoseFragmentActivity$7$1(DiagnoseFragmentActivity$7 this$1, MenuBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.menuFragment.setMenuData(this.val$bean, true);
    }
}
