/*
 * Binds ServiceFragment's recyclerView field to the R.id.recyclerView view under source, throwing
 * if it is missing, and clears it again in unbind, which throws if called a second time.
 */
package com.dorritro.diag.carpal.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;

public class ServiceFragment_ViewBinding implements Unbinder {
  public ServiceFragment target;

  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
