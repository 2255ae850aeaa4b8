/*
 * Binds the lms_title_ad800 layout: a RelativeLayout root, also exposed as rlTitle, with back and
 * right images, save and title text views, and two plain views. inflate produces the root and
 * passes it to bind. bind checks six children in a fixed order and casts the root partway through.
 * It returns the binding only when all six are present, and otherwise throws naming the first
 * missing id.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class LmsTitleAd800Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  /**
   * Typed as a plain View, so any view class declared under this id is accepted.
   */
  @NonNull
  public final View line;

  /**
   * Refers to the root itself, not to a child found by lookup.
   */
  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCircle;

  private LmsTitleAd800Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRight, @NonNull View line, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvSave, @NonNull TextView tvTitle, @NonNull View viewCircle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.line = line;
    this.rlTitle = rlTitle;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.viewCircle = viewCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsTitleAd800Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsTitleAd800Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view returned is the layout root, so bind
    // receives the right view.
    View root = inflater.inflate(R.layout.lms_title_ad800, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsTitleAd800Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // iv_back, iv_right and line are checked before the root cast below. So a root of the wrong
      // type that also lacks iv_back reports the missing view, not a ClassCastException.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Filled by casting rootView rather than by a lookup among its children.
      RelativeLayout rlTitle = (RelativeLayout) rootView;

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_circle;
      View viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      // rootView and rlTitle are passed as the same object.
      return new LmsTitleAd800Binding((RelativeLayout) rootView, ivBack, ivRight, line, rlTitle,
          tvSave, tvTitle, viewCircle);
    }
    // Reached only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
