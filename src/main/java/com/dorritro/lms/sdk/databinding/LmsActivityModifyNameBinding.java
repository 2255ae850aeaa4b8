/*
 * Binds the views of the lms_activity_modify_name layout to typed final fields so callers reach
 * them without id lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind looks up each required child by id and builds the instance only if all of them are found.
 * Otherwise it throws, naming the first absent id.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class LmsActivityModifyNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNickName;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout llChangeNick;

  @NonNull
  public final LinearLayout llDelete;

  /**
   * Same object as rootView. bind casts the root instead of looking it up, so this view can never
   * be reported missing.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final View tbTopView;

  private LmsActivityModifyNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etNickName,
      @NonNull ImageView ivDelete, @NonNull LinearLayout linear,
      @NonNull LinearLayout llChangeNick, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llRoot, @NonNull View tbTopView) {
    this.rootView = rootView;
    this.etNickName = etNickName;
    this.ivDelete = ivDelete;
    this.linear = linear;
    this.llChangeNick = llChangeNick;
    this.llDelete = llDelete;
    this.llRoot = llRoot;
    this.tbTopView = tbTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsActivityModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately, so the returned view is always the layout root that bind expects.
    View root = inflater.inflate(R.layout.lms_activity_modify_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsActivityModifyNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves it pointing at the view that
      // failed. For example, if et_nickName is found but iv_delete is not, id stays R.id.iv_delete
      // and the message names it.
      id = R.id.et_nickName;
      EditText etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.ll_change_nick;
      LinearLayout llChangeNick = ViewBindings.findChildViewById(rootView, id);
      if (llChangeNick == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this throws ClassCastException rather than the
      // missing-view error.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      return new LmsActivityModifyNameBinding((LinearLayout) rootView, etNickName, ivDelete,
          linear, llChangeNick, llDelete, llRoot, tbTopView);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
