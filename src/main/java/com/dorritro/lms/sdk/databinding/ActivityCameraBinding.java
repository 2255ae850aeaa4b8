/*
 * Binds the activity_camera layout, rooted in a FrameLayout, to typed fields for a SurfaceView
 * preview, a capture icon, confirm and retake buttons with their controls row, a preview image, a
 * title bar with back icon and title, a tips text and a background image. The inflate overloads
 * create the tree and call bind. bind looks up all twelve child IDs in a fixed order and throws on
 * the first that is absent, so a returned binding has every field non-null. The root is reachable
 * only through getRoot, since no field aliases it.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Not exposed as a public field, unlike the root in other bindings; callers reach the
   * FrameLayout through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatButton btnRetake;

  /**
   * The preview surface; bind requires it, so this field is never null in a returned binding.
   */
  @NonNull
  public final SurfaceView cameraPreview;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * A RelativeLayout found by ID among the root's descendants; it is a separate view from the
   * FrameLayout root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout previewControls;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ActivityCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView btnCapture, @NonNull AppCompatButton btnConfirm,
      @NonNull AppCompatButton btnRetake, @NonNull SurfaceView cameraPreview,
      @NonNull ConstraintLayout clTitle, @NonNull RelativeLayout container,
      @NonNull ImageView ivBack, @NonNull LinearLayout previewControls,
      @NonNull ImageView previewImage, @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnCapture = btnCapture;
    this.btnConfirm = btnConfirm;
    this.btnRetake = btnRetake;
    this.cameraPreview = cameraPreview;
    this.clTitle = clTitle;
    this.container = container;
    this.ivBack = ivBack;
    this.previewControls = previewControls;
    this.previewImage = previewImage;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent yields a detached view without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters but the add is done below; a null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in this order, bg through tv_title; any break skips the return and reaches the
    // error code with id set to the failed lookup.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_capture;
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      // Bound as AppCompatButton, so the layout element with this ID must be an AppCompatButton or
      // a subclass.
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_retake;
      AppCompatButton btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      SurfaceView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.preview_controls;
      LinearLayout previewControls = ViewBindings.findChildViewById(rootView, id);
      if (previewControls == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a FrameLayout.
      return new ActivityCameraBinding((FrameLayout) rootView, bg, btnCapture, btnConfirm,
          btnRetake, cameraPreview, clTitle, container, ivBack, previewControls, previewImage,
          tvTips, tvTitle);
    }
    // If both btn_confirm and tv_tips are missing, only btn_confirm is reported, because it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
