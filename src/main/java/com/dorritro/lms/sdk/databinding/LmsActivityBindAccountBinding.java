/*
 * Wraps the views of the lms_activity_bind_account layout in typed final fields, so callers reach
 * them without repeated lookups. Both inflate overloads inflate that layout, add it to the parent
 * when asked, and pass the root to bind. bind looks up each required child by id in a fixed order
 * and wraps the rl_title child in its own LmsTitleBinding. It either returns a fully populated
 * instance or throws NullPointerException naming the first id it could not find, so no half-filled
 * binding can exist. An instance holds only view references, and getRoot returns the LinearLayout
 * that was bound.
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

public final class LmsActivityBindAccountBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot; bind casts the root view to LinearLayout to
   * fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivHeadFb;

  @NonNull
  public final ImageView ivHeadGg;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llFacebook;

  @NonNull
  public final LinearLayout llGoogle;

  /**
   * Same object as rootView: bind fills it by casting the root view, not by an id lookup.
   */
  @NonNull
  public final LinearLayout llRoot;

  /**
   * Nested binding over the rl_title child, so its inner views are reached through this field
   * rather than looked up here.
   */
  @NonNull
  public final LmsTitleBinding rlTitle;

  /**
   * Typed only as View, so the lookup accepts whatever widget class carries tb_top_view.
   */
  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvFacebookTitle;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView tvGoogleTitle;

  @NonNull
  public final TextView tvSetpwd;

  private LmsActivityBindAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEmail, @NonNull ImageView ivFacebook, @NonNull ImageView ivGoogle,
      @NonNull ImageView ivHeadFb, @NonNull ImageView ivHeadGg, @NonNull LinearLayout linear,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llFacebook,
      @NonNull LinearLayout llGoogle, @NonNull LinearLayout llRoot,
      @NonNull LmsTitleBinding rlTitle, @NonNull View tbTopView, @NonNull TextView tvEmail,
      @NonNull TextView tvEmailTitle, @NonNull TextView tvFacebook,
      @NonNull TextView tvFacebookTitle, @NonNull TextView tvGoogle,
      @NonNull TextView tvGoogleTitle, @NonNull TextView tvSetpwd) {
    // Only stores references; every check on the views happens in bind before this private
    // constructor is reached.
    this.rootView = rootView;
    this.ivEmail = ivEmail;
    this.ivFacebook = ivFacebook;
    this.ivGoogle = ivGoogle;
    this.ivHeadFb = ivHeadFb;
    this.ivHeadGg = ivHeadGg;
    this.linear = linear;
    this.llEmail = llEmail;
    this.llFacebook = llFacebook;
    this.llGoogle = llGoogle;
    this.llRoot = llRoot;
    this.rlTitle = rlTitle;
    this.tbTopView = tbTopView;
    this.tvEmail = tvEmail;
    this.tvEmailTitle = tvEmailTitle;
    this.tvFacebook = tvFacebook;
    this.tvFacebookTitle = tvFacebookTitle;
    this.tvGoogle = tvGoogle;
    this.tvGoogleTitle = tvGoogleTitle;
    this.tvSetpwd = tvSetpwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached hierarchy with no parent for layout params; the caller must attach
    // getRoot itself, for example via setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and adds the view by hand below; the parent still supplies
    // LayoutParams for the root even though it is not attached here.
    View root = inflater.inflate(R.layout.lms_activity_bind_account, parent, false);
    if (attachToParent) {
      // parent is @Nullable but is used here, so callers passing attachToParent true must also
      // pass a non-null parent.
      parent.addView(root);
    }
    // The view is already attached by this point, so if bind throws, the parent still holds the
    // inflated hierarchy.
    return bind(root);
  }

  @NonNull
  public static LmsActivityBindAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, which the code after the block turns into the error message.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported;
      // for example, if both iv_email and tv_setpwd are absent, the message names iv_email.
      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_google;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.iv_head_fb;
      ImageView ivHeadFb = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadFb == null) {
        break missingId;
      }

      id = R.id.iv_head_gg;
      ImageView ivHeadGg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadGg == null) {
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

      id = R.id.ll_facebook;
      LinearLayout llFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llFacebook == null) {
        break missingId;
      }

      id = R.id.ll_google;
      LinearLayout llGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llGoogle == null) {
        break missingId;
      }

      // No lookup is done here, so this cast throws ClassCastException, not the missing-id
      // exception, when the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so anything it throws escapes before
      // tb_top_view and the text views are checked.
      LmsTitleBinding binding_rlTitle = LmsTitleBinding.bind(rlTitle);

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

      id = R.id.tv_facebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_facebook_title;
      TextView tvFacebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookTitle == null) {
        break missingId;
      }

      id = R.id.tv_google;
      TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.tv_google_title;
      TextView tvGoogleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleTitle == null) {
        break missingId;
      }

      id = R.id.tv_setpwd;
      TextView tvSetpwd = ViewBindings.findChildViewById(rootView, id);
      if (tvSetpwd == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and llRoot end up referring to the
      // same LinearLayout.
      return new LmsActivityBindAccountBinding((LinearLayout) rootView, ivEmail, ivFacebook,
          ivGoogle, ivHeadFb, ivHeadGg, linear, llEmail, llFacebook, llGoogle, llRoot,
          binding_rlTitle, tbTopView, tvEmail, tvEmailTitle, tvFacebook, tvFacebookTitle, tvGoogle,
          tvGoogleTitle, tvSetpwd);
    }
    // Reached only through a break, and it converts the numeric id into its full resource name for
    // a readable message; an id unknown to these Resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than a null binding, so a layout that lacks any of
    // these ids fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
