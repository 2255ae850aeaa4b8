/*
 * Binds the vehicle screen's views to fields of VehicleFragmentActivity and routes taps on three
 * of them to the activity's click method. Each clickable view is also stored in a field of this
 * binding so that unbind can later remove its listener. Lookups throw if an id is missing or has
 * the wrong type. unbind clears the activity fields and then the listeners, and may run only once.
 */
package com.dorritro.diag.carpal.module.diagnose;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorritro.ble.R;

public class VehicleFragmentActivity_ViewBinding implements Unbinder {
    public VehicleFragmentActivity target;

    public View ivVciStateView;

    public View ivCloseView;

    public View clickView;

    /**
     * Clickable views are found untyped and then cast for the activity field, so the same View
     * object is both stored and given the listener.
     */
    public VehicleFragmentActivity_ViewBinding(final VehicleFragmentActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(
                source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_search = Utils.findRequiredViewAsType(
                source, R.id.et_search, "field 'et_search'", EditText.class);

        View view = Utils.findRequiredView(
                source,
                R.id.iv_vci_state,
                "field 'iv_vci_state' and method 'click'");
        target.iv_vci_state = Utils.castView(
                view, R.id.iv_vci_state, "field 'iv_vci_state'", ImageView.class);
        ivVciStateView = view;
        // The library's debouncing listener swallows rapid repeated taps, so a quick double tap
        // reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three handlers call the same click method, which has to tell the views apart
                // from the view it receives, for example by its id.
                target.click(view);
            }
        });

        view = Utils.findRequiredView(
                source, R.id.iv_close, "field 'iv_close' and method 'click'");
        target.iv_close = Utils.castView(
                view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });

        target.view_bg = Utils.findRequiredView(
                source, R.id.view_bg, "field 'view_bg'");
        target.tabLayout = Utils.findRequiredViewAsType(
                source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);

        // iv_back has no field on the activity; only its listener is bound, and the view is kept
        // in clickView so unbind can detach it.
        view = Utils.findRequiredView(
                source, R.id.iv_back, "method 'click'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    public void unbind() {
        VehicleFragmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.et_search = null;
        target.iv_vci_state = null;
        target.iv_close = null;
        target.view_bg = null;
        target.tabLayout = null;

        // Listeners are removed as well as fields because each anonymous listener reaches the
        // activity through target, and would otherwise keep it reachable from those views.
        ivVciStateView.setOnClickListener(null);
        ivVciStateView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
