/*
 * Binds the title_login_or_register layout with the same shape as TitleDiagBinding: a LinearLayout
 * root, a back ImageView and two MarqueeTextView children. Use inflate to build the views, or bind
 * to wrap a view tree that was already inflated. bind finds every child by id, and any missing one
 * stops construction with an exception that names it.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;
import com.dorritro.lms.sdk.weiget.MarqueeTextView;

public final class TitleLoginOrRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the root view itself, assigned in bind by a cast, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final MarqueeTextView tvContent;

  @NonNull
  public final MarqueeTextView tvTitle;

  private TitleLoginOrRegisterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout titleBar, @NonNull MarqueeTextView tvContent,
      @NonNull MarqueeTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLoginOrRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result has no parent and no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLoginOrRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.title_login_or_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLoginOrRegisterBinding bind(@NonNull View rootView) {
    // Leaves the labelled block as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      // Only descendants of rootView are searched, and when an id occurs more than once the first
      // match found under the root's children is returned.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root of the wrong type raises ClassCastException
      // even when tv_content or tv_title would also be missing.
      LinearLayout titleBar = (LinearLayout) rootView;

      id = R.id.tv_content;
      MarqueeTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TitleLoginOrRegisterBinding((LinearLayout) rootView, ivBack, titleBar, tvContent,
          tvTitle);
    }
    // Reached only by a break; id still names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
