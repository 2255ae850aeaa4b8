// Stand-in for MPAndroidChart (com.github.mikephil.charting), in the modified form this app uses: the data sets of a line
// chart. Besides the library's members, the modified form adds entries with a limit on how many a set keeps.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets = new ArrayList<>();
    private int valueTextColor = android.graphics.Color.BLACK;
    private float yMax;
    private float yMin;
    private float xMax;
    private float xMin;

    public LineData() {
    }

    public void addDataSet(ILineDataSet d) {
        if (d == null) return;
        dataSets.add(d);
        notifyDataChanged();
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public void addEntry(Entry e, int dataSetIndex) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        if (set instanceof LineDataSet) {
            ((LineDataSet) set).addEntry(e);
            notifyDataChanged();
        }
    }

    /** Modified form: adds the entry, then drops the set's oldest entries beyond maxCount. */
    public void addEntryWithLimit(Entry e, int dataSetIndex, int maxCount) {
        ILineDataSet set = getDataSetByIndex(dataSetIndex);
        if (!(set instanceof LineDataSet)) return;
        LineDataSet lineSet = (LineDataSet) set;
        lineSet.addEntry(e);
        while (maxCount > 0 && lineSet.getEntryCount() > maxCount) lineSet.removeFirst();
        notifyDataChanged();
    }

    /** Modified form: the same as addEntryWithLimit, for a set whose x values the caller gives. */
    public void addEntryAtX(Entry e, int dataSetIndex, int maxCount) {
        addEntryWithLimit(e, dataSetIndex, maxCount);
    }

    public void clearValues() {
        dataSets.clear();
        notifyDataChanged();
    }

    public int getEntryCount() {
        int count = 0;
        for (IDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }

    public void notifyDataChanged() {
        yMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        boolean any = false;
        for (IDataSet set : dataSets) {
            if (set.getEntryCount() == 0) continue;
            any = true;
            yMax = Math.max(yMax, set.getYMax());
            yMin = Math.min(yMin, set.getYMin());
            xMax = Math.max(xMax, set.getXMax());
            xMin = Math.min(xMin, set.getXMin());
        }
        if (!any) {
            yMax = yMin = xMax = xMin = 0;
        }
    }

    public float getYMax() {
        return yMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getXMin() {
        return xMin;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
        for (ILineDataSet set : dataSets) {
            if (set instanceof LineDataSet) ((LineDataSet) set).setValueTextColor(color);
        }
    }
}
