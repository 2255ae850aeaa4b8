/*
 * Binds the photo_preview_dialog_frag layout: a RelativeLayout root with a HackyViewPager and two
 * image views. inflate creates the root and passes it to bind. bind looks up dialog_photo_vp,
 * iv_close and iv_down in that order, returns the binding when all three exist, and otherwise
 * throws with the resource name of the first one missing.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lxj.xpopup.widget.HackyViewPager;
import com.dorritro.lms.sdk.R;

public final class PhotoPreviewDialogFragBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as HackyViewPager, so the layout must declare that class under dialog_photo_vp, or the
   * generic lookup fails with ClassCastException.
   */
  @NonNull
  public final HackyViewPager dialogPhotoVp;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDown;

  private PhotoPreviewDialogFragBinding(@NonNull RelativeLayout rootView,
      @NonNull HackyViewPager dialogPhotoVp, @NonNull ImageView ivClose,
      @NonNull ImageView ivDown) {
    this.rootView = rootView;
    this.dialogPhotoVp = dialogPhotoVp;
    this.ivClose = ivClose;
    this.ivDown = ivDown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewDialogFragBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewDialogFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root comes back and is what bind receives.
    View root = inflater.inflate(R.layout.photo_preview_dialog_frag, parent, false);
    // parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewDialogFragBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If both the pager and iv_close are absent, only dialog_photo_vp is named, because it is
      // checked first.
      id = R.id.dialog_photo_vp;
      HackyViewPager dialogPhotoVp = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhotoVp == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new PhotoPreviewDialogFragBinding((RelativeLayout) rootView, dialogPhotoVp, ivClose,
          ivDown);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
