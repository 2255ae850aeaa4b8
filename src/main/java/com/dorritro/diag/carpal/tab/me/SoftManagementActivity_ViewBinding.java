/*
 * Butter Knife view binder for the software-management screen. The constructor looks up five
 * required views in source and writes them into the activity's fields. unbind nulls those fields
 * and its own target reference.
 */
package com.dorritro.diag.carpal.tab.me;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class SoftManagementActivity_ViewBinding implements Unbinder {
    public SoftManagementActivity target;

    public SoftManagementActivity_ViewBinding(SoftManagementActivity target, View source) {
        this.target = target;
        // Each quoted description names the field in the error raised when the required view is
        // missing from source.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.activity_no_data = Utils.findRequiredViewAsType(source, R.id.activity_no_data, "field 'activity_no_data'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SoftManagementActivity target = this.target;
        // The target is cleared on the first unbind, so a second call fails here instead of
        // silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleBar = null;
        target.view_line = null;
        target.tabLayout = null;
        target.mViewPager = null;
        target.activity_no_data = null;
    }
}
