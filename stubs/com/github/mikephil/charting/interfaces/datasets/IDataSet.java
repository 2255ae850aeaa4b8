// Stand-in for MPAndroidChart (com.github.mikephil.charting), in the modified form this app uses: a set of entries drawn together.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    YAxis.AxisDependency getAxisDependency();

    String getLabel();

    void setLabel(String label);

    boolean removeLast();
}
