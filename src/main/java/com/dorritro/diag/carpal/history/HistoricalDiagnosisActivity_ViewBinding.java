/*
 * Fills HistoricalDiagnosisActivity's view fields from the source view. Clicks on linear_left and
 * linear_right are routed to target.onClick through Butter Knife debouncing listeners. Those two
 * clicked views are also kept in this binding's own fields, so unbind can still detach their
 * listeners after the target's fields have been set to null. unbind throws if it is called a
 * second time.
 */
package com.dorritro.diag.carpal.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class HistoricalDiagnosisActivity_ViewBinding implements Unbinder {
    public HistoricalDiagnosisActivity target;

    /**
     * Kept separately from target.linear_left because unbind nulls the target field before it
     * removes the listener from this view.
     */
    public View linearLeftView;

    public View linearRightView;

    public HistoricalDiagnosisActivity_ViewBinding(HistoricalDiagnosisActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // view_left is bound as a plain View, so no type cast is checked.
        target.view_left = Utils.findRequiredView(source, R.id.view_left, "field 'view_left'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.cons_bottom = Utils.findRequiredViewAsType(source, R.id.cons_bottom, "field 'cons_bottom'", ConstraintLayout.class);
        // The description mentions both the field and onClick, because this single lookup serves
        // the field cast and the click binding.
        View view = Utils.findRequiredView(source, R.id.linear_left, "field 'linear_left' and method 'onClick'");
        // castView checks that the view already found is a LinearLayout before it is stored, so
        // the view is not looked up twice.
        target.linear_left = Utils.castView(view, R.id.linear_left, "field 'linear_left'", LinearLayout.class);
        linearLeftView = view;
        // The debouncing listener drops further clicks that arrive before the pending one has been
        // handled, so a double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_check = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
        target.tv_all_check = Utils.findRequiredViewAsType(source, R.id.tv_all_check, "field 'tv_all_check'", TextView.class);
        // The local variable is reused for the second clickable view. Its reference is saved in
        // linearRightView right after.
        view = Utils.findRequiredView(source, R.id.linear_right, "field 'linear_right' and method 'onClick'");
        target.linear_right = Utils.castView(view, R.id.linear_right, "field 'linear_right'", LinearLayout.class);
        linearRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
        target.livedata_empty_lay = Utils.findRequiredViewAsType(source, R.id.livedata_empty_lay, "field 'livedata_empty_lay'", ConstraintLayout.class);
        target.historicalRefresh = Utils.findRequiredViewAsType(source, R.id.historicalRefresh, "field 'historicalRefresh'", SmartRefreshLayout.class);
    }

  @Override
  public void unbind() {
    HistoricalDiagnosisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind hit the exception above.
    this.target = null;

    target.titleBar = null;
    target.view_left = null;
    target.recyclerView = null;
    target.tv_no_data = null;
    target.cons_bottom = null;
    target.linear_left = null;
    target.iv_check = null;
    target.tv_all_check = null;
    target.linear_right = null;
    target.tv_del = null;
    target.livedata_empty_lay = null;
    target.historicalRefresh = null;
    // The listeners are detached through the saved view references, which still work after the
    // target's fields are null.
    linearLeftView.setOnClickListener(null);
    linearLeftView = null;
    linearRightView.setOnClickListener(null);
    linearRightView = null;
  }
}
