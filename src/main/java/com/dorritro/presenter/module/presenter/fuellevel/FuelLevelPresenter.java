/*
 * Forwards each fuel-level bean to the view, which is told to show the fuel level, then failure,
 * then success, in that order. With no view attached the bean is dropped.
 */
package com.dorritro.presenter.module.presenter.fuellevel;

import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.fuellevel.FuelLevelView;

public class FuelLevelPresenter extends BasePresenter<FuelLevelView> {
    public final void refreshView(FuelLevelBean bean) {
        if (getView() == null) {
            return;
        }

        getView().showFuelLevel();
        getView().showFailure();
        getView().showSuccess();
    }

    public void onBeanReceived(FuelLevelBean bean) {
        refreshView(bean);
    }

    @Override
    public void onDetached() {
    }
}
