/*
 * Wires the model-query screen's layout to its activity. Each widget the activity needs is looked
 * up by id and stored in the activity's fields. The tappable value rows, the next button and the
 * back image each get a click listener that forwards to the activity's single onClick(View)
 * handler, so that handler must tell them apart by the view it receives. The constructor does
 * every lookup at once, so a missing id or a wrong widget type fails the binding immediately.
 * unbind() reverses this: it clears the activity's fields and detaches each listener through the
 * views held here, and it may be called only once.
 */
package com.dorritro.diag.carpal.testable.car.act;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.ble.R;
import com.dorritro.diag.carpal.widget.TitleBar;

/**
 * Holds the bound activity plus one reference per clicked view. These references exist so unbind()
 * can remove the listeners, because the back image is not stored on the activity at all.
 */
public class ModelQueryActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); a null value marks the binding as already
     * released.
     */
    public ModelQueryActivity target;
    public View viewDeviceModelValue;
    public View viewSoftTypeValue;
    public View viewCarSoftValue;
    public View viewCarBrandValue;
    public View viewReportCarModelValue;
    public View viewTsbNoticeYearValue;
    public View viewTsbFunctionValue;
    public View viewNext;
    public View viewBack;

    /**
     * source is the root view searched for each id. When an id is absent or the widget has another
     * type, each lookup throws IllegalStateException, and the description strings supply the field
     * or method name for that message.
     */
    public ModelQueryActivity_ViewBinding(final ModelQueryActivity target, View source) {
        this.target = target;
        target.titleBar = (TitleBar) Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tv_device_model_name = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_device_model_name, "field 'tv_device_model_name'", TextView.class);
        // Clickable rows are first found as a plain View so that one object can be cast into the
        // typed field and also receive the listener. The description names both uses, so an error
        // message points at either one.
        View deviceModelValue = Utils.findRequiredView(source, R.id.tv_device_model_value, "field 'tv_device_model_value' and method 'onClick'");
        target.tv_device_model_value = (TextView) Utils.castView(deviceModelValue, R.id.tv_device_model_value, "field 'tv_device_model_value'", TextView.class);
        this.viewDeviceModelValue = deviceModelValue;
        // The debouncing listener suppresses a second click that arrives before the first has been
        // handled, so a quick double tap does not run onClick twice. Because every row routes to
        // the same onClick, the handler must distinguish rows by the view passed in.
        deviceModelValue.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_soft_type_name = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_soft_type_name, "field 'tv_soft_type_name'", TextView.class);
        View softTypeValue = Utils.findRequiredView(source, R.id.tv_soft_type_value, "field 'tv_soft_type_value' and method 'onClick'");
        target.tv_soft_type_value = (TextView) Utils.castView(softTypeValue, R.id.tv_soft_type_value, "field 'tv_soft_type_value'", TextView.class);
        this.viewSoftTypeValue = softTypeValue;
        softTypeValue.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_car_soft_name = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_car_soft_name, "field 'tv_car_soft_name'", TextView.class);
        View carSoftValue = Utils.findRequiredView(source, R.id.tv_car_soft_value, "field 'tv_car_soft_value' and method 'onClick'");
        target.tv_car_soft_value = (TextView) Utils.castView(carSoftValue, R.id.tv_car_soft_value, "field 'tv_car_soft_value'", TextView.class);
        this.viewCarSoftValue = carSoftValue;
        carSoftValue.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_car_brand_name = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_car_brand_name, "field 'tv_car_brand_name'", TextView.class);
        View carBrandValue = Utils.findRequiredView(source, R.id.tv_car_brand_value, "field 'tv_car_brand_value' and method 'onClick'");
        target.tv_car_brand_value = (TextView) Utils.castView(carBrandValue, R.id.tv_car_brand_value, "field 'tv_car_brand_value'", TextView.class);
        this.viewCarBrandValue = carBrandValue;
        carBrandValue.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_report_car_model_name = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_report_car_model_name, "field 'tv_report_car_model_name'", TextView.class);
        View reportCarModelValue = Utils.findRequiredView(source, R.id.tv_report_car_model_value, "field 'tv_report_car_model_value' and method 'onClick'");
        target.tv_report_car_model_value = (TextView) Utils.castView(reportCarModelValue, R.id.tv_report_car_model_value, "field 'tv_report_car_model_value'", TextView.class);
        this.viewReportCarModelValue = reportCarModelValue;
        reportCarModelValue.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Unlike the rows above, the notice-year and function rows have no name label bound here;
        // only their value views are looked up.
        View tsbNoticeYearValue = Utils.findRequiredView(source, R.id.tv_tsb_notice_year_value, "field 'tv_tsb_notice_year_value' and method 'onClick'");
        target.tv_tsb_notice_year_value = (TextView) Utils.castView(tsbNoticeYearValue, R.id.tv_tsb_notice_year_value, "field 'tv_tsb_notice_year_value'", TextView.class);
        this.viewTsbNoticeYearValue = tsbNoticeYearValue;
        tsbNoticeYearValue.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tsbFunctionValue = Utils.findRequiredView(source, R.id.tv_tsb_function_value, "field 'tv_tsb_function_value' and method 'onClick'");
        target.tv_tsb_function_value = (TextView) Utils.castView(tsbFunctionValue, R.id.tv_tsb_function_value, "field 'tv_tsb_function_value'", TextView.class);
        this.viewTsbFunctionValue = tsbFunctionValue;
        tsbFunctionValue.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The free-text field is bound without a listener, so typing in it never reaches onClick.
        target.et_vehicle_sun_function_value = (EditText) Utils.findRequiredViewAsType(source, R.id.et_vehicle_sun_function_value, "field 'et_vehicle_sun_function_value'", EditText.class);
        View next = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = (TextView) Utils.castView(next, R.id.tv_next, "field 'tv_next'", TextView.class);
        this.viewNext = next;
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_must_input = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_must_input, "field 'tv_must_input'", TextView.class);
        // The back image is bound only for its click, so the description names just the method and
        // no activity field receives it; viewBack is the only reference to it held here.
        View back = Utils.findRequiredView(source, R.id.ble_round_image_back, "method 'onClick'");
        this.viewBack = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

  @Override
  public void unbind() {
    ModelQueryActivity target = this.target;
    // A second call to unbind() throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field is touched, so every later call hits the guard above.
    this.target = null;

    // Nulling the activity's view fields detaches the layout from the activity; any code that
    // touches these fields after unbind() finds null.
    target.titleBar = null;
    target.tv_device_model_name = null;
    target.tv_device_model_value = null;
    target.tv_soft_type_name = null;
    target.tv_soft_type_value = null;
    target.tv_car_soft_name = null;
    target.tv_car_soft_value = null;
    target.tv_car_brand_name = null;
    target.tv_car_brand_value = null;
    target.tv_report_car_model_name = null;
    target.tv_report_car_model_value = null;
    target.tv_tsb_notice_year_value = null;
    target.tv_tsb_function_value = null;
    target.et_vehicle_sun_function_value = null;
    target.tv_next = null;
    target.tv_must_input = null;
    // Each listener is removed before the reference is dropped, since the anonymous listeners
    // capture the activity and would otherwise keep it reachable from any view that outlives it.
    viewDeviceModelValue.setOnClickListener(null);
    viewDeviceModelValue = null;
    viewSoftTypeValue.setOnClickListener(null);
    viewSoftTypeValue = null;
    viewCarSoftValue.setOnClickListener(null);
    viewCarSoftValue = null;
    viewCarBrandValue.setOnClickListener(null);
    viewCarBrandValue = null;
    viewReportCarModelValue.setOnClickListener(null);
    viewReportCarModelValue = null;
    viewTsbNoticeYearValue.setOnClickListener(null);
    viewTsbNoticeYearValue = null;
    viewTsbFunctionValue.setOnClickListener(null);
    viewTsbFunctionValue = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
