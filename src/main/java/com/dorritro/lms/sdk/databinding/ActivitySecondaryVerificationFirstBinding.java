/*
 * Binds the views of the activity_secondary_verification_first layout into typed fields. inflate
 * inflates the layout and passes its root to bind, and bind can also be called on a root that
 * already exists. bind requires btn_copy, btn_next, btn_save, cl_code, cl_key, iv_qrcode,
 * tv_creater and tv_key. It throws on the first of these that is absent, checking them in that
 * order. The guidelines, the title include, the top view and both title texts are optional and may
 * be null.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivitySecondaryVerificationFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under btn_copy fits; callers get only View methods on
   * it.
   */
  @NonNull
  public final View btnCopy;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ConstraintLayout clCode;

  /**
   * cl_code and cl_key are nested ConstraintLayouts that bind requires and looks up like any other
   * child.
   */
  @NonNull
  public final ConstraintLayout clKey;

  /**
   * Null whenever the layout has no end_ling; the same holds for startLing, rlTitle, tbTopView,
   * tvTitle and tvTitle1.
   */
  @Nullable
  public final Guideline endLing;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ConstraintLayout rlRoot;

  @Nullable
  public final LmsTitleBinding rlTitle;

  @Nullable
  public final Guideline startLing;

  @Nullable
  public final View tbTopView;

  @NonNull
  public final TextView tvCreater;

  @NonNull
  public final TextView tvKey;

  @Nullable
  public final TextView tvTitle;

  @Nullable
  public final TextView tvTitle1;

  private ActivitySecondaryVerificationFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnCopy, @NonNull TextView btnNext, @NonNull TextView btnSave,
      @NonNull ConstraintLayout clCode, @NonNull ConstraintLayout clKey, @Nullable Guideline endLing,
      @NonNull ImageView ivQrcode, @NonNull ConstraintLayout rlRoot,
      @Nullable LmsTitleBinding rlTitle, @Nullable Guideline startLing, @Nullable View tbTopView,
      @NonNull TextView tvCreater, @NonNull TextView tvKey, @Nullable TextView tvTitle,
      @Nullable TextView tvTitle1) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnNext = btnNext;
    this.btnSave = btnSave;
    this.clCode = clCode;
    this.clKey = clKey;
    this.endLing = endLing;
    this.ivQrcode = ivQrcode;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.startLing = startLing;
    this.tbTopView = tbTopView;
    this.tvCreater = tvCreater;
    this.tvKey = tvKey;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondaryVerificationFirstBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondaryVerificationFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_secondary_verification_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondaryVerificationFirstBinding bind(@NonNull View rootView) {
    int id;
    // The first null among the required lookups breaks here to the throw; optional lookups never
    // break.
    missingId: {
      id = R.id.btn_copy;
      View btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_code;
      ConstraintLayout clCode = ViewBindings.findChildViewById(rootView, id);
      if (clCode == null) {
        break missingId;
      }

      id = R.id.cl_key;
      ConstraintLayout clKey = ViewBindings.findChildViewById(rootView, id);
      if (clKey == null) {
        break missingId;
      }

      // Optional view: may be null
      id = R.id.end_ling;
      Guideline endLing = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      // The root also serves as rlRoot; a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      // Optional views: absent ones are passed on as null
      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      LmsTitleBinding binding_rlTitle;
      if (rlTitle != null) {
        binding_rlTitle = LmsTitleBinding.bind(rlTitle);
      } else {
        binding_rlTitle = null;
      }

      id = R.id.start_ling;
      Guideline startLing = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_creater;
      TextView tvCreater = ViewBindings.findChildViewById(rootView, id);
      if (tvCreater == null) {
        break missingId;
      }

      id = R.id.tv_key;
      TextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      // Optional views: may be null
      id = R.id.tv_title;
      // No checks follow, so these two may reach the constructor as null.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);

      // The root is passed twice, as rootView and as rlRoot, and both are the same
      // ConstraintLayout.
      return new ActivitySecondaryVerificationFirstBinding((ConstraintLayout) rootView, btnCopy,
          btnNext, btnSave, clCode, clKey, endLing, ivQrcode, rlRoot, binding_rlTitle, startLing,
          tbTopView, tvCreater, tvKey, tvTitle, tvTitle1);
    }
    // Example: with btn_copy and btn_next found but btn_save absent, id holds R.id.btn_save and
    // the message names it, so later views such as iv_qrcode are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
