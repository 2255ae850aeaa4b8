/*
 * Maps the views of the lms_activity_login layout to typed final fields, including ExpandTextView
 * and PasswordEditText widgets from this SDK. inflate creates the layout, adds it to a parent only
 * when attachToParent is true, and hands the root to bind. bind looks up nineteen child ids in a
 * fixed order and stops at the first one that is absent, throwing NullPointerException with that
 * id's resource name. Once all lookups pass, it casts the root to LinearLayout and builds the
 * instance, which from then on only holds references. getRoot gives back that same root.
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
import com.dorritro.lms.sdk.weiget.ExpandTextView;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

public final class LmsActivityLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is cast from the bound view only once all lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * Typed as the SDK's ExpandTextView, so the view with id btn_ver must be of that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ExpandTextView btnVer;

  @NonNull
  public final CheckBox cbPrivate;

  @NonNull
  public final CheckBox cbRemeber;

  /**
   * Both password fields are typed PasswordEditText, so the layout must declare that class for
   * et_confirm_pass and et_pass, not a plain EditText.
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
   * Typed RelativeLayout as declared; bind casts the view found under iv_back to that class.
   */
  @NonNull
  public final RelativeLayout ivBack;

  @NonNull
  public final LinearLayout llPrivate;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final TextView tvBottomLogin;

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
  public final TextView tvTypeTitle;

  /**
   * Kept as a plain View, so any widget class is accepted for view_line1.
   */
  @NonNull
  public final View viewLine1;

  private LmsActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull ExpandTextView btnVer, @NonNull CheckBox cbPrivate, @NonNull CheckBox cbRemeber,
      @NonNull PasswordEditText etConfirmPass, @NonNull EditText etName,
      @NonNull PasswordEditText etPass, @NonNull EditText etVer, @NonNull RelativeLayout ivBack,
      @NonNull LinearLayout llPrivate, @NonNull ScrollView svView, @NonNull TextView tvBottomLogin,
      @NonNull TextView tvForgetpass, @NonNull TextView tvLmsTitle, @NonNull TextView tvPrivate,
      @NonNull TextView tvResetpassTip, @NonNull TextView tvTypeAction,
      @NonNull TextView tvTypeTitle, @NonNull View viewLine1) {
    // Assigns the references bind collected; the constructor is private, so bind is the only way
    // to get an instance.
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
    this.llPrivate = llPrivate;
    this.svView = svView;
    this.tvBottomLogin = tvBottomLogin;
    this.tvForgetpass = tvForgetpass;
    this.tvLmsTitle = tvLmsTitle;
    this.tvPrivate = tvPrivate;
    this.tvResetpassTip = tvResetpassTip;
    this.tvTypeAction = tvTypeAction;
    this.tvTypeTitle = tvTypeTitle;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached hierarchy; the caller must attach getRoot, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the returned view is this layout's root; the parent, if
    // any, only provides layout params.
    View root = inflater.inflate(R.layout.lms_activity_login, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true with a null parent throws before bind
      // runs.
      parent.addView(root);
    }
    // Attaching happens before binding, so a bind failure leaves the inflated view in the parent.
    return bind(root);
  }

  @NonNull
  public static LmsActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result breaks out of this labelled block with id still set to the id just tried, and
    // that id is used for the exception after the block.
    missingId: {
      // The order of these lookups fixes which id is reported when several are absent; for
      // example, if btn_login and view_line1 are both missing, the message names btn_login.
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_ver;
      // The generic lookup is cast to ExpandTextView at this assignment, so a view of another
      // class with this id throws ClassCastException rather than the missing-id exception.
      ExpandTextView btnVer = ViewBindings.findChildViewById(rootView, id);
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
      // A plain EditText under et_confirm_pass fails this cast with ClassCastException; a missing
      // view takes the break below instead.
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
      RelativeLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_private;
      LinearLayout llPrivate = ViewBindings.findChildViewById(rootView, id);
      if (llPrivate == null) {
        break missingId;
      }

      // Looked up like any other child, so the scroll container must sit beneath the root, not be
      // the root itself.
      id = R.id.sv_view;
      ScrollView svView = ViewBindings.findChildViewById(rootView, id);
      if (svView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_login;
      TextView tvBottomLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLogin == null) {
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

      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, so a root of another type fails only
      // after every child id has been found.
      return new LmsActivityLoginBinding((LinearLayout) rootView, btnLogin, btnVer, cbPrivate,
          cbRemeber, etConfirmPass, etName, etPass, etVer, ivBack, llPrivate, svView, tvBottomLogin,
          tvForgetpass, tvLmsTitle, tvPrivate, tvResetpassTip, tvTypeAction, tvTypeTitle,
          viewLine1);
    }
    // Reached only through a break, and getResourceName turns the failing id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so a returned binding never has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
