/*
 * Binds the views of the activity_userinfo_for_hd layout into one object of typed final fields, so
 * callers reach each child without repeated lookups. Callers either use an inflate overload, which
 * inflates the layout and hands the root to bind, or call bind directly on a tree they already
 * inflated. bind looks up each id beneath the root in a fixed order and throws at the first
 * required view that is absent. Ids whose fields are marked @Nullable are looked up without a
 * check and may stay null. The root must be a LinearLayout, since bind casts it and also exposes
 * it as llRoot.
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

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is final, so
 * a binding keeps exactly the views it found at bind time.
 */
public final class ActivityUserinfoForHdBinding implements ViewBinding {
  /**
   * Root of the bound tree; the same object as llRoot, and the value getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLmsLogout;

  @NonNull
  public final ImageView ivAvatarArrow;

  @NonNull
  public final ImageView ivLmsHead;

  @NonNull
  public final ImageView ivNickArrow;

  @NonNull
  public final ImageView ivPhoneArrow;

  @Nullable
  public final ImageView ivVerificationArrow;

  @NonNull
  public final LinearLayout llLmsHead;

  @NonNull
  public final LinearLayout llLmsNick;

  @Nullable
  public final LinearLayout llNastf;

  @NonNull
  public final LinearLayout llPhone;

  /**
   * Not a child lookup: bind casts the root itself into this field, so it is the same view as
   * rootView.
   */
  @NonNull
  public final LinearLayout llRoot;

  @Nullable
  public final LinearLayout llVerification;

  /**
   * Declared as plain View, so bind accepts any view type for tb_top_view without a cast.
   */
  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvDelUser;

  @NonNull
  public final TextView tvLmsNick;

  @NonNull
  public final TextView tvLmsPass;

  @Nullable
  public final TextView tvNastf;

  @NonNull
  public final TextView tvPhone;

  @Nullable
  public final TextView tvState;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final TextView tvTitleAvatar;

  @Nullable
  public final TextView tvTitleNastf;

  @NonNull
  public final TextView tvTitleNick;

  @NonNull
  public final TextView tvTitlePhone;

  @Nullable
  public final TextView tvUnbound;

  @Nullable
  public final TextView tvVerification;

