/*
 * Butter Knife binding for LanguageActivity: the constructor looks up the title bar and the list
 * in the given root view and stores them in the activity's fields, and unbind clears them again.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class LanguageActivity_ViewBinding implements Unbinder {
  public LanguageActivity target;

  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    this.target = target;

    // Required lookups: Butter Knife throws if the id is missing or the view is of another type,
    // naming the field in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;

    target.titleBar = null;
    target.mRvList = null;
  }
}
