/*
 * Wraps the dialog_agree_privacy_hd layout in a holder that keeps its LinearLayout root and five
 * TextViews as final fields. Both inflate overloads end in bind, and callers can also pass an
 * already inflated view to bind directly. bind resolves each child id in field order and
 * constructs the holder only after all of them are found, so a returned instance never carries a
 * null view. An absent id ends in a NullPointerException that names it.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class DialogAgreePrivacyHdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private DialogAgreePrivacyHdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAgreement, @NonNull TextView tvLeftBtn, @NonNull TextView tvPolicy,
      @NonNull TextView tvRightBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAgreement = tvAgreement;
    this.tvLeftBtn = tvLeftBtn;
    this.tvPolicy = tvPolicy;
    this.tvRightBtn = tvRightBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreePrivacyHdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreePrivacyHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is still passed so the root receives
    // layout params generated for that parent's type. Attaching is done by hand afterwards, which
    // means attachToParent true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.dialog_agree_privacy_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreePrivacyHdBinding bind(@NonNull View rootView) {
    // Each lookup jumps out of the block on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_left_btn;
      TextView tvLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-id error if the root of the given view is
      // not a LinearLayout.
      return new DialogAgreePrivacyHdBinding((LinearLayout) rootView, tvAgreement, tvLeftBtn,
          tvPolicy, tvRightBtn, tvTitle);
    }
    // Only reached through a break, so id holds the lookup that failed. For example, if
    // tv_agreement resolves and tv_left_btn does not, id is R.id.tv_left_btn, and getResourceName
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
