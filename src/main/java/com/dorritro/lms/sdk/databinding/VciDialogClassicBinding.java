/*
 * Binds the vci_dialog_classic layout, whose ConstraintLayout root contains a nested
 * ConstraintLayout, two Guidelines, a LinearLayout, four TextViews and two plain Views. llRoot is
 * the root itself, taken by cast; the other ten fields are found by id under the root. inflate
 * builds the tree and calls bind, which returns only when every lookup succeeds and otherwise
 * throws with the name of the first missing id. The object keeps no state beyond these final
 * references.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class VciDialogClassicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final Guideline endLing;

  @NonNull
  public final LinearLayout linear;

  /**
   * Despite its prefix this is the ConstraintLayout root, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final Guideline startLing;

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

  private VciDialogClassicBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull Guideline endLing, @NonNull LinearLayout linear, @NonNull ConstraintLayout llRoot,
      @NonNull Guideline startLing, @NonNull TextView tvLeftBtn, @NonNull TextView tvMessage,
      @NonNull TextView tvRightBtn, @NonNull TextView tvTitle, @NonNull View viewCenterLine,
      @NonNull View viewVerticalLine) {
    this.rootView = rootView;
    this.cl = cl;
    this.endLing = endLing;
    this.linear = linear;
    this.llRoot = llRoot;
    this.startLing = startLing;
    this.tvLeftBtn = tvLeftBtn;
    this.tvMessage = tvMessage;
    this.tvRightBtn = tvRightBtn;
    this.tvTitle = tvTitle;
    this.viewCenterLine = viewCenterLine;
    this.viewVerticalLine = viewVerticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VciDialogClassicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VciDialogClassicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is needed for layout params when it is given, and it must be non-null whenever
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.vci_dialog_classic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VciDialogClassicBinding bind(@NonNull View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.cl;
      // Checks follow field order: cl, end_ling, linear, start_ling, tv_left_btn, tv_message,
      // tv_right_btn, tv_title, view_center_line, view_vertical_line. For example, if only
      // view_center_line is absent, nine lookups succeed and the tenth breaks out with id set to
      // view_center_line.
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.end_ling;
      // Guideline is a View subclass, so findChildViewById can return it directly with no extra
      // cast.
      Guideline endLing = ViewBindings.findChildViewById(rootView, id);
      if (endLing == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // The root is used as llRoot without a search; a root that is not a ConstraintLayout throws
      // ClassCastException here, after cl, end_ling and linear have been found.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.start_ling;
      Guideline startLing = ViewBindings.findChildViewById(rootView, id);
      if (startLing == null) {
        break missingId;
      }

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
      // Assigning to View needs no narrowing, so any view type carrying this id passes.
      View viewCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterLine == null) {
        break missingId;
      }

      id = R.id.view_vertical_line;
      View viewVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      // Passes rootView twice, once as the private root and once as llRoot, so both fields refer
      // to the same view.
      return new VciDialogClassicBinding((ConstraintLayout) rootView, cl, endLing, linear, llRoot,
          startLing, tvLeftBtn, tvMessage, tvRightBtn, tvTitle, viewCenterLine, viewVerticalLine);
    }
    // id is the last one assigned, which is exactly the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
