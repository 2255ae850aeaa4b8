/*
 * Binds the title bar, list and header checkbox of the entry-mask layout onto
 * DiagEntryTypeListActivity, and forwards debounced clicks on the checkbox to its onClick. Every
 * lookup is required, so a missing id or wrong view type throws during construction. unbind clears
 * the three fields and the listener and throws if called a second time.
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

public class DiagEntryTypeListActivity_ViewBinding implements Unbinder {
  public DiagEntryTypeListActivity target;

  /**
   * Keeps the checkbox view only so unbind can remove its listener.
   */
  public View viewCheck;

  public DiagEntryTypeListActivity_ViewBinding(final DiagEntryTypeListActivity target,
      View source) {
    this.target = target;

    target.titleBar = (TitleBar) Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The raw view is needed both for the typed iv_check field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'onClick'");
    target.iv_check = (ImageView) Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
    viewCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiagEntryTypeListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing is what makes a second unbind fail the null check.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.iv_check = null;

    viewCheck.setOnClickListener(null);
    viewCheck = null;
  }
}
