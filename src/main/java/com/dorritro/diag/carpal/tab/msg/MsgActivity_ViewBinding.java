/*
 * Wires five views of MsgActivity to its single onClick(View) method, which receives the clicked
 * view as its argument. Each view is kept in a field of the binding so unbind can detach its
 * listener. Unlike the settings binding, it assigns no fields on the activity itself.
 */
package com.dorritro.diag.carpal.tab.msg;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;

public final class MsgActivity_ViewBinding implements Unbinder {
  public MsgActivity target;

  public View backView;

  public View clearView;

  public View settingView;

  public View systemView;

  public View promotionView;

  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the "method 'onClick'" text only
    // labels that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops clicks that come before the main thread re-enables it after
    // a click. That state is shared by every such listener, so a quick tap on a second view is
    // ignored too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sys_msg, "method 'onClick'");
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_act_msg, "method 'onClick'");
    promotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its field is nulled. A second unbind throws earlier, so
    // these views, by then null, are never dereferenced.
    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    systemView.setOnClickListener(null);
    systemView = null;
    promotionView.setOnClickListener(null);
    promotionView = null;
  }
}
