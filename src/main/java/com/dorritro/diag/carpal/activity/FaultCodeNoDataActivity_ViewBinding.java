/*
 * Binds FaultCodeNoDataActivity's seven view fields to views found by id under a source view, and
 * nulls the same seven fields in unbind. This follows Butter Knife's Unbinder contract, so the
 * activity's code can use titleBar, the no-data views, the mark and the AI button directly.
 */
package com.dorritro.diag.carpal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.ai.assistant.widget.DragImageView;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

public class FaultCodeNoDataActivity_ViewBinding implements Unbinder {
  public FaultCodeNoDataActivity target;

  /**
   * Each lookup is required: if an id is absent from the inflated layout, binding throws and names
   * the field.
   */
  public FaultCodeNoDataActivity_ViewBinding(FaultCodeNoDataActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.tvNoDataFeedback = Utils.findRequiredViewAsType(source, R.id.tv_no_data_feedback, "field 'tvNoDataFeedback'", TextView.class);
    target.ivNoDate = Utils.findRequiredViewAsType(source, R.id.iv_no_date, "field 'ivNoDate'", ImageView.class);
    target.clNoDate = Utils.findRequiredViewAsType(source, R.id.cl_no_date, "field 'clNoDate'", ConstraintLayout.class);
    target.iv_mark = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv_mark'", ImageView.class);
    // The AI button is bound as DragImageView, so the view with this id must be that type.
    target.ivAI = Utils.findRequiredViewAsType(source, R.id.iv_ai, "field 'ivAI'", DragImageView.class);
  }

  @Override
  public void unbind() {
    FaultCodeNoDataActivity target = this.target;
    // Unbinding works only once: target is cleared before the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvNoData = null;
    target.tvNoDataFeedback = null;
    target.ivNoDate = null;
    target.clNoDate = null;
    target.iv_mark = null;
    target.ivAI = null;
  }
}
