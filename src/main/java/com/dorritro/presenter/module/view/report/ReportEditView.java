/*
 * View contract for editing a report: it receives the report JSON bean to display, plus a title.
 */
package com.dorritro.presenter.module.view.report;

import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean;
import com.dorritro.presenter.module.view.MVPView;

public interface ReportEditView extends MVPView {
    void showReportData(ReportJsonBean bean);
    void setTitle(String title);
}
