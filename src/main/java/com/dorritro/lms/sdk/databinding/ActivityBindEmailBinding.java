/*
 * Binds the activity_bind_email layout to typed fields: a next button, an email EditText, two
 * images in a LinearLayout, a top view and the error, registration and welcome texts. The inflate
 * overloads build the tree and pass it to bind, which checks every listed ID in order. The first
 * absent view aborts binding with an exception naming its ID, so a successful binding has every
 * field non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivityBindEmailBinding implements ViewBinding {
  /**
   * The same object as rlRoot; it is exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * Required in this layout; unlike an optional lookup, its absence makes bind throw.
   */
  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvRegis;

  @NonNull
  public final TextView tvWelcome;

  private ActivityBindEmailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etEmail, @NonNull ImageView ivEmail, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llImage, @NonNull ConstraintLayout rlRoot, @NonNull View tbTopView,
      @NonNull TextView tvError, @NonNull TextView tvRegis, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.ivEmail = ivEmail;
    this.ivLogo = ivLogo;
    this.llImage = llImage;
    this.rlRoot = rlRoot;
    this.tbTopView = tbTopView;
    this.tvError = tvError;
    this.tvRegis = tvRegis;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it supply layout parameters while leaving attachment to the branch
    // below; a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindEmailBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block is the success path; every break jumps past the return to the error code
    // with id naming the failed lookup.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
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

      // Unlike its neighbours, this ID is camelCase, so the resource must be declared exactly as
      // llImage.
      id = R.id.llImage;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      // rlRoot is the root itself; the cast throws ClassCastException if the top element is not a
      // ConstraintLayout.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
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

      return new ActivityBindEmailBinding((ConstraintLayout) rootView, btnNext, etEmail, ivEmail,
          ivLogo, llImage, rlRoot, tbTopView, tvError, tvRegis, tvWelcome);
    }
    // If, say, both tv_error and tv_welcome are absent, only tv_error is reported, because lookups
    // stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
