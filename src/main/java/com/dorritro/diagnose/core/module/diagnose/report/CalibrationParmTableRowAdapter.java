/*
 * ListView adapter that shows calibration parameters as table rows of name, value and reference
 * range. Each element of the list is cast to AdasResult.DSBean when bound, and a recycled row
 * finds its ViewHolder in the view tag.
 */
package com.dorritro.diagnose.core.module.diagnose.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorritro.diagnose.service.jni.diagnostic.bean.AdasResult;
import com.dorritro.diagnose.view.R;

import java.util.List;

/**
 * @desc : 标定参数表格行适配器
 */
public class CalibrationParmTableRowAdapter extends BaseAdapter {
    public Context context;
    /**
     * Raw list; every element must be an AdasResult.DSBean, or the cast in getView throws
     * ClassCastException.
     */
    public List data;

    public CalibrationParmTableRowAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are stable only while the list order is unchanged.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdasResult.DSBean bean = (AdasResult.DSBean)data.get(position);

        ViewHolder holder = null;
        // A new row gets a fresh ViewHolder stored in its tag; a recycled row reads it back from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.tableview_calibration_parameter, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The views are looked up again on every bind, even for recycled rows, so the holder's
        // fields are always refreshed from the current view.
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
        holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
        holder.referenceView = (TextView) convertView.findViewById(R.id.tv_reference);
        
        // A null or empty name or value shows as an empty string, which clears text left by a
        // recycled row.
        holder.nameView.setText(TextUtils.isEmpty(bean.getDSName())?"":bean.getDSName());
        holder.valueView.setText(TextUtils.isEmpty(bean.getDSValue())?"":bean.getDSValue());
        // Set when both bounds are non-empty, cleared otherwise. Min "0", max "5" and unit "V" give "0~5 V".
        // With no unit the text is "0~5 " with a trailing space.
        if (!TextUtils.isEmpty(bean.getDSReferenceMin()) && !TextUtils.isEmpty(bean.getDSReferenceMax()))
            holder.referenceView.setText(bean.getDSReferenceMin()+"~"+bean.getDSReferenceMax()+" "+(TextUtils.isEmpty(bean.getDSUnit())?"":bean.getDSUnit()));
        else
            holder.referenceView.setText("");

        return convertView;
    }


    public class ViewHolder {
        public TextView nameView;
        public TextView valueView;
        public TextView referenceView;

    }
}
