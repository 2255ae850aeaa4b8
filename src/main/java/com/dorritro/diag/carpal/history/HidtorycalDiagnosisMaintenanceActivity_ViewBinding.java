/*
 * Copies the three required views found in the source view into the activity's bound fields, and
 * clears those fields again on unbind. A second unbind throws.
 */
package com.dorritro.diag.carpal.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class HidtorycalDiagnosisMaintenanceActivity_ViewBinding implements Unbinder {
    public HidtorycalDiagnosisMaintenanceActivity target;

    public HidtorycalDiagnosisMaintenanceActivity_ViewBinding(HidtorycalDiagnosisMaintenanceActivity target, View source) {
        this.target = target;

        // The quoted description is the text the Butter Knife helper uses to name the field when
        // the view is missing or has the wrong type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.historicalRefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

  @Override
  public void unbind() {
    HidtorycalDiagnosisMaintenanceActivity target = this.target;
    // target is set to null on the first unbind, so a repeated call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
