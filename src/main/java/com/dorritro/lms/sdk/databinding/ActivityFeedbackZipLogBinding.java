/*
 * Binds the views of the activity_feedback_zip_log layout to typed fields, so callers don't repeat
 * id lookups. A caller either inflates through inflate, which builds the view tree and passes its
 * root to bind, or calls bind directly on a tree it already has. bind finds each child by id and
 * hands the results to the private constructor. Three children are required, tbTopView may be
 * null, and llRoot is the root itself.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivityFeedbackZipLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearNoData;

  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null when the tree has no tb_top_view descendant, so callers must check it before use.
   */
  @Nullable
  public final View tbTopView;

  @NonNull
  public final TextView tvNoData;

  private ActivityFeedbackZipLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearNoData, @NonNull ConstraintLayout llRoot,
      @NonNull RecyclerView recyclerView, @Nullable View tbTopView, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.linearNoData = linearNoData;
    this.llRoot = llRoot;
    this.recyclerView = recyclerView;
    this.tbTopView = tbTopView;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackZipLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackZipLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, so the parent only supplies layout params. When
    // attachToParent is true the parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_feedback_zip_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackZipLogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the id of the first missing required view is reported below.
    int id;
    missingId: {
      id = R.id.linear_no_data;
      LinearLayout linearNoData = ViewBindings.findChildViewById(rootView, id);
      if (linearNoData == null) {
        break missingId;
      }

      // llRoot is the root view itself, so it equals getRoot(). The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new ActivityFeedbackZipLogBinding((ConstraintLayout) rootView, linearNoData, llRoot,
          recyclerView, tbTopView, tvNoData);
    }
    // Reached only through a break, with id still holding the failing lookup. For example, a
    // missing tv_no_data puts its full resource name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
