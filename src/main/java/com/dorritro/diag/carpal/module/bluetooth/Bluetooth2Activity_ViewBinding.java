/*
 * Looks up every view the Bluetooth device screen needs in a given view tree and stores each one
 * in a field of Bluetooth2Activity, then clears those fields again in unbind. The one-argument
 * constructor searches the activity's window decor view, so it must run after the content view is
 * set; the two-argument form accepts any root view. Every lookup is required: if an id is absent,
 * or a typed lookup finds a view of another class, the library throws during construction, and the
 * quoted field name in each call is what that error message reports. unbind may run only once per
 * binding.
 */
package com.dorritro.diag.carpal.module.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;
import com.dorritro.diag.carpal.widget.vap.VapView;
import com.dorritro.lms.sdk.weiget.LmsLoadView;

public class Bluetooth2Activity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; the constructor sets it and unbind nulls it, which is how a second
     * unbind call is detected.
     */
    private Bluetooth2Activity target;

    /**
     * Searches the whole window, so any id in the layout passed to setContentView can be found;
     * calling this before the layout is set makes the required lookups throw.
     */
    public Bluetooth2Activity_ViewBinding(Bluetooth2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each step reads one id from source and writes the matching activity field, and no step
     * depends on another; if one lookup throws, the fields assigned before it stay set on the
     * activity.
     */
    public Bluetooth2Activity_ViewBinding(Bluetooth2Activity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(
                source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.mIvDeviceState = Utils.findRequiredViewAsType(
                source, R.id.mIvDeviceState, "field 'mIvDeviceState'", ImageView.class);
        target.iv_device = Utils.findRequiredViewAsType(
                source, R.id.iv_device, "field 'iv_device'", ImageView.class);
        target.mRvList = Utils.findRequiredViewAsType(
                source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredViewAsType(
                source, R.id.tv_empty, "field 'mLlEmpty'", LinearLayout.class);
        target.mTvEmptyState = Utils.findRequiredViewAsType(
                source, R.id.tv_empty_state, "field 'mTvEmptyState'", TextView.class);
        target.mIvSearch = Utils.findRequiredViewAsType(
                source, R.id.mIvSearch, "field 'mIvSearch'", ImageView.class);
        target.lmsLoadView = Utils.findRequiredViewAsType(
                source, R.id.lmsLoadView, "field 'lmsLoadView'", LmsLoadView.class);
        target.linear_search = Utils.findRequiredViewAsType(
                source, R.id.linear_search, "field 'linear_search'", LinearLayout.class);
        // Container views like this one use the untyped lookup, so the field receives a plain View
        // and no class check is made.
        target.bluetooth_list_lay = Utils.findRequiredView(
                source, R.id.bluetooth_list_lay, "field 'bluetooth_list_lay'");
        target.bluetooth_connecting_lay = Utils.findRequiredView(
                source, R.id.bluetooth_connecting_lay, "field 'bluetooth_connecting_lay'");
        target.connecting_ok_btn = Utils.findRequiredViewAsType(
                source, R.id.connecting_ok_btn, "field 'connecting_ok_btn'", Button.class);
        target.connecting_reset_btn = Utils.findRequiredViewAsType(
                source, R.id.connecting_reset_btn, "field 'connecting_reset_btn'", Button.class);
        target.connecting_tip = Utils.findRequiredViewAsType(
                source, R.id.connecting_tip, "field 'connecting_tip'", TextView.class);
        target.connecting_reset_after_btn = Utils.findRequiredViewAsType(
                source, R.id.connecting_reset_after_btn, "field 'connecting_reset_after_btn'", Button.class);
        target.connecting_phone_connect = Utils.findRequiredViewAsType(
                source, R.id.connecting_phone_connect, "field 'connecting_phone_connect'", ImageView.class);
        target.connecting_vci_connect = Utils.findRequiredViewAsType(
                source, R.id.connecting_vci_connect, "field 'connecting_vci_connect'", ImageView.class);
        target.connecting_vci_img = Utils.findRequiredViewAsType(
                source, R.id.connecting_vci_img, "field 'connecting_vci_img'", ImageView.class);
        target.connecting_phone_connect_lottie = Utils.findRequiredViewAsType(
                source, R.id.connecting_phone_connect_lottie, "field 'connecting_phone_connect_lottie'", LottieAnimationView.class);
        target.connecting_vci_connect_lottie = Utils.findRequiredViewAsType(
                source, R.id.connecting_vci_connect_lottie, "field 'connecting_vci_connect_lottie'", LottieAnimationView.class);
        target.bluetooth_searching_lay = Utils.findRequiredView(
                source, R.id.bluetooth_searching_lay, "field 'bluetooth_searching_lay'");
        target.vap_view = Utils.findRequiredViewAsType(
                source, R.id.vap_view, "field 'vap_view'", VapView.class);
        target.search_error_tip = Utils.findRequiredViewAsType(
                source, R.id.search_error_tip, "field 'search_error_tip'", TextView.class);
        // Field and id names need not match: here the id tv_connect_search_device fills the field
        // connect_search_device, and the description string names the field, so a missing-id error
        // points at the field rather than the id.
        target.connect_search_device = Utils.findRequiredViewAsType(
                source, R.id.tv_connect_search_device, "field 'connect_search_device'", TextView.class);
        target.connecting_device = Utils.findRequiredView(
                source, R.id.connecting_device, "field 'connecting_device'");
        target.connecting_device_fail = Utils.findRequiredView(
                source, R.id.connecting_device_fail, "field 'connecting_device_fail'");
        // Likewise the three tv_device_connect_* ids fill the fields connecting_success,
        // connecting_device_number and connecting_status.
        target.connecting_success = Utils.findRequiredViewAsType(
                source, R.id.tv_device_connect_success, "field 'connecting_success'", TextView.class);
        target.connecting_device_number = Utils.findRequiredViewAsType(
                source, R.id.tv_device_connect_number, "field 'connecting_device_number'", TextView.class);
        target.connecting_status = Utils.findRequiredViewAsType(
                source, R.id.tv_device_connect_status, "field 'connecting_status'", TextView.class);
        target.tv_search_tip = Utils.findRequiredViewAsType(
                source, R.id.tv_search_tip, "field 'tv_search_tip'", TextView.class);
        target.connecting_bluetooth_head_lay = Utils.findRequiredView(
                source, R.id.connecting_bluetooth_head_lay, "field 'connecting_bluetooth_head_lay'");
        target.tv_scan = Utils.findRequiredViewAsType(
                source, R.id.tv_scan, "field 'tv_scan'", TextView.class);
        target.tv_connect_fail = Utils.findRequiredViewAsType(
                source, R.id.tv_connect_fail, "field 'tv_connect_fail'", TextView.class);
        target.connecting_tips1 = Utils.findRequiredViewAsType(
                source, R.id.connecting_tips1, "field 'connecting_tips1'", TextView.class);
        target.connecting_tips2 = Utils.findRequiredViewAsType(
                source, R.id.connecting_tips2, "field 'connecting_tips2'", TextView.class);
        target.connecting_tips3 = Utils.findRequiredViewAsType(
                source, R.id.connecting_tips3, "field 'connecting_tips3'", TextView.class);
    }

    /**
     * Reads and clears target before anything else, so a second call sees null and throws
     * IllegalStateException instead of silently doing nothing twice; the activity fields are then
     * nulled so the activity no longer holds views from a destroyed tree.
     */
    @Override
    public void unbind() {
        Bluetooth2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must stay in step with the constructor: a field bound there but not nulled
        // here keeps its view referenced after unbind.
        target.titleBar = null;
        target.mIvDeviceState = null;
        target.iv_device = null;
        target.mRvList = null;
        target.mLlEmpty = null;
        target.mTvEmptyState = null;
        target.mIvSearch = null;
        target.lmsLoadView = null;
        target.linear_search = null;
        target.bluetooth_list_lay = null;
        target.bluetooth_connecting_lay = null;
        target.connecting_ok_btn = null;
        target.connecting_reset_btn = null;
        target.connecting_tip = null;
        target.connecting_reset_after_btn = null;
        target.connecting_phone_connect = null;
        target.connecting_vci_connect = null;
        target.connecting_vci_img = null;
        target.connecting_phone_connect_lottie = null;
        target.connecting_vci_connect_lottie = null;
        target.bluetooth_searching_lay = null;
        target.vap_view = null;
        target.search_error_tip = null;
        target.connect_search_device = null;
        target.connecting_device = null;
        target.connecting_device_fail = null;
        target.connecting_success = null;
        target.connecting_device_number = null;
        target.connecting_status = null;
        target.tv_search_tip = null;
        target.connecting_bluetooth_head_lay = null;
        target.tv_scan = null;
        target.tv_connect_fail = null;
        target.connecting_tips1 = null;
        target.connecting_tips2 = null;
        target.connecting_tips3 = null;
    }
}
