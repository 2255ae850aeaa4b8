package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean;

/**
 * Deferred load of a file dialog bean into the activity's fileDialog fragment.
 */
class DiagnoseFragmentActivity$7$4 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final FileDialogBean val$bean;

    public DiagnoseFragmentActivity$7$4(DiagnoseFragmentActivity$7 this$1, FileDialogBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.fileDialogFragment.applyDialogBean(this.val$bean);
    }
}
