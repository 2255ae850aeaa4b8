/*
 * Wraps the views of the activity_email_code_china_hd layout, whose root is a ConstraintLayout, in
 * typed fields. Callers either inflate the layout or bind an existing tree. bind looks up each
 * child by ID and throws a NullPointerException naming the first one it cannot find; otherwise it
 * returns an instance in which every field is set.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.InputCodeView;

public final class ActivityEmailCodeChinaHdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so a layout that declares btn_next as an unrelated view class fails
   * when the found view is assigned in bind.
   */
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final Guideline endLine;

  @NonNull
  public final InputCodeView inputCode;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWelcomeHint;

  private ActivityEmailCodeChinaHdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull Guideline endLine,
      @NonNull InputCodeView inputCode, @NonNull ConstraintLayout rlRoot,
      @NonNull Guideline startLine, @NonNull TextView tvCode, @NonNull TextView tvWelcome,
      @NonNull TextView tvWelcomeHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.endLine = endLine;
    this.inputCode = inputCode;
    this.rlRoot = rlRoot;
    this.startLine = startLine;
    this.tvCode = tvCode;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeHint = tvWelcomeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailCodeChinaHdBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailCodeChinaHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so this returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_email_code_china_hd, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailCodeChinaHdBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID in "id".
    int id;
    missingId: {
      // The checks run in this order, so with btn_next and tv_code both absent, only btn_next is
      // reported.
      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.end_line;
      Guideline endLine = ViewBindings.findChildViewById(rootView, id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.input_code;
      InputCodeView inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      // rlRoot is the root itself, cast rather than searched for; a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tv_welcome_hint;
      TextView tvWelcomeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeHint == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new ActivityEmailCodeChinaHdBinding((ConstraintLayout) rootView, btnNext, endLine,
          inputCode, rlRoot, startLine, tvCode, tvWelcome, tvWelcomeHint);
    }
    // getResourceName gives the full package:type/entry form, so a missing end_line yields a name
    // ending in "id/end_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
