/*
 * Holds popup descriptions keyed by integer id in one static map. setupById creates a fresh
 * PopupBean, then the setters fill in its title, content, column widths, direction, rows and
 * buttons. Each setter also writes its operation name into the bean's action field, so the bean
 * carries both its accumulated state and the last change made to it. An id must be set up before
 * any setter is called for it.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean;

import java.util.HashMap;

public class PopupController {
    private static PopupController instance = null;
    /**
     * Static and shared by every instance, yet reassigned by the constructor, so creating a new
     * PopupController discards all beans held so far.
     */
    private static HashMap<Integer, PopupBean> mPopupBeans = new HashMap<>();
    private int mColCount = 0;

    public PopupController() {
        mPopupBeans = new HashMap<>();
    }

    public static PopupController getInstance() {
        if (instance == null) {
            instance = new PopupController();
        }
        return instance;
    }

    public void setupById(int popId) {
        PopupBean bean = new PopupBean();
        bean.id = popId;
        mPopupBeans.put(popId, bean);
    }

    public void clearById(int popId) {
        // Stores null instead of removing the key, so getById then returns null and later setters
        // on this id throw NullPointerException until setupById runs again.
        mPopupBeans.put(popId, null);
    }

    public void clear() {
        mPopupBeans.clear();
    }

    public PopupBean getById(int popId) {
        if (mPopupBeans.get(popId) != null) {
            return mPopupBeans.get(popId);
        }
        return null;
    }

    public void initTitle(int popId, String title, int type) {
        mPopupBeans.get(popId).id = popId;
        mPopupBeans.get(popId).title = title;
        mPopupBeans.get(popId).type = type;
        mPopupBeans.get(popId).action = "Show";
    }

    public void setColWidth(int popId, int[] vctColWidth) {
        if (vctColWidth == null) {
            // A null width array counts as one column; {100, 200, 300} gives three.
            this.mColCount = 1;
        } else {
            this.mColCount = vctColWidth.length;
        }
        mPopupBeans.get(popId).vctColWidth = vctColWidth;
        mPopupBeans.get(popId).action = "SetColWidth";
    }

    // Texts from the native side may contain a literal "\r" sequence, which is stripped.
    public void setTitle(int popId, String titleItem) {
        mPopupBeans.get(popId).title = titleItem.replaceAll("\\\\r", "");
        mPopupBeans.get(popId).action = "SetTitle";
    }

    public void setContent(int popId, String content) {
        mPopupBeans.get(popId).content = content.replaceAll("\\\\r", "");
        mPopupBeans.get(popId).action = "SetContent";
    }

    public void setPopDirection(int popId, int direction) {
        mPopupBeans.get(popId).direction = direction;
        mPopupBeans.get(popId).action = "SetPopDirection";
    }

    public void addItem(int popId, String[] itemList) {
        // One PopupItem per call holds a whole row, with one string per cell.
        PopupBean.PopupItem popupItem = new PopupBean.PopupItem();
        popupItem.items = new String[itemList.length];
        for (int i = 0; i < itemList.length; i++) {
            popupItem.items[i] = itemList[i].replaceAll("\\\\r", "");
        }
        mPopupBeans.get(popId).item.add(popupItem);
        mPopupBeans.get(popId).action = "AddItem";
    }

    public void addButton(int popId, String buttonName) {
        PopupBean.PopupBtn popupBtn = new PopupBean.PopupBtn();
        // A null name is kept as null rather than stripped.
        popupBtn.text = buttonName == null ? null : buttonName.replaceAll("\\\\r", "");
        mPopupBeans.get(popId).btnItem.add(popupBtn);
        mPopupBeans.get(popId).action = "AddButton";
    }

    public void setButtonText(int popId, int index, String buttonText) {
        // The index counts buttons in the order addButton added them, starting at zero.
        if (mPopupBeans.get(popId).btnItem.get(index) != null) {
            mPopupBeans.get(popId).btnItem.get(index).text = buttonText.replaceAll("\\\\r", "");
        }
        mPopupBeans.get(popId).action = "SetButtonText";
    }
}
