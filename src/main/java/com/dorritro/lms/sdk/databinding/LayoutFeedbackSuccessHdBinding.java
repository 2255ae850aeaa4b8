package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

/**
 * A view binding class for the layout {@code layout_feedback_success_hd.xml}.
 */
@SuppressWarnings("unused")
public final class LayoutFeedbackSuccessHdBinding implements ViewBinding {
  /**
   * The root view of this binding, which is typically the top-level container
   * of the layout file.
   *
   * <p>Prefer using this root view reference when you want to interact with
   * the root view itself (eg: layout_width, background, etc).
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A reference to the root view of this binding, which is typically the
   * top-level container of the layout file.
   *
   * <p>Prefer using this reference when you only care about the container
   * contents, not the container itself (eg: adding bindings, etc).
   */
  @NonNull
  public final ConstraintLayout clSubmitSuccess;

  @NonNull
  public final ImageView ivSuccessImg;

  @NonNull
  public final LinearLayout llSubmitSuccess;

  @NonNull
  public final TextView tvSuccessContent;

  @NonNull
  public final TextView tvSuccessTitle;

  private LayoutFeedbackSuccessHdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSubmitSuccess, @NonNull ImageView ivSuccessImg,
      @NonNull LinearLayout llSubmitSuccess, @NonNull TextView tvSuccessContent,
      @NonNull TextView tvSuccessTitle) {
    this.rootView = rootView;
    this.clSubmitSuccess = clSubmitSuccess;
    this.ivSuccessImg = ivSuccessImg;
    this.llSubmitSuccess = llSubmitSuccess;
    this.tvSuccessContent = tvSuccessContent;
    this.tvSuccessTitle = tvSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackSuccessHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackSuccessHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_* attributes can be resolved against it.
    // Attaching is never left to the inflater; it happens only through the flag below.
    View root = inflater.inflate(R.layout.layout_feedback_success_hd, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackSuccessHdBinding bind(@NonNull View rootView) {
    // The root itself is clSubmitSuccess. A root that is not a ConstraintLayout fails here with
    // ClassCastException, before any id is checked.
    ConstraintLayout clSubmitSuccess = (ConstraintLayout) rootView;

    // Holds the id of the lookup in progress. When a lookup yields null this value is still set,
    // so the exception below names that view. Views are checked in field order, and only the first
    // missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_success_img;
      ImageView ivSuccessImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessImg == null) {
        break missingId;
      }

      id = R.id.ll_submit_success;
      LinearLayout llSubmitSuccess = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSubmitSuccess == null) {
        break missingId;
      }

      id = R.id.tv_success_content;
      TextView tvSuccessContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessContent == null) {
        break missingId;
      }

      id = R.id.tv_success_title;
      TextView tvSuccessTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTitle == null) {
        break missingId;
      }

      // The root is passed twice, so getRoot() and clSubmitSuccess return the same view.
      return new LayoutFeedbackSuccessHdBinding(clSubmitSuccess, clSubmitSuccess,
          ivSuccessImg, llSubmitSuccess, tvSuccessContent, tvSuccessTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
