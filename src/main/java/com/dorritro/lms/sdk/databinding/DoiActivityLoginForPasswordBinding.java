/*
 * Gives typed access to the views of the doi_activity_login_for_password layout, whose root is a
 * ConstraintLayout. Both inflate methods end in bind, and bind can also be called directly on a
 * view tree that already exists. bind looks up each required child by id in a fixed order and
 * calls the private constructor only when every lookup succeeds. If any required child is missing,
 * bind throws a NullPointerException naming the first one not found.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

public final class DoiActivityLoginForPasswordBinding implements ViewBinding {
  /**
   * Same object as rlRoot, because bind casts the one rootView it receives for both fields;
   * getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final CheckBox cbRememberPassword;

  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final Guideline endLine;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final PasswordEditText etPass;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ConstraintLayout llPolicy;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * Holds the binding of the included title layout, not a plain View, so the title's children are
   * reached through rlTitle's own fields.
   */
  @NonNull
  public final LmsTitleBinding rlTitle;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWelcomeHint;

  private DoiActivityLoginForPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLogin, @NonNull CheckBox cbPolicy, @NonNull CheckBox cbRememberPassword,
      @NonNull ConstraintLayout clEmail, @NonNull Guideline endLine, @NonNull EditText etEmail,
      @NonNull PasswordEditText etPass, @NonNull ImageView ivDelete,
      @NonNull ConstraintLayout llPolicy, @NonNull ConstraintLayout rlRoot,
      @NonNull LmsTitleBinding rlTitle, @NonNull Guideline startLine, @NonNull View tbTopView,
      @NonNull TextView tvError, @NonNull TextView tvForget, @NonNull TextView tvPolicy,
      @NonNull TextView tvWelcome, @NonNull TextView tvWelcomeHint) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbPolicy = cbPolicy;
    this.cbRememberPassword = cbRememberPassword;
    this.clEmail = clEmail;
    this.endLine = endLine;
    this.etEmail = etEmail;
    this.etPass = etPass;
    this.ivDelete = ivDelete;
    this.llPolicy = llPolicy;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.startLine = startLine;
    this.tbTopView = tbTopView;
    this.tvError = tvError;
    this.tvForget = tvForget;
    this.tvPolicy = tvPolicy;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeHint = tvWelcomeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoiActivityLoginForPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoiActivityLoginForPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent, and bind
    // always receives that root; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.doi_activity_login_for_password, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used directly for
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoiActivityLoginForPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each check stores its id before looking it up, so a break leaves id on the view that failed.
    // Example: if et_email and tv_error are both absent, the et_email check runs first and breaks,
    // and tv_error is never searched.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches the descendants of rootView and returns null when no view
      // carries the id.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_policy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
        break missingId;
      }

      id = R.id.cb_remember_password;
      CheckBox cbRememberPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberPassword == null) {
        break missingId;
      }

      id = R.id.cl_email;
      ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
      if (clEmail == null) {
        break missingId;
      }

      id = R.id.end_line;
      Guideline endLine = ViewBindings.findChildViewById(rootView, id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_pass;
      PasswordEditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_policy;
      ConstraintLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      // rl_root is the root itself, so it is cast rather than searched and can never be reported
      // missing. A root of another type throws ClassCastException here, but only after the nine
      // earlier lookups have all succeeded.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // The constructor receives the binding wrapped around the included view, not the raw View
      // that was found.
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

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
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

      return new DoiActivityLoginForPasswordBinding((ConstraintLayout) rootView, btnLogin, cbPolicy,
          cbRememberPassword, clEmail, endLine, etEmail, etPass, ivDelete, llPolicy, rlRoot,
          binding_rlTitle, startLine, tbTopView, tvError, tvForget, tvPolicy, tvWelcome,
          tvWelcomeHint);
    }
    // Reached only through a break; the integer id is converted to its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout fails at bind time when a required id is absent, rather than at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
