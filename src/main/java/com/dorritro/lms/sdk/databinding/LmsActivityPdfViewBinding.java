/*
 * Binds the views of the lms_activity_pdf_view layout to typed fields. The layout is a
 * ConstraintLayout root holding a PDFView and two plain views. inflate creates the layout and
 * calls bind. bind checks each child id in turn and throws, naming the first one absent.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorritro.lms.sdk.R;

public final class LmsActivityPdfViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout llPdfView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final View tbTopView;

  @NonNull
  public final View viewLine;

  private LmsActivityPdfViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llPdfView, @NonNull PDFView pdfView, @NonNull View tbTopView,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.llPdfView = llPdfView;
    this.pdfView = pdfView;
    this.tbTopView = tbTopView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens afterwards, so bind always
    // gets the layout root.
    View root = inflater.inflate(R.layout.lms_activity_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsActivityPdfViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup. A root of another type fails with ClassCastException,
      // not the missing-view error.
      ConstraintLayout llPdfView = (ConstraintLayout) rootView;

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new LmsActivityPdfViewBinding((ConstraintLayout) rootView, llPdfView, pdfView,
          tbTopView, viewLine);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
