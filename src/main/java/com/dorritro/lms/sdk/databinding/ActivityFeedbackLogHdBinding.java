/*
 * Binds the activity_feedback_log_hd layout, whose root is a RelativeLayout, to typed fields for a
 * tab bar, a ViewPager2, select and delete text views, a divider view, and an included title bar.
 * inflate passes the layout root to bind. bind resolves eight ids in order and wraps the title
 * container in LmsTitleAd800Binding. The first id that cannot be found ends binding with an
 * exception naming it.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dorritro.lms.sdk.R;

/**
 * 反馈记录
 * 
 */
public final class ActivityFeedbackLogHdBinding implements ViewBinding {
  /**
   * Because the root is a RelativeLayout, getRoot is declared with that narrower return type, and
   * bind casts the given view to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * This field holds a nested binding for the included title rather than the bare title view.
   */
  @NonNull
  public final LmsTitleAd800Binding rlTitle;

  /**
   * This is the same object as rootView, because bind assigns it from the root itself.
   */
  @NonNull
  public final RelativeLayout rlyParent;

  @NonNull
  public final RelativeLayout rlySelect;

  @NonNull
  public final TabLayout tabFeedback;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager2 viewPage;

  private ActivityFeedbackLogHdBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContent, @NonNull LmsTitleAd800Binding rlTitle,
      @NonNull RelativeLayout rlyParent, @NonNull RelativeLayout rlySelect,
      @NonNull TabLayout tabFeedback, @NonNull TextView tvDelete, @NonNull TextView tvSelect,
      @NonNull View viewLine, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.rlTitle = rlTitle;
    this.rlyParent = rlyParent;
    this.rlySelect = rlySelect;
    this.tabFeedback = tabFeedback;
    this.tvDelete = tvDelete;
    this.tvSelect = tvSelect;
    this.viewLine = viewLine;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackLogHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackLogHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root and not the parent, so bind
    // searches from the right view.
    View root = inflater.inflate(R.layout.activity_feedback_log_hd, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackLogHdBinding bind(@NonNull View rootView) {
    int id;
    // The block ends early at the first lookup that returns null. Control then reaches the throw
    // with id naming that view.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_title;
      // Only the title container's presence is checked here. Resolving its children is left to
      // LmsTitleAd800Binding.bind.
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      LmsTitleAd800Binding binding_rlTitle = LmsTitleAd800Binding.bind(rlTitle);

      // The root cast has no null check and leaves id untouched. A non-RelativeLayout root fails
      // with ClassCastException.
      RelativeLayout rlyParent = (RelativeLayout) rootView;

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

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewPage;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      return new ActivityFeedbackLogHdBinding((RelativeLayout) rootView, llContent,
          binding_rlTitle, rlyParent, rlySelect, tabFeedback, tvDelete, tvSelect, viewLine,
          viewPage);
    }
    // The numeric id is converted to a "<package>:id/name" string. A missing view_line, for
    // example, produces "Missing required view with ID: <package>:id/view_line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
