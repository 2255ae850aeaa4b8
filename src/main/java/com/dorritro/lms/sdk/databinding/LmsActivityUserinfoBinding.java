/*
 * Gives typed access to the views of layout lms_activity_userinfo, which has a LinearLayout root.
 * Either inflate overload builds the tree and passes it to bind, which looks up 32 children by id
 * and casts the root for a 33rd reference. All references then go to the private constructor in
 * one call. No state is shared between instances. Each binding only holds references into the one
 * tree it was built from, and that tree's root is returned by getRoot.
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

public final class LmsActivityUserinfoBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree, returned by getRoot. It must be a LinearLayout, because
   * bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLmsLogout;

  @NonNull
  public final ImageView ivAvatarArrow;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivIdentityArrow;

  @NonNull
  public final ImageView ivLmsHead;

  @NonNull
  public final ImageView ivNickArrow;

  @NonNull
  public final ImageView ivPhoneArrow;

  @NonNull
  public final ImageView ivVerificationArrow;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout llIdentity;

  @NonNull
  public final LinearLayout llLmsHead;

  @NonNull
  public final LinearLayout llLmsNick;

  @NonNull
  public final LinearLayout llPhone;

  /**
   * This is the same object as rootView, not a separate child. bind assigns the cast root here
   * instead of searching for an id.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTopdonid;

  @NonNull
  public final LinearLayout llVerification;

  /**
   * It is declared as a plain View, so any view class carrying this id in the layout is accepted.
   */
  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvBindAccount;

  @NonNull
  public final TextView tvDelUser;

  @NonNull
  public final TextView tvIdentity;

  @NonNull
  public final TextView tvIdentityTitle;

  @NonNull
  public final TextView tvLmsNick;

  @NonNull
  public final TextView tvLmsPass;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitleAvatar;

  @NonNull
  public final TextView tvTitleNick;

  @NonNull
  public final TextView tvTitlePhone;

  @NonNull
  public final TextView tvTopdonid;

  @NonNull
  public final TextView tvTopdonidKey;

  @NonNull
  public final TextView tvVerification;

  private LmsActivityUserinfoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLmsLogout,
      @NonNull ImageView ivAvatarArrow, @NonNull ImageView ivCopy,
      @NonNull ImageView ivIdentityArrow, @NonNull ImageView ivLmsHead,
      @NonNull ImageView ivNickArrow, @NonNull ImageView ivPhoneArrow,
      @NonNull ImageView ivVerificationArrow, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull LinearLayout linear, @NonNull LinearLayout llIdentity,
      @NonNull LinearLayout llLmsHead, @NonNull LinearLayout llLmsNick,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llTopdonid, @NonNull LinearLayout llVerification,
      @NonNull View tbTopView, @NonNull TextView tvBindAccount, @NonNull TextView tvDelUser,
      @NonNull TextView tvIdentity, @NonNull TextView tvIdentityTitle, @NonNull TextView tvLmsNick,
      @NonNull TextView tvLmsPass, @NonNull TextView tvPhone, @NonNull TextView tvState,
      @NonNull TextView tvTitleAvatar, @NonNull TextView tvTitleNick,
      @NonNull TextView tvTitlePhone, @NonNull TextView tvTopdonid,
      @NonNull TextView tvTopdonidKey, @NonNull TextView tvVerification) {
    this.rootView = rootView;
    this.btnLmsLogout = btnLmsLogout;
    this.ivAvatarArrow = ivAvatarArrow;
    this.ivCopy = ivCopy;
    this.ivIdentityArrow = ivIdentityArrow;
    this.ivLmsHead = ivLmsHead;
    this.ivNickArrow = ivNickArrow;
    this.ivPhoneArrow = ivPhoneArrow;
    this.ivVerificationArrow = ivVerificationArrow;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.linear = linear;
    this.llIdentity = llIdentity;
    this.llLmsHead = llLmsHead;
    this.llLmsNick = llLmsNick;
    this.llPhone = llPhone;
    this.llRoot = llRoot;
    this.llTopdonid = llTopdonid;
    this.llVerification = llVerification;
    this.tbTopView = tbTopView;
    this.tvBindAccount = tvBindAccount;
    this.tvDelUser = tvDelUser;
    this.tvIdentity = tvIdentity;
    this.tvIdentityTitle = tvIdentityTitle;
    this.tvLmsNick = tvLmsNick;
    this.tvLmsPass = tvLmsPass;
    this.tvPhone = tvPhone;
    this.tvState = tvState;
    this.tvTitleAvatar = tvTitleAvatar;
    this.tvTitleNick = tvTitleNick;
    this.tvTitlePhone = tvTitlePhone;
    this.tvTopdonid = tvTopdonid;
    this.tvTopdonidKey = tvTopdonidKey;
    this.tvVerification = tvVerification;
  }

  /**
   * It returns the same LinearLayout that bind received, so changes made through it show in the
   * live tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent. The root gets no layout params from a container and is not
   * attached, so the caller must add it somewhere before it can appear.
   */
  @NonNull
  public static LmsActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so LayoutInflater can build matching layout params for the
    // root. Attaching is always left to the addView step below.
    View root = inflater.inflate(R.layout.lms_activity_userinfo, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. A layout missing a required id therefore throws here, even
    // though the root may already have been added to the parent.
    return bind(root);
  }

  /**
   * This works on any tree with the same ids, not only one from inflate. Each lookup's type comes
   * from the variable it is assigned to, so a view whose class does not match its field fails with
   * ClassCastException.
   */
  @NonNull
  public static LmsActivityUserinfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception.
    int id;
    // This is a labelled block. Any break jumps past the return to the lines after the block, with
    // id still holding the id that was not found.
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that failed. For
      // example, if iv_copy is absent, btn_lms_logout and iv_avatar_arrow have already matched, id
      // is R.id.iv_copy, and the message ends with id/iv_copy.
      id = R.id.btn_lms_logout;
      TextView btnLmsLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLmsLogout == null) {
        break missingId;
      }

      id = R.id.iv_avatar_arrow;
      ImageView ivAvatarArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarArrow == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_identity_arrow;
      ImageView ivIdentityArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIdentityArrow == null) {
        break missingId;
      }

      id = R.id.iv_lms_head;
      ImageView ivLmsHead = ViewBindings.findChildViewById(rootView, id);
      if (ivLmsHead == null) {
        break missingId;
      }

      id = R.id.iv_nick_arrow;
      ImageView ivNickArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNickArrow == null) {
        break missingId;
      }

      id = R.id.iv_phone_arrow;
      ImageView ivPhoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneArrow == null) {
        break missingId;
      }

      id = R.id.iv_verification_arrow;
      ImageView ivVerificationArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivVerificationArrow == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.ll_identity;
      LinearLayout llIdentity = ViewBindings.findChildViewById(rootView, id);
      if (llIdentity == null) {
        break missingId;
      }

      id = R.id.ll_lms_head;
      LinearLayout llLmsHead = ViewBindings.findChildViewById(rootView, id);
      if (llLmsHead == null) {
        break missingId;
      }

      id = R.id.ll_lms_nick;
      LinearLayout llLmsNick = ViewBindings.findChildViewById(rootView, id);
      if (llLmsNick == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      // This comes from the root itself, so it can never be reported as missing. A root of another
      // type throws ClassCastException here, before the remaining lookups run.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_topdonid;
      LinearLayout llTopdonid = ViewBindings.findChildViewById(rootView, id);
      if (llTopdonid == null) {
        break missingId;
      }

      id = R.id.ll_verification;
      LinearLayout llVerification = ViewBindings.findChildViewById(rootView, id);
      if (llVerification == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_bind_account;
      TextView tvBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvBindAccount == null) {
        break missingId;
      }

      id = R.id.tv_del_user;
      TextView tvDelUser = ViewBindings.findChildViewById(rootView, id);
      if (tvDelUser == null) {
        break missingId;
      }

      id = R.id.tv_identity;
      TextView tvIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentity == null) {
        break missingId;
      }

      id = R.id.tv_identity_title;
      TextView tvIdentityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentityTitle == null) {
        break missingId;
      }

      id = R.id.tv_lms_nick;
      TextView tvLmsNick = ViewBindings.findChildViewById(rootView, id);
      if (tvLmsNick == null) {
        break missingId;
      }

      id = R.id.tv_lms_pass;
      TextView tvLmsPass = ViewBindings.findChildViewById(rootView, id);
      if (tvLmsPass == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title_avatar;
      TextView tvTitleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAvatar == null) {
        break missingId;
      }

      id = R.id.tv_title_nick;
      TextView tvTitleNick = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNick == null) {
        break missingId;
      }

      id = R.id.tv_title_phone;
      TextView tvTitlePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePhone == null) {
        break missingId;
      }

      id = R.id.tv_topdonid;
      TextView tvTopdonid = ViewBindings.findChildViewById(rootView, id);
      if (tvTopdonid == null) {
        break missingId;
      }

      id = R.id.tv_topdonid_key;
      TextView tvTopdonidKey = ViewBindings.findChildViewById(rootView, id);
      if (tvTopdonidKey == null) {
        break missingId;
      }

      id = R.id.tv_verification;
      TextView tvVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvVerification == null) {
        break missingId;
      }

      // This is reached only when all 32 lookups succeeded. The argument order must match the
      // constructor's parameters exactly, because many share a type and a swap would still
      // compile.
      return new LmsActivityUserinfoBinding((LinearLayout) rootView, btnLmsLogout, ivAvatarArrow,
          ivCopy, ivIdentityArrow, ivLmsHead, ivNickArrow, ivPhoneArrow, ivVerificationArrow,
          lineBottom, lineTop, linear, llIdentity, llLmsHead, llLmsNick, llPhone, llRoot,
          llTopdonid, llVerification, tbTopView, tvBindAccount, tvDelUser, tvIdentity,
          tvIdentityTitle, tvLmsNick, tvLmsPass, tvPhone, tvState, tvTitleAvatar, tvTitleNick,
          tvTitlePhone, tvTopdonid, tvTopdonidKey, tvVerification);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // It throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
