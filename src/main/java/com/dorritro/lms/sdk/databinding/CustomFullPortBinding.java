/*
 * Binds the custom_full_port layout on a RelativeLayout root: a back image, a logo, three texts, a
 * further text exposed as btnOther, and an inner RelativeLayout. Every one of these views is
 * required. inflate inflates the tree and calls bind, which checks the ids in declared order and
 * throws naming the first absent one. A successful bind therefore leaves every field non-null.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class CustomFullPortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnOther;

  /**
   * Bound from the id layout, not layout_2; the field name differs from the id it is looked up by.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final ImageView logo;

  /**
   * The root itself, held twice: as rootView for getRoot and as this public field.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvPass;

  @NonNull
  public final TextView tvRegis;

  @NonNull
  public final TextView tvWelcome;

  private CustomFullPortBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnOther, @NonNull RelativeLayout layout_2, @NonNull ImageView logo,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvPass, @NonNull TextView tvRegis,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOther = btnOther;
    this.layout_2 = layout_2;
    this.logo = logo;
    this.rlRoot = rlRoot;
    this.tvPass = tvPass;
    this.tvRegis = tvRegis;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFullPortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFullPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root. The optional attach below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_full_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFullPortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_other;
      TextView btnOther = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      // Lookup order is btn_back, btn_other, layout, logo, then the three texts. If both layout
      // and tv_welcome are absent, only layout is reported.
      id = R.id.layout;
      RelativeLayout layout_2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before tv_pass is
      // checked.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_pass;
      TextView tvPass = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPass == null) {
        break missingId;
      }

      id = R.id.tv_regis;
      TextView tvRegis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegis == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      return new CustomFullPortBinding((RelativeLayout) rootView, btnBack, btnOther, layout_2, logo,
          rlRoot, tvPass, tvRegis, tvWelcome);
    }
    // Resolves the failing id to its package:id/entry name; for example, a missing logo yields a
    // message ending in that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
