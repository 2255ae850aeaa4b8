/*
 * Binds the lms_dialog_deregistration_failure layout, which needs exactly one child, tv_ok. bind
 * must find that child before an instance is created.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class LmsDialogDeregistrationFailureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button tvOk;

  private LmsDialogDeregistrationFailureBinding(@NonNull LinearLayout rootView,
      @NonNull Button tvOk) {
    this.rootView = rootView;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsDialogDeregistrationFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsDialogDeregistrationFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lms_dialog_deregistration_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsDialogDeregistrationFailureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Although the field is prefixed tv, the lookup result is assigned to a Button. The view
      // with this id must therefore be a Button or a subclass of it.
      id = R.id.tv_ok;
      Button tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Whatever view is passed to bind is cast to LinearLayout, even when it did not come from
      // inflate.
      return new LmsDialogDeregistrationFailureBinding((LinearLayout) rootView, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
