/*
 * Shows a data sheet for a StdMsgBoxDsBean. updateMsgBox, reached directly or through refresh,
 * logs the bean and, with a view attached, calls hideEmpty, showDataSheet and showEmpty in that
 * order; the bean is read only for the log.
 */
package com.dorritro.presenter.module.presenter.msgbox;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.msgbox.StdMsgBoxDsView;

public class StdMsgBoxDsPresenter extends BasePresenter<StdMsgBoxDsView> {

    @Override
    public void onDetached() {

    }

    public final void updateMsgBox(StdMsgBoxDsBean msgBoxBean) {
        if (getView() == null) {
            return;
        }
        LLog.logWarn("bcf", "StdMsgBoxDsPresenter 接收UI:" + msgBoxBean.toString());
        getView().hideEmpty();
        getView().showDataSheet();
        getView().showEmpty();
    }

    public void refresh(StdMsgBoxDsBean msgBoxBean) {
        updateMsgBox(msgBoxBean);
    }

}
