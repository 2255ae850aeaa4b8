/*
 * Shows a ReportBean. updateReport, also reached through refresh, returns when no view is
 * attached. Otherwise it logs the bean, sets the view title from the bean and passes the whole
 * bean to showReport.
 */
package com.dorritro.presenter.module.presenter.report;

import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.report.ReportView;

public class ReportPresenter extends BasePresenter<ReportView> {

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    public final void updateReport(ReportBean msgBoxBean) {
        if (getView() == null) {
            return;
        }
        LLog.logWarn("bcf", "ReportPresenter 接收UI:" + msgBoxBean.toString());
        getView().setTitle(msgBoxBean.title);
        getView().showReport(msgBoxBean);
    }

    public void refresh(ReportBean msgBoxBean) {
        updateReport(msgBoxBean);
    }
}
