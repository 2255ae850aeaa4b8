/*
 * Binds the submission-success screen, activity_feedback_success, to typed fields for an image, a
 * title, a content text view and a top view. inflate hands the inflated root to bind. bind casts
 * that root and looks up four ids in order, throwing on the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

/**
 * 反馈提交成功
 * 
 */
public final class ActivityFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout clSubmitSuccess;

  @NonNull
  public final ImageView ivSuccessImg;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvSuccessContent;

  @NonNull
  public final TextView tvSuccessTitle;

  private ActivityFeedbackSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSubmitSuccess, @NonNull ImageView ivSuccessImg,
      @NonNull View tbTopView, @NonNull TextView tvSuccessContent,
      @NonNull TextView tvSuccessTitle) {
    this.rootView = rootView;
    this.clSubmitSuccess = clSubmitSuccess;
    this.ivSuccessImg = ivSuccessImg;
    this.tbTopView = tbTopView;
    this.tvSuccessContent = tvSuccessContent;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so inflate returns the layout root itself,
    // which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.activity_feedback_success, parent, false);
    // If this flag is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw below, with id holding the view that was not found.
    missingId: {
      // The cast happens before any lookup assigns id. A root of the wrong class therefore fails
      // with ClassCastException, not the missing-id message.
      ConstraintLayout clSubmitSuccess = (ConstraintLayout) rootView;

      id = R.id.iv_success_img;
      ImageView ivSuccessImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessImg == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_success_content;
      TextView tvSuccessContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessContent == null) {
        break missingId;
      }

      id = R.id.tv_success_title;
      TextView tvSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      return new ActivityFeedbackSuccessBinding((ConstraintLayout) rootView, clSubmitSuccess,
          ivSuccessImg, tbTopView, tvSuccessContent, tvSuccessTitle);
    }
    // This builds a message from the full resource name. A missing tv_success_title, for example,
    // gives "Missing required view with ID: <package>:id/tv_success_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
