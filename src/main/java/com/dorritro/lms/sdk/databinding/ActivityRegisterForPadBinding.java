/*
 * Gives typed access to the views of the activity_register_for_pad layout. Both inflate overloads
 * build the layout and pass its root to bind. bind looks up each required view by id in a fixed
 * order, casts the root to LinearLayout and calls the private constructor. The first view that
 * cannot be found ends bind with an exception naming its id. The root is stored both as the
 * private rootView behind getRoot and as the public llRoot.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.MarqueeTextView;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

/**
 * All fields are final and set once by the private constructor, which only bind can call, so each
 * binding stays tied to a single inflated tree.
 */
public final class ActivityRegisterForPadBinding implements ViewBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final PasswordEditText etConfirmPass;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final PasswordEditText etPass;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llEditArea;

  @NonNull
  public final LinearLayout llHint;

  /**
   * Returned by getRoot; holds the same object as llRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the cast root rather than from an id lookup, so the layout needs no ll_root child
   * for bind to pass.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout lt;

  @NonNull
  public final LinearLayout lt3;

  @NonNull
  public final RelativeLayout rlPolicy;

  @NonNull
  public final NestedScrollView sv;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final MarqueeTextView tvCode;

  @NonNull
  public final TextView tvConfirmPas;

  @NonNull
  public final TextView tvEroremail;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final View viewDot1;

  @NonNull
  public final View viewDot2;

  /**
   * Private so that every binding comes through bind's checks; the order of the twenty-five
   * arguments must match the call at the end of bind.
   */
  private ActivityRegisterForPadBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLogin, @NonNull CheckBox cbPolicy, @NonNull EditText etCode,
      @NonNull PasswordEditText etConfirmPass, @NonNull EditText etEmail,
      @NonNull PasswordEditText etPass, @NonNull ImageView ivDelete, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llEditArea, @NonNull LinearLayout llHint, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout lt, @NonNull LinearLayout lt3, @NonNull RelativeLayout rlPolicy,
      @NonNull NestedScrollView sv, @NonNull View tbTopView, @NonNull MarqueeTextView tvCode,
      @NonNull TextView tvConfirmPas, @NonNull TextView tvEroremail, @NonNull TextView tvHint1,
      @NonNull TextView tvHint2, @NonNull TextView tvPolicy, @NonNull View viewDot1,
      @NonNull View viewDot2) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbPolicy = cbPolicy;
    this.etCode = etCode;
    this.etConfirmPass = etConfirmPass;
    this.etEmail = etEmail;
    this.etPass = etPass;
    this.ivDelete = ivDelete;
    this.llDelete = llDelete;
    this.llEditArea = llEditArea;
    this.llHint = llHint;
    this.llRoot = llRoot;
    this.lt = lt;
    this.lt3 = lt3;
    this.rlPolicy = rlPolicy;
    this.sv = sv;
    this.tbTopView = tbTopView;
    this.tvCode = tvCode;
    this.tvConfirmPas = tvConfirmPas;
    this.tvEroremail = tvEroremail;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvPolicy = tvPolicy;
    this.viewDot1 = viewDot1;
    this.viewDot2 = viewDot2;
  }

  /**
   * The declared LinearLayout return type holds because bind casts the root before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterForPadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterForPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root itself; attaching, if
    // requested, happens just below through addView.
    View root = inflater.inflate(R.layout.activity_register_for_pad, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a view is missing the exception comes with the root already inside
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterForPadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A null lookup breaks out of this block, and the return is skipped; id keeps the failing
    // value for the throw. If every view through ll_hint is found but lt is not, the message names
    // lt.
    missingId: {
      id = R.id.btn_login;
      // The found view is cast to the declared type on assignment; a view of another class under
      // this id throws ClassCastException rather than breaking out.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_policy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_confirm_pass;
      PasswordEditText etConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPass == null) {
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

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_edit_area;
      LinearLayout llEditArea = ViewBindings.findChildViewById(rootView, id);
      if (llEditArea == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      // The root is cast without touching id, so a root that is not a LinearLayout throws
      // ClassCastException before any later id is checked.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.lt;
      LinearLayout lt = ViewBindings.findChildViewById(rootView, id);
      if (lt == null) {
        break missingId;
      }

      id = R.id.lt3;
      LinearLayout lt3 = ViewBindings.findChildViewById(rootView, id);
      if (lt3 == null) {
        break missingId;
      }

      id = R.id.rl_policy;
      // Declared as RelativeLayout here, so the view under rl_policy must be a RelativeLayout or
      // the assignment cast fails.
      RelativeLayout rlPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPolicy == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_code;
      MarqueeTextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_confirm_pas;
      TextView tvConfirmPas = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPas == null) {
        break missingId;
      }

      id = R.id.tv_eroremail;
      TextView tvEroremail = ViewBindings.findChildViewById(rootView, id);
      if (tvEroremail == null) {
        break missingId;
      }

      id = R.id.tv_hint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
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

      // Reached only after all twenty-four lookups succeed; the cast root is passed as both
      // rootView and llRoot.
      return new ActivityRegisterForPadBinding((LinearLayout) rootView, btnLogin, cbPolicy, etCode,
          etConfirmPass, etEmail, etPass, ivDelete, llDelete, llEditArea, llHint, llRoot, lt, lt3,
          rlPolicy, sv, tbTopView, tvCode, tvConfirmPas, tvEroremail, tvHint1, tvHint2, tvPolicy,
          viewDot1, viewDot2);
    }
    // Turns the failing id into its full resource name for the message; the exception thrown after
    // it is NullPointerException, not a resources error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
