/*
 * Binds the report-edit activity's title bar views and its report list to the activity's fields by
 * ID, and clears them again on unbind so the activity no longer refers to those views. The
 * constructor must run before the fields are used, and unbind may run only once.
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

public class HistoricalDiagnosisReportEidtActivity_ViewBinding implements Unbinder {
  public HistoricalDiagnosisReportEidtActivity target;

  /**
   * Each lookup fails if its view is missing or has another type, so the layout must contain all
   * six IDs.
   */
  public HistoricalDiagnosisReportEidtActivity_ViewBinding(
      HistoricalDiagnosisReportEidtActivity target, View source) {
    this.target = target;

    target.constraint_title = Utils.findRequiredViewAsType(source, R.id.constraint_title, "field 'constraint_title'", ConstraintLayout.class);
    target.linear_left = Utils.findRequiredViewAsType(source, R.id.linear_left, "field 'linear_left'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.linear_right = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linear_right'", LinearLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.mRvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'mRvReport'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reading and then nulling the stored target makes a second unbind call throw instead of
    // clearing the fields twice.
    HistoricalDiagnosisReportEidtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraint_title = null;
    target.linear_left = null;
    target.tv_title = null;
    target.linear_right = null;
    target.tv_right = null;
    target.mRvReport = null;
  }
}
