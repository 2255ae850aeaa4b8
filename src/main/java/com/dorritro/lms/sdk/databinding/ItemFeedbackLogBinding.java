/*
 * Binds the item_feedback_log layout, exposing its ConstraintLayout root twice (as getRoot and as
 * clFeedbackLog) plus two ImageViews, a CardView, two TextViews and a plain View. The inflate
 * overloads build the tree and call bind. bind casts the root first, then resolves the six
 * children in order and throws on the first one missing.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ItemFeedbackLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout clFeedbackLog;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Bound to R.id.layout, and the view found under that id must be a CardView in this layout.
   */
  @NonNull
  public final CardView layout_2;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCircle;

  private ItemFeedbackLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFeedbackLog, @NonNull ImageView icon,
      @NonNull ImageView ivSelect, @NonNull CardView layout2, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull View viewCircle) {
    this.rootView = rootView;
    this.clFeedbackLog = clFeedbackLog;
    this.icon = icon;
    this.ivSelect = ivSelect;
    this.layout_2 = layout2;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewCircle = viewCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the following addView does it, and that needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feedback_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackLogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with id set to that view's id.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout clFeedbackLog = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.layout;
      CardView layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_circle;
      // Typed as a plain View, so any widget with id view_circle is accepted.
      View viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      return new ItemFeedbackLogBinding((ConstraintLayout) rootView, clFeedbackLog, icon, ivSelect,
          layout2, tvTime, tvTitle, viewCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
