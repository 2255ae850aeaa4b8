/*
 * Holds typed references to the views of the lms_activity_bind_account_hd layout. inflate creates
 * that layout, attaches it to a parent only on request, and passes the root to bind. bind resolves
 * each required child id in a fixed order, then builds the instance in one constructor call. If a
 * lookup returns null, it throws NullPointerException naming that id, so a returned binding always
 * has every field set. The ll_root field is the root view itself, not a separate child.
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

public final class LmsActivityBindAccountHdBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object as llRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llLmsNick;

  /**
   * Filled by casting the root view in bind, so it is identical to rootView.
   */
  @NonNull
  public final LinearLayout llRoot;

  /**
   * Declared as plain View, so any widget type with id tb_top_view satisfies bind.
   */
  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvSetpwd;

  private LmsActivityBindAccountHdBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmail, @NonNull ImageView ivPhone, @NonNull LinearLayout linear,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llLmsNick, @NonNull LinearLayout llRoot,
      @NonNull View tbTopView, @NonNull TextView tvEmail, @NonNull TextView tvEmailTitle,
      @NonNull TextView tvPhone, @NonNull TextView tvPhoneTitle, @NonNull TextView tvSetpwd) {
    // Assigns references without checks; bind is the only caller and has already rejected nulls.
    this.rootView = rootView;
    this.ivEmail = ivEmail;
    this.ivPhone = ivPhone;
    this.linear = linear;
    this.llEmail = llEmail;
    this.llLmsNick = llLmsNick;
    this.llRoot = llRoot;
    this.tbTopView = tbTopView;
    this.tvEmail = tvEmail;
    this.tvEmailTitle = tvEmailTitle;
    this.tvPhone = tvPhone;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvSetpwd = tvSetpwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsActivityBindAccountHdBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the hierarchy unattached; the caller is responsible for adding getRoot to the screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsActivityBindAccountHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root; the parent
    // only supplies layout params, and attaching happens on the next lines.
    View root = inflater.inflate(R.layout.lms_activity_bind_account_hd, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here, because the @Nullable parent
      // is dereferenced.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsActivityBindAccountHdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup result breaks out of this block, leaving id set to the id that was not found
    // for the message below.
    missingId: {
      // Lookup order decides which id is reported when more than one is missing: iv_email is
      // checked first and tv_setpwd last.
      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_lms_nick;
      LinearLayout llLmsNick = ViewBindings.findChildViewById(rootView, id);
      if (llLmsNick == null) {
        break missingId;
      }

      // Cast without an id lookup, so a root of another class fails here with ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_title;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_setpwd;
      TextView tvSetpwd = ViewBindings.findChildViewById(rootView, id);
      if (tvSetpwd == null) {
        break missingId;
      }

      return new LmsActivityBindAccountHdBinding((LinearLayout) rootView, ivEmail, ivPhone, linear,
          llEmail, llLmsNick, llRoot, tbTopView, tvEmail, tvEmailTitle, tvPhone, tvPhoneTitle,
          tvSetpwd);
    }
    // Only reached through a break; id then names the first missing view, and getResourceName
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding by throwing rather than returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
