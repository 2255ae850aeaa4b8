/*
 * Binds the views of the feedback form layout, activity_feedback_lms, to typed fields so callers
 * can use them without their own findViewById calls. Callers get an instance from one of the
 * inflate methods, which inflate the layout and then call bind, or from bind directly on a root
 * view they already have. bind looks up twenty required descendants by id, in a fixed order, and
 * throws as soon as one is missing. The root must be a ConstraintLayout, because bind casts it.
 * Every field is final and set once, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

/**
 * Holds one non-null reference per required view of the form, so code using it never has to
 * null-check a field.
 */
public final class ActivityFeedbackLmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final AppCompatEditText etFeedbackContent;

  /**
   * 反馈类型
   * 
   */
  @NonNull
  public final EditText etFeedbackType;

  @NonNull
  public final EditText etLogName;

  @NonNull
  public final EditText etSubject;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout linearLog;

  @NonNull
  public final ConstraintLayout llyFeedbackContent;

  /**
   * This is the same object as rootView, because bind casts the root into this slot instead of
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout llyParentContent;

  @NonNull
  public final LinearLayout llySubject;

  @NonNull
  public final NestedScrollView nsvFeedback;

  @NonNull
  public final LinearLayout rlyFeedbackType;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvFeedbackTypeTitle;

  @NonNull
  public final TextView tvFileNum;

  @NonNull
  public final TextView tvIssueDescription;

  @NonNull
  public final TextView tvLogTitle;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvWords;

  /**
   * The constructor is private, so bind is the only way to create an instance, and it calls this
   * only after every lookup has succeeded.
   */
  private ActivityFeedbackLmsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSubmit,
      @NonNull ConstraintLayout clBottom, @NonNull AppCompatEditText etFeedbackContent,
      @NonNull EditText etFeedbackType, @NonNull EditText etLogName, @NonNull EditText etSubject,
      @NonNull ImageView ivDelete, @NonNull LinearLayout linearLog,
      @NonNull ConstraintLayout llyFeedbackContent, @NonNull ConstraintLayout llyParentContent,
      @NonNull LinearLayout llySubject, @NonNull NestedScrollView nsvFeedback,
      @NonNull LinearLayout rlyFeedbackType, @NonNull RecyclerView rvList, @NonNull View tbTopView,
      @NonNull TextView tvFeedbackTypeTitle, @NonNull TextView tvFileNum,
      @NonNull TextView tvIssueDescription, @NonNull TextView tvLogTitle, @NonNull TextView tvSubject,
      @NonNull TextView tvWords) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clBottom = clBottom;
    this.etFeedbackContent = etFeedbackContent;
    this.etFeedbackType = etFeedbackType;
    this.etLogName = etLogName;
    this.etSubject = etSubject;
    this.ivDelete = ivDelete;
    this.linearLog = linearLog;
    this.llyFeedbackContent = llyFeedbackContent;
    this.llyParentContent = llyParentContent;
    this.llySubject = llySubject;
    this.nsvFeedback = nsvFeedback;
    this.rlyFeedbackType = rlyFeedbackType;
    this.rvList = rvList;
    this.tbTopView = tbTopView;
    this.tvFeedbackTypeTitle = tvFeedbackTypeTitle;
    this.tvFileNum = tvFileNum;
    this.tvIssueDescription = tvIssueDescription;
    this.tvLogTitle = tvLogTitle;
    this.tvSubject = tvSubject;
    this.tvWords = tvWords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackLmsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_* attributes are not turned into LayoutParams until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackLmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, even when attaching is asked for.
    // With true, inflate would return the parent rather than the layout root, and bind would then
    // search from the wrong view.
    View root = inflater.inflate(R.layout.activity_feedback_lms, parent, false);
    // A caller that passes true must also pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackLmsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can report exactly which
    // view was absent.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and falling through to the
    // throw. Because the lookups run in order, only the first missing id is reported.
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById searches the root's descendants and returns null when none has this id.
      // A view that exists but has the wrong class fails here with ClassCastException on
      // assignment, not with the missing-id error.
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      AppCompatEditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.et_feedback_type;
      EditText etFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackType == null) {
        break missingId;
      }

      id = R.id.et_log_name;
      EditText etLogName = ViewBindings.findChildViewById(rootView, id);
      if (etLogName == null) {
        break missingId;
      }

      id = R.id.et_subject;
      EditText etSubject = ViewBindings.findChildViewById(rootView, id);
      if (etSubject == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.linear_log;
      LinearLayout linearLog = ViewBindings.findChildViewById(rootView, id);
      if (linearLog == null) {
        break missingId;
      }

      id = R.id.lly_feedback_content;
      ConstraintLayout llyFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (llyFeedbackContent == null) {
        break missingId;
      }

      // The root is not looked up and id is not updated here, so there is no null check. A root
      // that is not a ConstraintLayout fails with ClassCastException before the later lookups run.
      ConstraintLayout llyParentContent = (ConstraintLayout) rootView;

      id = R.id.lly_subject;
      LinearLayout llySubject = ViewBindings.findChildViewById(rootView, id);
      if (llySubject == null) {
        break missingId;
      }

      id = R.id.nsv_feedback;
      NestedScrollView nsvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (nsvFeedback == null) {
        break missingId;
      }

      id = R.id.rly_feedback_type;
      LinearLayout rlyFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (rlyFeedbackType == null) {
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

      id = R.id.tv_feedback_type_title;
      TextView tvFeedbackTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTypeTitle == null) {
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

      id = R.id.tv_log_title;
      TextView tvLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTitle == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_words;
      TextView tvWords = ViewBindings.findChildViewById(rootView, id);
      if (tvWords == null) {
        break missingId;
      }

      // This is reached only when all twenty lookups have returned non-null.
      return new ActivityFeedbackLmsBinding((ConstraintLayout) rootView, btnSubmit, clBottom,
          etFeedbackContent, etFeedbackType, etLogName, etSubject, ivDelete, linearLog,
          llyFeedbackContent, llyParentContent, llySubject, nsvFeedback, rlyFeedbackType, rvList,
          tbTopView, tvFeedbackTypeTitle, tvFileNum, tvIssueDescription, tvLogTitle, tvSubject,
          tvWords);
    }
    // getResourceName turns the numeric id back into its full resource name. For example, if the
    // first nineteen lookups succeed and tv_words is absent, id still holds R.id.tv_words and the
    // message ends with "<package>:id/tv_words".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
