/*
 * Exposes the views of the activity_feedback_again_hd layout as typed final fields, so callers
 * skip repeated lookups. The inflate methods build the view tree and pass it to bind; bind can
 * also be called on a tree the caller already holds. bind resolves each required view once, in a
 * fixed order, and either returns a binding whose fields are all set or throws. The include field
 * is not a raw view but a nested binding built over one child of the tree.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.MyEditText;

/**
 * Only bind calls the private constructor, and every field is final, so the view references of an
 * instance never change after creation.
 */
public final class ActivityFeedbackAgainHdBinding implements ViewBinding {
  /**
   * Top of the bound tree; llParentContent refers to this same object, because bind casts the root
   * into both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final MyEditText etContent;

  /**
   * Holds a nested binding built from the child with id include, not that child view itself.
   */
  @NonNull
  public final LayoutFeedbackSuccessHdBinding include;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout llParentContent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvFileNum;

  @NonNull
  public final TextView tvIssueDescription;

  @NonNull
  public final TextView tvWords;

  private ActivityFeedbackAgainHdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubmit, @NonNull ConstraintLayout constraintContent,
      @NonNull MyEditText etContent, @NonNull LayoutFeedbackSuccessHdBinding include,
      @NonNull LinearLayout linear, @NonNull LinearLayout llParentContent,
      @NonNull RecyclerView rvList, @NonNull TextView tvFileNum,
      @NonNull TextView tvIssueDescription, @NonNull TextView tvWords) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.constraintContent = constraintContent;
    this.etContent = etContent;
    this.include = include;
    this.linear = linear;
    this.llParentContent = llParentContent;
    this.rvList = rvList;
    this.tvFileNum = tvFileNum;
    this.tvIssueDescription = tvIssueDescription;
    this.tvWords = tvWords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackAgainHdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackAgainHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent for layout params while
    // the add is left to the next step.
    View root = inflater.inflate(R.layout.activity_feedback_again_hd, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackAgainHdBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Lookups run in field order; the first absent view sets the reported id, and views after it
      // are not checked.
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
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

      id = R.id.include;
      // The include root is fetched as a plain View and only then wrapped, so a missing include is
      // reported under its own id before its inner views are examined.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      LayoutFeedbackSuccessHdBinding binding_include = LayoutFeedbackSuccessHdBinding.bind(include);

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be missing; a root that is not a
      // LinearLayout fails this cast with ClassCastException.
      LinearLayout llParentContent = (LinearLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_file_num;
      TextView tvFileNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFileNum == null) {
        break missingId;
      }

      id = R.id.tv_issue_description;
      TextView tvIssueDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueDescription == null) {
        break missingId;
      }

      id = R.id.tv_words;
      TextView tvWords = ViewBindings.findChildViewById(rootView, id);
      if (tvWords == null) {
        break missingId;
      }

      return new ActivityFeedbackAgainHdBinding((LinearLayout) rootView, btnSubmit,
          constraintContent, etContent, binding_include, linear, llParentContent, rvList,
          tvFileNum, tvIssueDescription, tvWords);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
