/*
 * Gives typed access to the lms_dialog_help layout: two title texts, eight numbered content texts
 * and a close image. The inflate path builds the tree and hands its root to bind. bind checks
 * eleven ids in a fixed order and throws on the first one it cannot find, so a successful instance
 * holds all of them.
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

public final class LmsDialogHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView content3;

  @NonNull
  public final TextView content4;

  @NonNull
  public final TextView content5;

  @NonNull
  public final TextView content6;

  @NonNull
  public final TextView content7;

  @NonNull
  public final TextView content8;

  /**
   * This is the only field that is not a TextView. The view with id img_help_close must be an
   * ImageView for the assignment in bind to succeed.
   */
  @NonNull
  public final ImageView imgHelpClose;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  private LmsDialogHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView content1,
      @NonNull TextView content2, @NonNull TextView content3, @NonNull TextView content4,
      @NonNull TextView content5, @NonNull TextView content6, @NonNull TextView content7,
      @NonNull TextView content8, @NonNull ImageView imgHelpClose, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.content4 = content4;
    this.content5 = content5;
    this.content6 = content6;
    this.content7 = content7;
    this.content8 = content8;
    this.imgHelpClose = imgHelpClose;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsDialogHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent and no attaching, so the root is returned unparented
    // for the caller to place, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsDialogHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lms_dialog_help, parent, false);
    // Attaching happens only after inflation with attachToRoot false, so the value passed to bind
    // is always the layout's own root and never the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsDialogHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labeled block runs the lookups from content1 to content8, then the close image, then
      // the two titles. If several ids are missing, the error reports whichever comes first in
      // that order: when content3 and tv_title2 are both absent, it names content3.
      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      TextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content4;
      TextView content4 = ViewBindings.findChildViewById(rootView, id);
      if (content4 == null) {
        break missingId;
      }

      id = R.id.content5;
      TextView content5 = ViewBindings.findChildViewById(rootView, id);
      if (content5 == null) {
        break missingId;
      }

      id = R.id.content6;
      TextView content6 = ViewBindings.findChildViewById(rootView, id);
      if (content6 == null) {
        break missingId;
      }

      id = R.id.content7;
      TextView content7 = ViewBindings.findChildViewById(rootView, id);
      if (content7 == null) {
        break missingId;
      }

      id = R.id.content8;
      TextView content8 = ViewBindings.findChildViewById(rootView, id);
      if (content8 == null) {
        break missingId;
      }

      id = R.id.img_help_close;
      ImageView imgHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (imgHelpClose == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // The constructor runs only after all eleven lookups have returned non-null views, which is
      // what makes the @NonNull field annotations hold.
      return new LmsDialogHelpBinding((LinearLayout) rootView, content1, content2, content3,
          content4, content5, content6, content7, content8, imgHelpClose, tvTitle1, tvTitle2);
    }
    // getResourceName itself throws if the id does not belong to the root's resources. In that
    // case that error replaces the missing-view message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
