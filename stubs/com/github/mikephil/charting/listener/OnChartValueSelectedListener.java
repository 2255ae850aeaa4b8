// Stand-in for MPAndroidChart (com.github.mikephil.charting), in the modified form this app uses: a tap on an entry, or beside all.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
