/*
 * Binds the toast layout: a LinearLayout root with a warning image and a message text. inflate
 * inflates the layout and passes it to bind, which finds the two children by ID and reuses the
 * root as llParent. The binding is built through the private constructor, or bind throws naming
 * the first ID that is missing.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

/**
 * A view binding class for the layout {@code layout_toast.xml}.
 */
@SuppressWarnings("unused")
public final class LayoutToastBinding implements ViewBinding {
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
  public final ImageView ivWarn;

  /**
   * Same object as rootView and as the value returned by getRoot; bind passes the cast root for
   * both.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView toastMessage;

  private LayoutToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWarn,
      @NonNull LinearLayout llParent, @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.ivWarn = ivWarn;
    this.llParent = llParent;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent without attaching and added afterwards only when
    // attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If iv_warn is missing, the block exits here with id equal to R.id.iv_warn, before the root
      // cast or the message lookup.
      id = R.id.iv_warn;
      ImageView ivWarn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWarn == null) {
        break missingId;
      }

      // The root is cast between the two lookups, so a root that is not a LinearLayout throws
      // ClassCastException after iv_warn is found and before toast_message is checked.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.toast_message;
      TextView toastMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      return new LayoutToastBinding(llParent, ivWarn, llParent, toastMessage);
    }
    // Reached only by a break; id then holds the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
