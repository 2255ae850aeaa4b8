/*
 * Holds typed references to the views of the activity_email_code_ad800 layout, whose root is a
 * ConstraintLayout. Inflation goes through bind, which looks up each required child by ID and
 * throws a NullPointerException naming the first one missing. tbTopView alone may be absent, and
 * it is then stored as null. The root is kept twice: privately for getRoot and publicly as rlRoot.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.InputCodeView;

public final class ActivityEmailCodeAd800Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View btnNext;

  @NonNull
  public final Guideline endLine;

  @NonNull
  public final InputCodeView inputCode;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final Guideline startLine;

  /**
   * The only nullable field; bind stores null here when the layout lacks tb_top_view, so callers
   * must check it before use.
   */
  @Nullable
  public final View tbTopView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWelcomeHint;

  private ActivityEmailCodeAd800Binding(@NonNull ConstraintLayout rootView, @NonNull View btnNext,
      @NonNull Guideline endLine, @NonNull InputCodeView inputCode,
      @NonNull ConstraintLayout rlRoot, @NonNull Guideline startLine, @Nullable View tbTopView,
      @NonNull TextView tvCode, @NonNull TextView tvWelcome, @NonNull TextView tvWelcomeHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.endLine = endLine;
    this.inputCode = inputCode;
    this.rlRoot = rlRoot;
    this.startLine = startLine;
    this.tbTopView = tbTopView;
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
  public static ActivityEmailCodeAd800Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailCodeAd800Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root comes back; attaching, if
    // requested, is done separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_email_code_ad800, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailCodeAd800Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID in "id".
    int id;
    missingId: {
      id = R.id.btn_next;
      View btnNext = ViewBindings.findChildViewById(rootView, id);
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

      // The root itself serves as rlRoot; if the layout's root is not a ConstraintLayout, this
      // cast throws a ClassCastException instead of the missing-view error.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      View tbTopView = ViewBindings.findChildViewById(rootView, R.id.tb_top_view);

      // The optional lookup above leaves id unchanged, so a null tbTopView never triggers the
      // error, and tv_code is the next ID that can be reported.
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

      // Reached only when every required lookup has succeeded; tbTopView may still be null here.
      return new ActivityEmailCodeAd800Binding((ConstraintLayout) rootView, btnNext, endLine,
          inputCode, rlRoot, startLine, tbTopView, tvCode, tvWelcome, tvWelcomeHint);
    }
    // For example, with tv_welcome absent, id holds R.id.tv_welcome and the message ends in
    // "id/tv_welcome".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
