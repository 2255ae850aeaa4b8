/*
 * Gives typed access to the views of the activity_email_code layout, including an included title
 * section wrapped in its own LmsTitleBinding. bind resolves each child by ID in a fixed order. On
 * the first missing one it throws a NullPointerException carrying that ID's resource name;
 * otherwise it returns an instance whose fields are all non-null. Both inflate methods end in
 * bind, so the same checks apply however the tree is created.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.InputCodeView;

public final class ActivityEmailCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Guideline endLine;

  @NonNull
  public final InputCodeView inputCode;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * A nested binding, not a view: the title's own children are reached through it, and its root is
   * the view found under rl_title.
   */
  @NonNull
  public final LmsTitleBinding rlTitle;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWelcomeHint;

  private ActivityEmailCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull Guideline endLine, @NonNull InputCodeView inputCode,
      @NonNull ConstraintLayout rlRoot, @NonNull LmsTitleBinding rlTitle,
      @NonNull Guideline startLine, @NonNull View tbTopView, @NonNull TextView tvCode,
      @NonNull TextView tvHelp, @NonNull TextView tvWelcome, @NonNull TextView tvWelcomeHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.endLine = endLine;
    this.inputCode = inputCode;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.startLine = startLine;
    this.tbTopView = tbTopView;
    this.tvCode = tvCode;
    this.tvHelp = tvHelp;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeHint = tvWelcomeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; with attachToRoot false, the call returns
    // the layout's root, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_email_code, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailCodeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID in "id".
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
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

      // The root doubles as rlRoot, so the layout's top-level element must be a ConstraintLayout,
      // or this cast throws a ClassCastException.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      // The include is first found as a plain View, so a missing include reports rl_title through
      // the common error path.
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Hands the found sub-tree to LmsTitleBinding.bind before the remaining outer lookups;
      // anything that call throws ends this bind as well.
      LmsTitleBinding binding_rlTitle = LmsTitleBinding.bind(rlTitle);

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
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

      // Every view passed here has passed its null check, which is why the fields can be declared
      // NonNull.
      return new ActivityEmailCodeBinding((ConstraintLayout) rootView, btnNext, endLine, inputCode,
          rlRoot, binding_rlTitle, startLine, tbTopView, tvCode, tvHelp, tvWelcome, tvWelcomeHint);
    }
    // When several views are missing, the order of the checks decides which is reported: if
    // tv_help and tv_welcome are both absent, id is R.id.tv_help.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
