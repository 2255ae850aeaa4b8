/*
 * Binds the ai_dialog_car_info layout, a CardView root with a copy icon and five text views for
 * title, brand, model, year and fault code. Both inflate overloads end in bind, which requires all
 * six children by id and rejects the layout on the first one absent, so a built instance never has
 * a null field.
 */
package com.dorritro.ai.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.ai.assistant.R;

public final class AiDialogCarInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvFaultCode;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYear;

  private AiDialogCarInfoBinding(@NonNull CardView rootView, @NonNull ImageView ivCopy,
      @NonNull TextView tvBrand, @NonNull TextView tvFaultCode, @NonNull TextView tvModel,
      @NonNull TextView tvTitle, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.tvBrand = tvBrand;
    this.tvFaultCode = tvFaultCode;
    this.tvModel = tvModel;
    this.tvTitle = tvTitle;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiDialogCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout attributes stay unresolved until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiDialogCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies LayoutParams; a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.ai_dialog_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiDialogCarInfoBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose breaks jump past the constructor; id keeps the last id tried, which is
    // the missing one.
    missingId: {
      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_fault_code;
      TextView tvFaultCode = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultCode == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      // The lookup runs only under this dialog's root, so the tv_title id name shared with other
      // layouts does not clash.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Root cast to CardView; a different root element in the layout raises ClassCastException.
      return new AiDialogCarInfoBinding((CardView) rootView, ivCopy, tvBrand, tvFaultCode, tvModel,
          tvTitle, tvYear);
    }
    // Turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
