/*
 * Binds the ai_item_guide layout, a ConstraintLayout root with fifteen required children, among
 * them nested ConstraintLayouts, a constraint Group, a ProgressBar, a RecyclerView and custom
 * views. Both inflate overloads produce the view tree and call bind, which can also wrap a tree
 * inflated elsewhere. bind looks up the fifteen ids in a fixed order and throws a
 * NullPointerException naming the first one that is absent. Only then does it cast the root and
 * fill the final fields, and getRoot returns that root.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;
import com.dorritro.ai.assistant.widget.LoadStatusView;
import com.dorritro.ai.assistant.widget.MyTextView;

public final class AiItemGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGuide;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final LoadStatusView itemStatus;

  @NonNull
  public final ImageView ivBad;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTranslate;

  @NonNull
  public final ProgressBar progressTranslate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvClickTips;

  @NonNull
  public final TextView tvGuide1;

  @NonNull
  public final TextView tvGuide2;

  @NonNull
  public final MyTextView tvHistory;

  @NonNull
  public final TextView tvTime;

  private AiItemGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGuide, @NonNull ConstraintLayout clHead,
      @NonNull Group contentGroup, @NonNull LoadStatusView itemStatus, @NonNull ImageView ivBad,
      @NonNull ImageView ivGood, @NonNull ImageView ivLogo, @NonNull ImageView ivTranslate,
      @NonNull ProgressBar progressTranslate, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvClickTips, @NonNull TextView tvGuide1, @NonNull TextView tvGuide2,
      @NonNull MyTextView tvHistory, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clGuide = clGuide;
    this.clHead = clHead;
    this.contentGroup = contentGroup;
    this.itemStatus = itemStatus;
    this.ivBad = ivBad;
    this.ivGood = ivGood;
    this.ivLogo = ivLogo;
    this.ivTranslate = ivTranslate;
    this.progressTranslate = progressTranslate;
    this.recyclerView = recyclerView;
    this.tvClickTips = tvClickTips;
    this.tvGuide1 = tvGuide1;
    this.tvGuide2 = tvGuide2;
    this.tvHistory = tvHistory;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiItemGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater can build matching layout params; false makes it return the
    // layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.ai_item_guide, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiItemGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.cl_guide;
      // Each lookup searches below rootView, and the fixed order decides which id is named when
      // several are missing.
      ConstraintLayout clGuide = ViewBindings.findChildViewById(rootView, id);
      if (clGuide == null) {
        break missingId;
      }

      id = R.id.cl_head;
      ConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      // The Group needs an id in this layout like any other child; without it, binding stops here.
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.itemStatus;
      LoadStatusView itemStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.iv_bad;
      ImageView ivBad = ViewBindings.findChildViewById(rootView, id);
      if (ivBad == null) {
        break missingId;
      }

      id = R.id.iv_good;
      ImageView ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_translate;
      ImageView ivTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslate == null) {
        break missingId;
      }

      id = R.id.progress_translate;
      // A view with this id but of a class other than ProgressBar fails at this assignment with a
      // ClassCastException, not with the missing-view message.
      ProgressBar progressTranslate = ViewBindings.findChildViewById(rootView, id);
      if (progressTranslate == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvClickTips;
      TextView tvClickTips = ViewBindings.findChildViewById(rootView, id);
      if (tvClickTips == null) {
        break missingId;
      }

      id = R.id.tvGuide1;
      TextView tvGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide1 == null) {
        break missingId;
      }

      id = R.id.tvGuide2;
      TextView tvGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide2 == null) {
        break missingId;
      }

      id = R.id.tv_history;
      MyTextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups succeed; a root that is not a
      // ConstraintLayout fails with a ClassCastException here.
      return new AiItemGuideBinding((ConstraintLayout) rootView, clGuide, clHead, contentGroup,
          itemStatus, ivBad, ivGood, ivLogo, ivTranslate, progressTranslate, recyclerView,
          tvClickTips, tvGuide1, tvGuide2, tvHistory, tvTime);
    }
    // Example: if tv_history is absent, the thirteen earlier lookups pass, tvTime is never
    // checked, id holds the tv_history id, and the message ends with its package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
