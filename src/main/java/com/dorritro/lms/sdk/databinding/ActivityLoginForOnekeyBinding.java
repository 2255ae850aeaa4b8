/*
 * Wraps the one-key login layout, whose only bound view is its RelativeLayout root, exposed both
 * through getRoot and as rlRoot. Neither inflate nor bind looks up any child view.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.lms.sdk.R;

public final class ActivityLoginForOnekeyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlRoot;

  private ActivityLoginForOnekeyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginForOnekeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginForOnekeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not the parent, is passed to bind; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_for_onekey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginForOnekeyBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly with the message "rootView" before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout; rlRoot and rootView end up as
    // the same object.
    RelativeLayout rlRoot = (RelativeLayout) rootView;

    return new ActivityLoginForOnekeyBinding((RelativeLayout) rootView, rlRoot);
  }
}
