/*
 * Binds the views of the set-password layout to typed fields so callers can use them without
 * calling findViewById themselves. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each required child by id in a fixed order and builds the binding only when
 * every lookup succeeds. Otherwise it throws with the resource name of the first id it could not
 * find.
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

/**
 * Holds one reference per bound view, all final and set once, so a binding reflects the hierarchy
 * as it was when bind ran.
 */
public final class ActivitySetPasswordBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot; it is the same object stored in llRoot.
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
   * A nested binding for an included layout, which gives typed access to the hint layout's own
   * children.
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
   * Private, so instances come only from bind, which checks every view before calling this.
   */
  private ActivitySetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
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

  /**
   * Inflates with no parent and no attachment; the caller adds the root to a window or container.
   */
  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit that parent; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_set_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Any failed lookup leaves this labeled block early and skips the constructor, going straight
    // to the exception below.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_confirm_pass;
      PasswordEditText etConfirmPass = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPass == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_pass;
      PasswordEditText etPass = (PasswordEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      // The include is fetched as a plain View and wrapped by its own binding, whose bind checks
      // that layout's children in turn.
      View llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }
      LayoutRegisterPwHintBinding binding_llHint = LayoutRegisterPwHintBinding.bind(llHint);

      // No lookup is needed here, since the root itself is this view; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.lt3;
      LinearLayout lt3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lt3 == null) {
        break missingId;
      }

      id = R.id.rl_edit_area;
      LinearLayout rlEditArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEditArea == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_code;
      MarqueeTextView tvCode = (MarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_confirm_pas;
      TextView tvConfirmPas = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPas == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only when all 14 lookups returned non-null.
      return new ActivitySetPasswordBinding((LinearLayout) rootView, btnLogin, etCode,
          etConfirmPass, etEmail, etPass, binding_llHint, llRoot, lt3, rlEditArea, sv, tbTopView,
          tvCode, tvConfirmPas, tvDesc, tvWelcome);
    }
    // For example, if btn_login, et_code and et_confirm_pass are found but et_email is not, id
    // still holds R.id.et_email, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
