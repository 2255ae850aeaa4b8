/*
 * Binds the views of the activity_login_for_password layout to typed, final fields so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes it
 * to bind. Bind looks up each required child by id, wraps the included title layout in an
 * LmsTitleBinding, and creates one instance through the private constructor. getRoot returns the
 * tree's root. A missing id ends binding with an exception that names that id, so a partly filled
 * binding is never returned.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
 * Instances come only from bind, because the constructor is private; once built, every field
 * refers to a view found in the bound tree.
 */
public final class ActivityLoginForPasswordBinding implements ViewBinding {
  /**
   * Holds the same object as rlRoot; it is kept separately so getRoot can return it typed as
   * ConstraintLayout.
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
  public final ConstraintLayout clPolicy;

  @NonNull
  public final Guideline endLine;

  @NonNull
  public final EditText etEmail;

  /**
   * Typed as the SDK's PasswordEditText, so the et_pass view in the layout must be of that class,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final PasswordEditText etPass;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final ConstraintLayout rlEditArea;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * Holds the binding of the included title layout rather than a view; bind creates it from the
   * view found under rl_title.
   */
  @NonNull
  public final LmsTitleBinding rlTitle;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final ScrollView sv;

  /**
   * Declared as a plain View, so any view class used for tb_top_view binds without a cast failure.
   */
  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvVerification;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWelcomeHint;

  private ActivityLoginForPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbPolicy, @NonNull CheckBox cbRememberPassword,
      @NonNull ConstraintLayout clEmail, @NonNull ConstraintLayout clPolicy,
      @NonNull Guideline endLine, @NonNull EditText etEmail, @NonNull PasswordEditText etPass,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llPwd,
      @NonNull ConstraintLayout rlEditArea, @NonNull ConstraintLayout rlRoot,
      @NonNull LmsTitleBinding rlTitle, @NonNull Guideline startLine, @NonNull ScrollView sv,
      @NonNull View tbTopView, @NonNull TextView tvError, @NonNull TextView tvForget,
      @NonNull TextView tvPolicy, @NonNull TextView tvVerification, @NonNull TextView tvWelcome,
      @NonNull TextView tvWelcomeHint) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbPolicy = cbPolicy;
    this.cbRememberPassword = cbRememberPassword;
    this.clEmail = clEmail;
    this.clPolicy = clPolicy;
    this.endLine = endLine;
    this.etEmail = etEmail;
    this.etPass = etPass;
    this.ivDelete = ivDelete;
    this.llPwd = llPwd;
    this.rlEditArea = rlEditArea;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.startLine = startLine;
    this.sv = sv;
    this.tbTopView = tbTopView;
    this.tvError = tvError;
    this.tvForget = tvForget;
    this.tvPolicy = tvPolicy;
    this.tvVerification = tvVerification;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeHint = tvWelcomeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginForPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginForPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards. When a parent is given, the root
    // still gets layout params generated from it. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_login_for_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginForPasswordBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each lookup stores its id in id before searching. When a lookup
    // breaks out, id still names the view that failed, and only the first missing view in this
    // order is reported.
    missingId: {
      id = R.id.btn_login;
      // The search starts from rootView's children. findChildViewById is generic, so a view of
      // another class under this id fails at the assignment with ClassCastException, not with the
      // missing-view message.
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

      id = R.id.cl_policy;
      ConstraintLayout clPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clPolicy == null) {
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

      id = R.id.ll_pwd;
      LinearLayout llPwd = ViewBindings.findChildViewById(rootView, id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.rl_edit_area;
      ConstraintLayout rlEditArea = ViewBindings.findChildViewById(rootView, id);
      if (rlEditArea == null) {
        break missingId;
      }

      // rl_root is the root itself, not a child, so it is cast rather than looked up. A root that
      // is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // The include's root view is handed to LmsTitleBinding.bind, and that binding, not the raw
      // view, is what the constructor receives.
      LmsTitleBinding binding_rlTitle = LmsTitleBinding.bind(rlTitle);

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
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

      id = R.id.tv_verification;
      TextView tvVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvVerification == null) {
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

      // Reached only when every lookup succeeded. rootView is cast again for the private field, so
      // rootView and rlRoot hold the same object.
      return new ActivityLoginForPasswordBinding((ConstraintLayout) rootView, btnLogin, cbPolicy,
          cbRememberPassword, clEmail, clPolicy, endLine, etEmail, etPass, ivDelete, llPwd,
          rlEditArea, rlRoot, binding_rlTitle, startLine, sv, tbTopView, tvError, tvForget, tvPolicy,
          tvVerification, tvWelcome, tvWelcomeHint);
    }
    // Example: if cb_policy is absent, the block breaks with id equal to R.id.cb_policy, and the
    // message reads "Missing required view with ID: " followed by the full resource name in the
    // form package:id/cb_policy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
