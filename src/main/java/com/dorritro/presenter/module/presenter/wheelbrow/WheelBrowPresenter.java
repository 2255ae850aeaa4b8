/*
 * Drives the wheel-brow view. On each update or render with a view attached, it hides the loading
 * indicator, then hides and reshows the brow list. onDetached does nothing.
 */
package com.dorritro.presenter.module.presenter.wheelbrow;

import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.wheelbrow.WheelBrowView;

public class WheelBrowPresenter extends BasePresenter<WheelBrowView> {

    @Override
    public void onDetached() {
    }

    public final void render(WheelBrowBean bean) {
        if (getView() != null) {
            getView().hideLoading();
            getView().hideBrowList();
            getView().showBrowList();
        }
    }

    public void update(WheelBrowBean bean) {
        render(bean);
    }
}
