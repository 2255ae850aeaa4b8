/*
 * Connects ViewPagerActivity.mPager to the R.id.pager ViewPager inside a given root view, and
 * disconnects it again. The lookup throws if that view is missing or of another type. After one
 * unbind the activity reference is null, so a second call throws IllegalStateException.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;

public class ViewPagerActivity_ViewBinding implements Unbinder {
  public ViewPagerActivity activity;

  @UiThread
  public ViewPagerActivity_ViewBinding(ViewPagerActivity target, View source) {
    this.activity = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mPager = null;
  }
}
