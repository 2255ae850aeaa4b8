/*
 * Wires FreeSoftListActivity's views to its fields and sends clicks on three views to the
 * activity's click method. The constructor looks up eight fields by id and attaches debouncing
 * listeners to the close icon, the next button and the panel title. It keeps these three views in
 * its own fields so unbind can detach their listeners after it nulls the activity's fields.
 */
package com.dorritro.diag.carpal.tab.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;

public class FreeSoftListActivity_ViewBinding implements Unbinder {
  public FreeSoftListActivity target;

  public View ivCloseView;

  public View btNextView;

  /**
   * The panel title has no matching activity field, so this reference is the only handle unbind
   * has for removing its listener.
   */
  public View clickTargetView;

  public FreeSoftListActivity_ViewBinding(final FreeSoftListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // One findRequiredView result serves both the field, through castView, and the click listener,
    // so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'click'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly. All three listeners call
    // target.click with the clicked view, so one method receives clicks from three views and gets
    // the view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.livedata_empty_lay = Utils.findRequiredViewAsType(source, R.id.livedata_empty_lay, "field 'livedata_empty_lay'", ConstraintLayout.class);
    target.livedata_empty_img = Utils.findRequiredViewAsType(source, R.id.livedata_empty_img, "field 'livedata_empty_img'", ImageView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'click'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_title, "method 'click'");
    clickTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeSoftListActivity target = this.target;
    // Throws on a second call; target is cleared here, so any later call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_search = null;
    target.iv_close = null;
    target.recyclerView = null;
    target.livedata_empty_lay = null;
    target.livedata_empty_img = null;
    target.tv_no_data = null;
    target.bt_next = null;

    // Listeners are detached through the views kept in this class, because the activity's fields
    // are already null at this point.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btNextView.setOnClickListener(null);
    btNextView = null;
    clickTargetView.setOnClickListener(null);
    clickTargetView = null;
  }
}
