/*
 * Feeds a ReportJsonBean to the report editing view through updateReport or refresh. setTitle2
 * lets callers change the title on its own. Both entry points do nothing while no view is
 * attached.
 */
package com.dorritro.presenter.module.presenter.report;

import android.util.Log;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.report.ReportEditView;

public class ReportEditPresenter extends BasePresenter<ReportEditView> {

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    public final void updateReport(ReportJsonBean msgBoxBean) {
        if (getView() == null) {
            return;
        }
        LLog.logWarn("bcf", "ReportPresenter initUI 接收UI:" + msgBoxBean.toString());
        getView().showReportData(msgBoxBean);
    }

    public void refresh(ReportJsonBean msgBoxBean) {
        updateReport(msgBoxBean);
    }

    /**
     * Sets only the title, apart from any report data.
     */
    public void setTitle2(String tit) {
        if (getView() == null) {
            return;
        }
        getView().setTitle(tit);
    }
}
