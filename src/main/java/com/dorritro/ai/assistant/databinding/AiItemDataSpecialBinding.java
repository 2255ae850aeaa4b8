/*
 * Binds the ai_item_data_special layout, which needs a ConstraintLayout root plus three identified
 * children held in final fields. inflate creates the tree and passes it to bind. bind checks each
 * id in turn and either builds the holder or throws a NullPointerException naming the first id not
 * found.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;
import com.dorritro.ai.assistant.widget.MyTextView;

public final class AiItemDataSpecialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSpecial;

  @NonNull
  public final TextView tvSpecial;

  @NonNull
  public final MyTextView tvTitle;

  private AiItemDataSpecialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSpecial, @NonNull TextView tvSpecial,
      @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
    this.clSpecial = clSpecial;
    this.tvSpecial = tvSpecial;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiItemDataSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiItemDataSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.ai_item_data_special, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiItemDataSpecialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.clSpecial;
      // The lookups run in the order the fields are declared, which fixes which id is named when
      // more than one is missing.
      ConstraintLayout clSpecial = ViewBindings.findChildViewById(rootView, id);
      if (clSpecial == null) {
        break missingId;
      }

      id = R.id.tvSpecial;
      TextView tvSpecial = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecial == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs last, so a wrong root type is reported only once every child is found.
      return new AiItemDataSpecialBinding((ConstraintLayout) rootView, clSpecial, tvSpecial,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
