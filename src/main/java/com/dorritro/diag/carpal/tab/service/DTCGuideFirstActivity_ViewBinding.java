/*
 * Connects DTCGuideFirstActivity's annotated view fields to the views found under the given source
 * view, and routes clicks on the clear icon to the activity's onClick. unbind reverses this by
 * clearing the fields and that click listener, and it can run only once.
 */
package com.dorritro.diag.carpal.tab.service;

import android.view.View;
import android.widget.EditText;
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

public class DTCGuideFirstActivity_ViewBinding implements Unbinder {
    public DTCGuideFirstActivity target;

    /**
     * Keeps the clear icon so that unbind can detach its click listener.
     */
    public View view2131362998;

    public DTCGuideFirstActivity_ViewBinding(final DTCGuideFirstActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with a message naming the field if the view is missing or
        // has a different type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The clear icon is found once, then cast for the field, stored for unbind, and given the
        // click listener.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
        target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
        view2131362998 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each click that the listener accepts is forwarded to the activity's onClick with
                // the clicked view.
                target.onClick(p0);
            }
        });
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rvBrand, "field 'rvBrand'", RecyclerView.class);
        target.linear_no_data = Utils.findRequiredViewAsType(source, R.id.linear_no_data, "field 'linear_no_data'", LinearLayout.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.tv_no_data1 = Utils.findRequiredViewAsType(source, R.id.tv_no_data1, "field 'tv_no_data1'", TextView.class);
        target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
        target.llBrand = Utils.findRequiredViewAsType(source, R.id.llBrand, "field 'llBrand'", ConstraintLayout.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    }

    @Override
    public void unbind() {
        DTCGuideFirstActivity target = this.target;
        // target is cleared below, so a second call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.et_search = null;
        target.iv_clear = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.rvBrand = null;
        target.linear_no_data = null;
        target.tv_no_data = null;
        target.tv_no_data1 = null;
        target.iv_no_data = null;
        target.llBrand = null;
        target.mText = null;

        // Removing the listener means the icon no longer holds the anonymous listener that refers
        // to the activity.
        view2131362998.setOnClickListener(null);
        view2131362998 = null;
    }
}
