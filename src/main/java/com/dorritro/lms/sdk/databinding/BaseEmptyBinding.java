/*
 * Binds the base_empty layout, an error state with an image, a message text and a retry view on a
 * ConstraintLayout root. inflate builds the tree and hands its root to bind. bind checks the three
 * required ids in order and throws naming the first absent one. The two Guideline fields are
 * optional and stay null when the tree has no such ids.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class BaseEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view type with the id btn_retry is accepted.
   */
  @NonNull
  public final View btnRetry;

  @Nullable
  public final Guideline endLine;

  /**
   * Same object as the root: bind casts rootView into this field rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout errorStateRelativeLayout;

  @NonNull
  public final ImageView imgError;

  @Nullable
  public final Guideline startLine;

  @NonNull
  public final TextView tvErrorMessage;

  private BaseEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull View btnRetry,
      @Nullable Guideline endLine, @NonNull ConstraintLayout errorStateRelativeLayout,
      @NonNull ImageView imgError, @Nullable Guideline startLine, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.endLine = endLine;
    this.errorStateRelativeLayout = errorStateRelativeLayout;
    this.imgError = imgError;
    this.startLine = startLine;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself. If attachToParent is true, the parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.base_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.btn_retry;
      View btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // No presence check and no id update here: a missing end_line leaves null and does not
      // change the id named by a later failure. start_line is handled the same way.
      Guideline endLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.end_line);

      ConstraintLayout errorStateRelativeLayout = (ConstraintLayout) rootView;

      id = R.id.img_error;
      ImageView imgError = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      Guideline startLine = (Guideline) ViewBindings.findChildViewById(rootView, R.id.start_line);

      id = R.id.tv_error_message;
      TextView tvErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // rootView and errorStateRelativeLayout both receive the same cast root, which must be a
      // ConstraintLayout.
      return new BaseEmptyBinding((ConstraintLayout) rootView, btnRetry, endLine,
          errorStateRelativeLayout, imgError, startLine, tvErrorMessage);
    }
    // Resolves the id to its package:id/entry name. For example, with btn_retry present but
    // img_error absent, the message names img_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
