/*
 * Binds the lms_item_history_account layout: a ConstraintLayout root that is also exposed as
 * clRoot, an image and a text view. Both inflate overloads produce the root and then call bind.
 * bind checks img_clear and then tv_mailbox, and throws with the resource name of the first one
 * not found.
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

public final class LmsItemHistoryAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same instance as rootView; it is filled by casting the root rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final TextView tvMailbox;

  private LmsItemHistoryAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView imgClear, @NonNull TextView tvMailbox) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.imgClear = imgClear;
    this.tvMailbox = tvMailbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsItemHistoryAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsItemHistoryAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root takes layout params from it even though it is not attached
    // yet.
    View root = inflater.inflate(R.layout.lms_item_history_account, parent, false);
    // Requires a non-null parent when true; addView is the only thing that attaches the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsItemHistoryAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs first, so a wrong root type shows up as ClassCastException before any
      // missing-view check.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // If both children are absent, img_clear is the one named, because it is checked first.
      id = R.id.img_clear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.tv_mailbox;
      TextView tvMailbox = ViewBindings.findChildViewById(rootView, id);
      if (tvMailbox == null) {
        break missingId;
      }

      return new LmsItemHistoryAccountBinding((ConstraintLayout) rootView, clRoot, imgClear,
          tvMailbox);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
