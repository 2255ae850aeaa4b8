/*
 * Exposes the thirteen child views of the lms_activity_modify_pass layout, plus its LinearLayout
 * root, as typed final fields. Either inflate overload creates the layout and passes the root to
 * bind. bind looks up every child by id in a fixed order and constructs the binding only if all
 * are present; otherwise it throws, naming the first absent id. Three fields are PasswordEditText
 * and one is ExpandTextView. The views at those ids must be of those types, or the assignment in
 * bind fails with ClassCastException.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.ExpandTextView;
import com.dorritro.lms.sdk.weiget.PasswordEditText;

/**
 * The constructor is private and only bind calls it, after every null check has passed, so each
 * field is non-null once an instance exists.
 */
public final class LmsActivityModifyPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final PasswordEditText etConfirmPass;

  @NonNull
  public final PasswordEditText etNewPass;

  @NonNull
  public final PasswordEditText etOldPass;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvConfirmError;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final ExpandTextView tvGetCode;

  @NonNull
  public final TextView tvPassError;

  @NonNull
  public final TextView tvTitle0;

  @NonNull
  public final TextView tvTitle1;

  private LmsActivityModifyPassBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText etCode, @NonNull PasswordEditText etConfirmPass,
      @NonNull PasswordEditText etNewPass, @NonNull PasswordEditText etOldPass,
      @NonNull LinearLayout llEmail, @NonNull View tbTopView, @NonNull TextView tvConfirmError,
      @NonNull TextView tvEmail, @NonNull ExpandTextView tvGetCode, @NonNull TextView tvPassError,
      @NonNull TextView tvTitle0, @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etCode = etCode;
    this.etConfirmPass = etConfirmPass;
    this.etNewPass = etNewPass;
    this.etOldPass = etOldPass;
    this.llEmail = llEmail;
    this.tbTopView = tbTopView;
    this.tvConfirmError = tvConfirmError;
    this.tvEmail = tvEmail;
    this.tvGetCode = tvGetCode;
    this.tvPassError = tvPassError;
    this.tvTitle0 = tvTitle0;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsActivityModifyPassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from the root's XML attributes. Use the
    // three-argument overload when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsActivityModifyPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, so bind receives the layout root
    // and not the parent.
    View root = inflater.inflate(R.layout.lms_activity_modify_pass, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsActivityModifyPassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this sequence, so when several views are absent only the earliest one is
      // reported. For example, if both et_code and tv_email are missing, the message names
      // et_code.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_confirm_pass;
      // findChildViewById returns whatever view holds the id, and this assignment checks its type.
      // A plain EditText at et_confirm_pass would throw ClassCastException here, not the
      // missing-view error.
      PasswordEditText etConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPass == null) {
        break missingId;
      }

      id = R.id.et_new_pass;
      PasswordEditText etNewPass = ViewBindings.findChildViewById(rootView, id);
      if (etNewPass == null) {
        break missingId;
      }

      id = R.id.et_old_pass;
      PasswordEditText etOldPass = ViewBindings.findChildViewById(rootView, id);
      if (etOldPass == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_confirm_error;
      TextView tvConfirmError = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmError == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      ExpandTextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_pass_error;
      TextView tvPassError = ViewBindings.findChildViewById(rootView, id);
      if (tvPassError == null) {
        break missingId;
      }

      id = R.id.tv_title0;
      TextView tvTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle0 == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast, so its type is not covered by the
      // missing-id check.
      return new LmsActivityModifyPassBinding((LinearLayout) rootView, btnConfirm, etCode,
          etConfirmPass, etNewPass, etOldPass, llEmail, tbTopView, tvConfirmError, tvEmail,
          tvGetCode, tvPassError, tvTitle0, tvTitle1);
    }
    // id still holds the id of the lookup that broke out of the block, and getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
