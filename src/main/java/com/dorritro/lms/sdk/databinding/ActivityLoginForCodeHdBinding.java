/*
 * Binds the views of the login-by-code layout to typed final fields so callers can reach each view
 * without their own ID lookups. Either inflate overload inflates the layout resource and hands its
 * root to bind. bind looks up every child view in a fixed order and either builds the holder or
 * throws a NullPointerException naming the first ID it could not find. The root view is stored
 * twice, as the private rootView returned by getRoot and as the public clRoot, and both are the
 * same object.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

/**
 * Every field is final and set once in the private constructor, so an instance can only be
 * obtained through inflate or bind, after every required view has been found.
 */
public final class ActivityLoginForCodeHdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountLayout;

  /**
   * Declared only as View, so code using it gets View methods unless it casts.
   */
  @NonNull
  public final View btnLogin;

  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout clAccount;

  @NonNull
  public final ConstraintLayout clLeft;

  /**
   * Holds the same object as rootView; bind fills it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView imgEmailSo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Typed as plain View, like btnLogin, so no widget-specific API is exposed here.
   */
  @NonNull
  public final View llPolicy;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvErrorEmail;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final AppCompatTextView tvWelcomeHint;

  /**
   * Stores the references without checking them; bind has already rejected any missing required
   * view before calling this.
   */
  private ActivityLoginForCodeHdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountLayout, @NonNull View btnLogin, @NonNull CheckBox cbPolicy,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout clAccount,
      @NonNull ConstraintLayout clLeft, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clTitle, @NonNull EditText etEmail, @NonNull ImageView img1,
      @NonNull ImageView imgEmailSo, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull View llPolicy, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scroll,
      @NonNull TextView tvErrorEmail, @NonNull TextView tvPassword, @NonNull TextView tvPolicy,
      @NonNull TextView tvRegister, @NonNull TextView tvTitle, @NonNull TextView tvWelcome,
      @NonNull AppCompatTextView tvWelcomeHint) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.btnLogin = btnLogin;
    this.cbPolicy = cbPolicy;
    this.cl1 = cl1;
    this.clAccount = clAccount;
    this.clLeft = clLeft;
    this.clRoot = clRoot;
    this.clTitle = clTitle;
    this.etEmail = etEmail;
    this.img1 = img1;
    this.imgEmailSo = imgEmailSo;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.llPolicy = llPolicy;
    this.recyclerView = recyclerView;
    this.scroll = scroll;
    this.tvErrorEmail = tvErrorEmail;
    this.tvPassword = tvPassword;
    this.tvPolicy = tvPolicy;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeHint = tvWelcomeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, which is also exposed as clRoot.
    return rootView;
  }

  @NonNull
  public static ActivityLoginForCodeHdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is inflated without layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginForCodeHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the call returns the layout's own root rather
    // than the parent, which is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_login_for_code_hd, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginForCodeHdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return so control falls
    // through to the error path with id still holding the ID that failed.
    missingId: {
      // The order of these checks decides which ID is reported when several views are missing;
      // account_layout is checked first.
      id = R.id.account_layout;
      // findChildViewById searches the views below rootView and returns null when none has this
      // ID, which is what triggers the break.
      ConstraintLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.btn_login;
      View btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_policy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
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

      // A cast, not a lookup, so id is left unchanged; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of reaching the error path.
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

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_email_so;
      ImageView imgEmailSo = ViewBindings.findChildViewById(rootView, id);
      if (imgEmailSo == null) {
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

      id = R.id.ll_policy;
      View llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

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

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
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

      // Reached only when all lookups succeeded; rootView is cast again, so the first two
      // constructor arguments and clRoot are one object.
      return new ActivityLoginForCodeHdBinding((ConstraintLayout) rootView, accountLayout,
          btnLogin, cbPolicy, cl1, clAccount, clLeft, clRoot, clTitle, etEmail, img1, imgEmailSo,
          ivBack, ivDelete, llPolicy, recyclerView, scroll, tvErrorEmail, tvPassword, tvPolicy,
          tvRegister, tvTitle, tvWelcome, tvWelcomeHint);
    }
    // Turns the numeric ID into its full resource name; for example, if et_email is missing, id
    // holds R.id.et_email and the name ends in "id/et_email".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by name rather than returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
