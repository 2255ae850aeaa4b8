/*
 * Fills seven view fields of HistoricalDiagnosisReportActivity from the source view: the title bar
 * parts, the report list, the PDF button and the loading panel. No click listeners are set here,
 * so unbind only nulls those fields and throws if called twice. Each lookup fails with the quoted
 * field name if a view is missing or has the wrong type.
 */
package com.dorritro.diag.carpal.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;

public class HistoricalDiagnosisReportActivity_ViewBinding implements Unbinder {
    public HistoricalDiagnosisReportActivity target;

    public HistoricalDiagnosisReportActivity_ViewBinding(HistoricalDiagnosisReportActivity target, View source) {
        this.target = target;

        target.constraint_title = Utils.findRequiredViewAsType(source, R.id.constraint_title, "field 'constraint_title'", ConstraintLayout.class);
        target.linear_left = Utils.findRequiredViewAsType(source, R.id.linear_left, "field 'linear_left'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.linear_right = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linear_right'", LinearLayout.class);
        // The resource id rv_report is stored in the field mRvReport. This names a different
        // resource, so changes to the layout id must be made here too.
        target.mRvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'mRvReport'", RecyclerView.class);
        target.btnCreatePdf = Utils.findRequiredViewAsType(source, R.id.btn_create_pdf, "field 'btnCreatePdf'", TextView.class);
        target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
    }

  @Override
  public void unbind() {
    HistoricalDiagnosisReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second unbind throws the exception instead of nulling the
    // fields again.
    this.target = null;

    target.constraint_title = null;
    target.linear_left = null;
    target.tv_title = null;
    target.linear_right = null;
    target.mRvReport = null;
    target.btnCreatePdf = null;
    target.mLlLoading = null;
  }
}
