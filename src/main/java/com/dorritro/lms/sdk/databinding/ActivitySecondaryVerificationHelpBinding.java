/*
 * Holds typed references to the views of the activity_secondary_verification_help layout, so
 * callers can reach them without repeated lookups. Both inflate methods end in bind, and a caller
 * that already has an inflated root can call bind directly. bind looks up each id under the root,
 * wraps the included title in an LmsTitleBinding and builds the immutable holder. Views marked
 * nullable may be absent and are left null. A missing required view ends binding with a
 * NullPointerException that names its id.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivitySecondaryVerificationHelpBinding implements ViewBinding {
  /**
   * The view the layout was inflated into. getRoot returns it, and rlRoot refers to the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCreater;

  @NonNull
  public final LinearLayout llVerification;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * Null when no rl_title view is found under the root, so callers must check it before use.
   */
  @Nullable
  public final LmsTitleBinding rlTitle;

  @Nullable
  public final View tbTopView;

  @NonNull
  public final TextView tvStep4;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  private ActivitySecondaryVerificationHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCreater, @NonNull LinearLayout llVerification,
      @NonNull ConstraintLayout rlRoot, @Nullable LmsTitleBinding rlTitle,
      @Nullable View tbTopView, @NonNull TextView tvStep4, @NonNull TextView tvTips1,
      @NonNull TextView tvTips2) {
    this.rootView = rootView;
    this.llCreater = llCreater;
    this.llVerification = llVerification;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.tbTopView = tbTopView;
    this.tvStep4 = tvStep4;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondaryVerificationHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondaryVerificationHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of the parent. The
    // parent then only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_secondary_verification_help, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent for this call to succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondaryVerificationHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id first, so a break carries the id of the view just found missing.
    // For example, if tv_step4 is absent, id holds R.id.tv_step4 and tv_tips1 and tv_tips2 are
    // never looked up.
    missingId: {
      id = R.id.ll_creater;
      LinearLayout llCreater = ViewBindings.findChildViewById(rootView, id);
      if (llCreater == null) {
        break missingId;
      }

      id = R.id.ll_verification;
      LinearLayout llVerification = ViewBindings.findChildViewById(rootView, id);
      if (llVerification == null) {
        break missingId;
      }

      // The root itself serves as rlRoot, and the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      // The title is optional: a missing rl_title leaves rlTitleBinding null instead of breaking
      // out.
      LmsTitleBinding rlTitleBinding = rlTitle != null ? LmsTitleBinding.bind(rlTitle) : null;

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_step4;
      TextView tvStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep4 == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      return new ActivitySecondaryVerificationHelpBinding((ConstraintLayout) rootView, llCreater,
          llVerification, rlRoot, rlTitleBinding, tbTopView, tvStep4, tvTips1, tvTips2);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with something
    // like ":id/tv_tips1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
