/*
 * Binds the views of the password login layout to typed fields, with the same inflate-then-bind
 * flow as the other login bindings. Most views are required: bind checks them in a fixed order and
 * throws a NullPointerException naming the first one missing. Five views, cl3, linearForgotten,
 * linearRemember, tv1 and tvRememberLabel, are looked up without a check and stored as null when
 * absent, so callers must test them before use. The root ConstraintLayout is held both as rootView
 * and as clRoot.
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

public final class ActivityLoginForPasswordAd800Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountLayout;

  @NonNull
  public final View btnLogin;

  @NonNull
  public final CheckBox cbPwd;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  /**
   * Holds whatever the lookup returned, so it is null when the inflated layout has no cl3; check
   * it before calling methods on it.
   */
  @Nullable
  public final ConstraintLayout cl3;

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
   * Null when linear_forgotten is absent, even though tvForgotten is always present.
   */
  @Nullable
  public final ConstraintLayout linearForgotten;

  /**
   * Null when linear_remember is absent, while the checkbox cbPwd is still required.
   */
  @Nullable
  public final ConstraintLayout linearRemember;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Null when tv1 is absent.
   */
  @Nullable
  public final TextView tv1;

  @NonNull
  public final TextView tvErrorEmail;

  @NonNull
  public final TextView tvForgotten;

  @NonNull
  public final TextView tvRegister;

  /**
   * Null when tv_remember_label is absent.
   */
  @Nullable
  public final TextView tvRememberLabel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerification;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final AppCompatTextView tvWelcomeHint;

  /**
   * Stores the references as given; the non-null guarantees come from bind, not from this
   * constructor.
   */
  private ActivityLoginForPasswordAd800Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountLayout, @NonNull View btnLogin, @NonNull CheckBox cbPwd,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @Nullable ConstraintLayout cl3,
      @NonNull ConstraintLayout clAccount, @NonNull ConstraintLayout clLeft,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clTitle,
      @NonNull EditText etEmail, @NonNull EditText etPass, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull ImageView imgEmailSo, @NonNull ImageView imgPasswordSo,
      @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @Nullable ConstraintLayout linearForgotten, @Nullable ConstraintLayout linearRemember,
      @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scroll, @Nullable TextView tv1,
      @NonNull TextView tvErrorEmail, @NonNull TextView tvForgotten, @NonNull TextView tvRegister,
      @Nullable TextView tvRememberLabel, @NonNull TextView tvTitle,
      @NonNull TextView tvVerification, @NonNull TextView tvWelcome,
      @NonNull AppCompatTextView tvWelcomeHint) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.btnLogin = btnLogin;
    this.cbPwd = cbPwd;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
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
    this.linearForgotten = linearForgotten;
    this.linearRemember = linearRemember;
    this.recyclerView = recyclerView;
    this.scroll = scroll;
    this.tv1 = tv1;
    this.tvErrorEmail = tvErrorEmail;
    this.tvForgotten = tvForgotten;
    this.tvRegister = tvRegister;
    this.tvRememberLabel = tvRememberLabel;
    this.tvTitle = tvTitle;
    this.tvVerification = tvVerification;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeHint = tvWelcomeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as clRoot.
    return rootView;
  }

  @NonNull
  public static ActivityLoginForPasswordAd800Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginForPasswordAd800Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call returns the layout root for bind; attaching,
    // if requested, is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_login_for_password_ad800, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginForPasswordAd800Binding bind(@NonNull View rootView) {
    // Required children are checked in turn; the optional ones (cl3, linear_forgotten,
    // linear_remember, tv1, tv_remember_label) may be absent in some layout variants.
    int id;
    // A failed required lookup breaks out of this block, skipping the return, so id holds the ID
    // that failed when the error path runs.
    missingId: {
      // Check order sets which ID is reported when several are missing; account_layout comes
      // first.
      id = R.id.account_layout;
      ConstraintLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.btn_login;
      View btnLogin = ViewBindings.findChildViewById(rootView, id);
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

      // Optional lookup: the ID is passed directly and id is left unchanged, so a null here never
      // breaks the block and id still holds cl2's ID.
      ConstraintLayout cl3 = ViewBindings.findChildViewById(rootView, R.id.cl3);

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

      // A cast, not a lookup; a root of another type throws ClassCastException instead of the
      // missing-view error.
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

      // Both container lookups are optional, so a layout lacking them still binds as long as
      // tv_forgotten and the other required views exist.
      ConstraintLayout linearForgotten = ViewBindings.findChildViewById(rootView, R.id.linear_forgotten);

      ConstraintLayout linearRemember = ViewBindings.findChildViewById(rootView, R.id.linear_remember);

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

      // Optional like cl3; its absence never reaches the error message.
      TextView tv1 = ViewBindings.findChildViewById(rootView, R.id.tv1);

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

      // Optional label, while cb_pwd was required earlier, so the checkbox must exist even where
      // this label does not.
      TextView tvRememberLabel = ViewBindings.findChildViewById(rootView, R.id.tv_remember_label);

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

      // Reached only when every required view was found; the optional ones are passed on as found,
      // possibly null.
      return new ActivityLoginForPasswordAd800Binding((ConstraintLayout) rootView, accountLayout,
          btnLogin, cbPwd, cl1, cl2, cl3, clAccount, clLeft, clRoot, clTitle, etEmail, etPass, img1,
          img2, imgEmailSo, imgPasswordSo, ivBack, ivDelete, linearForgotten, linearRemember,
          recyclerView, scroll, tv1, tvErrorEmail, tvForgotten, tvRegister, tvRememberLabel,
          tvTitle, tvVerification, tvWelcome, tvWelcomeHint);
    }
    // Only required IDs can be named here; for example, a missing tv_verification leaves id as
    // R.id.tv_verification and the name ends in "id/tv_verification".
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with the resource name instead of returning a binding whose required fields would be
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
