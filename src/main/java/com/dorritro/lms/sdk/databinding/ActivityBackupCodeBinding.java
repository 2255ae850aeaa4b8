/*
 * Binds the activity_backup_code layout to typed fields: a next button, a code EditText, a delete
 * icon, welcome texts and their containers, plus optional guidelines, a top view and a nested
 * title binding. The inflate overloads build the tree and hand it to bind. bind looks up IDs in a
 * fixed order, stops at the first required view that is absent and throws an exception that names
 * it. When the layout lacks an optional view, its field is stored as null, so callers must
 * null-check endLine, startLine, tbTopView and rlTitle before using them.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivityBackupCodeBinding implements ViewBinding {
  /**
   * The same object as rlRoot; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clEmail;

  /**
   * Null when the inflated layout has no end_line view; bind never fails over it.
   */
  @Nullable
  public final Guideline endLine;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * Child binding over the rl_title view; null when that view is absent, because bind builds it
   * only from a found view.
   */
  @Nullable
  public final LmsTitleBinding rlTitle;

  @Nullable
  public final Guideline startLine;

  @Nullable
  public final View tbTopView;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWelcomeHint;

  private ActivityBackupCodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clEmail,
      @Nullable Guideline endLine, @NonNull EditText etCode, @NonNull ImageView ivDelete,
      @NonNull ConstraintLayout rlRoot, @Nullable LmsTitleBinding rlTitle,
      @Nullable Guideline startLine, @Nullable View tbTopView, @NonNull TextView tvWelcome,
      @NonNull TextView tvWelcomeHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clContent = clContent;
    this.clEmail = clEmail;
    this.endLine = endLine;
    this.etCode = etCode;
    this.ivDelete = ivDelete;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.startLine = startLine;
    this.tbTopView = tbTopView;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeHint = tvWelcomeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached and without container-supplied layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the add happens below; attachToParent true with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_backup_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupCodeBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    // Guidelines, title and top view are optional and may be null.
    int id;
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_email;
      ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
      if (clEmail == null) {
        break missingId;
      }

      // This lookup has no break, so a missing guideline is accepted; id is overwritten again
      // before the next required check, so the error still names the right view.
      id = R.id.end_line;
      Guideline endLine = ViewBindings.findChildViewById(rootView, id);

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

      // rlRoot is the root itself; the cast throws ClassCastException if the top element is not a
      // ConstraintLayout.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      // LmsTitleBinding.bind runs only on a found view, so a missing title gives a null field and
      // no exception from this method.
      LmsTitleBinding binding_rlTitle = rlTitle != null ? LmsTitleBinding.bind(rlTitle) : null;

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tv_welcome_hint;
      TextView tvWelcomeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeHint == null) {
        break missingId;
      }

      return new ActivityBackupCodeBinding((ConstraintLayout) rootView, btnNext, clContent,
          clEmail, endLine, etCode, ivDelete, rlRoot, binding_rlTitle, startLine, tbTopView,
          tvWelcome, tvWelcomeHint);
    }
    // For example, if tv_welcome is missing, id still holds R.id.tv_welcome here, and the message
    // ends with its resource name, package:id/tv_welcome.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
