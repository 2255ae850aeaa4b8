/*
 * Binds the views of the activity_del_user_for_hd layout to typed, final fields, so callers reach
 * them without repeated lookups. Either inflate method builds the view tree and hands its root to
 * bind. bind resolves each required child by ID and either returns a fully populated instance or
 * throws, naming the first child it could not find. The root must be a LinearLayout, because bind
 * casts it and exposes it both through getRoot and as llRoot. Instances hold no other state and do
 * not change once built.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.ExpandTextView;

public final class ActivityDelUserForHdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llEditArea;

  /**
   * This is the same object as the private rootView, obtained by casting the root rather than by
   * an ID lookup, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final NestedScrollView sv;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final ExpandTextView tvGetcode;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  private ActivityDelUserForHdBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText etCode, @NonNull ImageView ivDelete, @NonNull LinearLayout llEditArea,
      @NonNull LinearLayout llRoot, @NonNull NestedScrollView sv, @NonNull View tbTopView,
      @NonNull ExpandTextView tvGetcode, @NonNull TextView tvHint, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etCode = etCode;
    this.ivDelete = ivDelete;
    this.llEditArea = llEditArea;
    this.llRoot = llRoot;
    this.sv = sv;
    this.tbTopView = tbTopView;
    this.tvGetcode = tvGetcode;
    this.tvHint = tvHint;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDelUserForHdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: a null parent supplies no layout parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDelUserForHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root rather than the
    // parent, and attaching is done by hand below; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_del_user_for_hd, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDelUserForHdBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID in "id".
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first is
      // reported; for example, if both et_code and tv_name are absent, the error names et_code.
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

      id = R.id.ll_edit_area;
      LinearLayout llEditArea = ViewBindings.findChildViewById(rootView, id);
      if (llEditArea == null) {
        break missingId;
      }

      // Not looked up, because the root itself is this LinearLayout; a root of another type fails
      // here with a ClassCastException rather than the missing-view error.
      LinearLayout llRoot = (LinearLayout) rootView;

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

      id = R.id.tv_getcode;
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

      return new ActivityDelUserForHdBinding((LinearLayout) rootView, btnConfirm, etCode, ivDelete,
          llEditArea, llRoot, sv, tbTopView, tvGetcode, tvHint, tvName);
    }
    // Turns the numeric ID into its package:type/entry name, so a missing tv_hint yields a message
    // ending in "id/tv_hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
