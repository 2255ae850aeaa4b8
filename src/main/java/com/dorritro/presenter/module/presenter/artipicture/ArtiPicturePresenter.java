/*
 * Applies an ArtiPictureBean to a picture screen. When a view is attached it sets the title, hides
 * one loading indicator, shows another and then shows the picture, in that order. updatePicture
 * only forwards to renderPicture.
 */
package com.dorritro.presenter.module.presenter.artipicture;

import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.atripicture.ArtiPictureView;

public class ArtiPicturePresenter extends BasePresenter<ArtiPictureView> {

    @Override
    public void onDetached() {

    }

    public final void renderPicture(ArtiPictureBean picBean) {
        if (getView() != null) {
            ((ArtiPictureView) getView()).setTitle(picBean.title);
            ((ArtiPictureView) getView()).hideLoading4();
            ((ArtiPictureView) getView()).showLoading();
            ((ArtiPictureView) getView()).showPicture();
        }
    }

    public void updatePicture(ArtiPictureBean picBean) {
        renderPicture(picBean);
    }
}
