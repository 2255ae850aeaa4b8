/*
 * Binds the feedback-record screen, activity_feedback_log, to typed fields for a tab bar, a
 * ViewPager2, select-all and delete controls, and an included title bar. inflate always hands the
 * layout root to bind. bind finds ten views by id in order and wraps the title view in its own
 * nested binding. A missing id ends binding with an exception that names it, and the root must be
 * a ConstraintLayout because it is cast directly.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dorritro.lms.sdk.R;

/**
 * 反馈记录
 * 
 */
public final class ActivityFeedbackLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llySelectAll;

  /**
   * This field holds a nested binding for the title container rather than a plain view, so the
   * title's children are reached through it.
   */
  @NonNull
  public final LmsTitleBinding rlTitle;

  /**
   * This is the same object as rootView, because bind takes it from the root by cast rather than
   * by id lookup.
   */
  @NonNull
  public final ConstraintLayout rlyParent;

  @NonNull
  public final RelativeLayout rlySelect;

  @NonNull
  public final TabLayout tabFeedback;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityFeedbackLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelectAll, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llySelectAll, @NonNull LmsTitleBinding rlTitle,
      @NonNull ConstraintLayout rlyParent, @NonNull RelativeLayout rlySelect,
      @NonNull TabLayout tabFeedback, @NonNull View tbTopView, @NonNull TextView tvDelete,
      @NonNull TextView tvSelectAll, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.ivSelectAll = ivSelectAll;
    this.llContent = llContent;
    this.llySelectAll = llySelectAll;
    this.rlTitle = rlTitle;
    this.rlyParent = rlyParent;
    this.rlySelect = rlySelect;
    this.tabFeedback = tabFeedback;
    this.tbTopView = tbTopView;
    this.tvDelete = tvDelete;
    this.tvSelectAll = tvSelectAll;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached on purpose, so that the returned view is always the layout
    // root that bind expects, even when a parent is given.
    View root = inflater.inflate(R.layout.activity_feedback_log, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackLogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the throw below, with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.lly_select_all;
      LinearLayout llySelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llySelectAll == null) {
        break missingId;
      }

      id = R.id.rl_title;
      // Only the title container is looked up and null-checked here. Its children are left to
      // LmsTitleBinding.bind, which receives this container as its root.
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      LmsTitleBinding binding_rlTitle = LmsTitleBinding.bind(rlTitle);

      // The root is taken by cast with no lookup and no change to id. A root of another class
      // throws ClassCastException here instead of the missing-view error.
      ConstraintLayout rlyParent = (ConstraintLayout) rootView;

      id = R.id.rly_select;
      RelativeLayout rlySelect = ViewBindings.findChildViewById(rootView, id);
      if (rlySelect == null) {
        break missingId;
      }

      id = R.id.tab_feedback;
      TabLayout tabFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tabFeedback == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      return new ActivityFeedbackLogBinding((ConstraintLayout) rootView, ivSelectAll, llContent,
          llySelectAll, binding_rlTitle, rlyParent, rlySelect, tabFeedback, tbTopView, tvDelete,
          tvSelectAll, viewPage);
    }
    // The numeric id is turned into its resource name for the message. For example, a missing
    // tab_feedback after five successful lookups yields "Missing required view with ID:
    // <package>:id/tab_feedback".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
