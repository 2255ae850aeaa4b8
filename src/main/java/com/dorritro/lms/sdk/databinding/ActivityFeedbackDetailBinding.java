/*
 * Exposes the views of the activity_feedback_detail layout, which has a ConstraintLayout root, as
 * typed final fields. inflate builds the tree and passes it to bind, which can also be used on an
 * existing tree. bind checks the required views in a fixed order and throws on the first absent
 * one, so a returned instance has no null field. clyParent is not a looked-up child but the root
 * itself, so it and getRoot return the same object.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.OtherView;

/**
 * Every field is assigned once, by the private constructor that bind calls.
 */
public final class ActivityFeedbackDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clyParent;

  @NonNull
  public final ConstraintLayout llyBottom;

  @NonNull
  public final OtherView otherView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Typed as a plain View, so a caller that needs a subclass method must cast it.
   */
  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvResolved;

  private ActivityFeedbackDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clyParent,
      @NonNull ConstraintLayout llyBottom, @NonNull OtherView otherView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull View tbTopView, @NonNull TextView tvContinue, @NonNull TextView tvNo,
      @NonNull TextView tvResolved) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clyParent = clyParent;
    this.llyBottom = llyBottom;
    this.otherView = otherView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tbTopView = tbTopView;
    this.tvContinue = tvContinue;
    this.tvNo = tvNo;
    this.tvResolved = tvResolved;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params here; the add happens in the next
    // step.
    View root = inflater.inflate(R.layout.activity_feedback_detail, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that was
      // absent.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Aliases the root rather than searching for it; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout clyParent = (ConstraintLayout) rootView;

      id = R.id.lly_bottom;
      ConstraintLayout llyBottom = ViewBindings.findChildViewById(rootView, id);
      if (llyBottom == null) {
        break missingId;
      }

      id = R.id.otherView;
      OtherView otherView = ViewBindings.findChildViewById(rootView, id);
      if (otherView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      // Accepts any View type for tb_top_view, so this lookup succeeds no matter which widget
      // class carries the id.
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_resolved;
      TextView tvResolved = ViewBindings.findChildViewById(rootView, id);
      if (tvResolved == null) {
        break missingId;
      }

      // The constructor arguments must follow the constructor's parameter order, because several
      // share a type and a swap would still compile.
      return new ActivityFeedbackDetailBinding((ConstraintLayout) rootView, clContent, clyParent,
          llyBottom, otherView, recyclerView, smartRefreshLayout, tbTopView, tvContinue, tvNo,
          tvResolved);
    }
    // getResourceName converts the failing id into a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
