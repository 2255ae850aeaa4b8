/*
 * Live-data screen contract that combines rendering calls with queries. It shows or updates a
 * LiveDataBean, list and header/row data, and graphs, and controls refresh, loading and progress.
 * It also hands layout state back to callers: row and column counts, per-section labels and units,
 * colors, widths, sizes, indices, names, values, the current type and the display mode.
 */
package com.dorritro.presenter.module.view.livedata;

import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean;
import com.dorritro.presenter.module.view.MVPView;

import java.util.List;

public interface LiveDataView extends MVPView{
    int getColumnCount();
    int getRowCount();
    void clearGraph();
    void refreshGraph();
    String getLabel(int section);
    String getUnit(int section);
    void showBean(LiveDataBean bean);
    void startRefresh();
    void stopRefresh();
    void setRefreshRate(int seconds);
    void setLoading(boolean loading);
    void showMessage(String msg);
    void updateBean(LiveDataBean bean);
    int[] getColors();
    void setTitle(String title);
    int[] getWidths();
    Object[] getRows();
    int[] getSizes();
    void showList(List items);

    Object[] getNames();
    int getCount();
    int[] getIndices();
    void updateList(List values);

    void showData(List headers, List rows);

    void setProgress(int progress);

    Object[] getValues();

    int getCurrentType();
    int getDisplayMode();
    void updateUnitTypes(LiveDataBean bean);
    void refreshPrevText();
}
