/*
 * Wraps the views of the popupwindow_account_type layout in one object, so callers reach each view
 * through a typed final field instead of repeated lookups. Both inflate overloads end in bind.
 * bind searches the inflated tree for seven required ids and throws if any of them is absent, so a
 * returned instance has every field set. The root must be a LinearLayout because bind casts it,
 * and getRoot hands back that same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class PopupwindowAccountTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmailCheck;

  @NonNull
  public final ImageView ivPhoneCheck;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  private PopupwindowAccountTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmailCheck, @NonNull ImageView ivPhoneCheck,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llRoot, @NonNull TextView tvEmail, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.ivEmailCheck = ivEmailCheck;
    this.ivPhoneCheck = ivPhoneCheck;
    this.llEmail = llEmail;
    this.llPhone = llPhone;
    this.llRoot = llRoot;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the parent supply layout
    // params while attaching stays under the control of attachToParent. parent must be non-null
    // when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.popupwindow_account_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowAccountTypeBinding bind(@NonNull View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      // Ids are checked in this fixed order and the first absent one is reported. For example, if
      // only iv_phone_check is missing, the message ends in its resource name, in the form
      // package:id/iv_phone_check.
      id = R.id.iv_email_check;
      ImageView ivEmailCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailCheck == null) {
        break missingId;
      }

      id = R.id.iv_phone_check;
      ImageView ivPhoneCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCheck == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups have succeeded, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new PopupwindowAccountTypeBinding((LinearLayout) rootView, ivEmailCheck,
          ivPhoneCheck, llEmail, llPhone, llRoot, tvEmail, tvPhone);
    }
    // id still holds the last id tried, which is the missing one; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
