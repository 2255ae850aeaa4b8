/*
 * Gives typed access to the views of the doi_activity_set_password layout, whose root is a
 * LinearLayout. Inflation through either inflate method ends in bind, and bind also works on an
 * existing view tree. bind resolves every required child by id in a fixed order. It calls the
 * private constructor only when none is missing. Otherwise it throws a NullPointerException naming
 * the first id that was not found.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.MarqueeTextView;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

public final class DoiActivitySetPasswordBinding implements ViewBinding {
  /**
   * Same object as llRoot, since bind casts the single rootView for both fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final PasswordEditText etConfirmPass;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final PasswordEditText etPass;

  /**
   * Holds the binding of the hint layout found under ll_hint, so its children are reached through
   * this object.
   */
  @NonNull
  public final LayoutRegisterPwHintBinding llHint;

  @NonNull
  public final LinearLayout llRoot;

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
  public final TextView tvWelcome;

  /**
   * Called only from bind once every view is found, so each stored reference is non-null.
   */
  private DoiActivitySetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etCode, @NonNull PasswordEditText etConfirmPass, @NonNull EditText etEmail,
      @NonNull PasswordEditText etPass, @NonNull LayoutRegisterPwHintBinding llHint,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout lt3, @NonNull LinearLayout rlEditArea,
      @NonNull ScrollView sv, @NonNull View tbTopView, @NonNull MarqueeTextView tvCode,
      @NonNull TextView tvConfirmPas, @NonNull TextView tvDesc, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etCode = etCode;
    this.etConfirmPass = etConfirmPass;
    this.etEmail = etEmail;
    this.etPass = etPass;
    this.llHint = llHint;
    this.llRoot = llRoot;
    this.lt3 = lt3;
    this.rlEditArea = rlEditArea;
    this.sv = sv;
    this.tbTopView = tbTopView;
    this.tvCode = tvCode;
    this.tvConfirmPas = tvConfirmPas;
    this.tvDesc = tvDesc;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoiActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoiActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and handed to bind;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.doi_activity_set_password, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoiActivitySetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is assigned before its lookup, so a break carries the failing id out. Example: with
    // et_pass missing, the four earlier checks pass, the fifth breaks, and the exception names
    // et_pass.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches rootView's descendants and returns null for an id it does not
      // find.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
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

      id = R.id.ll_hint;
      View llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }
      // The constructor receives this binding of the included view rather than the View itself.
      LayoutRegisterPwHintBinding binding_llHint = LayoutRegisterPwHintBinding.bind(llHint);

      // ll_root is the root, so it is cast rather than looked up and is never reported missing. A
      // root of another type throws ClassCastException only after the six checks above have all
      // passed.
      LinearLayout llRoot = (LinearLayout) rootView;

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

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Runs only when every check passed; rootView is cast again for the private root field.
      return new DoiActivitySetPasswordBinding((LinearLayout) rootView, btnLogin, etCode,
          etConfirmPass, etEmail, etPass, binding_llHint, llRoot, lt3, rlEditArea, sv, tbTopView,
          tvCode, tvConfirmPas, tvDesc, tvWelcome);
    }
    // Reached only by a break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
