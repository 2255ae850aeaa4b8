/*
 * Binds the activity_input_phone_hd layout to typed fields, using LmsTitleAd800Binding for its
 * title block. inflate builds the view tree and passes the root to bind, which resolves twelve
 * child ids in a fixed order. bind throws a NullPointerException naming the first missing id, and
 * otherwise hands everything to the private constructor. Unlike ActivityInputPhoneBinding it has
 * no checkbox, line, policy, country or secure views, and all thirteen public fields are non-null
 * once built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivityInputPhoneHdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Guideline endLine;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * Holds the LmsTitleAd800Binding built from rl_title, unlike the LmsTitleBinding used by the
   * other phone-input binding.
   */
  @NonNull
  public final LmsTitleAd800Binding rlTitle;

  @NonNull
  public final Guideline startLine;

  /**
   * Required here: a missing tb_top_view makes bind throw, whereas ActivityFeedbackZipLogBinding
   * accepts its absence.
   */
  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvRegis;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Only stores references; all checking happens in bind.
   */
  private ActivityInputPhoneHdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull Guideline endLine, @NonNull EditText etPhone, @NonNull ImageView ivEmail,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llImage, @NonNull LinearLayout llPhone,
      @NonNull ConstraintLayout rlRoot, @NonNull LmsTitleAd800Binding rlTitle,
      @NonNull Guideline startLine, @NonNull View tbTopView, @NonNull TextView tvRegis,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.endLine = endLine;
    this.etPhone = etPhone;
    this.ivEmail = ivEmail;
    this.ivLogo = ivLogo;
    this.llImage = llImage;
    this.llPhone = llPhone;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.startLine = startLine;
    this.tbTopView = tbTopView;
    this.tvRegis = tvRegis;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputPhoneHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputPhoneHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. When attaching is asked for, it happens through
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_input_phone_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputPhoneHdBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the id of the first missing required view is reported below.
    int id;
    missingId: {
      // Lookup order follows field order. With btn_next present but both et_phone and tv_regis
      // absent, the error names et_phone.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.end_line;
      Guideline endLine = ViewBindings.findChildViewById(rootView, id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llImage;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      // rlRoot is the root cast to ConstraintLayout, with no id lookup and no null check.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Wraps the found title view; nothing here catches what LmsTitleAd800Binding.bind may throw.
      LmsTitleAd800Binding binding_rlTitle = LmsTitleAd800Binding.bind(rlTitle);

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_regis;
      TextView tvRegis = ViewBindings.findChildViewById(rootView, id);
      if (tvRegis == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed, so no constructor argument is null.
      return new ActivityInputPhoneHdBinding((ConstraintLayout) rootView, btnNext, endLine, etPhone,
          ivEmail, ivLogo, llImage, llPhone, rlRoot, binding_rlTitle, startLine, tbTopView, tvRegis,
          tvWelcome);
    }
    // id holds the lookup that broke out of the block, and getResourceName turns it into its full
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
