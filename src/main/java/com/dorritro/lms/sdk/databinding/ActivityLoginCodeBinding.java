/*
 * Binds the activity_login_code layout to sixteen public final fields: fifteen children found by
 * id, plus the root as rlRoot. inflate creates the tree and passes the root to bind. bind resolves
 * the ids in a fixed order, wraps the rl_title view in an LmsTitleBinding, and throws a
 * NullPointerException naming the first id it cannot find. The private constructor runs only when
 * all lookups succeed, so no field of a built binding is null.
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

public final class ActivityLoginCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cbPolicy;

  /**
   * Found by id among the root's descendants, unlike rlRoot, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final Guideline endLine;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ConstraintLayout llPolicy;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * Holds the LmsTitleBinding built from the rl_title view; the raw view is not stored.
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
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvPwlogin;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWelcomeHint;

  /**
   * Private, and it only stores references; bind does every null check before calling it.
   */
  private ActivityLoginCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull CheckBox cbPolicy, @NonNull ConstraintLayout clEmail, @NonNull Guideline endLine,
      @NonNull EditText etEmail, @NonNull ImageView ivDelete, @NonNull ConstraintLayout llPolicy,
      @NonNull ConstraintLayout rlRoot, @NonNull LmsTitleBinding rlTitle,
      @NonNull Guideline startLine, @NonNull View tbTopView, @NonNull TextView tvError,
      @NonNull TextView tvPolicy, @NonNull TextView tvPwlogin, @NonNull TextView tvWelcome,
      @NonNull TextView tvWelcomeHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbPolicy = cbPolicy;
    this.clEmail = clEmail;
    this.endLine = endLine;
    this.etEmail = etEmail;
    this.ivDelete = ivDelete;
    this.llPolicy = llPolicy;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.startLine = startLine;
    this.tbTopView = tbTopView;
    this.tvError = tvError;
    this.tvPolicy = tvPolicy;
    this.tvPwlogin = tvPwlogin;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeHint = tvWelcomeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself, which bind needs.
    // With attachToParent true the root is then added to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginCodeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the id of the first missing required view is reported below.
    int id;
    missingId: {
      // Lookups follow field order. For example, if cl_email and tv_error are both absent, bind
      // stops at cl_email and only that id appears in the message.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_policy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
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

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before later ids are checked.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Converts the raw title view into its binding; anything LmsTitleBinding.bind throws passes
      // out uncaught.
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

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_pwlogin;
      TextView tvPwlogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPwlogin == null) {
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

      // Every local here has passed its null check, which matches the @NonNull parameters of the
      // constructor.
      return new ActivityLoginCodeBinding((ConstraintLayout) rootView, btnNext, cbPolicy, clEmail,
          endLine, etEmail, ivDelete, llPolicy, rlRoot, binding_rlTitle, startLine, tbTopView,
          tvError, tvPolicy, tvPwlogin, tvWelcome, tvWelcomeHint);
    }
    // id names the lookup that broke out, and getResourceName turns it into package:id/name form.
    // For example, a missing tv_pwlogin ends the message with id/tv_pwlogin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
