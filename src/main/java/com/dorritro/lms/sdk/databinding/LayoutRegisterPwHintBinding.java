/*
 * Binds the register password-hint layout, a LinearLayout root with two error images and two hint
 * text views. inflate inflates the layout and passes the view to bind. bind resolves the four
 * children by ID and either returns a binding built through the private constructor or throws for
 * the first ID it cannot find. The fields are final and set once.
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
 * A view binding class for the layout {@code layout_register_pw_hint.xml}.
 */
@SuppressWarnings("unused")
public final class LayoutRegisterPwHintBinding implements ViewBinding {
  /**
   * The root view of this binding, which is typically the top-level container
   * of the layout file.
   *
   * <p>Prefer using this root view reference when you want to interact with
   * the root view itself (eg: layout_width, background, etc).
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivError1;

  @NonNull
  public final ImageView ivError2;

  @NonNull
  public final TextView tvPwhint1;

  @NonNull
  public final TextView tvPwhint2;

  /**
   * Private, so bind is the only way to create a binding, and it passes only views it has already
   * null-checked.
   */
  private LayoutRegisterPwHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivError1,
      @NonNull ImageView ivError2, @NonNull TextView tvPwhint1, @NonNull TextView tvPwhint2) {
    this.rootView = rootView;
    this.ivError1 = ivError1;
    this.ivError2 = ivError2;
    this.tvPwhint1 = tvPwhint1;
    this.tvPwhint2 = tvPwhint2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegisterPwHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegisterPwHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for LayoutParams but without attaching, then adds the view only if
    // attachToParent is true. Because of that, parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_register_pw_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegisterPwHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order error images, then hint texts. If iv_error1 and iv_error2 resolve
      // but tv_pwhint1 does not, id is R.id.tv_pwhint1 at the break.
      id = R.id.iv_error1;
      ImageView ivError1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivError1 == null) {
        break missingId;
      }

      id = R.id.iv_error2;
      ImageView ivError2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivError2 == null) {
        break missingId;
      }

      id = R.id.tv_pwhint1;
      TextView tvPwhint1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPwhint1 == null) {
        break missingId;
      }

      id = R.id.tv_pwhint2;
      TextView tvPwhint2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPwhint2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout. This can
      // only happen once all four children have been found.
      return new LayoutRegisterPwHintBinding((LinearLayout) rootView, ivError1, ivError2, tvPwhint1,
          tvPwhint2);
    }
    // Converts the int ID to its resource name so that the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
