/*
 * Binds the identity-selection screen. inflate builds R.layout.activity_my_identity, and bind
 * resolves a save button, four IdentityLayout sections, a scroll view, a tips label, a top view
 * and an included title bar. The title bar is wrapped in its own LmsTitleBinding rather than
 * stored as a raw view, so callers reach its children through rlTitle. bind stops at the first id
 * it cannot find and throws with that id's resource name; otherwise all references stay fixed for
 * the life of the binding.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.IdentityLayout;

public final class ActivityMyIdentityBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final Button btnSave;

  /**
   * clEnthusiast, clOwners, clSecrecy and clTechnician share the IdentityLayout type. Each is
   * looked up under its own id, so a layout missing any one of them makes bind fail.
   */
  public final IdentityLayout clEnthusiast;

  public final IdentityLayout clOwners;

  public final IdentityLayout clSecrecy;

  public final IdentityLayout clTechnician;

  public final ConstraintLayout rlRoot;

  /**
   * Holds a nested binding for the included title layout, not the included View itself.
   */
  public final LmsTitleBinding rlTitle;

  public final NestedScrollView sv;

  public final View tbTopView;

  public final TextView tvTips;

  private ActivityMyIdentityBinding(ConstraintLayout rootView, Button btnSave,
      IdentityLayout clEnthusiast, IdentityLayout clOwners, IdentityLayout clSecrecy,
      IdentityLayout clTechnician, ConstraintLayout rlRoot, LmsTitleBinding rlTitle,
      NestedScrollView sv, View tbTopView, TextView tvTips) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clEnthusiast = clEnthusiast;
    this.clOwners = clOwners;
    this.clSecrecy = clSecrecy;
    this.clTechnician = clTechnician;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.sv = sv;
    this.tbTopView = tbTopView;
    this.tvTips = tvTips;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMyIdentityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMyIdentityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyIdentityBinding bind(View rootView) {
    // Each missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_enthusiast;
      IdentityLayout clEnthusiast = ViewBindings.findChildViewById(rootView, id);
      if (clEnthusiast == null) {
        break missingId;
      }

      id = R.id.cl_owners;
      IdentityLayout clOwners = ViewBindings.findChildViewById(rootView, id);
      if (clOwners == null) {
        break missingId;
      }

      id = R.id.cl_secrecy;
      IdentityLayout clSecrecy = ViewBindings.findChildViewById(rootView, id);
      if (clSecrecy == null) {
        break missingId;
      }

      id = R.id.cl_technician;
      IdentityLayout clTechnician = ViewBindings.findChildViewById(rootView, id);
      if (clTechnician == null) {
        break missingId;
      }

      // The root is cast, not searched for, so rlRoot and the private rootView end up as the same
      // ConstraintLayout.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      // Only the include's outer view is checked here; its inner views are left to
      // LmsTitleBinding.bind on the next step.
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Runs only after rl_title has been found, so the nested bind never receives null. Any
      // exception thrown inside it comes from that call rather than from this method's missing-id
      // path.
      LmsTitleBinding binding_rlTitle = LmsTitleBinding.bind(rlTitle);

      id = R.id.sv;
      NestedScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityMyIdentityBinding((ConstraintLayout) rootView, btnSave, clEnthusiast,
          clOwners, clSecrecy, clTechnician, rlRoot, binding_rlTitle, sv, tbTopView, tvTips);
    }
    // For example, if sv is missing after the title has bound, id still holds R.id.sv and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
