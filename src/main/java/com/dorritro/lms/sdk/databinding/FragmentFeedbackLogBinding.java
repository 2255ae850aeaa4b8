/*
 * Binds the fragment_feedback_log layout, exposing six child views (a nested ConstraintLayout, a
 * LinearLayout, an OtherView, a RecyclerView, a SmartRefreshLayout and a TextView) as typed public
 * fields next to the root. Callers reach it through either inflate overload, and both end in bind.
 * bind resolves the children in a fixed order and either returns a complete binding or throws, so
 * no field of a returned binding is null.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.OtherView;

public final class FragmentFeedbackLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final LinearLayout llNodata;

  @NonNull
  public final OtherView otherView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvNoData;

  private FragmentFeedbackLogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout2, @NonNull LinearLayout llNodata,
      @NonNull OtherView otherView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.layout_2 = layout2;
    this.llNodata = llNodata;
    this.otherView = otherView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackLogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded here; the parent only supplies layout params, and the
    // addView below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_feedback_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackLogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with id set to that view's id.
    int id;
    // Lookups run in field order, so the reported id is the first missing one: if R.id.layout is
    // found but R.id.ll_nodata is not, id still holds R.id.ll_nodata when the break lands below,
    // and the message names that resource.
    missingId: {
      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.ll_nodata;
      LinearLayout llNodata = ViewBindings.findChildViewById(rootView, id);
      if (llNodata == null) {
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

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after every child was found.
      return new FragmentFeedbackLogBinding((ConstraintLayout) rootView, layout2, llNodata,
          otherView, recyclerView, smartRefreshLayout, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
