/*
 * Answers each FcaBean update by clearing the content of the FCA view, and does nothing when no
 * view is attached.
 */
package com.dorritro.presenter.module.presenter.fca;

import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.fca.FcaView;

public class FcaPresenter extends BasePresenter<FcaView> {

    @Override
    public void onDetached() {

    }

    public final void renderFca(FcaBean bean) {
        if (getView() != null) {
            ((FcaView) getView()).clearContent();
        }
    }

    public void updateFca(FcaBean bean) {
        renderFca(bean);
    }

}
