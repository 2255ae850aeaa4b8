/*
 * Binds the login screen's layout to typed view references, so callers reach its button, checkbox,
 * email and password fields, images and text labels without casting. inflate builds the view tree
 * from R.layout.activity_login_new and hands the root to bind. bind looks up each required child
 * in a fixed order and stops at the first one that is absent. When every lookup succeeds, the
 * private constructor stores the views in final fields; otherwise bind throws with the missing
 * id's resource name.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

public final class ActivityLoginNewBinding implements ViewBinding {

  /**
   * Top of the inflated tree. It is kept private and exposed only through getRoot, which meets the
   * ViewBinding contract.
   */
  private final RelativeLayout rootView;
  
  public final Button btnLogin;

  public final CheckBox cbRememberPassword;

  public final EditText etEmail;

  public final PasswordEditText etPass;

  public final ImageView ivBg;

  public final ImageView ivDelete;

  public final LinearLayout llDelete;

  public final LinearLayout llEditArea;

  public final LinearLayout llEmail;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is the same object
   * getRoot returns.
   */
  public final RelativeLayout rlRoot;

  /**
   * Typed as plain View, so the lookup accepts whatever widget class carries tb_top_view in the
   * layout.
   */
  public final View tbTopView;

  public final TextView tvConfirmPas;

  public final TextView tvEroremail;

  public final TextView tvForgotten;

  public final TextView tvLogo;

  public final TextView tvRegister;

  public final TextView tvVehicleAction;

  public final TextView tvWelcome;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each public field of a
   * constructed binding is non-null.
   */
  private ActivityLoginNewBinding(RelativeLayout rootView, Button btnLogin,
      CheckBox cbRememberPassword, EditText etEmail, PasswordEditText etPass, ImageView ivBg,
      ImageView ivDelete, LinearLayout llDelete, LinearLayout llEditArea, LinearLayout llEmail,
      RelativeLayout rlRoot, View tbTopView, TextView tvConfirmPas, TextView tvEroremail,
      TextView tvForgotten, TextView tvLogo, TextView tvRegister, TextView tvVehicleAction,
      TextView tvWelcome) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbRememberPassword = cbRememberPassword;
    this.etEmail = etEmail;
    this.etPass = etPass;
    this.ivBg = ivBg;
    this.ivDelete = ivDelete;
    this.llDelete = llDelete;
    this.llEditArea = llEditArea;
    this.llEmail = llEmail;
    this.rlRoot = rlRoot;
    this.tbTopView = tbTopView;
    this.tvConfirmPas = tvConfirmPas;
    this.tvEroremail = tvEroremail;
    this.tvForgotten = tvForgotten;
    this.tvLogo = tvLogo;
    this.tvRegister = tvRegister;
    this.tvVehicleAction = tvVehicleAction;
    this.tvWelcome = tvWelcome;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginNewBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached;
    // the caller must add getRoot() to a window or parent itself.
    return inflate(inflater, null, false);
  }

  public static ActivityLoginNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is always false here and done by hand below, so the returned view is the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_login_new, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, because it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginNewBinding bind(View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    // The labeled block lets any failed lookup skip past the constructor call to the throw after
    // the block, so code after the block runs only on failure.
    missingId: {
      // id is set before each lookup so that, when a break fires, it still names the view that was
      // not found.
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_remember_password;
      CheckBox cbRememberPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberPassword == null) {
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

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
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

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      // The root is cast rather than searched for. If the layout's root is not a RelativeLayout,
      // this throws ClassCastException, and only once the nine lookups above have all succeeded.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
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

      id = R.id.tv_forgotten;
      TextView tvForgotten = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotten == null) {
        break missingId;
      }

      id = R.id.tv_logo;
      TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogo == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_action;
      TextView tvVehicleAction = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleAction == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have found their views. rootView is cast again for
      // the private root field, so rootView and rlRoot refer to one object.
      return new ActivityLoginNewBinding((RelativeLayout) rootView, btnLogin, cbRememberPassword,
          etEmail, etPass, ivBg, ivDelete, llDelete, llEditArea, llEmail, rlRoot, tbTopView,
          tvConfirmPas, tvEroremail, tvForgotten, tvLogo, tvRegister, tvVehicleAction, tvWelcome);
    }
    // Turns the failing id into its full resource name. For example, if btn_login is found but
    // cb_remember_password is not, id still holds R.id.cb_remember_password and the name ends in
    // id/cb_remember_password.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException with that name appended, so the message
    // identifies the absent view even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
