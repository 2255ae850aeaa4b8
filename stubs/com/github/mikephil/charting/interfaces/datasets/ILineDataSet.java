// Stand-in for MPAndroidChart (com.github.mikephil.charting), in the modified form this app uses: a data set drawn as a line.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet extends IDataSet {
}
