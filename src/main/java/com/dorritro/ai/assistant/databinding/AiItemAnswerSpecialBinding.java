/*
 * Binds the ai_item_answer_special layout: a ConstraintLayout root with clSpecial, a
 * LoadStatusView, the llMore LinearLayout, a nested RecyclerView and a MyTextView title. bind
 * looks up these five children by id in order and throws naming the first absent one, so a
 * returned binding has every field set.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;
import com.dorritro.ai.assistant.widget.LoadStatusView;
import com.dorritro.ai.assistant.widget.MyTextView;

public final class AiItemAnswerSpecialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSpecial;

  @NonNull
  public final LoadStatusView itemStatus;

  @NonNull
  public final LinearLayout llMore;

  /**
   * A RecyclerView inside the item; this binding only holds it and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as MyTextView, so the tvTitle view in the layout must be that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final MyTextView tvTitle;

  private AiItemAnswerSpecialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSpecial, @NonNull LoadStatusView itemStatus,
      @NonNull LinearLayout llMore, @NonNull RecyclerView recyclerView,
      @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
    this.clSpecial = clSpecial;
    this.itemStatus = itemStatus;
    this.llMore = llMore;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiItemAnswerSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes stay unresolved until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiItemAnswerSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies LayoutParams; a true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.ai_item_answer_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiItemAnswerSpecialBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the exception after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.clSpecial;
      ConstraintLayout clSpecial = ViewBindings.findChildViewById(rootView, id);
      if (clSpecial == null) {
        break missingId;
      }

      id = R.id.itemStatus;
      LoadStatusView itemStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.llMore;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new AiItemAnswerSpecialBinding((ConstraintLayout) rootView, clSpecial, itemStatus,
          llMore, recyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
