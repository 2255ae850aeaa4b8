/*
 * Renders query result records as table rows with name, system, function and sub-function columns,
 * and alternates the row background. Each bind reads one RecordsBean, takes the name from the
 * source that nameType selects, and passes every text through valueOrSlash so blank fields show a
 * slash. The function and sub-function columns use a localized string resource when the record's
 * numeric index is in a fixed set, and otherwise fall back to the record's own text.
 */
package com.dorritro.diag.carpal.testable.car.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorritro.ble.R;
import com.dorritro.diag.carpal.testable.car.bean.ModelQueryResultBean;

import java.util.List;

public class ModelQueryResultAdapter extends BaseQuickAdapter<ModelQueryResultBean.DataBean.RecordsBean, ModelQueryResultAdapter.ViewHolder> {

    /**
     * Selects the name column source: 0, the initial value, shows the engine detail name; any
     * other value shows the chassis name.
     */
    public int nameType = 0;

    public ModelQueryResultAdapter(List data) {
        super(com.dorritro.ble.R.layout.item_model_query_result_layout, data);
    }

    @Override
    public void convert(ViewHolder holder, ModelQueryResultBean.DataBean.RecordsBean item) {
        // For example, with nameType 1 and a record whose chassis name is null, the cell shows a
        // slash even if the engine detail name is set.
        holder.nameText.setText(valueOrSlash(nameType == 0 ? item.getCarEngineDetailName() : item.getCarChassisName()));
        holder.systemText.setText(valueOrSlash(item.getSystemTypeName()));
        bindFunction(holder.functionText, item);
        bindSubFunction(holder.subFunctionText, item);
        // getItemPosition gives the record's index in the adapter data, so rows 0, 2 and 4 get the
        // F9F9F9 background and rows 1 and 3 stay transparent; both branches set a value, so a
        // reused row never keeps a stale background.
        holder.rootView.setBackgroundResource(getItemPosition(item) % 2 == 0 ? com.dorritro.ble.R.color.colorF9F9F9 : com.dorritro.ble.R.color.transparent);
    }

    /**
     * Substitutes a slash for both null and empty strings, so a cell never appears blank.
     */
    public final String valueOrSlash(String value) {
        return TextUtils.isEmpty(value) ? "/" : value;
    }

    /**
     * Chooses the function cell text. A function index of 6 to 11 or 47 replaces the record's
     * function text with the matching string resource from the current context, so those rows
     * follow the app's language. Every other index, including the default 0 of an unset field,
     * keeps the raw text.
     */
    public final void bindFunction(TextView functionText, ModelQueryResultBean.DataBean.RecordsBean item) {
        String functionValue = item.getFunction();
        // For example, index 7 with null function text shows the index-7 resource, while index 12
        // with null text falls to default and shows a slash.
        switch (item.getFunctionIndex()) {
            case 6:
                functionValue = getContext().getString(R.string.vehicle_inquiry_function_index_6);
                break;
            case 7:
                functionValue = getContext().getString(R.string.vehicle_inquiry_function_index_7);
                break;
            case 8:
                functionValue = getContext().getString(R.string.vehicle_inquiry_function_index_8);
                break;
            case 9:
                functionValue = getContext().getString(R.string.vehicle_inquiry_function_index_9);
                break;
            case 10:
                functionValue = getContext().getString(R.string.vehicle_inquiry_function_index_10);
                break;
            case 11:
                functionValue = getContext().getString(R.string.vehicle_inquiry_function_index_11);
                break;
            case 47:
                functionValue = getContext().getString(R.string.vehicle_inquiry_function_index_47);
                break;
            default:
                break;
        }
        // The slash fallback also covers a mapped index whose resource string is empty.
        functionText.setText(valueOrSlash(functionValue));
    }

    /**
     * Applies the same rule as bindFunction to the sub-function cell, over its own range: indexes
     * 12 to 46 each map to the resource of the same number, and any other value, such as 0 or 47,
     * keeps the record's subFunction text or a slash.
     */
    public final void bindSubFunction(TextView subFunctionText, ModelQueryResultBean.DataBean.RecordsBean item) {
        String subFunctionValue = item.getSubFunction();
        // The two index ranges do not overlap, so a record's function and sub-function indexes are
        // resolved independently.
        switch (item.getSubFunctionIndex()) {
            case 12:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_12);
                break;
            case 13:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_13);
                break;
            case 14:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_14);
                break;
            case 15:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_15);
                break;
            case 16:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_16);
                break;
            case 17:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_17);
                break;
            case 18:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_18);
                break;
            case 19:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_19);
                break;
            case 20:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_20);
                break;
            case 21:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_21);
                break;
            case 22:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_22);
                break;
            case 23:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_23);
                break;
            case 24:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_24);
                break;
            case 25:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_25);
                break;
            case 26:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_26);
                break;
            case 27:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_27);
                break;
            case 28:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_28);
                break;
            case 29:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_29);
                break;
            case 30:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_30);
                break;
            case 31:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_31);
                break;
            case 32:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_32);
                break;
            case 33:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_33);
                break;
            case 34:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_34);
                break;
            case 35:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_35);
                break;
            case 36:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_36);
                break;
            case 37:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_37);
                break;
            case 38:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_38);
                break;
            case 39:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_39);
                break;
            case 40:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_40);
                break;
            case 41:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_41);
                break;
            case 42:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_42);
                break;
            case 43:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_43);
                break;
            case 44:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_44);
                break;
            case 45:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_45);
                break;
            case 46:
                subFunctionValue = getContext().getString(R.string.vehicle_inquiry_function_index_46);
                break;
            default:
                break;
        }
        subFunctionText.setText(valueOrSlash(subFunctionValue));
    }

    /**
     * Only stores the value; rows already on screen keep their current name until they are bound
     * again, so the caller must refresh the adapter to apply a change to visible rows.
     */
    public void setNameType(int nameType) {
        this.nameType = nameType;
    }

    /**
     * Looks up each cell view once when the holder is created, so convert can set text without
     * repeated findViewById calls; rootView is the whole row and carries the striped background.
     */
    public class ViewHolder extends BaseViewHolder {

        public View rootView;
        public View lineView;
        public TextView nameText, systemText, functionText, subFunctionText;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            nameText = view.findViewById(R.id.tv_name);
            systemText = view.findViewById(R.id.tv_system);
            functionText = view.findViewById(R.id.tv_function);
            subFunctionText = view.findViewById(R.id.tv_sub_function);
            lineView = view.findViewById(com.dorritro.ble.R.id.view_line);
        }
    }

}
