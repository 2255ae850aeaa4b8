/*
 * Binds the dialog_bottom_picker_hd layout with the same ids, field types and lookup order as
 * DialogBottomPickerBinding; only the inflated layout resource differs. A LinearLayout root, two
 * plain Views, a PickerView and two TextViews are exposed, and llyParent is the root itself.
 * inflate inflates without attaching, adds the root to the parent on request, and defers to bind.
 * bind returns a holder only if every id resolves. Otherwise it throws a NullPointerException
 * naming the first absent id.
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
import com.dorritro.lms.sdk.feedback.pickerview.PickerView;

public final class DialogBottomPickerHdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View lineDivider;

  /**
   * Filled with the cast root rather than a looked-up view, so it and getRoot are the same object.
   */
  @NonNull
  public final LinearLayout llyParent;

  @NonNull
  public final PickerView pickerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View view;

  private DialogBottomPickerHdBinding(@NonNull LinearLayout rootView, @NonNull View lineDivider,
      @NonNull LinearLayout llyParent, @NonNull PickerView pickerView, @NonNull TextView tvCancel,
      @NonNull TextView tvSave, @NonNull View view) {
    this.rootView = rootView;
    this.lineDivider = lineDivider;
    this.llyParent = llyParent;
    this.pickerView = pickerView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPickerHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPickerHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent only supplies layout params here unless
    // attachToParent is true, in which case it must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_bottom_picker_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPickerHdBinding bind(@NonNull View rootView) {
    // Each lookup jumps out of the block on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.line_divider;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      // Casting the root sets no id and throws ClassCastException if the layout's root is not a
      // LinearLayout.
      LinearLayout llyParent = (LinearLayout) rootView;

      id = R.id.pickerView;
      // A view under this id that is not a PickerView fails the implicit cast before the null
      // check.
      PickerView pickerView = ViewBindings.findChildViewById(rootView, id);
      if (pickerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new DialogBottomPickerHdBinding((LinearLayout) rootView, lineDivider, llyParent,
          pickerView, tvCancel, tvSave, view);
    }
    // id still holds the lookup that broke out of the block. For example, if everything up to
    // tv_save resolves and view does not, id is R.id.view, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
