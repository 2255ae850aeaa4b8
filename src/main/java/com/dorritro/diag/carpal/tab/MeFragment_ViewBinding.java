/*
 * Wires MeFragment's layout views into the fragment's fields and attaches click listeners, then
 * undoes both in unbind. The constructor looks each id up under source with ButterKnife's Utils
 * and casts it where the fragment field needs a type. For clickable views it also keeps the raw
 * View in a field of this class so unbind can detach the listener later. Every listener forwards
 * to the single target.onClick(View), so that method must tell the views apart by id. unbind can
 * run once; after it the fragment's view fields are null and no listener set here still refers to
 * the fragment.
 */
package com.dorritro.diag.carpal.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.MineItemView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  public MeFragment target;

  /**
   * Clickable views are held here as well as on the fragment because some of them (item_vci_print,
   * item_vci_binding, constraint_tp, item_support, item_faq, item_user_manual) have no fragment
   * field, and unbind still needs every one of them to clear its listener.
   */
  public View ivHeadView;

  public View tvNameView;

  public View tvAccountView;

  public View ivMessageView;

  public View itemVciManagerView;

  public View itemFirmwareUpdateView;

  public View itemHelpFeedbackView;

  public View itemSettingView;

  public View itemVciPrintView;

  public View itemVciBindingView;

  public View constraintTpView;

  public View extraItemView;

  public View menuItemView;

  public View itemFaqView;

  public View itemUserManualView;

  public View linearDataStreamView;

  public View linearDiagnosticRecordView;

  public View linearHistoryDiagnosticView;

  /**
   * source is the root of the inflated layout. Each lookup throws IllegalStateException naming the
   * quoted field or method if the id is absent, and each cast throws it if the view has the wrong
   * class, so the layout must contain every id used below.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast for the fragment field, stored in this
    // class and given a listener.
    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a quick double tap reaches onClick once; every listener below behaves the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tv_account' and method 'onClick'");
    target.tv_account = Utils.castView(view, R.id.tv_account, "field 'tv_account'", TextView.class);
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three labels get a fragment field only, with no listener.
    target.tv_data_stream = Utils.findRequiredViewAsType(source, R.id.tv_data_stream, "field 'tv_data_stream'", TextView.class);
    target.tv_diagnostic_record = Utils.findRequiredViewAsType(source, R.id.tv_diagnostic_record, "field 'tv_diagnostic_record'", TextView.class);
    target.tv_history_diagnostic = Utils.findRequiredViewAsType(source, R.id.tv_history_diagnostic, "field 'tv_history_diagnostic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_vci_manager, "field 'item_vci_manager' and method 'onClick'");
    target.item_vci_manager = Utils.castView(view, R.id.item_vci_manager, "field 'item_vci_manager'", MineItemView.class);
    itemVciManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_firmware_update, "field 'item_firmware_update' and method 'onClick'");
    target.item_firmware_update = Utils.castView(view, R.id.item_firmware_update, "field 'item_firmware_update'", MineItemView.class);
    itemFirmwareUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_help_feedback, "field 'item_help_feedback' and method 'onClick'");
    target.item_help_feedback = Utils.castView(view, R.id.item_help_feedback, "field 'item_help_feedback'", MineItemView.class);
    itemHelpFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting, "field 'item_setting' and method 'onClick'");
    target.item_setting = Utils.castView(view, R.id.item_setting, "field 'item_setting'", MineItemView.class);
    itemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewCircle and the three layouts after it are likewise bound without click handling.
    target.viewCircle = Utils.findRequiredView(source, R.id.view_circle, "field 'viewCircle'");
    target.constraint_tp_main = Utils.findRequiredViewAsType(source, R.id.constraint_tp_main, "field 'constraint_tp_main'", ConstraintLayout.class);
    target.user_lay = Utils.findRequiredViewAsType(source, R.id.user_lay, "field 'user_lay'", ConstraintLayout.class);
    target.ll_mine_tool = Utils.findRequiredViewAsType(source, R.id.ll_mine_tool, "field 'll_mine_tool'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_data_stream, "field 'linear_data_stream' and method 'onClick'");
    target.linear_data_stream = Utils.castView(view, R.id.linear_data_stream, "field 'linear_data_stream'", LinearLayout.class);
    linearDataStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_diagnostic_record, "field 'linear_diagnostic_record' and method 'onClick'");
    target.linear_diagnostic_record = Utils.castView(view, R.id.linear_diagnostic_record, "field 'linear_diagnostic_record'", LinearLayout.class);
    linearDiagnosticRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_history_diagnostic, "field 'linear_history_diagnostic' and method 'onClick'");
    target.linear_history_diagnostic = Utils.castView(view, R.id.linear_history_diagnostic, "field 'linear_history_diagnostic'", LinearLayout.class);
    linearHistoryDiagnosticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'iv_message' and method 'onClick'");
    target.iv_message = Utils.castView(view, R.id.iv_message, "field 'iv_message'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are bound for clicks only. The description names the method, so a
    // missing id is reported against onClick, and the fragment gets no field for these views.
    view = Utils.findRequiredView(source, R.id.item_vci_print, "method 'onClick'");
    itemVciPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_vci_binding, "method 'onClick'");
    itemVciBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_tp, "method 'onClick'");
    constraintTpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The item_support view is stored in extraItemView; the field name does not follow the id.
    view = Utils.findRequiredView(source, R.id.item_support, "method 'onClick'");
    extraItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // item_help_feedback was already looked up above, so menuItemView and itemHelpFeedbackView
    // hold the same view. This setOnClickListener replaces the listener set there, and both
    // listeners call target.onClick.
    view = Utils.findRequiredView(source, R.id.item_help_feedback, "method 'onClick'");
    menuItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_faq, "method 'onClick'");
    itemFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_manual, "method 'onClick'");
    itemUserManualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so it can be cleared before the rest runs; a second call then
    // sees null and throws instead of clearing twice.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be released even while the
    // fragment object itself is kept.
    target.swipeRefreshLayout = null;
    target.top_view = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_account = null;
    target.tv_data_stream = null;
    target.tv_diagnostic_record = null;
    target.tv_history_diagnostic = null;
    target.item_vci_manager = null;
    target.item_firmware_update = null;
    target.item_help_feedback = null;
    target.item_setting = null;
    target.viewCircle = null;
    target.constraint_tp_main = null;
    target.user_lay = null;
    target.ll_mine_tool = null;
    target.linear_data_stream = null;
    target.linear_diagnostic_record = null;
    target.linear_history_diagnostic = null;
    target.iv_message = null;

    // Each anonymous listener holds target, so detaching them drops the views' references to the
    // fragment. menuItemView and itemHelpFeedbackView are the same view, so that view is cleared
    // twice, which has no further effect.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    itemVciManagerView.setOnClickListener(null);
    itemVciManagerView = null;
    itemFirmwareUpdateView.setOnClickListener(null);
    itemFirmwareUpdateView = null;
    itemHelpFeedbackView.setOnClickListener(null);
    itemHelpFeedbackView = null;
    itemSettingView.setOnClickListener(null);
    itemSettingView = null;
    itemVciPrintView.setOnClickListener(null);
    itemVciPrintView = null;
    itemVciBindingView.setOnClickListener(null);
    itemVciBindingView = null;
    constraintTpView.setOnClickListener(null);
    constraintTpView = null;
    extraItemView.setOnClickListener(null);
    extraItemView = null;
    menuItemView.setOnClickListener(null);
    menuItemView = null;
    itemFaqView.setOnClickListener(null);
    itemFaqView = null;
    itemUserManualView.setOnClickListener(null);
    itemUserManualView = null;
    linearDataStreamView.setOnClickListener(null);
    linearDataStreamView = null;
    linearDiagnosticRecordView.setOnClickListener(null);
    linearDiagnosticRecordView = null;
    linearHistoryDiagnosticView.setOnClickListener(null);
    linearHistoryDiagnosticView = null;
  }
}
