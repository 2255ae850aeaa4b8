/*
 * Connects the views of a given root to VehicleManagementActivity's fields and routes their clicks
 * to its onClick, and later undoes both. Each required lookup fails when a view id is missing or
 * has the wrong type, naming the field in the message. The five clickable views get a
 * DebouncingOnClickListener that forwards to target.onClick and are also stored in fields here, so
 * unbind can detach those listeners after clearing the target's view fields.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class VehicleManagementActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public VehicleManagementActivity target;

    public VehicleManagementActivity_ViewBinding(VehicleManagementActivity target, View source) {
        this.target = target;
        // Throws if the view is missing or not of the given type; the string only labels that
        // failure.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.cons_bottom = Utils.findRequiredViewAsType(source,R.id.cons_bottom,"field 'cons_bottom'",ConstraintLayout.class);

        // Looked up as a plain view first so the same instance can be cast for the field, get the
        // click listener and be kept for unbind.
        View view_all_check= Utils.findRequiredView(source,R.id.tv_all_check,"field 'tv_all_check' and method 'onClick'");
        target.tv_all_check= Utils.castView(view_all_check,R.id.tv_all_check,"field 'tv_all_check'", TextView.class);
        allCheckView = view_all_check;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, then calls target.onClick.
        view_all_check.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view_del= Utils.findRequiredView(source,R.id.tv_del,"field 'tv_del' and method 'onClick'");
        target.tv_del= Utils.castView(view_del,R.id.tv_del,"field 'tv_del'", TextView.class);
        delView = view_del;
        view_del.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });


        target.tv_diagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tv_diagnose'", TextView.class);
        // Underline views are bound as plain View, so no cast is needed.
        target.view_diagnose = Utils.findRequiredView(source, R.id.view_diagnose, "field 'view_diagnose'");

        View view_immo = Utils.findRequiredView(source,R.id.tab_immo,"field 'tab_immo' and method 'onClick'");
        target.tab_immo = Utils.castView(view_immo,R.id.tab_immo,"field 'tab_immo'",ConstraintLayout.class);
        immoTabView = view_immo;
        view_immo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_immo = Utils.findRequiredViewAsType(source, R.id.tv_immo, "field 'tv_immo'", TextView.class);
        target.view_immo = Utils.findRequiredView(source, R.id.view_immo, "field 'view_immo'");

        target.tv_tdarts = Utils.findRequiredViewAsType(source, R.id.tv_tdarts, "field 'tv_tdarts'", TextView.class);
        target.view_tdarts = Utils.findRequiredView(source, R.id.view_tdarts, "field 'view_tdarts'");

        // Click target only: the activity has no field for the diagnose tab, so the view is kept
        // only here.
        View view_diagnoseView = Utils.findRequiredView(source,R.id.tab_diagnose,"method 'onClick'");//不需要field
        diagnoseTabView = view_diagnoseView;
        view_diagnoseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View view_tdartsView = Utils.findRequiredView(source,R.id.tab_tdarts,"method 'onClick'");//不需要field
        tdartsTabView = view_tdartsView;
        view_tdartsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    /**
     * These five are held only so unbind can remove their click listeners.
     */
    public View diagnoseTabView;
    public View immoTabView;
    public View tdartsTabView;
    public View allCheckView;
    public View delView;


    @Override
    @CallSuper
    public void unbind() {
        VehicleManagementActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the target's references to its bound views.
        target.titleBar = null;
        target.recyclerView = null;
        target.tv_no_data = null;
        target.cons_bottom = null;
        target.tv_all_check = null;
        target.tv_del = null;

        target.tv_diagnose = null;
        target.view_diagnose = null;

        target.tv_immo = null;
        target.view_immo = null;
        target.tab_immo = null;

        target.tv_tdarts = null;
        target.view_tdarts = null;

        // Removing the listeners stops these views from calling into the activity after unbind.
        diagnoseTabView.setOnClickListener(null);
        diagnoseTabView = null;
        immoTabView.setOnClickListener(null);
        immoTabView = null;
        tdartsTabView.setOnClickListener(null);
        tdartsTabView = null;
        allCheckView.setOnClickListener(null);
        allCheckView = null;
        delView.setOnClickListener(null);
        delView = null;
    }
}
