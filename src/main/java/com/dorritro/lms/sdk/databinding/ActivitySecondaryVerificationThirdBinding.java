/*
 * Holds typed references to the views of the activity_secondary_verification_third layout, which
 * shows a key with copy and next actions, a notice icon and warning texts. Both inflate methods
 * end in bind. bind checks eight required views in field order and stops at the first missing one,
 * throwing a NullPointerException with its resource name. Five fields are optional and may stay
 * null: the top container, two guidelines, the title binding and the top view. The root is also
 * exposed as rlRoot.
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

public final class ActivitySecondaryVerificationThirdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget with the btn_copy id satisfies the lookup.
   */
  @NonNull
  public final View btnCopy;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ConstraintLayout clKey;

  /**
   * Optional: bind accepts layouts without cl_top, leaving this null.
   */
  @Nullable
  public final ConstraintLayout clTop;

  @Nullable
  public final Guideline endLing;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * Nullable nested binding for the included title, built only when an rl_title view exists under
   * the root.
   */
  @Nullable
  public final LmsTitleBinding rlTitle;

  @Nullable
  public final Guideline startLing;

  @Nullable
  public final View tbTopView;

  @NonNull
  public final TextView tvKey;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvWarn;

  private ActivitySecondaryVerificationThirdBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnCopy, @NonNull TextView btnNext, @NonNull ConstraintLayout clKey,
      @Nullable ConstraintLayout clTop, @Nullable Guideline endLing, @NonNull ImageView ivNotice,
      @NonNull ConstraintLayout rlRoot, @Nullable LmsTitleBinding rlTitle,
      @Nullable Guideline startLing, @Nullable View tbTopView, @NonNull TextView tvKey,
      @NonNull TextView tvTips, @NonNull TextView tvTitle1, @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnNext = btnNext;
    this.clKey = clKey;
    this.clTop = clTop;
    this.endLing = endLing;
    this.ivNotice = ivNotice;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.startLing = startLing;
    this.tbTopView = tbTopView;
    this.tvKey = tvKey;
    this.tvTips = tvTips;
    this.tvTitle1 = tvTitle1;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance that rlRoot holds.
    return rootView;
  }

  @NonNull
  public static ActivitySecondaryVerificationThirdBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means the inflated root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondaryVerificationThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the result, and any attaching is done manually
    // afterwards.
    View root = inflater.inflate(R.layout.activity_secondary_verification_third, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent for this call to succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondaryVerificationThirdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, each first setting id. For example, with btn_copy present but
    // btn_next missing, id is R.id.btn_next at the break and cl_key onward are never searched.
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

      id = R.id.cl_key;
      ConstraintLayout clKey = ViewBindings.findChildViewById(rootView, id);
      if (clKey == null) {
        break missingId;
      }

      id = R.id.cl_top;
      // No check follows, since cl_top, end_ling, start_ling and tb_top_view are optional here.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);

      id = R.id.end_ling;
      Guideline endLing = ViewBindings.findChildViewById(rootView, id);

      id = R.id.iv_notice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other view type makes this cast throw
      // ClassCastException.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      // A missing rl_title simply yields a null rlTitleBinding and does not stop binding.
      LmsTitleBinding rlTitleBinding = rlTitle != null ? LmsTitleBinding.bind(rlTitle) : null;

      id = R.id.start_ling;
      Guideline startLing = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_key;
      TextView tvKey = ViewBindings.findChildViewById(rootView, id);
      if (tvKey == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      return new ActivitySecondaryVerificationThirdBinding((ConstraintLayout) rootView, btnCopy,
          btnNext, clKey, clTop, endLing, ivNotice, rlRoot, rlTitleBinding, startLing, tbTopView,
          tvKey, tvTips, tvTitle1, tvWarn);
    }
    // Only a break reaches this point, and the package:type/entry name makes the failing id
    // readable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
