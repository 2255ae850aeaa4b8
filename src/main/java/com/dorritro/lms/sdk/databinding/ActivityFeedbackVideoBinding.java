/*
 * Binds the activity_feedback_video layout, whose root is a RelativeLayout, to a player widget and
 * two image views. inflate passes the root to bind, which finds the three ids in order and throws
 * on the first one missing.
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

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.MyGSYVideoPlayer;

public final class ActivityFeedbackVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is typed as the project's MyGSYVideoPlayer, so the view found by id must be of that
   * class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MyGSYVideoPlayer gsyVideoPlayer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDown;

  private ActivityFeedbackVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull MyGSYVideoPlayer gsyVideoPlayer, @NonNull ImageView ivClose,
      @NonNull ImageView ivDown) {
    this.rootView = rootView;
    this.gsyVideoPlayer = gsyVideoPlayer;
    this.ivClose = ivClose;
    this.ivDown = ivDown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so bind always receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_feedback_video, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out to the throw below, which reports whichever id was being looked
    // up.
    missingId: {
      id = R.id.gsy_video_player;
      MyGSYVideoPlayer gsyVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (gsyVideoPlayer == null) {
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

      return new ActivityFeedbackVideoBinding((RelativeLayout) rootView, gsyVideoPlayer, ivClose,
          ivDown);
    }
    // If iv_down is the missing view, the message ends with "<package>:id/iv_down".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
