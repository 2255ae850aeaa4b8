/*
 * Relays each received bean to the view as a single showHint call and does nothing when no view is
 * attached. The bean's contents are not passed on.
 */
package com.dorritro.presenter.module.presenter.gateway;

import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.gateway.GatewayHintShopView;

public class GatewayHintShopPresenter extends BasePresenter<GatewayHintShopView> {
    private void showHint(FcaBean bean) {
        if (getView() == null) {
            return;
        }
        getView().showHint();
    }

    public void onBeanReceived(FcaBean bean) {
        showHint(bean);
    }

    @Override
    public void onDetached() {
    }
}
