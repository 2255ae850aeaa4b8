/*
 * Binds the views of the activity_login_for_password_china_hd layout to typed, final fields. Both
 * inflate overloads build the tree and pass it to bind. Bind checks each required child in a fixed
 * order and only then constructs the instance. getRoot returns the root ConstraintLayout, which is
 * also exposed as clRoot. Unlike the plain password-login binding, it holds no nested binding, and
 * several views are AppCompat, RecyclerView or NestedScrollView types. A missing child throws an
 * exception naming its id, so no partial binding escapes.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

/**
 * Created only through bind, because the constructor is private; each public field is final and
 * set once.
 */
public final class ActivityLoginForPasswordChinaHdBinding implements ViewBinding {
  /**
   * Holds the same object as clRoot; it is kept so getRoot can return the root typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountLayout;

  /**
   * Typed as AppCompatButton, so the btn_login view in this layout must be that class or a
   * subclass, or bind fails at the assignment with ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final CheckBox cbPwd;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout clAccount;

  @NonNull
  public final ConstraintLayout clLeft;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText etEmail;

  /**
   * A plain EditText here, where the other password layout binds its et_pass as PasswordEditText,
   * so code shared between the two bindings can only rely on EditText behaviour.
   */
  @NonNull
  public final EditText etPass;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView imgEmailSo;

  @NonNull
  public final ImageView imgPasswordSo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Only the view is bound here; the adapter and layout manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvErrorEmail;

  @NonNull
  public final TextView tvForgotten;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerification;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Typed as AppCompatTextView, while tvWelcome is a plain TextView, so the two welcome views are
   * not interchangeable in typed code.
   */
  @NonNull
  public final AppCompatTextView tvWelcomeHint;

  private ActivityLoginForPasswordChinaHdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountLayout, @NonNull AppCompatButton btnLogin,
      @NonNull CheckBox cbPwd, @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2,
      @NonNull ConstraintLayout clAccount, @NonNull ConstraintLayout clLeft,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clTitle,
      @NonNull EditText etEmail, @NonNull EditText etPass, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView imgEmailSo, @NonNull ImageView imgPasswordSo,
      @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scroll, @NonNull TextView tvErrorEmail,
      @NonNull TextView tvForgotten, @NonNull TextView tvRegister, @NonNull TextView tvTitle,
      @NonNull TextView tvVerification, @NonNull TextView tvWelcome,
      @NonNull AppCompatTextView tvWelcomeHint) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.btnLogin = btnLogin;
    this.cbPwd = cbPwd;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.clAccount = clAccount;
    this.clLeft = clLeft;
    this.clRoot = clRoot;
    this.clTitle = clTitle;
    this.etEmail = etEmail;
    this.etPass = etPass;
    this.img1 = img1;
    this.img2 = img2;
    this.imgEmailSo = imgEmailSo;
    this.imgPasswordSo = imgPasswordSo;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.recyclerView = recyclerView;
    this.scroll = scroll;
    this.tvErrorEmail = tvErrorEmail;
    this.tvForgotten = tvForgotten;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
    this.tvVerification = tvVerification;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeHint = tvWelcomeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginForPasswordChinaHdBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginForPasswordChinaHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and, if asked, adds the root afterwards; attachToParent true with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.activity_login_for_password_china_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing view throws even though the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginForPasswordChinaHdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so a break leaves the failing id there
    // for the message below. Lookups run in declaration order, and only the first absent view is
    // reported.
    missingId: {
      id = R.id.account_layout;
      // findChildViewById searches under rootView and is generic; a view of a different class
      // under the id raises ClassCastException at this assignment instead of breaking out.
      ConstraintLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_pwd;
      CheckBox cbPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbPwd == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.cl_account;
      ConstraintLayout clAccount = ViewBindings.findChildViewById(rootView, id);
      if (clAccount == null) {
        break missingId;
      }

      id = R.id.cl_left;
      ConstraintLayout clLeft = ViewBindings.findChildViewById(rootView, id);
      if (clLeft == null) {
        break missingId;
      }

      // cl_root names the root itself, so it is cast rather than searched for among children. A
      // root of another class fails here with ClassCastException, before the remaining lookups
      // run.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_pass;
      EditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_email_so;
      ImageView imgEmailSo = ViewBindings.findChildViewById(rootView, id);
      if (imgEmailSo == null) {
        break missingId;
      }

      id = R.id.img_password_so;
      ImageView imgPasswordSo = ViewBindings.findChildViewById(rootView, id);
      if (imgPasswordSo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // This id is written in camel case as R.id.recyclerView, unlike the snake_case ids around
      // it; renaming it in the layout changes this constant.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_error_email;
      TextView tvErrorEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorEmail == null) {
        break missingId;
      }

      id = R.id.tv_forgotten;
      TextView tvForgotten = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotten == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView tvVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvVerification == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tv_welcome_hint;
      AppCompatTextView tvWelcomeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeHint == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. rootView is cast a second time for the private
      // field, so rootView and clRoot refer to one object.
      return new ActivityLoginForPasswordChinaHdBinding((ConstraintLayout) rootView, accountLayout,
          btnLogin, cbPwd, cl1, cl2, clAccount, clLeft, clRoot, clTitle, etEmail, etPass, img1,
          img2, imgEmailSo, imgPasswordSo, ivBack, ivDelete, recyclerView, scroll, tvErrorEmail,
          tvForgotten, tvRegister, tvTitle, tvVerification, tvWelcome, tvWelcomeHint);
    }
    // Example: if iv_back is missing, id still equals R.id.iv_back, and the thrown message ends
    // with its resource name in the form package:id/iv_back. This is a NullPointerException rather
    // than a lookup-specific type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
