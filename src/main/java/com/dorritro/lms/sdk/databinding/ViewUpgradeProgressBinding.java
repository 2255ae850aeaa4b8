/*
 * Binds the view_upgrade_progress layout: a ConstraintLayout root with one ProgressBar and one
 * TextView child, each found by id. inflate creates the views and calls bind, which returns an
 * instance with both fields set or throws naming whichever id is missing.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ViewUpgradeProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressUpdate;

  @NonNull
  public final TextView tvUpdateVal;

  private ViewUpgradeProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressUpdate, @NonNull TextView tvUpdateVal) {
    this.rootView = rootView;
    this.progressUpdate = progressUpdate;
    this.tvUpdateVal = tvUpdateVal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpgradeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpgradeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.view_upgrade_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpgradeProgressBinding bind(@NonNull View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.progress_update;
      // progress_update is checked before tv_update_val. If both are missing, only progress_update
      // is named in the exception.
      ProgressBar progressUpdate = ViewBindings.findChildViewById(rootView, id);
      if (progressUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_val;
      TextView tvUpdateVal = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVal == null) {
        break missingId;
      }

      // Runs only after both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ViewUpgradeProgressBinding((ConstraintLayout) rootView, progressUpdate,
          tvUpdateVal);
    }
    // Converts the failed id, left in id by the break, into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
