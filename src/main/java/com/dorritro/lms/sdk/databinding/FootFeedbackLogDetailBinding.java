/*
 * Gives typed access to the doi-free foot_feedback_log_detail layout, whose root is a
 * ConstraintLayout. The inflate methods pass the inflated root to bind, which looks up the three
 * required children in order. bind builds the instance only if all three are found, and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class FootFeedbackLogDetailBinding implements ViewBinding {
  /**
   * Same object as footRoot, since bind casts the one rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout footRoot;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvResolved;

  @NonNull
  public final TextView tvTitle;

  private FootFeedbackLogDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout footRoot, @NonNull ImageView img, @NonNull TextView tvResolved,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.footRoot = footRoot;
    this.img = img;
    this.tvResolved = tvResolved;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FootFeedbackLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootFeedbackLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent, because attachToRoot is false; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.foot_feedback_log_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootFeedbackLogDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked. foot_root is never searched, so it is never
      // reported missing.
      ConstraintLayout footRoot = (ConstraintLayout) rootView;

      // Example: if img is absent, the break happens here with id set to R.id.img, and tv_resolved
      // and tv_title are never searched.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv_resolved;
      TextView tvResolved = ViewBindings.findChildViewById(rootView, id);
      if (tvResolved == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FootFeedbackLogDetailBinding((ConstraintLayout) rootView, footRoot, img,
          tvResolved, tvTitle);
    }
    // Only a break reaches this line; the id is resolved to its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
