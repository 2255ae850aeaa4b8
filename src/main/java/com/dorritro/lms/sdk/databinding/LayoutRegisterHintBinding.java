/*
 * Binds the register-hint layout, a LinearLayout root holding two hint text views and two dot
 * views. inflate inflates the layout and passes it to bind. bind finds each child by ID in a fixed
 * order and builds the binding through the private constructor, and it throws on the first ID that
 * is missing, so no partly filled binding is ever returned.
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

import com.dorritro.lms.sdk.R;

/**
 * A view binding class for the layout {@code layout_register_hint.xml}.
 */
@SuppressWarnings("unused")
public final class LayoutRegisterHintBinding implements ViewBinding {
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
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  /**
   * Typed as a plain View, so whatever view carries view_dot1 in the layout is accepted.
   */
  @NonNull
  public final View viewDot1;

  @NonNull
  public final View viewDot2;

  private LayoutRegisterHintBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHint1,
      @NonNull TextView tvHint2, @NonNull View viewDot1, @NonNull View viewDot2) {
    this.rootView = rootView;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.viewDot1 = viewDot1;
    this.viewDot2 = viewDot2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRegisterHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRegisterHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for LayoutParams only; the view is added to it below when attachToParent is
    // true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_register_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRegisterHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is tv_hint1, tv_hint2, view_dot1, view_dot2. With only view_dot2 missing, three
      // lookups succeed and id ends as R.id.view_dot2.
      id = R.id.tv_hint1;
      TextView tvHint1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      TextView tvHint2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.view_dot1;
      // No cast is applied, so this lookup can fail only by returning null, never by
      // ClassCastException.
      View viewDot1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDot1 == null) {
        break missingId;
      }

      id = R.id.view_dot2;
      View viewDot2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDot2 == null) {
        break missingId;
      }

      return new LayoutRegisterHintBinding((LinearLayout) rootView, tvHint1, tvHint2, viewDot1,
          viewDot2);
    }
    // The exception carries the full resource name of id, so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
