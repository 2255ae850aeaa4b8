/*
 * Binds the ai_item_ask layout: inflate turns the resource into a view tree, and bind looks up six
 * required child views by id and keeps them in final public fields next to the ConstraintLayout
 * root. A failed lookup stops binding at once with a NullPointerException that names the missing
 * id, so a returned instance always has every field set.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;
import com.dorritro.ai.assistant.widget.LoadStatusView;
import com.dorritro.ai.assistant.widget.RoundImageView;

public final class AiItemAskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LoadStatusView itemStatus;

  @NonNull
  public final RoundImageView ivImage;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAsk;

  @NonNull
  public final TextView tvTime;

  private AiItemAskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull LoadStatusView itemStatus,
      @NonNull RoundImageView ivImage, @NonNull ImageView ivLogo, @NonNull TextView tvAsk,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.itemStatus = itemStatus;
    this.ivImage = ivImage;
    this.ivLogo = ivLogo;
    this.tvAsk = tvAsk;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiItemAskBinding inflate(@NonNull LayoutInflater inflater) {
    // This form gives a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiItemAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment, if requested, happens on the
    // next lines, so the layout root is what gets bound.
    View root = inflater.inflate(R.layout.ai_item_ask, parent, false);
    if (attachToParent) {
      // This dereferences parent, so attachToParent true with a null parent throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiItemAskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.itemStatus;
      LoadStatusView itemStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.iv_image;
      // A view with this id but of a class other than RoundImageView fails with a
      // ClassCastException at this assignment, not with the missing-view error.
      RoundImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvAsk;
      TextView tvAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsk == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root itself is cast only here, after all six views are found.
      return new AiItemAskBinding((ConstraintLayout) rootView, clContent, itemStatus, ivImage,
          ivLogo, tvAsk, tvTime);
    }
    // Example: a layout lacking tvTime passes the first five lookups and leaves id at the tvTime
    // id, so the message reports that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
