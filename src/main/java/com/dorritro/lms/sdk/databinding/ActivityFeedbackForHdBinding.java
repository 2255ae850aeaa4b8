/*
 * Exposes the views of the activity_feedback_for_hd layout, which has a LinearLayout root, as
 * typed final fields. inflate builds the tree and passes it to bind, and bind can also be called
 * on a tree the caller already holds. bind resolves each of its required views once, in field
 * order, and throws on the first absent one, so a returned instance never has a null field. The
 * included field is a nested binding built over one child, and llyParentContent is the root itself
 * rather than a looked-up child.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Instances are created only through bind, which fills all fields once through the private
 * constructor.
 */
public final class ActivityFeedbackForHdBinding implements ViewBinding {
  /**
   * Top of the bound tree; llyParentContent holds this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  /**
   * Typed as AppCompatEditText, while etSubject is a plain EditText, so the two fields accept
   * different widget classes from the layout.
   */
  @NonNull
  public final AppCompatEditText etFeedbackContent;

  @NonNull
  public final EditText etSubject;

  /**
   * Holds a nested binding built from the child with id included, not the raw child view.
   */
  @NonNull
  public final LayoutFeedbackSuccessHdBinding included;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout linearLog;

  @NonNull
  public final ConstraintLayout llyFeedbackContent;

  /**
   * Set from the root cast, not from a lookup, so it is present whenever bind succeeds.
   */
  @NonNull
  public final LinearLayout llyParentContent;

  @NonNull
  public final LinearLayout llySubject;

  @NonNull
  public final NestedScrollView nsvFeedback;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final LinearLayout rlyFeedbackType;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvFeedbackType;

  @NonNull
  public final TextView tvFeedbackTypeTitle;

  @NonNull
  public final TextView tvFileNum;

  @NonNull
  public final TextView tvIssueDescription;

  @NonNull
  public final TextView tvLogName;

  @NonNull
  public final TextView tvLogTitle;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvWords;

  /**
   * bind passes its values in this parameter order; many share the TextView type, so a swapped
   * argument would compile and bind the wrong views.
   */
  private ActivityFeedbackForHdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull AppCompatEditText etFeedbackContent, @NonNull EditText etSubject,
      @NonNull LayoutFeedbackSuccessHdBinding included, @NonNull ImageView ivDelete,
      @NonNull LinearLayout linear, @NonNull LinearLayout linearLog,
      @NonNull ConstraintLayout llyFeedbackContent, @NonNull LinearLayout llyParentContent,
      @NonNull LinearLayout llySubject, @NonNull NestedScrollView nsvFeedback,
      @NonNull RelativeLayout rlContent, @NonNull LinearLayout rlyFeedbackType,
      @NonNull RecyclerView rvList, @NonNull TextView tvFeedbackType,
      @NonNull TextView tvFeedbackTypeTitle, @NonNull TextView tvFileNum,
      @NonNull TextView tvIssueDescription, @NonNull TextView tvLogName,
      @NonNull TextView tvLogTitle, @NonNull TextView tvSubject, @NonNull TextView tvWords) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etFeedbackContent = etFeedbackContent;
    this.etSubject = etSubject;
    this.included = included;
    this.ivDelete = ivDelete;
    this.linear = linear;
    this.linearLog = linearLog;
    this.llyFeedbackContent = llyFeedbackContent;
    this.llyParentContent = llyParentContent;
    this.llySubject = llySubject;
    this.nsvFeedback = nsvFeedback;
    this.rlContent = rlContent;
    this.rlyFeedbackType = rlyFeedbackType;
    this.rvList = rvList;
    this.tvFeedbackType = tvFeedbackType;
    this.tvFeedbackTypeTitle = tvFeedbackTypeTitle;
    this.tvFileNum = tvFileNum;
    this.tvIssueDescription = tvIssueDescription;
    this.tvLogName = tvLogName;
    this.tvLogTitle = tvLogTitle;
    this.tvSubject = tvSubject;
    this.tvWords = tvWords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackForHdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the result is a detached root with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackForHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params here; attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_feedback_for_hd, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackForHdBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Each lookup first stores its id, so the shared failure path can name whichever view was
      // absent.
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      AppCompatEditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.et_subject;
      EditText etSubject = ViewBindings.findChildViewById(rootView, id);
      if (etSubject == null) {
        break missingId;
      }

      id = R.id.included;
      // The included root is fetched as a plain View, so the type check is left to the nested
      // binding created from it.
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // The nested binding is built only after the included view is found, so an absent included
      // is reported under its own id.
      LayoutFeedbackSuccessHdBinding binding_included = LayoutFeedbackSuccessHdBinding.bind(included);

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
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

      // Needs no null check because it is the root itself; a root that is not a LinearLayout fails
      // this cast with ClassCastException.
      LinearLayout llyParentContent = (LinearLayout) rootView;

      id = R.id.lly_subject;
      LinearLayout llySubject = ViewBindings.findChildViewById(rootView, id);
      if (llySubject == null) {
        break missingId;
      }

      id = R.id.nsv_feedback;
      // As with every typed lookup here, a view with this id but an incompatible class throws
      // ClassCastException instead of breaking out.
      NestedScrollView nsvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (nsvFeedback == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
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

      id = R.id.tv_feedback_type;
      TextView tvFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackType == null) {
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

      id = R.id.tv_log_name;
      TextView tvLogName = ViewBindings.findChildViewById(rootView, id);
      if (tvLogName == null) {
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

      // Last required lookup; once it passes, every local holds a non-null view and the
      // constructor call below can run.
      id = R.id.tv_words;
      TextView tvWords = ViewBindings.findChildViewById(rootView, id);
      if (tvWords == null) {
        break missingId;
      }

      // The same rootView object is passed as both the root and llyParentContent.
      return new ActivityFeedbackForHdBinding((LinearLayout) rootView, btnSubmit, etFeedbackContent,
          etSubject, binding_included, ivDelete, linear, linearLog, llyFeedbackContent,
          llyParentContent, llySubject, nsvFeedback, rlContent, rlyFeedbackType, rvList,
          tvFeedbackType, tvFeedbackTypeTitle, tvFileNum, tvIssueDescription, tvLogName,
          tvLogTitle, tvSubject, tvWords);
    }
    // Reached only through a break; getResourceName gives the id a name of the form
    // package:id/entry, so a tree missing only tv_words reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
