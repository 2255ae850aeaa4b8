/*
 * Binds the list activity's title bar, recycler view and check icon from the inflated layout into
 * the activity's fields. Taps on the check icon go through a debouncing listener to the activity's
 * onClick. unbind clears the fields and detaches the listener, and a second call throws because
 * the target is already null.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class DiagEntryTypeSystemListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity that unbind must clear; setting it to null marks these bindings as
   * released.
   */
  public DiagEntryTypeSystemListActivity target;

  /**
   * Kept apart from the activity's iv_check field so unbind can still detach the click listener
   * after that field has been nulled.
   */
  public View ivCheckView;

  public DiagEntryTypeSystemListActivity_ViewBinding(final DiagEntryTypeSystemListActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'onClick'");
    target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
    ivCheckView = view;
    // Filters rapid repeated taps before forwarding the click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiagEntryTypeSystemListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.iv_check = null;

    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
  }
}
