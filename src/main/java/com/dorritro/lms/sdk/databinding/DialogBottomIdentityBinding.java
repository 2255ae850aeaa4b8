/*
 * Binds the dialog_bottom_identity layout to a holder with a ConstraintLayout root and seven
 * public view fields: an ImageView, a plain View, a LinearLayout, a NestedScrollView, two
 * TextViews, and llyParent, which is the root itself. inflate inflates without attaching,
 * optionally adds the root to the given parent, and passes it to bind. bind resolves the ids one
 * by one and builds the holder only if none are missing. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class DialogBottomIdentityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llyContent;

  /**
   * Not looked up by id: bind stores the cast root here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout llyParent;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final TextView tvTips3;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull View line, @NonNull LinearLayout llyContent,
      @NonNull ConstraintLayout llyParent, @NonNull NestedScrollView nsvContent,
      @NonNull TextView tvTips3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.line = line;
    this.llyContent = llyContent;
    this.llyParent = llyParent;
    this.nsvContent = nsvContent;
    this.tvTips3 = tvTips3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is created without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The manual addView only runs for attachToParent true and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomIdentityBinding bind(@NonNull View rootView) {
    // Each lookup jumps out of the block on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lly_content;
      // Here lly_content must be a LinearLayout, while DialogBottomExamplesBinding binds the same
      // id as a ConstraintLayout. Each class's cast follows its own layout, and a mismatch shows
      // up as ClassCastException rather than as a missing id.
      LinearLayout llyContent = ViewBindings.findChildViewById(rootView, id);
      if (llyContent == null) {
        break missingId;
      }

      // No id is assigned here. A failure at the next lookup still reports correctly, because that
      // lookup sets id before its check.
      ConstraintLayout llyParent = (ConstraintLayout) rootView;

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.tv_tips3;
      TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed both as rootView and as llyParent.
      return new DialogBottomIdentityBinding((ConstraintLayout) rootView, ivClose, line, llyContent,
          llyParent, nsvContent, tvTips3, tvTitle);
    }
    // The break leaves id at the failed lookup. For example, with iv_close, line and lly_content
    // present but nsv_content absent, id is R.id.nsv_content, and the message carries its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
