/*
 * Binds the views of a HomeFragment layout to the fragment's fields, wires their clicks, and later
 * undoes both on unbind. The constructor looks up each view by id in the given root view, casts it
 * to the field's type and stores it on the target. Ten of these views also get a debouncing
 * listener that passes the clicked view to target.onClick, and they are also kept in this object's
 * own fields. unbind must be called at most once after construction. It nulls every field set on
 * the fragment, removes the ten listeners and drops its own references.
 */
package com.dorritro.diag.carpal.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ai.assistant.R;
import com.dorritro.diag.carpal.widget.dashboard.DashboardScoreView;
import com.dorritro.diag.carpal.widget.vap.VapView;

/**
 * Holds the fragment and the clickable views from construction until unbind, so the listeners can
 * still be removed after the fragment's fields are nulled.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  public HomeFragment target;

  /**
   * Each of these View fields keeps one clickable view whose listener was set in the constructor.
   * unbind uses them to remove that listener, which is why they are stored here rather than read
   * back from the fragment.
   */
  public View ivBlueView;

  public View consVehicleHealthView;

  public View consMtView;

  public View consImView;

  public View consVpView;

  public View consEngineView;

  public View consLiveView;

  public View consBmsView;

  public View consHudView;

  public View linearConnectBlueView;

  /**
   * Every lookup uses a required find. A layout that lacks any listed id, or holds a view of
   * another type, fails here with an exception whose message includes the quoted field
   * description. No field is left null for later code to trip over.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Stored as a plain View because no cast is requested for this field.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    View view;
    // For a view that is both bound and clickable, the raw view is found once, cast for the field,
    // kept for unbind and given its listener. The same local variable is reused for each such
    // group.
    view = Utils.findRequiredView(source, R.id.iv_blue, "field 'iv_blue' and method 'onClick'");
    target.iv_blue = Utils.castView(view, R.id.iv_blue, "field 'iv_blue'", ImageView.class);
    ivBlueView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs. Each
    // clickable view gets its own instance, but all of them call the single target.onClick, which
    // must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view that only needs a field, with no click handler, is found and cast in one call. It is
    // not kept here, since unbind only has to null it on the fragment.
    target.cons_blue_disconnect = Utils.findRequiredViewAsType(source, R.id.cons_blue_disconnect, "field 'cons_blue_disconnect'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cons_vehicle_health, "field 'cons_vehicle_health' and method 'onClick'");
    target.cons_vehicle_health = Utils.castView(view, R.id.cons_vehicle_health, "field 'cons_vehicle_health'", ConstraintLayout.class);
    consVehicleHealthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_engine_last_test = Utils.findRequiredViewAsType(source, R.id.tv_engine_last_test, "field 'tv_engine_last_test'", TextView.class);
    target.tv_engine_default = Utils.findRequiredViewAsType(source, R.id.tv_engine_default, "field 'tv_engine_default'", TextView.class);
    target.tv_engine_time = Utils.findRequiredViewAsType(source, R.id.tv_engine_time, "field 'tv_engine_time'", TextView.class);
    target.tv_live_last_test = Utils.findRequiredViewAsType(source, R.id.tv_live_last_test, "field 'tv_live_last_test'", TextView.class);
    target.tv_live_default = Utils.findRequiredViewAsType(source, R.id.tv_live_default, "field 'tv_live_default'", TextView.class);
    target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    target.scoreDashView = Utils.findRequiredViewAsType(source, R.id.score_dash_view, "field 'scoreDashView'", DashboardScoreView.class);
    target.home_bluetooth_motion_lay = Utils.findRequiredViewAsType(source, R.id.home_bluetooth_motion_lay, "field 'home_bluetooth_motion_lay'", MotionLayout.class);
    target.home_bluetooth_vap = Utils.findRequiredViewAsType(source, R.id.home_bluetooth_vap, "field 'home_bluetooth_vap'", VapView.class);
    target.dash_tip = Utils.findRequiredViewAsType(source, R.id.dash_tip, "field 'dash_tip'", TextView.class);
    target.dash_brand_tip = Utils.findRequiredViewAsType(source, R.id.dash_brand_tip, "field 'dash_brand_tip'", TextView.class);
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    target.iv_gooloo_name = Utils.findRequiredViewAsType(source, R.id.iv_gooloo_name, "field 'iv_gooloo_name'", ImageView.class);
    target.tv_ds100 = Utils.findRequiredViewAsType(source, R.id.tv_ds100, "field 'tv_ds100'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cons_mt, "field 'cons_mt' and method 'onClick'");
    target.cons_mt = Utils.castView(view, R.id.cons_mt, "field 'cons_mt'", ConstraintLayout.class);
    consMtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cons_im, "field 'cons_im' and method 'onClick'");
    target.cons_im = Utils.castView(view, R.id.cons_im, "field 'cons_im'", ConstraintLayout.class);
    consImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cons_vp, "field 'cons_vp' and method 'onClick'");
    target.cons_vp = Utils.castView(view, R.id.cons_vp, "field 'cons_vp'", ConstraintLayout.class);
    consVpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cons_engine, "field 'cons_engine' and method 'onClick'");
    target.cons_engine = Utils.castView(view, R.id.cons_engine, "field 'cons_engine'", ConstraintLayout.class);
    consEngineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cons_live, "field 'cons_live' and method 'onClick'");
    target.cons_live = Utils.castView(view, R.id.cons_live, "field 'cons_live'", ConstraintLayout.class);
    consLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cons_bms, "field 'cons_bms' and method 'onClick'");
    target.cons_bms = Utils.castView(view, R.id.cons_bms, "field 'cons_bms'", ConstraintLayout.class);
    consBmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cons_hud, "field 'cons_hud' and method 'onClick'");
    target.cons_hud = Utils.castView(view, R.id.cons_hud, "field 'cons_hud'", ConstraintLayout.class);
    consHudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_blue_not_connected = Utils.findRequiredViewAsType(source, R.id.tv_blue_not_connected, "field 'tv_blue_not_connected'", TextView.class);
    // The last clickable binding. Its view is kept in linearConnectBlueView like the other nine.
    view = Utils.findRequiredView(source, R.id.linear_connect_blue, "field 'linear_connect_blue' and method 'onClick'");
    target.linear_connect_blue = Utils.castView(view, R.id.linear_connect_blue, "field 'linear_connect_blue'", LinearLayout.class);
    linearConnectBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_connect_now = Utils.findRequiredViewAsType(source, R.id.tv_connect_now, "field 'tv_connect_now'", TextView.class);
  }

  /**
   * Releases the bindings. A second call throws.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // After the first call target is null, so calling again throws IllegalStateException instead
    // of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above still holds even if a later step throws.
    this.target = null;

    // Nulls the same 28 fields the constructor set, so the fragment holds no view references once
    // this runs. Fragment code that reads these fields afterwards must handle null.
    target.mTopView = null;
    target.iv_blue = null;
    target.cons_blue_disconnect = null;
    target.cons_vehicle_health = null;
    target.tv_engine_last_test = null;
    target.tv_engine_default = null;
    target.tv_engine_time = null;
    target.tv_live_last_test = null;
    target.tv_live_default = null;
    target.tv_live_time = null;
    target.scoreDashView = null;
    target.home_bluetooth_motion_lay = null;
    target.home_bluetooth_vap = null;
    target.dash_tip = null;
    target.dash_brand_tip = null;
    target.tv_app_name = null;
    target.iv_gooloo_name = null;
    target.tv_ds100 = null;
    target.cons_mt = null;
    target.cons_im = null;
    target.cons_vp = null;
    target.cons_engine = null;
    target.cons_live = null;
    target.cons_bms = null;
    target.cons_hud = null;
    target.tv_blue_not_connected = null;
    target.linear_connect_blue = null;
    target.tv_connect_now = null;

    // Each listener's body refers to the fragment. Removing the listener means the view no longer
    // reaches the fragment, and the stored reference is then dropped too.
    ivBlueView.setOnClickListener(null);
    ivBlueView = null;
    consVehicleHealthView.setOnClickListener(null);
    consVehicleHealthView = null;
    consMtView.setOnClickListener(null);
    consMtView = null;
    consImView.setOnClickListener(null);
    consImView = null;
    consVpView.setOnClickListener(null);
    consVpView = null;
    consEngineView.setOnClickListener(null);
    consEngineView = null;
    consLiveView.setOnClickListener(null);
    consLiveView = null;
    consBmsView.setOnClickListener(null);
    consBmsView = null;
    consHudView.setOnClickListener(null);
    consHudView = null;
    linearConnectBlueView.setOnClickListener(null);
    linearConnectBlueView = null;
  }
}
