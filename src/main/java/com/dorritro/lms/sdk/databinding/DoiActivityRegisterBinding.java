/*
 * Gives typed access to the views of the doi_activity_register layout, whose root is a
 * LinearLayout. Both inflate methods pass the inflated root to bind, which is also callable on an
 * existing tree. bind searches for each required child by id in a fixed order. Only when all are
 * present does it build the instance through the private constructor. Otherwise it throws a
 * NullPointerException with the resource name of the first missing id. After that, the views are
 * read through public final fields, and the root through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.MarqueeTextView;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

public final class DoiActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final ConstraintLayout clPolicy;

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

  /**
   * Holds the binding built from the view under ll_hint, so the hint layout's children are reached
   * through this field rather than by further lookups.
   */
  @NonNull
  public final LayoutRegisterPwHintBinding llHint;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout lt;

  @NonNull
  public final LinearLayout lt3;

  @NonNull
  public final LinearLayout rlEditArea;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final MarqueeTextView tvCode;

  @NonNull
  public final TextView tvConfirmPas;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEroremail;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvWelcone;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so none of the stored
   * references is null.
   */
  private DoiActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbPolicy, @NonNull ConstraintLayout clPolicy, @NonNull EditText etCode,
      @NonNull PasswordEditText etConfirmPass, @NonNull EditText etEmail,
      @NonNull PasswordEditText etPass, @NonNull ImageView ivDelete, @NonNull LinearLayout llDelete,
      @NonNull LayoutRegisterPwHintBinding llHint, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout lt, @NonNull LinearLayout lt3, @NonNull LinearLayout rlEditArea,
      @NonNull ScrollView sv, @NonNull View tbTopView, @NonNull MarqueeTextView tvCode,
      @NonNull TextView tvConfirmPas, @NonNull TextView tvDesc, @NonNull TextView tvEroremail,
      @NonNull TextView tvPolicy, @NonNull TextView tvWelcone) {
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoiActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the caller must add getRoot to a
    // container or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoiActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root instead of parent; parent only
    // contributes layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.doi_activity_register, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoiActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is overwritten just before each lookup, so after a break it names the failing view.
    // Example: with btn_login present and cb_policy absent, the second check breaks with id equal
    // to R.id.cb_policy, and the btn_login reference found earlier is discarded.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById looks among rootView's descendants and yields null when none has the id.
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
      View llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding, and that binding, not the View, goes to the
      // constructor.
      LayoutRegisterPwHintBinding binding_llHint = LayoutRegisterPwHintBinding.bind(llHint);

      // ll_root is the root itself, so it is cast instead of searched and never appears in the
      // missing-id message. A non-LinearLayout root throws ClassCastException here, but only if
      // the ten earlier lookups all succeeded.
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

      id = R.id.rl_edit_area;
      LinearLayout rlEditArea = ViewBindings.findChildViewById(rootView, id);
      if (rlEditArea == null) {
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

      // Reached only after all checks pass; rootView is cast a second time for the private root
      // field.
      return new DoiActivityRegisterBinding((LinearLayout) rootView, btnLogin, cbPolicy, clPolicy,
          etCode, etConfirmPass, etEmail, etPass, ivDelete, llDelete, binding_llHint, llRoot, lt,
          lt3, rlEditArea, sv, tbTopView, tvCode, tvConfirmPas, tvDesc, tvEroremail, tvPolicy,
          tvWelcone);
    }
    // Only a break reaches this point; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required id fails immediately at bind, not later when a field is
    // dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
