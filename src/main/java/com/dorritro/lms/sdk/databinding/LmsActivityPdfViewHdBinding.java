/*
 * Binds the lms_activity_pdf_view_hd layout: its LinearLayout root, exposed as both rootView and
 * llPdfView, and a single PDFView child. inflate creates the layout and calls bind. bind throws,
 * naming pdfView's id, if that child is absent.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorritro.lms.sdk.R;

public final class LmsActivityPdfViewHdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPdfView;

  @NonNull
  public final PDFView pdfView;

  private LmsActivityPdfViewHdBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPdfView, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.llPdfView = llPdfView;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsActivityPdfViewHdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsActivityPdfViewHdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root. The parent is
    // used only for layout params.
    View root = inflater.inflate(R.layout.lms_activity_pdf_view_hd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsActivityPdfViewHdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast rather than looked up, so its type is never reported as a missing id.
      LinearLayout llPdfView = (LinearLayout) rootView;

      id = R.id.pdfView;
      // This is the only lookup here, so pdfView is the only id the error below can name.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      return new LmsActivityPdfViewHdBinding((LinearLayout) rootView, llPdfView, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
