/*
 * ButterKnife view binding for SoftListDownActivity: it fills titleBar and sends clicks on bt_next
 * and tv_bluetooth_show to the same click method, which tells them apart by view id; unbind clears
 * the field and both listeners.
 */
package com.dorritro.diag.carpal.tab.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class SoftListDownActivity_ViewBinding implements Unbinder {
    public SoftListDownActivity target;

    /**
     * Both click views are kept so unbind can remove their listeners.
     */
    public View viewNext;
    public View viewBluetoothShow;

    public SoftListDownActivity_ViewBinding(final SoftListDownActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, com.dorritro.ble.R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // Each findRequiredView call throws IllegalStateException when the id is absent from
        // source.
        view = Utils.findRequiredView(source, com.dorritro.ble.R.id.bt_next, "method 'click'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bluetooth_show, "method 'click'");
        viewBluetoothShow = view;
        // ButterKnife's debouncing flag is shared by all DebouncingOnClickListener instances, so a
        // tap on one view also blocks the other until the main thread moves on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SoftListDownActivity target = this.target;
        // Calling unbind twice throws here rather than failing later on null views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
        viewBluetoothShow.setOnClickListener(null);
        viewBluetoothShow = null;
    }
}
