/*
 * Wraps the lms_dialog_classic layout, whose title, message and two button texts are exposed as
 * typed fields. Callers inflate through one of the overloads or call bind on an already inflated
 * root. Every field is filled only after all six lookups succeed, so none can be null on a
 * constructed instance.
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

public final class LmsDialogClassicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCenterLine;

  @NonNull
  public final View viewVerticalLine;

  private LmsDialogClassicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLeftBtn,
      @NonNull TextView tvMessage, @NonNull TextView tvRightBtn, @NonNull TextView tvTitle,
      @NonNull View viewCenterLine, @NonNull View viewVerticalLine) {
    this.rootView = rootView;
    this.tvLeftBtn = tvLeftBtn;
    this.tvMessage = tvMessage;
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
  public static LmsDialogClassicBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params for the
    // root. Use the three-argument form when those params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsDialogClassicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lms_dialog_classic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsDialogClassicBinding bind(@NonNull View rootView) {
    int id;
    // A view that exists under the right id but has a different class fails with
    // ClassCastException at its assignment, not through this block's missing-id path.
    missingId: {
      id = R.id.tv_left_btn;
      TextView tvLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout's root element to be a LinearLayout. getRoot returns this
      // same object on every call.
      return new LmsDialogClassicBinding((LinearLayout) rootView, tvLeftBtn, tvMessage, tvRightBtn,
          tvTitle, viewCenterLine, viewVerticalLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is NullPointerException, so callers that catch only that type also catch a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
