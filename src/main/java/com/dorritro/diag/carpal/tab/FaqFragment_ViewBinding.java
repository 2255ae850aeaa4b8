/*
 * Binds FaqFragment's recyclerView field to the view with that id, and clears the field on unbind.
 * unbind drops its fragment reference first, so a second call throws IllegalStateException.
 */
package com.dorritro.diag.carpal.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;

public class FaqFragment_ViewBinding implements Unbinder {
  public FaqFragment target;

  public FaqFragment_ViewBinding(FaqFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
