/*
 * Holds direct references to nine required views inside the ai_item_answer_special_new layout,
 * whose root must be a ConstraintLayout, so callers read fields instead of searching by id again.
 * Both inflate overloads build the view tree and pass it to bind, and bind can also be called on a
 * tree inflated elsewhere. bind resolves every view once, throws a NullPointerException naming the
 * first id it cannot find, and only then creates the holder. getRoot hands back the top view for a
 * list row or container.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;
import com.dorritro.ai.assistant.widget.LoadStatusView;

public final class AiItemAnswerSpecialNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSpecial;

  @NonNull
  public final LoadStatusView itemStatus;

  @NonNull
  public final ImageView ivBad;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private AiItemAnswerSpecialNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSpecial, @NonNull LoadStatusView itemStatus,
      @NonNull ImageView ivBad, @NonNull ImageView ivGood, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llMore, @NonNull RecyclerView recyclerView, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSpecial = clSpecial;
    this.itemStatus = itemStatus;
    this.ivBad = ivBad;
    this.ivGood = ivGood;
    this.ivLogo = ivLogo;
    this.llMore = llMore;
    this.recyclerView = recyclerView;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiItemAnswerSpecialNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiItemAnswerSpecialNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater create fitting layout params, and false keeps the root
    // detached, so the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.ai_item_answer_special_new, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiItemAnswerSpecialNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.clSpecial;
      // The checks run in this fixed order, so when several views are absent only the earliest one
      // is reported.
      ConstraintLayout clSpecial = ViewBindings.findChildViewById(rootView, id);
      if (clSpecial == null) {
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

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only after all nine lookups succeed; a root that is not a ConstraintLayout
      // then fails with a ClassCastException rather than the missing-view message.
      return new AiItemAnswerSpecialNewBinding((ConstraintLayout) rootView, clSpecial, itemStatus,
          ivBad, ivGood, ivLogo, llMore, recyclerView, tvTips, tvTitle);
    }
    // Example: if only tv_tips is absent, the seven earlier lookups pass, id holds the tv_tips id,
    // tvTitle is never checked, and the message ends with the full package:type/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
