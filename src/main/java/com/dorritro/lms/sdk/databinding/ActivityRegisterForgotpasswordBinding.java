/*
 * Holds typed references to the views of the activity_register_forgotpassword layout so callers
 * can use them without repeated id lookups. Callers get an instance from either inflate overload,
 * which inflates the layout and hands the root to bind, or by calling bind directly on a root that
 * is already inflated. bind looks up each id under the root in a fixed order and wraps the two
 * ll_hint includes in their own LayoutRegisterHintBinding. It throws as soon as one required view
 * is absent. Every lookup in this class is null-checked, so none of the view references in a built
 * instance is null.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.MarqueeTextView;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

/**
 * The constructor is private, so instances come only from the static factories, and no field
 * changes after bind returns.
 */
public final class ActivityRegisterForgotpasswordBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind also stores this same object in rlRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDelete;

  /**
   * Wrappers for included layouts: bind finds each include's root view and passes it to
   * LayoutRegisterHintBinding.bind, so the include's child views are reached through llHint and
   * llHint2 rather than directly.
   */
  @NonNull
  public final LayoutRegisterHintBinding llHint;

  @NonNull
  public final LayoutRegisterHintBinding llHint2;

  @NonNull
  public final LinearLayout lt;

  @NonNull
  public final LinearLayout lt3;

  @NonNull
  public final RelativeLayout rlEditArea;

  @NonNull
  public final RelativeLayout rlPolicy;

  /**
   * Always the same object as rootView, because bind casts the root instead of looking this id up.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ScrollView sv;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvBottomTitle;

  @NonNull
  public final MarqueeTextView tvCode;

  @NonNull
  public final TextView tvCodeError;

  @NonNull
  public final TextView tvConfirmPas;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEroremail;

  @NonNull
  public final TextView tvPassError;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * Stores the references exactly as bind found them and checks nothing itself, so bind is the
   * only place that enforces the required views.
   */
  private ActivityRegisterForgotpasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLogin, @NonNull CheckBox cbPolicy, @NonNull EditText etCode,
      @NonNull PasswordEditText etConfirmPass, @NonNull EditText etEmail,
      @NonNull PasswordEditText etPass, @NonNull ImageView ivDelete,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDelete,
      @NonNull LayoutRegisterHintBinding llHint, @NonNull LayoutRegisterHintBinding llHint2,
      @NonNull LinearLayout lt, @NonNull LinearLayout lt3, @NonNull RelativeLayout rlEditArea,
      @NonNull RelativeLayout rlPolicy, @NonNull RelativeLayout rlRoot, @NonNull ScrollView sv,
      @NonNull View tbTopView, @NonNull TextView tvBottomTitle, @NonNull MarqueeTextView tvCode,
      @NonNull TextView tvCodeError, @NonNull TextView tvConfirmPas,
      @NonNull TextView tvDescription, @NonNull TextView tvEroremail, @NonNull TextView tvPassError,
      @NonNull TextView tvPolicy, @NonNull TextView tvTopTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbPolicy = cbPolicy;
    this.etCode = etCode;
    this.etConfirmPass = etConfirmPass;
    this.etEmail = etEmail;
    this.etPass = etPass;
    this.ivDelete = ivDelete;
    this.llContent = llContent;
    this.llDelete = llDelete;
    this.llHint = llHint;
    this.llHint2 = llHint2;
    this.lt = lt;
    this.lt3 = lt3;
    this.rlEditArea = rlEditArea;
    this.rlPolicy = rlPolicy;
    this.rlRoot = rlRoot;
    this.sv = sv;
    this.tbTopView = tbTopView;
    this.tvBottomTitle = tvBottomTitle;
    this.tvCode = tvCode;
    this.tvCodeError = tvCodeError;
    this.tvConfirmPas = tvConfirmPas;
    this.tvDescription = tvDescription;
    this.tvEroremail = tvEroremail;
    this.tvPassError = tvPassError;
    this.tvPolicy = tvPolicy;
    this.tvTopTitle = tvTopTitle;
  }

  /**
   * Returns the stored root typed as RelativeLayout rather than the plain View that the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityRegisterForgotpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterForgotpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters are generated for it; attach is always false
    // here and is done explicitly below.
    View root = inflater.inflate(R.layout.activity_register_forgotpassword, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Either returns a complete binding or throws; rootView must be a RelativeLayout, or the casts
   * below throw ClassCastException.
   */
  @NonNull
  public static ActivityRegisterForgotpasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup; each break happens right after its own id is
    // assigned, so at the throw it names the view that was not found.
    int id;
    // Labeled block used as a jump target: every break skips the constructor call and falls to the
    // error path after the block, while a full pass returns from inside it.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches the root's descendants and returns null when the id is absent,
      // which is what each check below tests.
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

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      // The include is found as a plain View and is wrapped only after its null check has passed.
      View llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }
      LayoutRegisterHintBinding binding_llHint = LayoutRegisterHintBinding.bind(llHint);

      id = R.id.ll_hint2;
      View llHint2 = ViewBindings.findChildViewById(rootView, id);
      if (llHint2 == null) {
        break missingId;
      }
      LayoutRegisterHintBinding binding_llHint2 = LayoutRegisterHintBinding.bind(llHint2);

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
      RelativeLayout rlEditArea = ViewBindings.findChildViewById(rootView, id);
      if (rlEditArea == null) {
        break missingId;
      }

      id = R.id.rl_policy;
      RelativeLayout rlPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPolicy == null) {
        break missingId;
      }

      // rl_root is the root itself, so it is cast rather than looked up; a root of another type
      // fails here with ClassCastException, not the missing-view error.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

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

      id = R.id.tv_bottom_title;
      TextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      id = R.id.tv_code;
      MarqueeTextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_code_error;
      TextView tvCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeError == null) {
        break missingId;
      }

      id = R.id.tv_confirm_pas;
      TextView tvConfirmPas = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPas == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_eroremail;
      TextView tvEroremail = ViewBindings.findChildViewById(rootView, id);
      if (tvEroremail == null) {
        break missingId;
      }

      id = R.id.tv_pass_error;
      TextView tvPassError = ViewBindings.findChildViewById(rootView, id);
      if (tvPassError == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      // Reached only when all lookups have succeeded; the root is passed twice, as rootView and as
      // rlRoot.
      return new ActivityRegisterForgotpasswordBinding((RelativeLayout) rootView, btnLogin,
          cbPolicy, etCode, etConfirmPass, etEmail, etPass, ivDelete, llContent, llDelete,
          binding_llHint, binding_llHint2, lt, lt3, rlEditArea, rlPolicy, rlRoot, sv, tbTopView,
          tvBottomTitle, tvCode, tvCodeError, tvConfirmPas, tvDescription, tvEroremail, tvPassError,
          tvPolicy, tvTopTitle);
    }
    // Example: if btn_login and cb_policy are found but et_code is not, id still equals
    // R.id.et_code here, and getResourceName yields its name in package:id/et_code form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
