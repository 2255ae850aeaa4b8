/*
 * Binds the lms_new_dialog_loading layout, a LinearLayout root holding a LottieAnimationView, an
 * LmsLoadView and a message TextView. inflate produces the root and passes it to bind. bind looks
 * up the three children in declaration order, returns a binding only when all exist, and otherwise
 * throws with the resource name of the first missing id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.LmsLoadView;

public final class LmsNewDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LottieAnimationView, so the layout must declare that class under air_lottie. A plain
   * View found under that id would make the generic lookup fail with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView airLottie;

  @NonNull
  public final LmsLoadView lmsLoadView;

  @NonNull
  public final TextView tvMessage;

  private LmsNewDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView airLottie, @NonNull LmsLoadView lmsLoadView,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.airLottie = airLottie;
    this.lmsLoadView = lmsLoadView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsNewDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsNewDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root itself and bind can
    // look beneath it.
    View root = inflater.inflate(R.layout.lms_new_dialog_loading, parent, false);
    // parent must not be null on this path, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsNewDialogLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in the order air_lottie, lmsLoadView, tv_message; only the first one that is
      // absent is reported.
      id = R.id.air_lottie;
      LottieAnimationView airLottie = ViewBindings.findChildViewById(rootView, id);
      if (airLottie == null) {
        break missingId;
      }

      id = R.id.lmsLoadView;
      LmsLoadView lmsLoadView = ViewBindings.findChildViewById(rootView, id);
      if (lmsLoadView == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new LmsNewDialogLoadingBinding((LinearLayout) rootView, airLottie, lmsLoadView,
          tvMessage);
    }
    // Only a break reaches here, so id holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
