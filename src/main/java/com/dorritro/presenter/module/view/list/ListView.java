/*
 * List screen contract that mixes output calls and queries. Callers can set the title, toasts,
 * messages and errors, and show content as a ListBean, array, list or map. They can also manage
 * selection, editability, loading, progress and scrolling, and read back the items, the selected
 * index or items, and a String-to-Boolean map.
 */
package com.dorritro.presenter.module.view.list;

import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.presenter.module.view.MVPView;

import java.util.List;
import java.util.Map;

public interface ListView extends MVPView {
    void showToast(String message);
    void clearList();
    void setTitle(String title);

    void setSelectedIndex(int selectedIndex);
    void clearSelection();
    void showBean(ListBean bean);
    void setEditable(boolean editable);
    List getSelectedItems();
    int getSelectedIndex();
    void showMessage(String content);

    void showItems(Object[] items);
    void showList(List list);
    void showError(String error);
    void showMap(Map map);
    void showEmpty();

    void refreshList();
    void scrollTo(int position);

    Object[] getItems();

    void setLoading(boolean loading);
    Map<String, Boolean> getMap();
    void saveSelectedRows(List<String> selectedItems);
    void setProgress(int progress);

    void hideLoading2();
}
