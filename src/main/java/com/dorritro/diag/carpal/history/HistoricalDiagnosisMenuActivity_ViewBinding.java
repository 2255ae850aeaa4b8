/*
 * Binds the title bar into HistoricalDiagnosisMenuActivity and sends taps on the two menu entries
 * to its onClick through debouncing listeners. Those entry views are not fields of the activity.
 * This binding keeps them itself, so unbind can remove their listeners. unbind clears the title
 * bar field and throws if it is called twice.
 */
package com.dorritro.diag.carpal.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class HistoricalDiagnosisMenuActivity_ViewBinding implements Unbinder {
    public HistoricalDiagnosisMenuActivity target;

    /**
     * Holds the diagnosis-record entry only so that unbind can detach its click listener.
     */
    public View diagnosisView;

    public View maintenanceView;

    public HistoricalDiagnosisMenuActivity_ViewBinding(HistoricalDiagnosisMenuActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // The description names only the method, because this view is bound for clicks and has no
        // matching field in the activity.
        View view = Utils.findRequiredView(source, R.id.ll_history_record, "method 'onClick'");
        diagnosisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The same variable is reused for the maintenance entry, and its reference is saved in
        // maintenanceView before the listener is set.
        view = Utils.findRequiredView(source, R.id.ll_history_maintenance, "method 'onClick'");
        maintenanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

  @Override
  public void unbind() {
    HistoricalDiagnosisMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a repeated unbind fail the check above.
    this.target = null;

    target.titleBar = null;
    // Setting the listeners to null stops further taps from reaching an activity that has been
    // unbound.
    diagnosisView.setOnClickListener(null);
    diagnosisView = null;
    maintenanceView.setOnClickListener(null);
    maintenanceView = null;
  }
}
