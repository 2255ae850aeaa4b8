/*
 * Binds the activity_webview_ad800 layout, whose ConstraintLayout root holds a title section, a
 * horizontal progress bar and a WebView, all of them required. inflate creates the tree and passes
 * its root to bind. bind looks up each id beneath the root and throws with the resource name of
 * the first one missing.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivityWebviewAd800Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not a raw view: bind wraps the ll_title child with
   * LmsTitleAd800Binding.bind.
   */
  @NonNull
  public final LmsTitleAd800Binding llTitle;

  @NonNull
  public final ProgressBar pbHorizontal;

  @NonNull
  public final WebView webview;

  private ActivityWebviewAd800Binding(@NonNull ConstraintLayout rootView,
      @NonNull LmsTitleAd800Binding llTitle, @NonNull ProgressBar pbHorizontal,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.pbHorizontal = pbHorizontal;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewAd800Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewAd800Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root. Attaching, when requested,
    // is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview_ad800, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewAd800Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.ll_title;
      // Looked up as plain View, because only the nested binding needs its concrete type.
      View llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }
      // Runs before the progress bar lookup, so anything thrown by the nested bind surfaces ahead
      // of a later missing id in this method.
      LmsTitleAd800Binding binding_llTitle = LmsTitleAd800Binding.bind(llTitle);

      id = R.id.pb_horizontal;
      ProgressBar pbHorizontal = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbHorizontal == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; any other root type throws ClassCastException
      // even after every lookup has succeeded.
      return new ActivityWebviewAd800Binding((ConstraintLayout) rootView, binding_llTitle,
          pbHorizontal, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
