/*
 * Binds the base-info activity layout: a LinearLayout root with a back image and a ListView.
 * inflate inflates the layout and passes it to bind. bind finds both children by ID and builds the
 * binding through the private constructor, or throws naming the first missing ID.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

/**
 * A view binding class for the layout {@code lms_activity_base_info.xml}.
 */
@SuppressWarnings("unused")
public final class LmsActivityBaseInfoBinding implements ViewBinding {
  /**
   * The root view of this binding, which is typically the top-level container
   * of the layout file.
   *
   * <p>Prefer using this root view reference when you want to interact with
   * the root view itself (eg: layout_width, background, etc).
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ListView listView;

  private LmsActivityBaseInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsActivityBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no LayoutParams for the root, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsActivityBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for LayoutParams only; the view is added to it below when attachToParent is
    // true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.lms_activity_base_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsActivityBaseInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_back is checked before list_view. If only list_view is missing, id is R.id.list_view at
      // the break.
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new LmsActivityBaseInfoBinding((LinearLayout) rootView, ivBack, listView);
    }
    // The full resource name of the missing ID is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
