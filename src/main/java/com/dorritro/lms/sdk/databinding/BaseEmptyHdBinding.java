/*
 * Binds the base_empty_hd layout: a ConstraintLayout root containing a nested background
 * ConstraintLayout, an error image, a message text and a retry Button, every one of them required.
 * Inflation feeds bind, which checks the ids in a fixed order. bind throws a NullPointerException
 * carrying the resource name of the first missing id, so no field can be null after a successful
 * bind.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class BaseEmptyHdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button, so btn_retry must be a Button or a subclass. Any other view type makes bind
   * fail with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final Button btnRetry;

  /**
   * A child found under its own id. It is distinct from errorStateRelativeLayout, which is the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout errorStateBackground;

  @NonNull
  public final ConstraintLayout errorStateRelativeLayout;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final TextView tvErrorMessage;

  private BaseEmptyHdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRetry,
      @NonNull ConstraintLayout errorStateBackground,
      @NonNull ConstraintLayout errorStateRelativeLayout, @NonNull ImageView imgError,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.errorStateBackground = errorStateBackground;
    this.errorStateRelativeLayout = errorStateRelativeLayout;
    this.imgError = imgError;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseEmptyHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseEmptyHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root instead of the parent. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.base_empty_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseEmptyHdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.btn_retry;
      Button btnRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.error_state_background;
      // The cast happens right after the lookup. A view with this id but another type throws
      // ClassCastException; a null passes the cast and is caught by the check below.
      ConstraintLayout errorStateBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorStateBackground == null) {
        break missingId;
      }

      ConstraintLayout errorStateRelativeLayout = (ConstraintLayout) rootView;

      id = R.id.img_error;
      ImageView imgError = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new BaseEmptyHdBinding((ConstraintLayout) rootView, btnRetry, errorStateBackground,
          errorStateRelativeLayout, imgError, tvErrorMessage);
    }
    // Example: if btn_retry and error_state_background exist but img_error does not, id holds
    // R.id.img_error and the message ends with its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
