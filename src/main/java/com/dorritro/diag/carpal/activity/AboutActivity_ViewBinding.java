/*
 * Binds AboutActivity's fields to layout views and wires the version row's clicks to its onClick.
 * Every lookup is required, so a missing id throws with a message naming the field. unbind nulls
 * the fields and throws if it is called a second time.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class AboutActivity_ViewBinding  implements Unbinder {
    public AboutActivity target;
    public View clVersionView;

    public AboutActivity_ViewBinding(AboutActivity target, View view) {
        this.target = target;

        // R here is com.dorritro.ble.R; ids from the app module are written fully qualified.
        target.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.mTvVersion = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        target.mTvNewVersion = Utils.findRequiredViewAsType(view, com.dorritro.diag.carpal.R.id.tv_new_version, "field 'mTvNewVersion'", TextView.class);
        target.view_dot = Utils.findRequiredView(view, com.dorritro.diag.carpal.R.id.view_dot, "field 'view_dot'");
        // One lookup serves both the clVersion field and the click binding, so the description
        // names both for the error message.
        View clickView = Utils.findRequiredView(view, com.dorritro.diag.carpal.R.id.cl_version,
                "field 'clVersion' and method 'onClick'");
        target.clVersion = Utils.castView(clickView, com.dorritro.diag.carpal.R.id.cl_version, "field 'clVersion'", ConstraintLayout.class);
        // Held on the binding itself in addition to target.clVersion.
        clVersionView = clickView;
        // Clicks reach AboutActivity.onClick through the debouncing listener, and onClick adds its
        // own 1000 ms double-click check.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_copyright = Utils.findRequiredViewAsType(view, com.dorritro.diag.carpal.R.id.tv_copyRight, "field 'tv_copyright'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind fail the check above.
        this.target = null;

        target.titleBar = null;
        target.mTvVersion = null;
        target.mTvNewVersion = null;
        target.view_dot = null;
        target.clVersion = null;
        target.tv_copyright = null;
    }
}
