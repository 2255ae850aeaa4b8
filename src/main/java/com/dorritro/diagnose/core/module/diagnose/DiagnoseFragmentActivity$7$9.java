package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean;

/**
 * Deferred load of a web bean into the activity's webView fragment.
 */
class DiagnoseFragmentActivity$7$9 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final WebBean val$bean;

    public DiagnoseFragmentActivity$7$9(DiagnoseFragmentActivity$7 this$1, WebBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.webViewFragment.loadWebBean(this.val$bean);
    }
}
