/*
 * Binds the views of the activity_secondary_verification layout into typed fields. The layout is
 * inflated, optionally attached to a parent, and then passed to bind. bind requires btn_next,
 * image, tv_tip2 to tv_tip5, tv_title2 and tv_title3, and throws on the first of these that is
 * missing, naming it. The two guidelines, the title include, the top view, tv_tip1 and tv_title1
 * are looked up without checks. Their fields may therefore be null, while all the other fields are
 * guaranteed present.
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

/**
 * The constructor is private, so instances come only from bind, and no field changes afterwards.
 */
public final class ActivitySecondaryVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so the layout's btn_next element must be a TextView or a subclass of
   * it for bind's typed lookup to fit.
   */
  @NonNull
  public final TextView btnNext;

  /**
   * The guidelines are stored only if present; both endLing and startLing may be null.
   */
  @Nullable
  public final Guideline endLing;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout rlRoot;

  @Nullable
  public final LmsTitleBinding rlTitle;

  @Nullable
  public final Guideline startLing;

  @Nullable
  public final View tbTopView;

  /**
   * tvTip1 and tvTitle1 are optional, unlike the other tip and title views.
   */
  @Nullable
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTip4;

  @NonNull
  public final TextView tvTip5;

  @Nullable
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  private ActivitySecondaryVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @Nullable Guideline endLing, @NonNull ImageView image,
      @NonNull ConstraintLayout rlRoot, @Nullable LmsTitleBinding rlTitle,
      @Nullable Guideline startLing, @Nullable View tbTopView, @Nullable TextView tvTip1,
      @NonNull TextView tvTip2, @NonNull TextView tvTip3, @NonNull TextView tvTip4,
      @NonNull TextView tvTip5, @Nullable TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.endLing = endLing;
    this.image = image;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.startLing = startLing;
    this.tbTopView = tbTopView;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTip4 = tvTip4;
    this.tvTip5 = tvTip5;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondaryVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondaryVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_secondary_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondaryVerificationBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup breaks out of this block on null; the statement after the block turns
    // id into a resource name for the exception.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Optional view: may be null
      id = R.id.end_ling;
      Guideline endLing = ViewBindings.findChildViewById(rootView, id);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Cast rather than looked up because rl_root is the root; a root of another type throws
      // ClassCastException.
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

      id = R.id.tv_tip1;
      // No null check follows: tv_tip1 may be absent, and id is overwritten by tv_tip2 before any
      // break can occur.
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tv_tip4;
      TextView tvTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip4 == null) {
        break missingId;
      }

      id = R.id.tv_tip5;
      TextView tvTip5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip5 == null) {
        break missingId;
      }

      // Optional view: may be null
      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      // Reached only when all eight required views were found; optional references are passed on
      // as found, possibly null.
      return new ActivitySecondaryVerificationBinding((ConstraintLayout) rootView, btnNext, endLing,
          image, rlRoot, binding_rlTitle, startLing, tbTopView, tvTip1, tvTip2, tvTip3, tvTip4,
          tvTip5, tvTitle1, tvTitle2, tvTitle3);
    }
    // Example: if tv_tip4 is missing, the lookups stop there with id equal to R.id.tv_tip4, and
    // that name ends the message even though tv_title2 and tv_title3 were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
