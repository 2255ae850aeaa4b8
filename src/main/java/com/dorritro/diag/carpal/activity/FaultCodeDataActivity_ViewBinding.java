/*
 * Binds the views of FaultCodeDataActivity's layout into its annotated fields and routes clicks on
 * rl_car_name, rl_car_year and btn_next to target.onClick through DebouncingOnClickListener. The
 * clickable views are kept in this object's fields so that unbind can remove their listeners.
 * unbind clears the target's view fields and may run only once.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class FaultCodeDataActivity_ViewBinding implements Unbinder {
    public FaultCodeDataActivity target;

    public View carNameView;
    public View carYearView;
    public View btnNext;

    /**
     * Each lookup throws if the id is missing or has the wrong type, and the message names the
     * field or method.
     */
    public FaultCodeDataActivity_ViewBinding(final FaultCodeDataActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
        target.tvCarYear = Utils.findRequiredViewAsType(source, R.id.tv_car_year, "field 'tvCarYear'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.tvNoDataFeedback = Utils.findRequiredViewAsType(source, R.id.tv_no_data_feedback, "field 'tvNoDataFeedback'", TextView.class);
        // btn_next is looked up once as a plain View, then cast for the target field and kept here
        // so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
        btnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivNoDate = Utils.findRequiredViewAsType(source, R.id.iv_no_date, "field 'ivNoDate'", ImageView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.clNoDate = Utils.findRequiredViewAsType(source, R.id.cl_no_date, "field 'clNoDate'", ConstraintLayout.class);
        // rl_car_name and rl_car_year have no target field, so only this object keeps a reference
        // to them.
        carNameView = Utils.findRequiredView(source, R.id.rl_car_name, "method 'onClick'");
        carNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        carYearView = Utils.findRequiredView(source, R.id.rl_car_year, "method 'onClick'");
        carYearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FaultCodeDataActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvCarName = null;
        target.tvCarYear = null;
        target.tvNoData = null;
        target.tvNoDataFeedback = null;
        target.btnNext = null;
        target.ivNoDate = null;
        target.llContent = null;
        target.clNoDate = null;

        // Removing the listeners means the views no longer reference the activity through their
        // click handlers.
        btnNext.setOnClickListener(null);
        btnNext = null;

        carNameView.setOnClickListener(null);
        carNameView = null;
        carYearView.setOnClickListener(null);
        carYearView = null;
    }
}
