/*
 * Gives typed access to the views of the activity_register_for_china_hd layout, so callers need no
 * id lookups of their own. Both inflate overloads build the layout and pass the new root to bind.
 * bind finds each required view by id, casts the root to LinearLayout and hands everything to the
 * private constructor. It stops at the first id it cannot find and throws, so a binding that is
 * returned never holds a null view. The root LinearLayout is kept twice: as the private rootView
 * behind getRoot and as the public llRoot.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.MarqueeTextView;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

/**
 * Every field is final and set once by the private constructor, which only bind reaches, so a
 * binding is fixed to the view tree it was built from.
 */
public final class ActivityRegisterForChinaHdBinding implements ViewBinding {
  @NonNull
  public final AppCompatButton btnLogin;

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
  public final EditText etPhone;

  @NonNull
  public final ImageView ivDeleteEmail;

  @NonNull
  public final ImageView ivDeletePhone;

  @NonNull
  public final ImageView ivDrop;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llDeleteEmail;

  @NonNull
  public final LinearLayout llDeletePhone;

  @NonNull
  public final LinearLayout llEditArea;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llPolicy;

  /**
   * Backs getRoot and is the same object as llRoot, because bind passes the cast root for both
   * arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from the root view itself rather than looked up by id, so bind needs no child carrying
   * an ll_root id to succeed.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final LinearLayout lt3;

  @NonNull
  public final NestedScrollView sv;

  @NonNull
  public final MarqueeTextView tvCode;

  @NonNull
  public final TextView tvConfirmPas;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvEroremail;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View viewDot1;

  @NonNull
  public final View viewDot2;

  /**
   * Private so that a binding can only come from bind after every view has been checked; the
   * argument order must match the single call at the end of bind.
   */
  private ActivityRegisterForChinaHdBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnLogin, @NonNull CheckBox cbPolicy, @NonNull EditText etCode,
      @NonNull PasswordEditText etConfirmPass, @NonNull EditText etEmail,
      @NonNull PasswordEditText etPass, @NonNull EditText etPhone,
      @NonNull ImageView ivDeleteEmail, @NonNull ImageView ivDeletePhone,
      @NonNull ImageView ivDrop, @NonNull View line, @NonNull LinearLayout llDeleteEmail,
      @NonNull LinearLayout llDeletePhone, @NonNull LinearLayout llEditArea,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llHint, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llPolicy, @NonNull LinearLayout llRoot, @NonNull LinearLayout llType,
      @NonNull LinearLayout lt3, @NonNull NestedScrollView sv, @NonNull MarqueeTextView tvCode,
      @NonNull TextView tvConfirmPas, @NonNull TextView tvCountry, @NonNull TextView tvEroremail,
      @NonNull TextView tvHint1, @NonNull TextView tvHint2, @NonNull TextView tvPolicy,
      @NonNull TextView tvType, @NonNull View viewDot1, @NonNull View viewDot2) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbPolicy = cbPolicy;
    this.etCode = etCode;
    this.etConfirmPass = etConfirmPass;
    this.etEmail = etEmail;
    this.etPass = etPass;
    this.etPhone = etPhone;
    this.ivDeleteEmail = ivDeleteEmail;
    this.ivDeletePhone = ivDeletePhone;
    this.ivDrop = ivDrop;
    this.line = line;
    this.llDeleteEmail = llDeleteEmail;
    this.llDeletePhone = llDeletePhone;
    this.llEditArea = llEditArea;
    this.llEmail = llEmail;
    this.llHint = llHint;
    this.llPhone = llPhone;
    this.llPolicy = llPolicy;
    this.llRoot = llRoot;
    this.llType = llType;
    this.lt3 = lt3;
    this.sv = sv;
    this.tvCode = tvCode;
    this.tvConfirmPas = tvConfirmPas;
    this.tvCountry = tvCountry;
    this.tvEroremail = tvEroremail;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvPolicy = tvPolicy;
    this.tvType = tvType;
    this.viewDot1 = viewDot1;
    this.viewDot2 = viewDot2;
  }

  /**
   * Narrows the View return type declared by ViewBinding to LinearLayout, which holds because bind
   * casts the root before building the binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterForChinaHdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the layout_ attributes on the root
    // element get no parent to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterForChinaHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching is requested, so the call returns the new
    // root rather than the parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_register_for_china_hd, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so a missing view throws with the root already
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterForChinaHdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the throw with id still holding the failing id; if btn_login is found but
    // cb_policy is not, id equals R.id.cb_policy when the exception is built.
    missingId: {
      id = R.id.btn_login;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // of another class raises ClassCastException instead of being reported as missing.
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_delete_email;
      ImageView ivDeleteEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteEmail == null) {
        break missingId;
      }

      id = R.id.iv_delete_phone;
      ImageView ivDeletePhone = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePhone == null) {
        break missingId;
      }

      id = R.id.iv_drop;
      ImageView ivDrop = ViewBindings.findChildViewById(rootView, id);
      if (ivDrop == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_delete_email;
      LinearLayout llDeleteEmail = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteEmail == null) {
        break missingId;
      }

      id = R.id.ll_delete_phone;
      LinearLayout llDeletePhone = ViewBindings.findChildViewById(rootView, id);
      if (llDeletePhone == null) {
        break missingId;
      }

      id = R.id.ll_edit_area;
      LinearLayout llEditArea = ViewBindings.findChildViewById(rootView, id);
      if (llEditArea == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_policy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      // No lookup and no id update here: a root that is not a LinearLayout fails with
      // ClassCastException, and the ids after this point are still checked only once the cast has
      // passed.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.lt3;
      LinearLayout lt3 = ViewBindings.findChildViewById(rootView, id);
      if (lt3 == null) {
        break missingId;
      }

      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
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

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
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

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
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

      // Reached only when all thirty-one lookups found a view; the cast root fills both the
      // rootView and the llRoot arguments.
      return new ActivityRegisterForChinaHdBinding((LinearLayout) rootView, btnLogin, cbPolicy,
          etCode, etConfirmPass, etEmail, etPass, etPhone, ivDeleteEmail, ivDeletePhone, ivDrop,
          line, llDeleteEmail, llDeletePhone, llEditArea, llEmail, llHint, llPhone, llPolicy,
          llRoot, llType, lt3, sv, tvCode, tvConfirmPas, tvCountry, tvEroremail, tvHint1, tvHint2,
          tvPolicy, tvType, viewDot1, viewDot2);
    }
    // Converts the numeric id into its full package:type/entry resource name so the message names
    // the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so code that catches bind failures must
    // expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
