/*
 * Binds the dialog_classic layout to a holder with a LinearLayout root and nine child views: two
 * TextViews used as btnLeft and btnRight, a LinearLayout, a ProgressBar, two more TextViews and
 * three plain Views. None of the fields is the root itself; all nine are found by id. Both inflate
 * overloads inflate the layout and pass the root to bind. bind resolves the ids in field order and
 * constructs the holder only when every lookup succeeds. The first failed lookup is named in a
 * NullPointerException.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class DialogClassicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCenterLine;

  @NonNull
  public final View viewTitleLine;

  @NonNull
  public final View viewVerticalLine;

  /**
   * The argument order at the end of bind must match this order. Four parameters are TextViews and
   * three are plain Views, so a swap within either group compiles and silently binds the wrong
   * views.
   */
  private DialogClassicBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLeft,
      @NonNull TextView btnRight, @NonNull LinearLayout llButton, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull View viewCenterLine,
      @NonNull View viewTitleLine, @NonNull View viewVerticalLine) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.llButton = llButton;
    this.pbProgress = pbProgress;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viewCenterLine = viewCenterLine;
    this.viewTitleLine = viewTitleLine;
    this.viewVerticalLine = viewVerticalLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClassicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-generated layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClassicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation with addView rather than by the inflater. A true
    // flag with a null parent therefore fails.
    View root = inflater.inflate(R.layout.dialog_classic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClassicBinding bind(@NonNull View rootView) {
    // Each lookup jumps out of the block on the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      // The view with this id must be a ProgressBar; another type throws ClassCastException in the
      // implicit cast rather than reaching the null check.
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center_line;
      View viewCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterLine == null) {
        break missingId;
      }

      id = R.id.view_title_line;
      View viewTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleLine == null) {
        break missingId;
      }

      id = R.id.view_vertical_line;
      View viewVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed. A non-LinearLayout root
      // therefore surfaces as ClassCastException only when no id is missing.
      return new DialogClassicBinding((LinearLayout) rootView, btnLeft, btnRight, llButton,
          pbProgress, tvMessage, tvTitle, viewCenterLine, viewTitleLine, viewVerticalLine);
    }
    // The break leaves id at the failed lookup. For example, if the first six views resolve and
    // view_center_line does not, id is R.id.view_center_line, and getResourceName produces its
    // package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
