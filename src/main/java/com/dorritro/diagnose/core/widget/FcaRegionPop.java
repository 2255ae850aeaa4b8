package com.dorritro.diagnose.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorritro.diagnose.view.R;

/**
 * The region choice of the FCA gateway login: North America, Europe or other. The chosen region's
 * row is shown selected; a tap goes to the listener with the row as view.
 */
public class FcaRegionPop extends PopupWindow {

    /** region: 3 North America, 2 Europe. */
    public FcaRegionPop(Context context, int region, View.OnClickListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_fca_region, null);
        TextView northAmerica = view.findViewById(R.id.tv_north_america);
        TextView europe = view.findViewById(R.id.tv_europe);
        TextView other = view.findViewById(R.id.tv_other);
        northAmerica.setSelected(region == 3);
        europe.setSelected(region == 2);
        northAmerica.setOnClickListener(listener);
        europe.setOnClickListener(listener);
        other.setOnClickListener(listener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
