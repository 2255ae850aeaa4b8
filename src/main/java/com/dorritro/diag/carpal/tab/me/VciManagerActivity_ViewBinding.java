/*
 * Butter Knife view binder for the VCI manager screen. The constructor fills the activity's view
 * fields from source. Clicks on three views (the add button, the accept-device reminder and the
 * download link) are routed to the activity's onClick through debouncing listeners. The binder
 * keeps its own references to those three views so that unbind can detach their listeners after
 * nulling the activity's fields.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class VciManagerActivity_ViewBinding implements Unbinder {
    public VciManagerActivity target;

    /**
     * Held only so unbind can remove the click listener attached to the add button.
     */
    public View view_add_btn_vci;


    public View cons_accept_device_remind;


    /**
     * The download link has no matching field in the activity; this reference is the only one
     * kept.
     */
    public View view_click_to_download;


    public VciManagerActivity_ViewBinding(VciManagerActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.livedata_empty_lay = Utils.findRequiredViewAsType(source, R.id.livedata_empty_lay, "field 'livedata_empty_lay'", ConstraintLayout.class);
        target.livedata_empty_img = Utils.findRequiredViewAsType(source, R.id.livedata_empty_img, "field 'livedata_empty_img'", ImageView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);

        // The same view is stored in the activity and receives the click listener.
        view_add_btn_vci = Utils.findRequiredView(source, R.id.device_add_btn, "field 'device_add_btn' and method 'onClick'");
        target.device_add_btn = view_add_btn_vci;
        // Butter Knife's debouncing listener drops rapid repeat clicks before they reach onClick.
        view_add_btn_vci.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });

        target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
        target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);

        cons_accept_device_remind = Utils.findRequiredView(source, R.id.cons_accept_device_remind, "field 'cons_accept_device_remind' and method 'onClick'");
        // castView checks that the view is a ConstraintLayout for the activity field; the listener
        // is set on the unchecked view reference.
        target.cons_accept_device_remind = Utils.castView(cons_accept_device_remind, R.id.cons_accept_device_remind, "field 'cons_accept_device_remind'", ConstraintLayout.class);
        cons_accept_device_remind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.view_remind = Utils.findRequiredView(source, R.id.view_remind, "field 'view_remind'");
        // Bound only for its click handler, so the description mentions a method and no field.
        view_click_to_download = Utils.findRequiredView(source, R.id.clickToDownload, "method 'onClick'");
        view_click_to_download.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        VciManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.livedata_empty_lay = null;
        target.livedata_empty_img = null;
        target.tv_no_data = null;

        target.device_add_btn = null;
        target.iv_add = null;
        target.tv_add = null;

        target.cons_accept_device_remind = null;

        target.view_remind = null;

        // Listeners are detached so the three views stop referring back to the activity through
        // their click handlers.
        view_add_btn_vci.setOnClickListener(null);
        view_add_btn_vci = null;
        cons_accept_device_remind.setOnClickListener(null);
        cons_accept_device_remind = null;
        view_click_to_download.setOnClickListener(null);
        view_click_to_download = null;
    }
}
