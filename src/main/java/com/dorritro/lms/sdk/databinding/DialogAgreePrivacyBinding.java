/*
 * Binds the dialog_agree_privacy layout: a LinearLayout root holding a title, agreement and policy
 * texts, left and right button texts, an inner LinearLayout and two plain line views. Every id is
 * required. inflate creates the tree and passes the root to bind. bind checks the eight ids in a
 * fixed order and throws with the resource name of the first missing one, so a returned binding
 * has no null field.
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

/**
 * The constructor is private, so bind is the only way to get an instance, and its fields always
 * hold views that passed bind's checks.
 */
public final class DialogAgreePrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Kept as plain View; bind does no cast for the two line views, so any view type with these ids
   * is accepted.
   */
  @NonNull
  public final View viewCenterLine;

  @NonNull
  public final View viewVerticalLine;

  private DialogAgreePrivacyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linear,
      @NonNull TextView tvAgreement, @NonNull TextView tvLeftBtn, @NonNull TextView tvPolicy,
      @NonNull TextView tvRightBtn, @NonNull TextView tvTitle, @NonNull View viewCenterLine,
      @NonNull View viewVerticalLine) {
    this.rootView = rootView;
    this.linear = linear;
    this.tvAgreement = tvAgreement;
    this.tvLeftBtn = tvLeftBtn;
    this.tvPolicy = tvPolicy;
    this.tvRightBtn = tvRightBtn;
    this.tvTitle = tvTitle;
    this.viewCenterLine = viewCenterLine;
    this.viewVerticalLine = viewVerticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreePrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreePrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the dialog's own root rather than the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_agree_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreePrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Checked first, so with linear and tv_title both absent, the exception names linear.
      id = R.id.linear;
      LinearLayout linear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_left_btn;
      TextView tvLeftBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      TextView tvRightBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center_line;
      View viewCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterLine == null) {
        break missingId;
      }

      id = R.id.view_vertical_line;
      View viewVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; another root type throws ClassCastException even
      // though every lookup succeeded.
      return new DialogAgreePrivacyBinding((LinearLayout) rootView, linear, tvAgreement, tvLeftBtn,
          tvPolicy, tvRightBtn, tvTitle, viewCenterLine, viewVerticalLine);
    }
    // Turns the failing id into its package:id/entry name. For example, if only view_vertical_line
    // is absent, id still holds that id after the last check and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
