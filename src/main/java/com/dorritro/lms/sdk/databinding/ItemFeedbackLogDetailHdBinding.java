/*
 * Binds the item_feedback_log_detail_hd layout, whose views come in plain and 1-suffixed pairs:
 * two ImageViews, two ConstraintLayouts, two RecyclerViews and three pairs of TextViews, all held
 * beside the ConstraintLayout root. The inflate overloads inflate the tree and hand it to bind.
 * bind resolves all twelve children in a fixed order and throws a NullPointerException on the
 * first id it cannot find, so a returned binding has every field set.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ItemFeedbackLogDetailHdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivHead1;

  /**
   * Filled from R.id.layout, while layout1 comes from R.id.layout1, so this field's suffix does
   * not follow its id.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final ConstraintLayout layout1;

  /**
   * Only the view is held; nothing here sets an adapter or layout manager on either list.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvList1;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTime1;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvType1;

  private ItemFeedbackLogDetailHdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHead, @NonNull ImageView ivHead1, @NonNull ConstraintLayout layout2,
      @NonNull ConstraintLayout layout1, @NonNull RecyclerView rvList,
      @NonNull RecyclerView rvList1, @NonNull TextView tvContent, @NonNull TextView tvContent1,
      @NonNull TextView tvTime, @NonNull TextView tvTime1, @NonNull TextView tvType,
      @NonNull TextView tvType1) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivHead1 = ivHead1;
    this.layout_2 = layout2;
    this.layout1 = layout1;
    this.rvList = rvList;
    this.rvList1 = rvList1;
    this.tvContent = tvContent;
    this.tvContent1 = tvContent1;
    this.tvTime = tvTime;
    this.tvTime1 = tvTime1;
    this.tvType = tvType;
    this.tvType1 = tvType1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackLogDetailHdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackLogDetailHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the check below does, and attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_feedback_log_detail_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackLogDetailHdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with id set to that view's id.
    int id;
    // Lookups follow the constructor's argument order, so the exception reports the earliest
    // missing id in that order: with iv_head, iv_head1 and layout found but layout1 absent, id
    // holds R.id.layout1 when control leaves the block.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_head1;
      ImageView ivHead1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead1 == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_list1;
      RecyclerView rvList1 = ViewBindings.findChildViewById(rootView, id);
      if (rvList1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time1;
      TextView tvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime1 == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_type1;
      TextView tvType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvType1 == null) {
        break missingId;
      }

      // The root cast is unchecked, so a non-ConstraintLayout root throws ClassCastException only
      // after all twelve children were found.
      return new ItemFeedbackLogDetailHdBinding((ConstraintLayout) rootView, ivHead, ivHead1,
          layout2, layout1, rvList, rvList1, tvContent, tvContent1, tvTime, tvTime1, tvType,
          tvType1);
    }
    // getResourceName gives the full package:type/name form, which is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
