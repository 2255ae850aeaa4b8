/*
 * Holds typed references to the views of the lms_dialog_choose layout so that callers can use them
 * without looking them up again. Both inflate overloads build the view tree and pass its root to
 * bind. bind resolves every required child by id and only then calls the private constructor, so
 * an instance never exists with a view missing.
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

public final class LmsDialogChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvLmsCamera;

  @NonNull
  public final TextView tvLmsClose;

  @NonNull
  public final TextView tvLmsGallery;

  @NonNull
  public final TextView tvLmsReport;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewReportLine;

  private LmsDialogChooseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull TextView tvLmsCamera, @NonNull TextView tvLmsClose, @NonNull TextView tvLmsGallery,
      @NonNull TextView tvLmsReport, @NonNull View viewLine, @NonNull View viewReportLine) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvLmsCamera = tvLmsCamera;
    this.tvLmsClose = tvLmsClose;
    this.tvLmsGallery = tvLmsGallery;
    this.tvLmsReport = tvLmsReport;
    this.viewLine = viewLine;
    this.viewReportLine = viewReportLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsDialogChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsDialogChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. If it attached, inflate would return the parent rather than
    // the layout's root, and bind would then search the wrong tree. A non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.lms_dialog_choose, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsDialogChooseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before it searches, so breaking out of this labeled block leaves id
    // naming the first view that was not found. Lookups run in the listed order: if both
    // tv_lms_camera and tv_lms_report are absent, the error names tv_lms_camera.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_lms_camera;
      TextView tvLmsCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvLmsCamera == null) {
        break missingId;
      }

      id = R.id.tv_lms_close;
      TextView tvLmsClose = ViewBindings.findChildViewById(rootView, id);
      if (tvLmsClose == null) {
        break missingId;
      }

      id = R.id.tv_lms_gallery;
      TextView tvLmsGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvLmsGallery == null) {
        break missingId;
      }

      id = R.id.tv_lms_report;
      TextView tvLmsReport = ViewBindings.findChildViewById(rootView, id);
      if (tvLmsReport == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_report_line;
      View viewReportLine = ViewBindings.findChildViewById(rootView, id);
      if (viewReportLine == null) {
        break missingId;
      }

      return new LmsDialogChooseBinding((LinearLayout) rootView, llContent, tvLmsCamera,
          tvLmsClose, tvLmsGallery, tvLmsReport, viewLine, viewReportLine);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
