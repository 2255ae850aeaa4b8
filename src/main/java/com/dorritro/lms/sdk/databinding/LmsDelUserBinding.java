/*
 * Gives typed access to the views of layout lms_del_user, whose root is a LinearLayout. Either
 * inflate overload builds the tree and hands it to bind. bind searches for 11 children by id and
 * reuses the cast root as llRoot. If any lookup returns null, id is left naming that view and a
 * NullPointerException is thrown with its resource name. Only on full success does the private
 * constructor store all 12 references.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.ExpandTextView;

public final class LmsDelUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llContent;

  /**
   * This is the same object as rootView, set from the cast root in bind rather than from a lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final View tbTopView;

  /**
   * This field uses the project's ExpandTextView type. The view with id tv_getcode must be that
   * class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ExpandTextView tvGetcode;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewLine;

  private LmsDelUserBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText etCode, @NonNull ImageView ivDelete, @NonNull LinearLayout llCode,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llRoot, @NonNull RelativeLayout rlBg,
      @NonNull View tbTopView, @NonNull ExpandTextView tvGetcode, @NonNull TextView tvHint,
      @NonNull TextView tvName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etCode = etCode;
    this.ivDelete = ivDelete;
    this.llCode = llCode;
    this.llContent = llContent;
    this.llRoot = llRoot;
    this.rlBg = rlBg;
    this.tbTopView = tbTopView;
    this.tvGetcode = tvGetcode;
    this.tvHint = tvHint;
    this.tvName = tvName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsDelUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsDelUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens separately, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.lms_del_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsDelUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception.
    int id;
    missingId: {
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

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Resource ids are case-sensitive, so this reference must match the layout's ll_Code id
      // exactly, capital C included.
      id = R.id.ll_Code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException, after the first
      // five lookups already succeeded.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rl_bg;
      RelativeLayout rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_getcode;
      // The generic lookup casts to ExpandTextView on assignment. A plain TextView with this id
      // would throw instead of breaking to the missing-view path.
      ExpandTextView tvGetcode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetcode == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // This is reached only when all 11 lookups returned non-null. Several arguments share a
      // type, so the order must follow the constructor's parameters.
      return new LmsDelUserBinding((LinearLayout) rootView, btnConfirm, etCode, ivDelete, llCode,
          llContent, llRoot, rlBg, tbTopView, tvGetcode, tvHint, tvName, viewLine);
    }
    // The resource name gives a readable id such as package:id/tv_hint, rather than a raw number,
    // in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
