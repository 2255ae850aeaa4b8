/*
 * Binds the third-party login-out layout: a LinearLayout root holding three image views. The flow
 * runs from inflate, which inflates the layout and optionally attaches it, to bind, which finds
 * the images by ID and constructs the binding. The root serves both as rootView and llThrid, and
 * bind throws naming the first image ID it could not find.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

/**
 * A view binding class for the layout {@code layout_thrid_login_out.xml}.
 */
@SuppressWarnings("unused")
public final class LayoutThridLoginOutBinding implements ViewBinding {
  /**
   * The root view of this binding, which is typically the top-level container
   * of the layout file.
   *
   * <p>Prefer using this root view reference when you want to interact with
   * the root view itself (eg: layout_width, background, etc).
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivWx;

  /**
   * This is the root view, cast in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llThrid;

  private LayoutThridLoginOutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFacebook,
      @NonNull ImageView ivGoogle, @NonNull ImageView ivWx, @NonNull LinearLayout llThrid) {
    this.rootView = rootView;
    this.ivFacebook = ivFacebook;
    this.ivGoogle = ivGoogle;
    this.ivWx = ivWx;
    this.llThrid = llThrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThridLoginOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThridLoginOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false gives the root LayoutParams for parent; adding it
    // afterwards needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_thrid_login_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThridLoginOutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searches run facebook, google, then wx, and stop at the first null. If iv_facebook is
      // absent, id is R.id.iv_facebook and the other two are never searched.
      id = R.id.iv_facebook;
      ImageView ivFacebook = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_google;
      ImageView ivGoogle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.iv_wx;
      ImageView ivWx = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWx == null) {
        break missingId;
      }

      // The root is cast here, after the three lookups, instead of being found by ID. A
      // non-LinearLayout root throws ClassCastException.
      LinearLayout llThrid = (LinearLayout) rootView;

      return new LayoutThridLoginOutBinding(llThrid, ivFacebook, ivGoogle, ivWx,
          llThrid);
    }
    // Maps the ID left in id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
