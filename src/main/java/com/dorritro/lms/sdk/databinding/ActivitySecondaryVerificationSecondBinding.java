/*
 * Holds typed references to the views of the activity_secondary_verification_second layout,
 * including the InputCodeView used for code entry. Both inflate methods end in bind, which
 * searches the root for each id. bind breaks out at the first missing required view and reports
 * it. Otherwise it returns the immutable holder. Six looked-up views are required, and seven
 * fields are nullable and stay null when their view is absent: four guidelines, the scroll view,
 * the title binding and the top view. The root doubles as rlRoot.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.InputCodeView;

public final class ActivitySecondaryVerificationSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Optional, like endLing, startLine and startLing: bind fills these guidelines only when their
   * ids are present and never breaks on them.
   */
  @Nullable
  public final Guideline endLine;

  @Nullable
  public final Guideline endLing;

  @NonNull
  public final InputCodeView inputCode;

  @NonNull
  public final ConstraintLayout rlRoot;

  @Nullable
  public final LmsTitleBinding rlTitle;

  /**
   * Nullable, so code that scrolls the content must handle its absence.
   */
  @Nullable
  public final NestedScrollView scroll;

  @Nullable
  public final Guideline startLine;

  @Nullable
  public final Guideline startLing;

  @Nullable
  public final View tbTopView;

  @NonNull
  public final TextView tvCreater;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWelcomeHint;

  private ActivitySecondaryVerificationSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @NonNull ConstraintLayout clContent, @Nullable Guideline endLine,
      @Nullable Guideline endLing, @NonNull InputCodeView inputCode,
      @NonNull ConstraintLayout rlRoot, @Nullable LmsTitleBinding rlTitle,
      @Nullable NestedScrollView scroll, @Nullable Guideline startLine, @Nullable Guideline startLing,
      @Nullable View tbTopView, @NonNull TextView tvCreater, @NonNull TextView tvWelcome,
      @NonNull TextView tvWelcomeHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clContent = clContent;
    this.endLine = endLine;
    this.endLing = endLing;
    this.inputCode = inputCode;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.scroll = scroll;
    this.startLine = startLine;
    this.startLing = startLing;
    this.tbTopView = tbTopView;
    this.tvCreater = tvCreater;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeHint = tvWelcomeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as rlRoot, not clContent, which is a separate inner container.
    return rootView;
  }

  @NonNull
  public static ActivitySecondaryVerificationSecondBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondaryVerificationSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value. The parent only provides
    // layout params, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_secondary_verification_second, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent for this call to succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondaryVerificationSecondBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id variable always holds the id of the latest lookup. For example, if btn_next and
    // cl_content are found but input_code is not, the break leaves id equal to R.id.input_code and
    // the later views are skipped.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.end_line;
      // No null check follows the guideline lookups, so a layout without them still binds.
      Guideline endLine = ViewBindings.findChildViewById(rootView, id);

      id = R.id.end_ling;
      Guideline endLing = ViewBindings.findChildViewById(rootView, id);

      id = R.id.input_code;
      InputCodeView inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      // Casting the root requires bind to receive a ConstraintLayout, or a ClassCastException is
      // thrown before any later lookup.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      // The included title is bound only when present; otherwise rlTitleBinding stays null and
      // binding continues.
      LmsTitleBinding rlTitleBinding = rlTitle != null ? LmsTitleBinding.bind(rlTitle) : null;

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);

      id = R.id.start_ling;
      Guideline startLing = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_creater;
      TextView tvCreater = ViewBindings.findChildViewById(rootView, id);
      if (tvCreater == null) {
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

      return new ActivitySecondaryVerificationSecondBinding((ConstraintLayout) rootView, btnNext,
          clContent, endLine, endLing, inputCode, rlRoot, rlTitleBinding, scroll, startLine,
          startLing, tbTopView, tvCreater, tvWelcome, tvWelcomeHint);
    }
    // Reached only through a break. The resource name, in package:type/entry form, identifies
    // which required view the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
