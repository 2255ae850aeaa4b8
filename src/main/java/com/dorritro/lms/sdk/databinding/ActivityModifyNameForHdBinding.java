/*
 * Binds the name-editing screen's layout to typed fields. inflate builds
 * R.layout.activity_modify_name_for_hd and bind resolves the save control, the nickname field, the
 * delete icon and its container, the name label, a top view and one further layout, failing on the
 * first absent id. The root LinearLayout itself also fills llRoot.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivityModifyNameForHdBinding implements ViewBinding {

  private final LinearLayout rootView;

  /**
   * Declared as plain View, so whichever widget class holds btn_save in the layout is accepted;
   * callers must cast it to reach button-specific methods.
   */
  public final View btnSave;

  public final EditText etNickName;

  public final ImageView ivDelete;

  public final LinearLayout linear;

  public final LinearLayout llDelete;

  /**
   * Same object as rootView, because bind takes it from the cast root rather than from a lookup.
   */
  public final LinearLayout llRoot;

  public final View tbTopView;

  public final TextView tvName;

  private ActivityModifyNameForHdBinding(LinearLayout rootView, View btnSave, EditText etNickName,
      ImageView ivDelete, LinearLayout linear, LinearLayout llDelete, LinearLayout llRoot,
      View tbTopView, TextView tvName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etNickName = etNickName;
    this.ivDelete = ivDelete;
    this.linear = linear;
    this.llDelete = llDelete;
    this.llRoot = llRoot;
    this.tbTopView = tbTopView;
    this.tvName = tvName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityModifyNameForHdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityModifyNameForHdBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_name_for_hd, parent, false);
    // With attachToParent true, parent must be non-null. Inflation itself never attaches, so the
    // root is added here exactly once.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModifyNameForHdBinding bind(View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_save;
      View btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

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

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the first five
      // lookups pass.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seven id lookups succeed.
      return new ActivityModifyNameForHdBinding((LinearLayout) rootView, btnSave, etNickName,
          ivDelete, linear, llDelete, llRoot, tbTopView, tvName);
    }
    // For example, if only tv_name is absent, id still holds R.id.tv_name from its last
    // assignment, and the exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
