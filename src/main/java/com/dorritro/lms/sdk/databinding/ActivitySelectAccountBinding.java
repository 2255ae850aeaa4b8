/*
 * Holds typed references to the views of the activity_select_account layout, which has login and
 * other-account buttons, a list, a scroll area and welcome and tip texts. Both inflate methods end
 * in bind, which searches the root for each id in field order. Unlike the other bindings in this
 * package, every field is non-null: each lookup, including the two guidelines, the top view and
 * the included title, is checked. The first missing view ends binding with a NullPointerException
 * naming that id.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class ActivitySelectAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnOther;

  @NonNull
  public final Guideline endLine;

  @NonNull
  public final LinearLayout rlEditArea;

  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * Always non-null here, because bind breaks out when the included title is missing instead of
   * storing null.
   */
  @NonNull
  public final LmsTitleBinding rlTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Guideline startLine;

  @NonNull
  public final ScrollView sv;

  /**
   * Required here, so this layout must contain a tb_top_view for binding to succeed.
   */
  @NonNull
  public final View tbTopView;

  @NonNull
  public final TextView tvBottomSpec;

  @NonNull
  public final TextView tvClickTips;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final TextView tvWelcomeHint;

  private ActivitySelectAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnOther, @NonNull Guideline endLine, @NonNull LinearLayout rlEditArea,
      @NonNull ConstraintLayout rlRoot, @NonNull LmsTitleBinding rlTitle,
      @NonNull RecyclerView rvList, @NonNull Guideline startLine, @NonNull ScrollView sv,
      @NonNull View tbTopView, @NonNull TextView tvBottomSpec, @NonNull TextView tvClickTips,
      @NonNull TextView tvWelcome, @NonNull TextView tvWelcomeHint) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnOther = btnOther;
    this.endLine = endLine;
    this.rlEditArea = rlEditArea;
    this.rlRoot = rlRoot;
    this.rlTitle = rlTitle;
    this.rvList = rvList;
    this.startLine = startLine;
    this.sv = sv;
    this.tbTopView = tbTopView;
    this.tvBottomSpec = tvBottomSpec;
    this.tvClickTips = tvClickTips;
    this.tvWelcome = tvWelcome;
    this.tvWelcomeHint = tvWelcomeHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root, which is also held in rlRoot.
    return rootView;
  }

  @NonNull
  public static ActivitySelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. Attaching,
    // when asked for, is done by addView below.
    View root = inflater.inflate(R.layout.activity_select_account, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent for this call to succeed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Twelve lookups each assign id before searching, so a break carries the failing id. For
    // example, if everything through rv_list is found but start_line is missing, id is
    // R.id.start_line and sv onward is skipped.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_other;
      Button btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.end_line;
      // Guidelines are required in this layout, so a missing end_line fails binding.
      Guideline endLine = ViewBindings.findChildViewById(rootView, id);
      if (endLine == null) {
        break missingId;
      }

      id = R.id.rl_edit_area;
      LinearLayout rlEditArea = ViewBindings.findChildViewById(rootView, id);
      if (rlEditArea == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type makes this cast throw
      // ClassCastException.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      LmsTitleBinding rlTitleBinding = rlTitle != null ? LmsTitleBinding.bind(rlTitle) : null;
      // rlTitleBinding is null only when rl_title was not found, so this check makes the title
      // mandatory.
      if (rlTitleBinding == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.sv;
      ScrollView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tb_top_view;
      // Typed as a plain View, so any widget with the tb_top_view id passes the lookup.
      View tbTopView = ViewBindings.findChildViewById(rootView, id);
      if (tbTopView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_spec;
      TextView tvBottomSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSpec == null) {
        break missingId;
      }

      id = R.id.tv_click_tips;
      TextView tvClickTips = ViewBindings.findChildViewById(rootView, id);
      if (tvClickTips == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.tv_welcome_hint;
      TextView tvWelcomeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeHint == null) {
        break missingId;
      }

      return new ActivitySelectAccountBinding((ConstraintLayout) rootView, btnLogin, btnOther,
          endLine, rlEditArea, rlRoot, rlTitleBinding, rvList, startLine, sv, tbTopView,
          tvBottomSpec, tvClickTips, tvWelcome, tvWelcomeHint);
    }
    // Reached only through a break; the full resource name tells which of the twelve checked ids
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
