/*
 * Exposes the views of the activity_feedback_detail_for_hd layout as typed final fields, with a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which fills each field
 * from one lookup. Most views are required, and the first absent one aborts bind with an
 * exception; clContent and otherView are optional and may be null in a returned instance.
 * clyParent is the root itself, and tvContinue has the MarqueeTextView type instead of TextView.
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
import com.dorritro.lms.sdk.weiget.MarqueeTextView;
import com.dorritro.lms.sdk.weiget.OtherView;

public final class ActivityFeedbackDetailForHdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the bound tree has no cl_content view, so callers must check it before use.
   */
  @Nullable
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clyParent;

  @NonNull
  public final ConstraintLayout llyBottom;

  /**
   * Null when the tree has no otherView, so callers must check it before use.
   */
  @Nullable
  public final OtherView otherView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final MarqueeTextView tvContinue;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvResolved;

  private ActivityFeedbackDetailForHdBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout clContent, @NonNull ConstraintLayout clTop,
      @NonNull ConstraintLayout clyParent, @NonNull ConstraintLayout llyBottom,
      @Nullable OtherView otherView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull MarqueeTextView tvContinue,
      @NonNull TextView tvId, @NonNull TextView tvResolved) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clTop = clTop;
    this.clyParent = clyParent;
    this.llyBottom = llyBottom;
    this.otherView = otherView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvContinue = tvContinue;
    this.tvId = tvId;
    this.tvResolved = tvResolved;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackDetailForHdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackDetailForHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_detail_for_hd, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackDetailForHdBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id still set;
    // clContent and otherView are optional.
    int id;
    missingId: {
      // This optional lookup passes R.id.cl_content directly and leaves id unassigned, so a miss
      // neither breaks out nor affects which id a later failure reports.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, R.id.cl_content);

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      // Aliases the root without a lookup; a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout clyParent = (ConstraintLayout) rootView;

      id = R.id.lly_bottom;
      ConstraintLayout llyBottom = ViewBindings.findChildViewById(rootView, id);
      if (llyBottom == null) {
        break missingId;
      }

      // Like clContent, this lookup may return null without breaking out, and id still holds
      // R.id.lly_bottom.
      OtherView otherView = ViewBindings.findChildViewById(rootView, R.id.otherView);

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

      id = R.id.tv_continue;
      // The view found under tv_continue must be a MarqueeTextView, or this assignment fails with
      // ClassCastException.
      MarqueeTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_resolved;
      TextView tvResolved = ViewBindings.findChildViewById(rootView, id);
      if (tvResolved == null) {
        break missingId;
      }

      return new ActivityFeedbackDetailForHdBinding((ConstraintLayout) rootView, clContent, clTop,
          clyParent, llyBottom, otherView, recyclerView, smartRefreshLayout, tvContinue, tvId,
          tvResolved);
    }
    // Only reached through a break, when id names the first required view that was absent; for
    // example, a tree missing only tv_id reports tv_id, even if tv_resolved is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
