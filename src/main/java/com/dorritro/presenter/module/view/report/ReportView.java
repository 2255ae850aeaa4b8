/*
 * View contract for a report screen that sets a title and displays a ReportBean.
 */
package com.dorritro.presenter.module.view.report;

import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean;
import com.dorritro.presenter.module.view.MVPView;

public interface ReportView extends MVPView {
    void setTitle(String title);
    void showReport(ReportBean bean);
}
