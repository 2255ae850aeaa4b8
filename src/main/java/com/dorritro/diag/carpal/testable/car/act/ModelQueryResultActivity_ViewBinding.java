/*
 * Binds the coverage-result screen's widgets by id into the activity's fields when constructed,
 * and clears them in unbind(). No listeners are attached here; the list and refresh layout get
 * their behaviour in the activity's initView. initView dereferences these fields, so it can run
 * only once they are filled. A missing id or mismatched widget type makes the constructor throw,
 * naming the field in the message.
 */
package com.dorritro.diag.carpal.testable.car.act;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

/**
 * Only the target is kept, since unbind() only has to clear field assignments and has no listeners
 * to remove.
 */
public class ModelQueryResultActivity_ViewBinding implements Unbinder {
    public ModelQueryResultActivity target;

    /**
     * Each lookup searches source for the id and casts the view to the field's type. The
     * description string goes into the exception message when the id is missing or the widget has
     * another type.
     */
    public ModelQueryResultActivity_ViewBinding(ModelQueryResultActivity target, View source) {
        this.target = target;
        target.smartRefreshLayout = (SmartRefreshLayout) Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.titleBar = (TitleBar) Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tv_device_model = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tv_device_model'", TextView.class);
        target.tv_device_model_value = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_device_model_value, "field 'tv_device_model_value'", TextView.class);
        target.tv_soft_type = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_soft_type, "field 'tv_soft_type'", TextView.class);
        target.tv_soft_type_value = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_soft_type_value, "field 'tv_soft_type_value'", TextView.class);
        target.tv_car_series = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_car_series, "field 'tv_car_series'", TextView.class);
        target.tv_car_series_value = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_car_series_value, "field 'tv_car_series_value'", TextView.class);
        target.tv_report_car_model = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_report_car_model, "field 'tv_report_car_model'", TextView.class);
        target.tv_report_car_model_value = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_report_car_model_value, "field 'tv_report_car_model_value'", TextView.class);
        target.tv_vehicle_inquiry_result = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_vehicle_inquiry_result, "field 'tv_vehicle_inquiry_result'", TextView.class);
        target.tv_result_support = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_result_support, "field 'tv_result_support'", TextView.class);
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_data = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.tv_one = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
        target.tv_two = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
        target.tv_three = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
        target.tv_four = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tv_four'", TextView.class);
    }

  @Override
  public void unbind() {
    ModelQueryResultActivity target = this.target;
    // A second call to unbind() throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code of the activity that touches
    // them after unbind() finds null.
    target.smartRefreshLayout = null;
    target.titleBar = null;
    target.tv_device_model = null;
    target.tv_device_model_value = null;
    target.tv_soft_type = null;
    target.tv_soft_type_value = null;
    target.tv_car_series = null;
    target.tv_car_series_value = null;
    target.tv_report_car_model = null;
    target.tv_report_car_model_value = null;
    target.tv_vehicle_inquiry_result = null;
    target.tv_result_support = null;
    target.recyclerView = null;
    target.tv_no_data = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_four = null;
  }
}
