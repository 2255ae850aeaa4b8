/*
 * Binds the activity_bind_email_hd layout, rooted in a RelativeLayout, to typed fields: a next
 * button, an email EditText in a LinearLayout, two guidelines, a top view and error, registration
 * and welcome texts. The inflate overloads build the tree and hand it to bind, which requires
 * every listed view, the guidelines included. The first ID found missing, in lookup order, is
 * reported in the exception.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivityBindEmailHdBinding implements ViewBinding {
  /**
   * The same object as rlRoot; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Required here, so endLine is non-null in any binding that bind returns.
   */
  @NonNull
  public final Guideline endLine;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvRegis;

  @NonNull
  public final TextView tvWelcome;

  private ActivityBindEmailHdBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull Guideline endLine, @NonNull EditText etEmail, @NonNull LinearLayout llEmail,
      @NonNull RelativeLayout rlRoot, @NonNull Guideline startLine, @NonNull View tbTopView,
      @NonNull TextView tvError, @NonNull TextView tvRegis, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.endLine = endLine;
    this.etEmail = etEmail;
    this.llEmail = llEmail;
    this.rlRoot = rlRoot;
    this.startLine = startLine;
    this.tbTopView = tbTopView;
    this.tvError = tvError;
    this.tvRegis = tvRegis;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindEmailHdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindEmailHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters while the explicit add below handles attachment;
    // attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_bind_email_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindEmailHdBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every break leaves this block with id set to the failed lookup; only a full run reaches the
    // return.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.end_line;
      // Guidelines are checked like any other required view, so a layout variant without them
      // fails to bind.
      Guideline endLine = ViewBindings.findChildViewById(rootView, id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      // rlRoot is the root itself; a top element other than a RelativeLayout makes this cast throw
      // ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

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

      return new ActivityBindEmailHdBinding((RelativeLayout) rootView, btnNext, endLine, etEmail,
          llEmail, rlRoot, startLine, tbTopView, tvError, tvRegis, tvWelcome);
    }
    // For example, if ll_email is missing, the lookups after it never run, and the message names
    // package:id/ll_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
