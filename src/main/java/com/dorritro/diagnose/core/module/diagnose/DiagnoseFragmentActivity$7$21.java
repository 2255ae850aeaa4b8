package com.dorritro.diagnose.core.module.diagnose;

import com.dorritro.diagnose.core.listener.IFragmentViewCallback;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;

/**
 * Deferred load of a picture bean into the activity's artiPicture fragment.
 */
class DiagnoseFragmentActivity$7$21 implements IFragmentViewCallback {
    public final DiagnoseFragmentActivity$7 this$1;
    public final ArtiPictureBean val$bean;

    public DiagnoseFragmentActivity$7$21(DiagnoseFragmentActivity$7 this$1, ArtiPictureBean bean) {
        this.this$1 = this$1;
        this.val$bean = bean;
    }

    @Override
    public void onCallback(boolean back) {
        this.this$1.this$0.artiPictureFragment.bindBean(this.val$bean, true);
    }
}