  private ActivityUserinfoForHdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnLmsLogout, @NonNull ImageView ivAvatarArrow,
      @NonNull ImageView ivLmsHead, @NonNull ImageView ivNickArrow, @NonNull ImageView ivPhoneArrow,
      @Nullable ImageView ivVerificationArrow, @NonNull LinearLayout llLmsHead,
      @NonNull LinearLayout llLmsNick, @Nullable LinearLayout llNastf, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llRoot, @Nullable LinearLayout llVerification, @NonNull View tbTopView,
      @NonNull TextView tvAccount, @NonNull TextView tvDelUser, @NonNull TextView tvLmsNick,
      @NonNull TextView tvLmsPass, @Nullable TextView tvNastf, @NonNull TextView tvPhone,
      @Nullable TextView tvState, @NonNull TextView tvSubscription,
      @NonNull TextView tvTitleAvatar, @Nullable TextView tvTitleNastf,
      @NonNull TextView tvTitleNick, @NonNull TextView tvTitlePhone, @Nullable TextView tvUnbound,
      @Nullable TextView tvVerification) {
    this.rootView = rootView;
    this.btnLmsLogout = btnLmsLogout;
    this.ivAvatarArrow = ivAvatarArrow;
    this.ivLmsHead = ivLmsHead;
    this.ivNickArrow = ivNickArrow;
    this.ivPhoneArrow = ivPhoneArrow;
    this.ivVerificationArrow = ivVerificationArrow;
    this.llLmsHead = llLmsHead;
    this.llLmsNick = llLmsNick;
    this.llNastf = llNastf;
    this.llPhone = llPhone;
    this.llRoot = llRoot;
    this.llVerification = llVerification;
    this.tbTopView = tbTopView;
    this.tvAccount = tvAccount;
    this.tvDelUser = tvDelUser;
    this.tvLmsNick = tvLmsNick;
    this.tvLmsPass = tvLmsPass;
    this.tvNastf = tvNastf;
    this.tvPhone = tvPhone;
    this.tvState = tvState;
    this.tvSubscription = tvSubscription;
    this.tvTitleAvatar = tvTitleAvatar;
    this.tvTitleNastf = tvTitleNastf;
    this.tvTitleNick = tvTitleNick;
    this.tvTitlePhone = tvTitlePhone;
    this.tvUnbound = tvUnbound;
    this.tvVerification = tvVerification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserinfoForHdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserinfoForHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root rather than the parent.
    // The parent is still used to build layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_userinfo_for_hd, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserinfoForHdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // The return at the end of this block is the only normal way out, so reaching the lines after
    // the block always means a break.
    missingId: {
      id = R.id.btn_lms_logout;
      // Lookup order decides which id is reported: if both btn_lms_logout and tv_phone were
      // missing, only btn_lms_logout would appear in the exception.
      TextView btnLmsLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnLmsLogout == null) {
        break missingId;
      }

      id = R.id.iv_avatar_arrow;
      ImageView ivAvatarArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarArrow == null) {
        break missingId;
      }

      id = R.id.iv_lms_head;
      ImageView ivLmsHead = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLmsHead == null) {
        break missingId;
      }

      id = R.id.iv_nick_arrow;
      ImageView ivNickArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNickArrow == null) {
        break missingId;
      }

      id = R.id.iv_phone_arrow;
      ImageView ivPhoneArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneArrow == null) {
        break missingId;
      }

      // Optional views skip the id assignment, so a missing optional view never changes the id
      // reported by a later failure.
      ImageView ivVerificationArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_verification_arrow);

      id = R.id.ll_lms_head;
      LinearLayout llLmsHead = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLmsHead == null) {
        break missingId;
      }

      id = R.id.ll_lms_nick;
      LinearLayout llLmsNick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLmsNick == null) {
        break missingId;
      }

      LinearLayout llNastf = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_nastf);

      id = R.id.ll_phone;
      LinearLayout llPhone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      // Cast rather than looked up; a root that is not a LinearLayout fails here with
      // ClassCastException instead of the missing-view message.
      LinearLayout llRoot = (LinearLayout) rootView;

      LinearLayout llVerification = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_verification);

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_del_user;
      TextView tvDelUser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDelUser == null) {
        break missingId;
      }

      id = R.id.tv_lms_nick;
      TextView tvLmsNick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLmsNick == null) {
        break missingId;
      }

      id = R.id.tv_lms_pass;
      TextView tvLmsPass = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLmsPass == null) {
        break missingId;
      }

      TextView tvNastf = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_nastf);

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      TextView tvState = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_state);

      id = R.id.tv_subscription;
      TextView tvSubscription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tv_title_avatar;
      TextView tvTitleAvatar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAvatar == null) {
        break missingId;
      }

      TextView tvTitleNastf = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title_nastf);

      id = R.id.tv_title_nick;
      TextView tvTitleNick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNick == null) {
        break missingId;
      }

      id = R.id.tv_title_phone;
      TextView tvTitlePhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhone == null) {
        break missingId;
      }

      TextView tvUnbound = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_unbound);

      TextView tvVerification = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_verification);

      // Argument order must match the constructor's parameter order exactly. Many parameters share
      // a type, so a swapped pair would still compile but bind the wrong view.
      return new ActivityUserinfoForHdBinding((LinearLayout) rootView, btnLmsLogout, ivAvatarArrow,
          ivLmsHead, ivNickArrow, ivPhoneArrow, ivVerificationArrow, llLmsHead, llLmsNick, llNastf,
          llPhone, llRoot, llVerification, tbTopView, tvAccount, tvDelUser, tvLmsNick, tvLmsPass,
          tvNastf, tvPhone, tvState, tvSubscription, tvTitleAvatar, tvTitleNastf, tvTitleNick,
          tvTitlePhone, tvUnbound, tvVerification);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry. Example: if
    // the layout lacks tv_lms_pass but has every earlier required id, id still holds
    // R.id.tv_lms_pass, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a caller never receives an object with a null
    // required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
