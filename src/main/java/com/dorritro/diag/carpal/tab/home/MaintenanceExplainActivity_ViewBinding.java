/*
 * ButterKnife view binding for MaintenanceExplainActivity: the constructor looks up each required
 * view in source, writes it into the target's fields and routes bt_next clicks to target.onClick,
 * and unbind undoes all of it.
 */
package com.dorritro.diag.carpal.tab.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.diag.carpal.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class MaintenanceExplainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the bindings as already released.
     */
    public MaintenanceExplainActivity target;

    /**
     * Kept so unbind can detach the click listener from bt_next.
     */
    public View viewNext;

    public MaintenanceExplainActivity_ViewBinding(final MaintenanceExplainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when a view is
        // missing or has another type, so the layout must contain all six ids.
        target.titleBar = Utils.findRequiredViewAsType(source, com.dorritro.ble.R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tv_function = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tv_function'", TextView.class);
        target.tv_conditions = Utils.findRequiredViewAsType(source, R.id.tv_conditions, "field 'tv_conditions'", TextView.class);
        target.tv_method = Utils.findRequiredViewAsType(source, R.id.tv_method, "field 'tv_method'", TextView.class);
        target.tv_advisory = Utils.findRequiredViewAsType(source, R.id.tv_advisory, "field 'tv_advisory'", TextView.class);
        target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClick'");
        viewNext = view;
        // DebouncingOnClickListener ignores further clicks on bound views until the main thread
        // has moved past the accepted one, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MaintenanceExplainActivity target = this.target;
        if (target == null) {
            // A second unbind throws here instead of quietly doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.tv_function = null;
        target.tv_conditions = null;
        target.tv_method = null;
        target.tv_advisory = null;
        target.tvVideo = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
