/*
 * Keeps one ActiveBean per integer id in a static map and applies update calls to it. Each call
 * changes the bean's data and records its own name in both action and the actions map. setupById
 * must run for an id before any setter, because setters fetch the bean with get and dereference it
 * at once; getById then reads the current state. Most text arguments have the two-character
 * sequence backslash-r removed before they are stored.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ActiveControler {
    private static ActiveControler instance = null;
    /**
     * Static and shared with the singleton; the constructor replaces it, so creating any new
     * instance discards every stored bean.
     */
    private static HashMap<Integer, ActiveBean> mActiveBeans = new HashMap<>();

    public ActiveControler() {
        mActiveBeans = new HashMap<>();
    }

    /**
     * Creates the instance on the first call and returns that same instance after that.
     */
    public static ActiveControler getInstance() {
        if (instance == null) {
            instance = new ActiveControler();
        }
        return instance;
    }

    /**
     * Returns null both for ids never set up and for ids cleared with clearById.
     */
    public ActiveBean getById(int id) {
        if (mActiveBeans.get(id) != null) {
            return mActiveBeans.get(id);
        } else {
            return null;
        }
    }

    public void clear() {
        mActiveBeans.clear();
    }

    /**
     * Keeps the key but maps it to null, so getById returns null and any setter on this id throws
     * NullPointerException until setupById runs again.
     */
    public void clearById(int id) {
        mActiveBeans.put(id, null);
    }

    public void setupById(int id) {
        ActiveBean activeBean = new ActiveBean();
        activeBean.id = id;
        mActiveBeans.put(id, activeBean);
    }

    public void setInit(int _id, String title) {
        // In Java source "\\\\r" is the regex \\r, which matches a literal backslash followed by
        // r: a title made of A, backslash, r, B is stored as AB, while real carriage-return
        // characters are left in place.
        mActiveBeans.get(_id).title = title.replaceAll("\\\\r", "");
        mActiveBeans.get(_id).action = "Resume";
        mActiveBeans.get(_id).actions.put("Resume", true);
        // Items and buttons are emptied, but the actions map is not cleared, so flags recorded
        // before a re-init stay true alongside Resume.
        mActiveBeans.get(_id).item.clear();
        mActiveBeans.get(_id).buttons.clear();
    }

    public void addItem(int _id, String Title, String Value, String Unit, boolean isLocked) {
        ActiveBean.Item item = new ActiveBean.Item();
        // The new item's id is its list position: with 3 items already present it gets id 3.
        item.id = mActiveBeans.get(_id).item.size();
        item.Title = Title.replaceAll("\\\\r", "");
        item.Value = Value.replaceAll("\\\\r", "");
        item.Unit = Unit.replaceAll("\\\\r", "");
        item.isLocked = isLocked;
        mActiveBeans.get(_id).item.add(item);

        mActiveBeans.get(_id).action = "AddItem";
        mActiveBeans.get(_id).actions.put("AddItem", true);
    }

    public void setItem(int _id, int index, String Title) {
        mActiveBeans.get(_id).action = "SetItem";
        mActiveBeans.get(_id).actions.put("SetItem", true);
        // There is no bounds check here, so an index outside the item list throws
        // IndexOutOfBoundsException.
        mActiveBeans.get(_id).item.get(index).Title = Title.replaceAll("\\\\r", "");
    }

    public void setValue(int _id, int index, String Value) {

        List<ActiveBean.Item> items = mActiveBeans.get(_id).item;
        // An index at or above the list size is ignored, yet the action is still recorded; a
        // negative index throws.
        if (index < items.size()) {
            items.get(index).Value = Value.replaceAll("\\\\r", "");
        }

        mActiveBeans.get(_id).action = "SetValue";
        mActiveBeans.get(_id).actions.put("SetValue", true);
    }

    public void setUnit(int _id, int index, String Unit) {
        List<ActiveBean.Item> items = mActiveBeans.get(_id).item;
        if (index < items.size()) {
            items.get(index).Unit = Unit.replaceAll("\\\\r", "");
        }

        mActiveBeans.get(_id).action = "SetValue";
        mActiveBeans.get(_id).actions.put("SetValue", true);
    }

    public void setHeads(int _id, String[] heads) {
        // Arrays.asList gives a fixed-size list backed by the passed array, so later writes to
        // that array show through and adding to heads throws UnsupportedOperationException.
        mActiveBeans.get(_id).heads = Arrays.asList(heads);

        mActiveBeans.get(_id).action = "SetHeads";
        mActiveBeans.get(_id).actions.put("SetHeads", true);
    }

    public int addButton(int _id, String Title) {
        ActiveBean.button button = new ActiveBean.button();
        button.title = Title.replaceAll("\\\\r", "");
        button.enable = 0;
        // The returned id is the button's position plus 256: the first button returns 256, the
        // third 258.
        mActiveBeans.get(_id).buttons.add(button);

        mActiveBeans.get(_id).action = "AddButton";
        mActiveBeans.get(_id).actions.put("AddButton", true);

        // Button ids start at 256
        return (mActiveBeans.get(_id).buttons.size() + 255);
    }

    public void setButtonStatus(int _id, int index, int Status) {

        List<ActiveBean.button> b = mActiveBeans.get(_id).buttons;
        // Accepts either a button id (256 and up) or a plain list position; 257 and 1 both address
        // the second button.
        if (index >= 256) {
            index -= 256;
        }
        if (index < b.size()) {
            b.get(index).enable = Status;
        }
        mActiveBeans.get(_id).action = "SetButtonStatus";
        mActiveBeans.get(_id).actions.put("SetButtonStatus", true);
    }

    public boolean delButton(int _id, int index) {
        // Always subtracts 256, so this takes button ids only; removal shifts every later button
        // down one position, and each one's id moves down with it.
        mActiveBeans.get(_id).buttons.remove(index - 256);
        mActiveBeans.get(_id).action = "AddButton";
        mActiveBeans.get(_id).actions.put("AddButton", true);
        return true;
    }

    public void setButtonText(int _id, int index, String Text) {
        List<ActiveBean.button> b = mActiveBeans.get(_id).buttons;
        if (index >= 256) {
            index -= 256;
        }
        if (index < b.size()) {
            b.get(index).title = Text.replaceAll("\\\\r", "");
        }
        mActiveBeans.get(_id).action = "SetButtonText";
        mActiveBeans.get(_id).actions.put("SetButtonText", true);
    }

    public void setLockFirstRow(int _id) {
        mActiveBeans.get(_id).lockFirstRow = true;
        mActiveBeans.get(_id).action = "SetLockFirstRow";
        mActiveBeans.get(_id).actions.put("SetLockFirstRow", true);
    }

    public void SetOperationTipsOnTop(int _id, String pcContent) {
        String msg = pcContent.replaceAll("\\\\r", "");
        mActiveBeans.get(_id).OperationTipsOnTop = msg;

        mActiveBeans.get(_id).action = "SetOperationTipsOnTop";
        mActiveBeans.get(_id).actions.put("SetOperationTipsOnTop", true);
    }

    public void SetOperationTipsOnBottom(int _id, String pcContent) {
        String msg = pcContent.replaceAll("\\\\r", "");
        mActiveBeans.get(_id).OperationTipsOnBottom = msg;

        mActiveBeans.get(_id).action = "SetOperationTipsOnBottom";
        mActiveBeans.get(_id).actions.put("SetOperationTipsOnBottom", true);
    }

    /**
     * Any string is accepted and becomes both the current action and a key in the actions map.
     */
    public void SetAction(int _id, String action) {
        mActiveBeans.get(_id).action = action;
        mActiveBeans.get(_id).actions.put(action, true);
    }

    public void SetTipsTitleOnTop(int _id, String pcTitle, int tipsTopAlign, int tipsTopSize, int tipsTopBold) {

        // The tip title is stored as given, without the backslash-r removal that other text
        // setters apply.
        mActiveBeans.get(_id).tipsTopTitle = pcTitle;
        mActiveBeans.get(_id).tipsTopAlign = tipsTopAlign;
        mActiveBeans.get(_id).tipsTopSize = tipsTopSize;
        mActiveBeans.get(_id).tipsTopBold = tipsTopBold;
        mActiveBeans.get(_id).action = "SetTipsTitleOnTop";
        mActiveBeans.get(_id).actions.put("SetTipsTitleOnTop", true);
    }

    public void SetTipsTitleOnBottom(int _id, String pcTitle, int tipsBottomAlign, int tipsBottomSize, int tipsBottomBold) {
        mActiveBeans.get(_id).tipsBottomTitle = pcTitle;
        mActiveBeans.get(_id).tipsBottomAlign = tipsBottomAlign;
        mActiveBeans.get(_id).tipsBottomSize = tipsBottomSize;
        mActiveBeans.get(_id).tipsBottomBold = tipsBottomBold;
        mActiveBeans.get(_id).action = "SetTipsTitleOnBottom";
        mActiveBeans.get(_id).actions.put("SetTipsTitleOnBottom", true);
    }

}
