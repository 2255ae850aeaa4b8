/*
 * Binds the views of one login layout to typed final fields. inflate turns the layout resource
 * into a view tree and passes its root to bind. bind looks up each required child by its resource
 * id and builds the binding only when every one is found. The first missing id ends the lookup,
 * and its resource name goes into a NullPointerException. getRoot returns the layout's top
 * ConstraintLayout, which is also exposed as clRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

/**
 * Holds the views of the activity_login_for_code_china_hd layout (HDLoginForCodeChinaActivity).
 */
public final class ActivityLoginForCodeChinaHdBinding implements ViewBinding {
  /**
   * The top view of the inflated layout; the same object is also held in clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountLayout;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView imgEmailSo;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Private, so instances come only from bind, which has already checked that no view argument is
   * null.
   */
  private ActivityLoginForCodeChinaHdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountLayout,
      @NonNull TextView btnLogin,
      @NonNull CheckBox cbPolicy,
      @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clTitle,
      @NonNull EditText etPhone,
      @NonNull ImageView imgEmailSo,
      @NonNull ImageView ivDelete,
      @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scroll,
      @NonNull TextView tvPassword,
      @NonNull TextView tvPolicy,
      @NonNull TextView tvRegister,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.btnLogin = btnLogin;
    this.cbPolicy = cbPolicy;
    this.clRoot = clRoot;
    this.clTitle = clTitle;
    this.etPhone = etPhone;
    this.imgEmailSo = imgEmailSo;
    this.ivDelete = ivDelete;
    this.recyclerView = recyclerView;
    this.scroll = scroll;
    this.tvPassword = tvPassword;
    this.tvPolicy = tvPolicy;
    this.tvRegister = tvRegister;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityLoginForCodeChinaHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginForCodeChinaHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and handled below, so inflation uses parent only for
    // layout params. When attachToParent is true the root is added by hand, and parent must then
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_for_code_china_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginForCodeChinaHdBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break out of the labelled block it names
    // the view that was not found.
    int id;
    // Each lookup breaks out of this block on null; reaching the return means every required child
    // exists.
    missingId: {
      id = R.id.account_layout;
      ConstraintLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_policy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
        break missingId;
      }

      // The root itself serves as clRoot, so it needs no lookup; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.img_email_so;
      ImageView imgEmailSo = ViewBindings.findChildViewById(rootView, id);
      if (imgEmailSo == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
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

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // rootView is cast again for the root field, which gives the same object as clRoot.
      return new ActivityLoginForCodeChinaHdBinding((ConstraintLayout) rootView, accountLayout, btnLogin, cbPolicy, clRoot, clTitle, etPhone, imgEmailSo, ivDelete, recyclerView, scroll, tvPassword, tvPolicy, tvRegister, tvWelcome);
    }
    // Reached only after a break. getResourceName turns the id into its full name, so a missing
    // cl_title gives a message ending in the form package:id/cl_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
