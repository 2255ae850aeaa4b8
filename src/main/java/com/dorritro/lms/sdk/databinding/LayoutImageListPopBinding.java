/*
 * Binds the image-list pop layout: a LinearLayout root holding a button, a RecyclerView and an
 * empty-state group of image, text and container. inflate inflates the layout, optionally attaches
 * it, and passes it to bind. bind looks up each child by ID and builds the instance through the
 * private constructor, returning only when every lookup succeeds. The root is held twice: in the
 * private rootView_, which getRoot returns, and in the public rootView, and both refer to the same
 * object.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

/**
 * A view binding class for the layout {@code layout_image_list_pop.xml}.
 */
@SuppressWarnings("unused")
public final class LayoutImageListPopBinding implements ViewBinding {
  /**
   * The root view of this binding, which is typically the top-level container
   * of the layout file.
   *
   * <p>Prefer using this root view reference when you want to interact with
   * the root view itself (eg: layout_width, background, etc).
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Button btNext;

  @NonNull
  public final ImageView ivNoDate;

  @NonNull
  public final LinearLayout llNoDate;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind passes the same cast root for this field and for rootView_, so changing either one
   * changes the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvNoData;

  private LayoutImageListPopBinding(@NonNull LinearLayout rootView_, @NonNull Button btNext,
      @NonNull ImageView ivNoDate, @NonNull LinearLayout llNoDate,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootView,
      @NonNull TextView tvNoData) {
    this.rootView_ = rootView_;
    this.btNext = btNext;
    this.ivNoDate = ivNoDate;
    this.llNoDate = llNoDate;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutImageListPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageListPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the view only when attachToParent is
    // true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_image_list_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageListPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id first, so a break leaves id naming the first view that was not
      // found.
      id = R.id.bt_next;
      Button btNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.iv_no_date;
      ImageView ivNoDate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNoDate == null) {
        break missingId;
      }

      id = R.id.ll_no_date;
      LinearLayout llNoDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNoDate == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after the first four views are found and before tv_no_data is
      // checked.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.tv_no_data;
      TextView tvNoData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new LayoutImageListPopBinding(rootView2, btNext, ivNoDate, llNoDate,
          recyclerView, rootView2, tvNoData);
    }
    // getResourceName turns the stored int back into a full resource name, ending in id/tv_no_data
    // if that view was the one absent. The failure is reported as a NullPointerException with that
    // name appended.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
