/*
 * Inflates or wraps the ai_activity_assistant layout and holds typed references to twelve of its
 * views plus one nested binding for the included guide section. Both inflate overloads funnel into
 * bind, which looks up each child by id in a fixed order and fails fast on the first one absent.
 * The guide section is bound through AiItemGuideBinding, so its own children are checked as well.
 * Fields are final, so a built instance always points at the same views.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorritro.ai.assistant.R;
import com.dorritro.ai.assistant.widget.DragImageView;
import com.dorritro.ai.assistant.widget.InputView;

public final class AiActivityAssistantBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout; bind casts the root to this type, so a different root
   * element in the layout fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBack;

  /**
   * A nested binding rather than a view: the included guide layout's children are reached through
   * it.
   */
  @NonNull
  public final AiItemGuideBinding includeGuide;

  @NonNull
  public final InputView inputView;

  @NonNull
  public final DragImageView ivCarInfo;

  @NonNull
  public final ImageView ivTranslate;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final ProgressBar progressTranslate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoiceState;

  private AiActivityAssistantBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flBack, @NonNull AiItemGuideBinding includeGuide,
      @NonNull InputView inputView, @NonNull DragImageView ivCarInfo,
      @NonNull ImageView ivTranslate, @NonNull LinearLayout llInput,
      @NonNull ProgressBar progressTranslate, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvRemaining,
      @NonNull TextView tvTips, @NonNull TextView tvTitle, @NonNull TextView tvVoiceState) {
    this.rootView = rootView;
    this.flBack = flBack;
    this.includeGuide = includeGuide;
    this.inputView = inputView;
    this.ivCarInfo = ivCarInfo;
    this.ivTranslate = ivTranslate;
    this.llInput = llInput;
    this.progressTranslate = progressTranslate;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvRemaining = tvRemaining;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvVoiceState = tvVoiceState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiActivityAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into LayoutParams; the
    // caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiActivityAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached but with the parent supplied, so LayoutParams match the parent's
    // type; attaching is done by hand below. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.ai_activity_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiActivityAssistantBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, when one fails, it still holds the id that was missing.
    int id;
    // Labeled block: each break skips the constructor call and falls through to the error path;
    // lookups run in field order, so the first absent view is the one reported.
    missingId: {
      id = R.id.fl_back;
      // findChildViewById searches the root's descendants, not the root itself.
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.include_guide;
      // Found as a plain View and handed to AiItemGuideBinding.bind, which checks the included
      // layout's children and can throw on its own.
      View includeGuide = ViewBindings.findChildViewById(rootView, id);
      if (includeGuide == null) {
        break missingId;
      }
      AiItemGuideBinding binding_includeGuide = AiItemGuideBinding.bind(includeGuide);

      id = R.id.input_view;
      InputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.iv_car_info;
      DragImageView ivCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivCarInfo == null) {
        break missingId;
      }

      id = R.id.iv_translate;
      ImageView ivTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslate == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.progress_translate;
      ProgressBar progressTranslate = ViewBindings.findChildViewById(rootView, id);
      if (progressTranslate == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_remaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_state;
      TextView tvVoiceState = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceState == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the cast needs the layout's root element to be a
      // ConstraintLayout.
      return new AiActivityAssistantBinding((ConstraintLayout) rootView, flBack,
          binding_includeGuide, inputView, ivCarInfo, ivTranslate, llInput, progressTranslate,
          recyclerView, refreshLayout, tvRemaining, tvTips, tvTitle, tvVoiceState);
    }
    // getResourceName yields the full package:type/entry name, e.g. a missing tv_title gives a
    // message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
