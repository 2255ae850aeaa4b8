/*
 * Inflates or wraps the lms_dialog_privacy layout and keeps typed references to its ten required
 * child views under a LinearLayout root. Both inflate overloads end in bind. bind fetches each
 * child by id in a fixed order and builds the binding only when every one is found. The first
 * child that is absent stops it with a NullPointerException that names that id. Callers then read
 * the public final fields and use getRoot as the content to show.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class LmsDialogPrivacyBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llyBottom;

  @NonNull
  public final LinearLayout llyCenter;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private LmsDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llyBottom,
      @NonNull LinearLayout llyCenter, @NonNull TextView tvAgree, @NonNull TextView tvCheck,
      @NonNull TextView tvMessage, @NonNull TextView tvReject, @NonNull TextView tvTitle,
      @NonNull View view1, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.llyBottom = llyBottom;
    this.llyCenter = llyCenter;
    this.tvAgree = tvAgree;
    this.tvCheck = tvCheck;
    this.tvMessage = tvMessage;
    this.tvReject = tvReject;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater generates no layout params for the root, so its layout_*
    // attributes take effect only once it is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout root rather
    // than the parent, and bind can search under it. A non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.lms_dialog_privacy, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsDialogPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor call, and id is left
    // holding the id that was not found.
    missingId: {
      // The checks run in this order, so if lly_bottom and tv_title are both absent, only
      // lly_bottom is reported.
      id = R.id.lly_bottom;
      LinearLayout llyBottom = ViewBindings.findChildViewById(rootView, id);
      if (llyBottom == null) {
        break missingId;
      }

      id = R.id.lly_center;
      LinearLayout llyCenter = ViewBindings.findChildViewById(rootView, id);
      if (llyCenter == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new LmsDialogPrivacyBinding((LinearLayout) rootView, llyBottom, llyCenter, tvAgree,
          tvCheck, tvMessage, tvReject, tvTitle, view1, view2, view3);
    }
    // Reached only through a break; turns the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
