/*
 * Binds the views of the activity_revoke_privacy_authorization layout into typed fields. The
 * inflate overloads inflate the layout, optionally attach it, and hand the root to bind. bind
 * checks the required views and throws on the first one that is missing. The title include and the
 * top view are looked up without a null check, so those two fields may be null and callers must
 * test them before use.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivityRevokePrivacyAuthorizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * Null when the layout has no rl_title; otherwise it wraps that include through LmsTitleBinding.
   */
  @Nullable
  public final LmsTitleBinding rlTitle;

  /**
   * May be null, unlike the TextView fields, because bind does not check it.
   */
  @Nullable
  public final View tbTopView;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  private ActivityRevokePrivacyAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull ConstraintLayout rlRoot, @Nullable LmsTitleBinding rlTitle,
      @Nullable View tbTopView, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.tbTopView = tbTopView;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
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
  public static ActivityRevokePrivacyAuthorizationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRevokePrivacyAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; when attachToParent is true, parent must be non-null for
    // the addView call below.
    View root = inflater.inflate(R.layout.activity_revoke_privacy_authorization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRevokePrivacyAuthorizationBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw at the end, with id naming the view that was
    // not found.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // rl_root is the root itself, so it is cast rather than looked up; a root that is not a
      // ConstraintLayout throws ClassCastException here.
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

      id = R.id.tb_top_view;
      // id is reassigned before the next required check, so a missing optional view never ends up
      // in the error message.
      View tbTopView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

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

      return new ActivityRevokePrivacyAuthorizationBinding((ConstraintLayout) rootView, btnNext,
          rlRoot, binding_rlTitle, tbTopView, tvTip1, tvTip2, tvTitle1, tvTitle2, tvTitle3);
    }
    // Example: with btn_next and tv_tip1 present but tv_tip2 absent, id is R.id.tv_tip2 and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
