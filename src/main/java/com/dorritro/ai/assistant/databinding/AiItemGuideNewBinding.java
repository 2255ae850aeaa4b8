/*
 * Binds the ai_item_guide_new layout to the same fifteen required child views, with the same ids
 * and types, that AiItemGuideBinding uses for ai_item_guide; each layout must contain all of them
 * for its holder to build. inflate creates the tree and hands it to bind. bind resolves each id
 * once in a fixed order. It either throws a NullPointerException naming the first absent id, or
 * casts the root to ConstraintLayout and fills the final fields exposed through getRoot and the
 * public references.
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

public final class AiItemGuideNewBinding implements ViewBinding {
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

  private AiItemGuideNewBinding(@NonNull ConstraintLayout rootView,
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
  public static AiItemGuideNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiItemGuideNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params; false leaves attaching to the next step,
    // so the inflater returns the root, not the parent.
    View root = inflater.inflate(R.layout.ai_item_guide_new, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiItemGuideNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.cl_guide;
      // Lookups stop at the first id not found, so in that case the views checked later are never
      // looked up.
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
      // A type mismatch surfaces here as a ClassCastException when the id belongs to a view that
      // is not a ProgressBar.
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
      // The tv_history view must be a MyTextView; a plain TextView with this id fails on
      // assignment.
      MyTextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of another type gives a
      // ClassCastException instead of the missing-view message.
      return new AiItemGuideNewBinding((ConstraintLayout) rootView, clGuide, clHead, contentGroup,
          itemStatus, ivBad, ivGood, ivLogo, ivTranslate, progressTranslate, recyclerView,
          tvClickTips, tvGuide1, tvGuide2, tvHistory, tvTime);
    }
    // Example: a layout missing only cl_head passes the cl_guide lookup and breaks on the second
    // check, so the message reports the cl_head id's full package:type/entry name and the other
    // thirteen are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
