/*
 * Drives a list or table screen from beans whose action string selects what the view does.
 * refreshView sets the title, shows the bean and its bottom tips, logs, and then hands off to
 * dispatchAction. That method either updates the view or, for the Get actions, reads the view's
 * selection, checks or items and reports them back through showToast or setProgress. The view
 * holds the selection state: saveSelectedRows writes it, while getSelectedItems, getMap,
 * getSelectedIndex and getItems read it. Only refreshView checks for a missing view;
 * dispatchAction, checkRowSelected and getCheckedKeysJson assume one is attached.
 */
package com.dorritro.presenter.module.presenter.list;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.module.Constant;
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.presenter.module.presenter.BasePresenter;
import com.dorritro.presenter.module.view.list.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ListPresenter extends BasePresenter<ListView> {
    /**
     * Fixed at 0 by the constructor.
     */
    public final int mode;

    public ListPresenter() {
        mode = 0;
    }

    public final void refreshView(ListBean bean, boolean isBoxHistory) {
        if (getView() == null) {
            return;
        }

        LLog.logWarn("bcf", "ListPresenter 接收UI:" + bean.toString());
        getView().setTitle(bean.title);
        getView().showBean(bean);
        getView().showError(bean.bottomTips);

        // The log level follows whether the actions map has entries: error when it does, debug
        // when it is empty.
        if (bean.actions.size() > 0) {
            LLogNoWrite.logE("123", "ListPresenter action: " + bean.action + ", actions: " + bean.actions.entrySet() + ", id: " + bean.id);
        } else {
            LLogNoWrite.logD("123", "ListPresenter action: " + bean.action + ", actions: " + bean.actions.entrySet() + ", id: " + bean.id);
        }

        dispatchAction(bean);
    }

    /**
     * The keys of the view map's checked (true) entries, in the map's iteration order, for example
     * ["0","2"]. An empty map gives "[]".
     */
    public String getCheckedKeysJson() {
        List<String> checkedKeys = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : getView().getMap().entrySet()) {
            String key = entry.getKey();
            if (entry.getValue()) {
                checkedKeys.add(key);
            }
        }

        return JSON.toJSONString(checkedKeys);
    }

    /**
     * Sets the loading flag from whether the selected items contain the given index as a String;
     * null or empty input also sets it to true. Example: index 3 with {"1","3"} gives true, while
     * {"1"} or the Integer 3 gives false, since only String items are compared.
     */
    public final void checkRowSelected(int upDataLimitIndex, Object[] selectedItems) {
        if (selectedItems == null || selectedItems.length == 0) {
            getView().setLoading(true);
            return;
        }
        boolean found = false;
        for (Object item : selectedItems) {
            if (item instanceof String && item.toString().equals(String.valueOf(upDataLimitIndex))) {
                getView().setLoading(true);
                found = true;
                break;
            }
        }
        if (!found) {
            getView().setLoading(false);
        }
    }

    public void onBeanReceived(ListBean bean, boolean isBoxHistory) {
        refreshView(bean, isBoxHistory);
    }

    @Override
    public void onDetached() {
        Log.i("view-uninstall", "SecondActivity finished");
    }

    // Orders items by ascending index
    public void sortByIndex(List<ListBean.ListItem> list) {
        // Example: indexes 5 and 2 give 2 - 5 = -3, so 1 is returned and 5 sorts after 2.
        // Collections.sort is stable, so equal indexes keep their order.
        Collections.sort(list, new Comparator<ListBean.ListItem>() {
            @Override
            public int compare(ListBean.ListItem o1, ListBean.ListItem o2) {
                int indexDiff = o2.index - o1.index;
                if (indexDiff > 0) {
                    return -1;
                } else if (indexDiff < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    public final void dispatchAction(ListBean bean) {
        if(bean.action.equals("InitTitle")) {
            List<String> insertItems = new ArrayList<>();
            // The selection is reset to a single row holding the decimal string of
            // Constant.getMaskLow16().
            insertItems.add(String.valueOf(Constant.getMaskLow16()));
            getView().saveSelectedRows(insertItems);
            getView().scrollTo(bean.type);
        } else if (bean.action.equals("AddButton")) {
            getView().clearSelection();
            getView().clearList();
            getView().hideLoading2();
        } else if (bean.action.equals("AddItem")) {
            // The check map is applied only when the actions map carries this key, and before the
            // list is cleared and refreshed.
            if (bean.actions.containsKey("SetCheckBoxStatus")) {
                getView().showMap(bean.checkMap);
            }

            getView().clearSelection();
            getView().clearList();
            getView().refreshList();
            getView().hideLoading2();
        } else if (bean.action.equals("SetItem")) {
            getView().clearSelection();
            getView().clearList();
            getView().hideLoading2();
        } else if (bean.action.equals("SetColWidth")) {
            getView().clearList();
        } else if (bean.action.equals("SetHeads")) {
            getView().clearSelection();
            getView().showItems(bean.vctHeadNames.toArray());
            getView().hideLoading2();
        } else if (bean.action.equals("SetLockFirstRow")) {
            getView().setEditable(bean.lockFirstRow);
            // Heads are shown again only when the actions map also names SetHeads.
            if (bean.actions.containsKey("SetHeads")) {
                getView().showItems(bean.vctHeadNames.toArray());
            }
            getView().clearSelection();
            getView().hideLoading2();
        } else if (bean.action.equals("GetSelectedRow")) {
            // Only the first selected item is used, and it is parsed as an int, so a non-numeric
            // entry throws NumberFormatException. Example: ["7","2"] gives setProgress(7); a null
            // or empty list gives -1.
            List<String> selectedItems = getView().getSelectedItems();
            if (selectedItems != null && selectedItems.size() > 0) {
                // 65535 means no row is selected
                if (Integer.parseInt(selectedItems.get(0)) == 65535) {
                    getView().setProgress(-1);
                } else {
                    getView().setProgress(Integer.parseInt(selectedItems.get(0)));
                }
            } else {
                getView().setProgress(-1);
            }
            // After reporting, the stored selection is replaced by ["-1"], so a later read sees
            // that value until rows are saved again.
            List<String> insertItems = new ArrayList<>();
            insertItems.add(String.valueOf(-1));
            getView().saveSelectedRows(insertItems);
        } else if (bean.action.equals("GetSelectedRowEx")) {
            // bean.type picks the reply: 2 sends the checked keys, 1 the single selected index and
            // 0 the selected items; any other value sends nothing.
            int selectMode = bean.type;
            if (selectMode == 2) {
                String keysJson = getCheckedKeysJson();
                getView().showToast(keysJson);
            } else if (selectMode == 1) {
                int index = getView().getSelectedIndex();
                // An index of -1 is sent as "[]", and index 4 is sent as "[4]".
                if (index == -1) {
                    getView().showToast(JSON.toJSONString(new ArrayList<>()));
                } else {
                    List<Integer> indices = new ArrayList<>();
                    indices.add(index);
                    getView().showToast(JSON.toJSONString(indices));
                }
            } else if (selectMode == 0) {
                List<String> indices = getView().getSelectedItems();
                if (indices == null) {
                    indices = new ArrayList<>();
                }
                // If any entry is "65535", progress is set to -1 instead of sending the list; a
                // null list is sent as "[]".
                if (indices.contains("65535")) {
                    getView().setProgress(-1);
                } else {
                    getView().showToast(JSON.toJSONString(indices));
                }
            }
        } else if (bean.action.equals("SetCheckBoxStatus")) {
            getView().showMap(bean.checkMap);
            getView().showMessage("SetCheckBoxStatus");
            getView().hideLoading2();
        } else if (bean.action.equals("SetRadioButtonStatus")) {
            getView().setSelectedIndex(bean.radioCheck);
            getView().showMessage("SetRadioButtonStatus");
            getView().hideLoading2();
        } else if (bean.action.equals("SetBlockStatus")) {
            getView().clearSelection();
            getView().clearList();
            getView().refreshList();
            getView().hideLoading2();
            // StringUtils.isEmpty is true for null and for "", so showEmpty runs only when the
            // picture path is non-empty.
            if (!StringUtils.isEmpty(bean.strPicturePath)) {
                getView().showEmpty();
            }
        } else if (bean.action.equals("GetUpdateItems")) {
            Object[] selectedItems = getView().getItems();
            // Null, empty, or a lone item equal to -1 all become "[]". Only in the lone-item case
            // is the item parsed, so a non-numeric one throws NumberFormatException. Example:
            // {"3","5"} is sent as ["3","5"].
            if (selectedItems == null || selectedItems.length < 1) {
                selectedItems = new Object[]{};
            } else if (selectedItems.length == 1 && Integer.parseInt(selectedItems[0].toString()) == -1) {
                selectedItems = new Object[]{};
            }
            String keysJson = JSON.toJSONString(selectedItems);
            getView().showToast(keysJson);
        } else if (bean.action.equals("GetItemIsUpdate")) {
            Object[] selectedItems = getView().getItems();
            // bean.getItemUpdate is the index looked for among the view's items, as
            // checkRowSelected describes.
            checkRowSelected(bean.getItemUpdate, selectedItems);
        } else {
            // Any action not matched above clears the selection and the list and hides the loading
            // indicator.
            getView().clearSelection();
            getView().clearList();
            getView().hideLoading2();
        }
    }
}
