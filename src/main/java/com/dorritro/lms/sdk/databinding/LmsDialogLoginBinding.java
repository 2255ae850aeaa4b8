/*
 * Binds the lms_dialog_login layout: entry fields, two PasswordEditText fields, check boxes,
 * action texts, containers and divider lines, all as typed public fields. Either inflate overload
 * produces the root, and bind resolves nineteen children in a fixed order before calling the
 * private constructor. The first lookup that returns null stops the sequence and raises an
 * exception naming that id, so no partially filled binding can be built. Renaming or retyping a
 * view in the layout therefore breaks bind at runtime.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

public final class LmsDialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnVer;

  @NonNull
  public final CheckBox cbPrivate;

  @NonNull
  public final CheckBox cbRemeber;

  /**
   * The view with id et_confirm_pass must be a PasswordEditText, the type imported from the sdk's
   * weiget package. A plain EditText under this id fails the cast in bind.
   */
  @NonNull
  public final PasswordEditText etConfirmPass;

  @NonNull
  public final EditText etName;

  @NonNull
  public final PasswordEditText etPass;

  @NonNull
  public final EditText etVer;

  /**
   * Despite its prefix, this field is typed RelativeLayout. The view with id iv_back must
   * therefore be a RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout ivBack;

  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final LinearLayout llPrivate;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final TextView tvForgetpass;

  @NonNull
  public final TextView tvLmsTitle;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView tvResetpassTip;

  @NonNull
  public final TextView tvTypeAction;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private LmsDialogLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull TextView btnVer, @NonNull CheckBox cbPrivate, @NonNull CheckBox cbRemeber,
      @NonNull PasswordEditText etConfirmPass, @NonNull EditText etName,
      @NonNull PasswordEditText etPass, @NonNull EditText etVer, @NonNull RelativeLayout ivBack,
      @NonNull LinearLayout llBottomBtn, @NonNull LinearLayout llPrivate,
      @NonNull ScrollView svView, @NonNull TextView tvForgetpass, @NonNull TextView tvLmsTitle,
      @NonNull TextView tvPrivate, @NonNull TextView tvResetpassTip,
      @NonNull TextView tvTypeAction, @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnVer = btnVer;
    this.cbPrivate = cbPrivate;
    this.cbRemeber = cbRemeber;
    this.etConfirmPass = etConfirmPass;
    this.etName = etName;
    this.etPass = etPass;
    this.etVer = etVer;
    this.ivBack = ivBack;
    this.llBottomBtn = llBottomBtn;
    this.llPrivate = llPrivate;
    this.svView = svView;
    this.tvForgetpass = tvForgetpass;
    this.tvLmsTitle = tvLmsTitle;
    this.tvPrivate = tvPrivate;
    this.tvResetpassTip = tvResetpassTip;
    this.tvTypeAction = tvTypeAction;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsDialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are generated for the root. The
    // three-argument form is needed to get them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsDialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. This keeps inflate returning the layout root that bind
    // expects, whatever the caller asked for.
    View root = inflater.inflate(R.layout.lms_dialog_login, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsDialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go from btn_login through view_line2 in the order they are written. id is reassigned
    // before each search, so a break leaves it holding the first missing id. For example, if both
    // et_ver and sv_view are absent, the exception names et_ver.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_ver;
      TextView btnVer = ViewBindings.findChildViewById(rootView, id);
      if (btnVer == null) {
        break missingId;
      }

      id = R.id.cb_private;
      CheckBox cbPrivate = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivate == null) {
        break missingId;
      }

      id = R.id.cb_remeber;
      CheckBox cbRemeber = ViewBindings.findChildViewById(rootView, id);
      if (cbRemeber == null) {
        break missingId;
      }

      id = R.id.et_confirm_pass;
      // Both password fields resolve to the same PasswordEditText type. Only their ids,
      // et_confirm_pass and et_pass, tell them apart.
      PasswordEditText etConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPass == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_pass;
      PasswordEditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.et_ver;
      EditText etVer = ViewBindings.findChildViewById(rootView, id);
      if (etVer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      // The result of findChildViewById is generic, so a view of the wrong class under iv_back
      // causes a ClassCastException at this assignment rather than a null and a break.
      RelativeLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom_btn;
      LinearLayout llBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtn == null) {
        break missingId;
      }

      id = R.id.ll_private;
      LinearLayout llPrivate = ViewBindings.findChildViewById(rootView, id);
      if (llPrivate == null) {
        break missingId;
      }

      id = R.id.sv_view;
      ScrollView svView = ViewBindings.findChildViewById(rootView, id);
      if (svView == null) {
        break missingId;
      }

      id = R.id.tv_forgetpass;
      TextView tvForgetpass = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetpass == null) {
        break missingId;
      }

      id = R.id.tv_lms_title;
      TextView tvLmsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLmsTitle == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tv_resetpass_tip;
      TextView tvResetpassTip = ViewBindings.findChildViewById(rootView, id);
      if (tvResetpassTip == null) {
        break missingId;
      }

      id = R.id.tv_type_action;
      TextView tvTypeAction = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeAction == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout. A layout whose top element is a ScrollView or
      // another type fails here even though all children were found.
      return new LmsDialogLoginBinding((LinearLayout) rootView, btnLogin, btnVer, cbPrivate,
          cbRemeber, etConfirmPass, etName, etPass, etVer, ivBack, llBottomBtn, llPrivate, svView,
          tvForgetpass, tvLmsTitle, tvPrivate, tvResetpassTip, tvTypeAction, viewLine1, viewLine2);
    }
    // The exception message joins a fixed prefix with the resolved resource name.
    // NullPointerException is the type callers must catch to handle a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
