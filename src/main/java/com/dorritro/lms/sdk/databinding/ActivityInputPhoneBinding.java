/*
 * Binds the activity_input_phone layout to nineteen public final fields, one of which is a nested
 * title binding. inflate creates the tree under an optional parent and passes its root to bind.
 * bind resolves every child id in turn, stops at the first one that is absent, and only then calls
 * the private constructor. The root doubles as rlRoot, and the rl_title subtree is wrapped by
 * LmsTitleBinding, so callers reach it through that binding rather than through a raw view.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class ActivityInputPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cbPolicy;

  /**
   * Guidelines are looked up and required like any other view, so removing end_line or start_line
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline endLine;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final ConstraintLayout llPolicy;

  /**
   * Same object as rootView; both names point at the layout's root ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * Holds the binding built from the rl_title view, not the view itself.
   */
  @NonNull
  public final LmsTitleBinding rlTitle;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvRegis;

  @NonNull
  public final TextView tvSecure;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Private, so instances exist only through bind, which checks every argument for null before
   * passing it.
   */
  private ActivityInputPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull CheckBox cbPolicy, @NonNull Guideline endLine, @NonNull EditText etPhone,
      @NonNull ImageView ivEmail, @NonNull ImageView ivLogo, @NonNull View line,
      @NonNull LinearLayout llImage, @NonNull LinearLayout llPhone,
      @NonNull ConstraintLayout llPolicy, @NonNull ConstraintLayout rlRoot,
      @NonNull LmsTitleBinding rlTitle, @NonNull Guideline startLine, @NonNull View tbTopView,
      @NonNull TextView tvCountry, @NonNull TextView tvPolicy, @NonNull TextView tvRegis,
      @NonNull TextView tvSecure, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbPolicy = cbPolicy;
    this.endLine = endLine;
    this.etPhone = etPhone;
    this.ivEmail = ivEmail;
    this.ivLogo = ivLogo;
    this.line = line;
    this.llImage = llImage;
    this.llPhone = llPhone;
    this.llPolicy = llPolicy;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.startLine = startLine;
    this.tbTopView = tbTopView;
    this.tvCountry = tvCountry;
    this.tvPolicy = tvPolicy;
    this.tvRegis = tvRegis;
    this.tvSecure = tvSecure;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that bind always receives the inflated root. With
    // attachToParent true the root is added to the parent afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_input_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputPhoneBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the id of the first missing required view is reported below.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_policy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = R.id.ll_policy;
      ConstraintLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      // rlRoot needs no lookup because the root is cast directly. A root of another type throws
      // ClassCastException here rather than producing a missing-view error.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      // The title is fetched as a plain View and converted on the next step. An absent rl_title
      // still takes the missing-view path.
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Any exception that LmsTitleBinding.bind raises passes out of this bind unchanged, since
      // nothing here catches it.
      LmsTitleBinding binding_rlTitle = LmsTitleBinding.bind(rlTitle);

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

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_regis;
      TextView tvRegis = ViewBindings.findChildViewById(rootView, id);
      if (tvRegis == null) {
        break missingId;
      }

      id = R.id.tv_secure;
      TextView tvSecure = ViewBindings.findChildViewById(rootView, id);
      if (tvSecure == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      return new ActivityInputPhoneBinding((ConstraintLayout) rootView, btnNext, cbPolicy, endLine,
          etPhone, ivEmail, ivLogo, line, llImage, llPhone, llPolicy, rlRoot, binding_rlTitle,
          startLine, tbTopView, tvCountry, tvPolicy, tvRegis, tvSecure, tvWelcome);
    }
    // Example: if tv_secure is the first absent id, the break leaves id at R.id.tv_secure, and the
    // message ends with its resource name in package:id/tv_secure form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
