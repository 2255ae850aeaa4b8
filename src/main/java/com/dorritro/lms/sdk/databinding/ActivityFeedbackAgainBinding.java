/*
 * Binds the views of the activity_feedback_again layout to typed fields; the layout is a
 * ConstraintLayout holding a NestedScrollView, an edit field, a RecyclerView and a bottom
 * ConstraintLayout. Both inflate methods produce a root and pass it to bind. bind resolves nine
 * children by ID in field order and throws a NullPointerException naming the first one missing.
 * The root is stored twice, privately for getRoot and publicly as llParentContent, so the two
 * always refer to the same view.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.MyEditText;

public final class ActivityFeedbackAgainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so only TextView methods are available on it without a cast.
   */
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final MyEditText etContent;

  /**
   * This is the ConstraintLayout root itself, set by a cast in bind rather than by an ID lookup,
   * so it cannot be reported missing.
   */
  @NonNull
  public final ConstraintLayout llParentContent;

  @NonNull
  public final NestedScrollView nsvFeedback;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvFileNum;

  @NonNull
  public final TextView tvWords;

  private ActivityFeedbackAgainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSubmit, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout constraintContent, @NonNull MyEditText etContent,
      @NonNull ConstraintLayout llParentContent, @NonNull NestedScrollView nsvFeedback,
      @NonNull RecyclerView rvList, @NonNull View tbTopView, @NonNull TextView tvFileNum,
      @NonNull TextView tvWords) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clBottom = clBottom;
    this.constraintContent = constraintContent;
    this.etContent = etContent;
    this.llParentContent = llParentContent;
    this.nsvFeedback = nsvFeedback;
    this.rvList = rvList;
    this.tbTopView = tbTopView;
    this.tvFileNum = tvFileNum;
    this.tvWords = tvWords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackAgainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the layout's own root is returned; parent only lends
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_feedback_again, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent set to true with no parent would fail
      // at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackAgainBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID in "id".
    int id;
    missingId: {
      // Lookups follow field order; with tv_words and btn_submit both absent, btn_submit is the
      // one reported.
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.constraint_content;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.et_content;
      MyEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // Cast of the root: a root that is not a ConstraintLayout fails here with a
      // ClassCastException, after the four earlier lookups have passed.
      ConstraintLayout llParentContent = (ConstraintLayout) rootView;

      id = R.id.nsv_feedback;
      NestedScrollView nsvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (nsvFeedback == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_file_num;
      TextView tvFileNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNum == null) {
        break missingId;
      }

      id = R.id.tv_words;
      TextView tvWords = ViewBindings.findChildViewById(rootView, id);
      if (tvWords == null) {
        break missingId;
      }

      // All nine lookups have succeeded by this point, so every field of the instance is non-null.
      return new ActivityFeedbackAgainBinding((ConstraintLayout) rootView, btnSubmit, clBottom,
          constraintContent, etContent, llParentContent, nsvFeedback, rvList, tbTopView, tvFileNum,
          tvWords);
    }
    // For instance, a missing rv_list leaves id as R.id.rv_list, and the exception message ends
    // with "id/rv_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
