/*
 * Binds the activity_custom_web layout to typed fields: a WebView, a top view and a nested title
 * binding under a LinearLayout root. The inflate overloads build the tree and pass it to bind.
 * bind requires all three children, including the title view that it wraps with
 * LmsTitleBinding.bind, and throws naming the first one that is missing.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivityCustomWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * Required here: bind fails rather than leave it null, so callers can use it directly.
   */
  @NonNull
  public final LmsTitleBinding rlTitle;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final WebView webView;

  private ActivityCustomWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
      @NonNull LmsTitleBinding rlTitle, @NonNull View tbTopView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.rlTitle = rlTitle;
    this.tbTopView = tbTopView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters and the branch below attaches; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomWebBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Cast before any lookup, so a non-LinearLayout root throws ClassCastException before any
      // missing-view check.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      LmsTitleBinding binding_rlTitle;
      if (rlTitle != null) {
        binding_rlTitle = LmsTitleBinding.bind(rlTitle);
      }
      else {
        // A missing title view is fatal here; the break leaves id at R.id.rl_title, which the
        // exception then names.
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityCustomWebBinding((LinearLayout) rootView, llRoot, binding_rlTitle,
          tbTopView, webView);
    }
    // For example, if webView is absent, id holds R.id.webView, and the message ends with
    // package:id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
