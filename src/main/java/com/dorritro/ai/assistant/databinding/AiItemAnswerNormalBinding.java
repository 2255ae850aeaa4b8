/*
 * Binds the ai_item_answer_normal layout, rooted at a ConstraintLayout, exposing eleven children:
 * clAck and tvAck, a LoadStatusView, a content Group, logo, copy, good, bad and translate icons, a
 * translate progress bar and a tips text. The inflate overloads produce the root and delegate to
 * bind, which resolves every child by id in declaration order and throws on the first one missing.
 * Because failure is an exception, a returned binding has all fields non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;
import com.dorritro.ai.assistant.widget.LoadStatusView;

public final class AiItemAnswerNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAck;

  /**
   * A ConstraintLayout Group only drives the visibility of the views it references; it is looked
   * up like any other child.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final LoadStatusView itemStatus;

  @NonNull
  public final ImageView ivBad;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTranslate;

  @NonNull
  public final ProgressBar progressTranslate;

  @NonNull
  public final TextView tvAck;

  @NonNull
  public final TextView tvTips;

  private AiItemAnswerNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAck, @NonNull Group contentGroup,
      @NonNull LoadStatusView itemStatus, @NonNull ImageView ivBad, @NonNull ImageView ivCopy,
      @NonNull ImageView ivGood, @NonNull ImageView ivLogo, @NonNull ImageView ivTranslate,
      @NonNull ProgressBar progressTranslate, @NonNull TextView tvAck, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clAck = clAck;
    this.contentGroup = contentGroup;
    this.itemStatus = itemStatus;
    this.ivBad = ivBad;
    this.ivCopy = ivCopy;
    this.ivGood = ivGood;
    this.ivLogo = ivLogo;
    this.ivTranslate = ivTranslate;
    this.progressTranslate = progressTranslate;
    this.tvAck = tvAck;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiItemAnswerNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes are not applied until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiItemAnswerNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies LayoutParams; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.ai_item_answer_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiItemAnswerNormalBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error path can report it.
    int id;
    missingId: {
      id = R.id.clAck;
      ConstraintLayout clAck = ViewBindings.findChildViewById(rootView, id);
      if (clAck == null) {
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

      // Ids mix camelCase (clAck, ivCopy) and snake_case (iv_bad, iv_good); each must match the
      // layout exactly or bind throws.
      id = R.id.iv_bad;
      ImageView ivBad = ViewBindings.findChildViewById(rootView, id);
      if (ivBad == null) {
        break missingId;
      }

      // If ivCopy is absent, the break here leaves id at its value and the lookups after it never
      // run.
      id = R.id.ivCopy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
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
      ProgressBar progressTranslate = ViewBindings.findChildViewById(rootView, id);
      if (progressTranslate == null) {
        break missingId;
      }

      id = R.id.tvAck;
      TextView tvAck = ViewBindings.findChildViewById(rootView, id);
      if (tvAck == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new AiItemAnswerNormalBinding((ConstraintLayout) rootView, clAck, contentGroup,
          itemStatus, ivBad, ivCopy, ivGood, ivLogo, ivTranslate, progressTranslate, tvAck, tvTips);
    }
    // getResourceName maps the int id to a package:id/name string, e.g. a missing tvAck is
    // reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
