/*
 * Binds the registration screen's layout to typed references. inflate builds
 * R.layout.activity_register and hands the root to bind, which resolves twenty-two ids one by one.
 * Two of them are include roots wrapped in nested bindings: LayoutRegisterPwHintBinding for
 * ll_hint and LmsTitleBinding for rl_title. The root ConstraintLayout itself fills llRoot. A
 * single absent id ends the lookups and throws with that id's resource name; otherwise the private
 * constructor stores every reference in a final field.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.MarqueeTextView;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

public final class ActivityRegisterBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final Button btnLogin;

  public final CheckBox cbPolicy;

  public final ConstraintLayout clPolicy;

  public final EditText etCode;

  /**
   * etPass and etConfirmPass are both PasswordEditText, looked up under separate ids; the binding
   * itself never compares their contents.
   */
  public final PasswordEditText etConfirmPass;

  public final EditText etEmail;

  public final PasswordEditText etPass;

  public final ImageView ivDelete;

  public final LinearLayout llDelete;

  /**
   * Nested binding that wraps the ll_hint include, so views inside it are reached through this
   * field.
   */
  public final LayoutRegisterPwHintBinding llHint;

  /**
   * Filled from the cast root, not from a lookup, so it is the same object getRoot returns.
   */
  public final ConstraintLayout llRoot;

  public final LinearLayout lt;

  public final LinearLayout lt3;

  public final LinearLayout rlEditArea;

  public final LmsTitleBinding rlTitle;

  public final ScrollView sv;

  public final View tbTopView;

  /**
   * Typed as MarqueeTextView. A view of another class under tv_code would throw ClassCastException
   * at the lookup instead of the missing-view error.
   */
  public final MarqueeTextView tvCode;

  public final TextView tvConfirmPas;

  public final TextView tvDesc;

  public final TextView tvEroremail;

  public final TextView tvPolicy;

  public final TextView tvWelcone;

  /**
   * Parameter order must match the argument order in bind. Many parameters share a type, so a swap
   * would still compile but put views in the wrong fields.
   */
  private ActivityRegisterBinding(ConstraintLayout rootView, Button btnLogin, CheckBox cbPolicy,
      ConstraintLayout clPolicy, EditText etCode, PasswordEditText etConfirmPass, EditText etEmail,
      PasswordEditText etPass, ImageView ivDelete, LinearLayout llDelete,
      LayoutRegisterPwHintBinding llHint, ConstraintLayout llRoot, LinearLayout lt,
      LinearLayout lt3, LinearLayout rlEditArea, LmsTitleBinding rlTitle, ScrollView sv,
      View tbTopView, MarqueeTextView tvCode, TextView tvConfirmPas, TextView tvDesc,
      TextView tvEroremail, TextView tvPolicy, TextView tvWelcone) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbPolicy = cbPolicy;
    this.clPolicy = clPolicy;
    this.etCode = etCode;
    this.etConfirmPass = etConfirmPass;
    this.etEmail = etEmail;
    this.etPass = etPass;
    this.ivDelete = ivDelete;
    this.llDelete = llDelete;
    this.llHint = llHint;
    this.llRoot = llRoot;
    this.lt = lt;
    this.lt3 = lt3;
    this.rlEditArea = rlEditArea;
    this.rlTitle = rlTitle;
    this.sv = sv;
    this.tbTopView = tbTopView;
    this.tvCode = tvCode;
    this.tvConfirmPas = tvConfirmPas;
    this.tvDesc = tvDesc;
    this.tvEroremail = tvEroremail;
    this.tvPolicy = tvPolicy;
    this.tvWelcone = tvWelcone;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // parent may be null only when attachToParent is false; otherwise it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRegisterBinding bind(View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_policy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
        break missingId;
      }

      id = R.id.cl_policy;
      ConstraintLayout clPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clPolicy == null) {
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

      id = R.id.ll_hint;
      // The include is checked as a plain View first, so a missing ll_hint reports this screen's
      // id before any nested bind runs.
      View llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }
      // Wraps the found include in its own binding. Views inside it are resolved by
      // LayoutRegisterPwHintBinding.bind, not by the checks in this method.
      LayoutRegisterPwHintBinding binding_llHint = LayoutRegisterPwHintBinding.bind(llHint);

      // Cast of the root, taken after the first ten lookups; a root of another type throws
      // ClassCastException here.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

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

      id = R.id.rl_edit_area;
      LinearLayout rlEditArea = ViewBindings.findChildViewById(rootView, id);
      if (rlEditArea == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Same pattern as ll_hint: rl_title is first confirmed present, then handed to
      // LmsTitleBinding.bind for its inner views.
      LmsTitleBinding binding_rlTitle = LmsTitleBinding.bind(rlTitle);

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

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_eroremail;
      TextView tvEroremail = ViewBindings.findChildViewById(rootView, id);
      if (tvEroremail == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_welcone;
      TextView tvWelcone = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcone == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The nested bindings, not their raw
      // views, are passed for llHint and rlTitle.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnLogin, cbPolicy,
          clPolicy, etCode, etConfirmPass, etEmail, etPass, ivDelete, llDelete, binding_llHint,
          llRoot, lt, lt3, rlEditArea, binding_rlTitle, sv, tbTopView, tvCode, tvConfirmPas,
          tvDesc, tvEroremail, tvPolicy, tvWelcone);
    }
    // For example, with every view present except tv_welcone, the checks run to the last step, id
    // holds R.id.tv_welcone, and the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
