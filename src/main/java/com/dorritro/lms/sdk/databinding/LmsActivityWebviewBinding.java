/*
 * Gives typed access to the views of layout lms_activity_webview, whose root is a
 * ConstraintLayout. inflate builds the tree and calls bind, which performs three required lookups
 * and one optional lookup. It then passes the results to the private constructor. Only tbTopView
 * may be null afterwards.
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

public final class LmsActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llWebview;

  @NonNull
  public final ProgressBar pbLoad;

  /**
   * This is null when the inflated layout has no tb_top_view, so callers must check it before use.
   */
  @Nullable
  public final View tbTopView;

  @NonNull
  public final View viewLine;

  @NonNull
  public final WebView wvWebview;

  private LmsActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llWebview, @NonNull ProgressBar pbLoad, @Nullable View tbTopView,
      @NonNull View viewLine, @NonNull WebView wvWebview) {
    this.rootView = rootView;
    this.llWebview = llWebview;
    this.pbLoad = pbLoad;
    this.tbTopView = tbTopView;
    this.viewLine = viewLine;
    this.wvWebview = wvWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lms_activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsActivityWebviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      // This is the root itself, cast once and stored twice, as rootView and llWebview. The cast
      // throws ClassCastException if the root is another type.
      ConstraintLayout llWebview = (ConstraintLayout) rootView;

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      View tbTopView = ViewBindings.findChildViewById(rootView, R.id.tb_top_view);

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.wv_webview;
      WebView wvWebview = ViewBindings.findChildViewById(rootView, id);
      if (wvWebview == null) {
        break missingId;
      }

      // This is reached only after pb_load, view_line and wv_webview were all found.
      return new LmsActivityWebviewBinding((ConstraintLayout) rootView, llWebview, pbLoad,
          tbTopView, viewLine, wvWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
