/*
 * Gives typed access to the views of the lms_activity_env layout: an edit field, a back image,
 * seven radio buttons inside a radio group, a title container, and two text views. inflate builds
 * the layout and passes the root to bind, adding it to a parent first when asked. bind checks each
 * id in turn and, if a lookup fails, throws NullPointerException with that id's resource name. If
 * every lookup succeeds, it casts the root to LinearLayout and stores all references in a single
 * immutable instance.
 */
package com.dorritro.lms.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorritro.lms.sdk.R;

public final class LmsActivityEnvBinding implements ViewBinding {
  /**
   * The inflated or bound root, returned by getRoot; bind casts it only after every child lookup
   * has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEnv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioButton radio4;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioButton radio6;

  /**
   * Looked up separately from radio_1 to radio_6, so it has its own id and field even though it
   * sits in the same group.
   */
  @NonNull
  public final RadioButton radioCustom;

  /**
   * The container of the radio buttons; bind checks it after the buttons, so a missing group is
   * reported only when all seven buttons were found.
   */
  @NonNull
  public final RadioGroup rgUrl;

  /**
   * A plain RelativeLayout here, so its children are not bound by this class.
   */
  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  private LmsActivityEnvBinding(@NonNull LinearLayout rootView, @NonNull EditText etEnv,
      @NonNull ImageView ivBack, @NonNull RadioButton radio1, @NonNull RadioButton radio2,
      @NonNull RadioButton radio3, @NonNull RadioButton radio4, @NonNull RadioButton radio5,
      @NonNull RadioButton radio6, @NonNull RadioButton radioCustom, @NonNull RadioGroup rgUrl,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvSave, @NonNull TextView tvTitle) {
    // Stores the references handed over by bind; no null or type checks are repeated here.
    this.rootView = rootView;
    this.etEnv = etEnv;
    this.ivBack = ivBack;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radio4 = radio4;
    this.radio5 = radio5;
    this.radio6 = radio6;
    this.radioCustom = radioCustom;
    this.rgUrl = rgUrl;
    this.rlTitle = rlTitle;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LmsActivityEnvBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the result needs to be
    // placed on screen by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LmsActivityEnvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with attachToRoot false, so the inflater returns this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.lms_activity_env, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LmsActivityEnvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null exits this block early, and id then still holds the failing id
    // for the exception below.
    missingId: {
      // Checked first, so et_env is the id reported whenever it is missing, whatever else is also
      // absent.
      id = R.id.et_env;
      EditText etEnv = ViewBindings.findChildViewById(rootView, id);
      if (etEnv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.radio_1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio_2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio_3;
      RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radio_4;
      RadioButton radio4 = ViewBindings.findChildViewById(rootView, id);
      if (radio4 == null) {
        break missingId;
      }

      id = R.id.radio_5;
      RadioButton radio5 = ViewBindings.findChildViewById(rootView, id);
      if (radio5 == null) {
        break missingId;
      }

      id = R.id.radio_6;
      RadioButton radio6 = ViewBindings.findChildViewById(rootView, id);
      if (radio6 == null) {
        break missingId;
      }

      id = R.id.radio_custom;
      RadioButton radioCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioCustom == null) {
        break missingId;
      }

      id = R.id.rg_url;
      RadioGroup rgUrl = ViewBindings.findChildViewById(rootView, id);
      if (rgUrl == null) {
        break missingId;
      }

      // The generic lookup is cast to RelativeLayout at this assignment, so a view of another
      // class with this id causes ClassCastException rather than the missing-id error.
      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // after all child lookups have passed.
      return new LmsActivityEnvBinding((LinearLayout) rootView, etEnv, ivBack, radio1, radio2,
          radio3, radio4, radio5, radio6, radioCustom, rgUrl, rlTitle, tvSave, tvTitle);
    }
    // Runs only after a break and turns the numeric id into its resource name so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as NullPointerException; callers never receive a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
