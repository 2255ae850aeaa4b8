/*
 * Binds the dialog_bottom_examples layout to a holder with a ConstraintLayout root and eighteen
 * public view fields: seven ImageViews, two plain Views, two ConstraintLayouts, a NestedScrollView
 * and six TextViews. Both inflate overloads inflate the layout and then hand the root to bind.
 * bind looks up every id in field order and calls the private constructor only once all lookups
 * succeed. The first id that is not found is reported through a NullPointerException. llyParent is
 * not looked up by id; it is the root itself, so it and getRoot return the same object.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class DialogBottomExamplesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivExamples1;

  @NonNull
  public final ImageView ivExamples2;

  @NonNull
  public final ImageView ivExamples3;

  @NonNull
  public final ImageView ivExamples4;

  @NonNull
  public final ImageView ivExamples5;

  @NonNull
  public final ImageView ivExamples6;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final ConstraintLayout llyContent;

  /**
   * Filled by bind with the cast root rather than with a lookup, so this field and getRoot always
   * refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llyParent;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvTips3;

  @NonNull
  public final TextView tvTips4;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order must match the call at the end of bind. Seven parameters are ImageViews and
   * six are TextViews, so swapping two of the same type would still compile but would bind the
   * wrong views.
   */
  private DialogBottomExamplesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivExamples1, @NonNull ImageView ivExamples2,
      @NonNull ImageView ivExamples3, @NonNull ImageView ivExamples4,
      @NonNull ImageView ivExamples5, @NonNull ImageView ivExamples6, @NonNull View line,
      @NonNull View line1, @NonNull ConstraintLayout llyContent,
      @NonNull ConstraintLayout llyParent, @NonNull NestedScrollView nsvContent,
      @NonNull TextView tvExplanation, @NonNull TextView tvTips1, @NonNull TextView tvTips2,
      @NonNull TextView tvTips3, @NonNull TextView tvTips4, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivExamples1 = ivExamples1;
    this.ivExamples2 = ivExamples2;
    this.ivExamples3 = ivExamples3;
    this.ivExamples4 = ivExamples4;
    this.ivExamples5 = ivExamples5;
    this.ivExamples6 = ivExamples6;
    this.line = line;
    this.line1 = line1;
    this.llyContent = llyContent;
    this.llyParent = llyParent;
    this.nsvContent = nsvContent;
    this.tvExplanation = tvExplanation;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.tvTips3 = tvTips3;
    this.tvTips4 = tvTips4;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomExamplesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. Nothing is attached, and the root gets no
    // parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomExamplesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added to parent manually only
    // when requested, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_examples, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomExamplesBinding bind(@NonNull View rootView) {
    // Each lookup jumps out of the block on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      // The generic lookup takes its type from the assignment. If the view with this id is not an
      // ImageView, the implicit cast throws ClassCastException before the null check runs.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_examples1;
      ImageView ivExamples1 = ViewBindings.findChildViewById(rootView, id);
      if (ivExamples1 == null) {
        break missingId;
      }

      id = R.id.iv_examples2;
      ImageView ivExamples2 = ViewBindings.findChildViewById(rootView, id);
      if (ivExamples2 == null) {
        break missingId;
      }

      id = R.id.iv_examples3;
      ImageView ivExamples3 = ViewBindings.findChildViewById(rootView, id);
      if (ivExamples3 == null) {
        break missingId;
      }

      id = R.id.iv_examples4;
      ImageView ivExamples4 = ViewBindings.findChildViewById(rootView, id);
      if (ivExamples4 == null) {
        break missingId;
      }

      id = R.id.iv_examples5;
      ImageView ivExamples5 = ViewBindings.findChildViewById(rootView, id);
      if (ivExamples5 == null) {
        break missingId;
      }

      id = R.id.iv_examples6;
      ImageView ivExamples6 = ViewBindings.findChildViewById(rootView, id);
      if (ivExamples6 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.lly_content;
      ConstraintLayout llyContent = ViewBindings.findChildViewById(rootView, id);
      if (llyContent == null) {
        break missingId;
      }

      // This step sets no id, so id still holds R.id.lly_content. That does no harm, because the
      // next lookup overwrites id before any later break. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      ConstraintLayout llyParent = (ConstraintLayout) rootView;

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.tv_explanation;
      TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_tips3;
      TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      id = R.id.tv_tips4;
      TextView tvTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips4 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as llyParent; both were cast from the
      // same view.
      return new DialogBottomExamplesBinding((ConstraintLayout) rootView, ivClose, ivExamples1,
          ivExamples2, ivExamples3, ivExamples4, ivExamples5, ivExamples6, line, line1, llyContent,
          llyParent, nsvContent, tvExplanation, tvTips1, tvTips2, tvTips3, tvTips4, tvTitle);
    }
    // If everything up to tv_tips3 resolves and tv_tips4 does not, the break leaves id at
    // R.id.tv_tips4. getResourceName then turns it into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
