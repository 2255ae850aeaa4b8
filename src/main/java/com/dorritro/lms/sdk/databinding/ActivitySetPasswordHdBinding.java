/*
 * Binds the views of the large-screen set-password layout to typed fields so callers get them
 * without findViewById. The inflate overloads inflate the layout and hand the root to bind. bind
 * resolves each required child by id in a fixed order, wraps the included title layout in its own
 * binding, and builds the object only when every view is found. On the first missing view it
 * throws, naming that view's resource id.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

/**
 * Each field is final and set once in the constructor, so the binding reflects the view tree as it
 * was when bind ran.
 */
public final class ActivitySetPasswordHdBinding implements ViewBinding {
  /**
   * The root view given to bind; it is the same object exposed as rlRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout clayout;

  /**
   * Guidelines are included as views, so they take part in the required-view check like any other
   * child.
   */
  @NonNull
  public final Guideline endLine;

  @NonNull
  public final PasswordEditText etConfirmPass;

  @NonNull
  public final PasswordEditText etPass;

  /**
   * Filled from the view with id layout, not from an id matching this field's name.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * A nested binding for the included title layout, giving typed access to that layout's own
   * children.
   */
  @NonNull
  public final LmsTitleAd800Binding rlTitle;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvConfirmError;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final View viewDot1;

  @NonNull
  public final View viewDot2;

  /**
   * Private, so the only way to get an instance is through bind after all checks pass.
   */
  private ActivitySetPasswordHdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull ConstraintLayout clayout, @NonNull Guideline endLine,
      @NonNull PasswordEditText etConfirmPass, @NonNull PasswordEditText etPass,
      @NonNull LinearLayout layout_2, @NonNull LinearLayout llHint,
      @NonNull ConstraintLayout rlRoot, @NonNull LmsTitleAd800Binding rlTitle,
      @NonNull Guideline startLine, @NonNull View tbTopView, @NonNull TextView tvConfirmError,
      @NonNull TextView tvHint1, @NonNull TextView tvHint2, @NonNull TextView tvWelcome,
      @NonNull View viewDot1, @NonNull View viewDot2) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clayout = clayout;
    this.endLine = endLine;
    this.etConfirmPass = etConfirmPass;
    this.etPass = etPass;
    this.layout_2 = layout_2;
    this.llHint = llHint;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.startLine = startLine;
    this.tbTopView = tbTopView;
    this.tvConfirmError = tvConfirmError;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvWelcome = tvWelcome;
    this.viewDot1 = viewDot1;
    this.viewDot2 = viewDot2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller decides where the root goes.
   */
  @NonNull
  public static ActivitySetPasswordHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching is done only by the addView
    // call below.
    View root = inflater.inflate(R.layout.activity_set_password_hd, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordHdBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup so the error after the block can report which view was
    // absent.
    int id;
    // A null from any lookup breaks out of this block, skipping the constructor and reaching the
    // throw.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clayout;
      ConstraintLayout clayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clayout == null) {
        break missingId;
      }

      id = R.id.end_line;
      Guideline endLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.et_confirm_pass;
      PasswordEditText etConfirmPass = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPass == null) {
        break missingId;
      }

      id = R.id.et_pass;
      PasswordEditText etPass = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      // The view with id layout is stored as layout2 and passed to the layout_2 field.
      id = R.id.layout;
      LinearLayout layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      // The root itself serves as this field, so no lookup is done; the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      // The include is found as a generic View first, then its own binding checks the title
      // layout's children.
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      LmsTitleAd800Binding binding_rlTitle = LmsTitleAd800Binding.bind(rlTitle);

      id = R.id.start_line;
      Guideline startLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_confirm_error;
      TextView tvConfirmError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmError == null) {
        break missingId;
      }

      id = R.id.tv_hint1;
      TextView tvHint1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      TextView tvHint2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.view_dot1;
      View viewDot1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDot1 == null) {
        break missingId;
      }

      id = R.id.view_dot2;
      View viewDot2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDot2 == null) {
        break missingId;
      }

      // Runs only after all 16 lookups returned non-null.
      return new ActivitySetPasswordHdBinding((ConstraintLayout) rootView, btnNext, clayout,
          endLine, etConfirmPass, etPass, layout2, llHint, rlRoot, binding_rlTitle, startLine,
          tbTopView, tvConfirmError, tvHint1, tvHint2, tvWelcome, viewDot1, viewDot2);
    }
    // For example, if every view up to tv_hint1 is found but tv_hint2 is missing, id is
    // R.id.tv_hint2, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
