/*
 * Keeps per-screen list state in ListBean objects keyed by an int id, and changes it on calls that
 * carry that id. setupById or setInit must create the bean first. Every other method reads
 * mListBeans.get(id) directly, so it throws NullPointerException for an unknown id or one cleared
 * by clearById. Each change writes a name into the bean's action field and sets that name true in
 * its actions map, and readers see that through getById. Rows, group rows, buttons, selections,
 * highlights and tips all live on the bean. Only the column count from setColWidth is shared
 * across ids.
 */
package com.dorritro.diagnose.service.jni.diagnostic.controler;

import android.util.Log;

import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean;
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ListControler {
    /**
     * Created on the first getInstance call. The public constructor can still make separate
     * controllers, each with its own map.
     */
    private static ListControler instance;
    private HashMap<Integer, ListBean> mListBeans = new HashMap<>();
    /**
     * Set by the latest setColWidth call for any id, not per bean. addGroup sizes group rows with
     * it, so setColWidth must run before the first group is added.
     */
    private int mColCount = 0;

    public ListControler() {
        mListBeans = new HashMap<>();
    }

    public static ListControler getInstance() {
        if (instance == null) {
            instance = new ListControler();
        }
        return instance;
    }

    /**
     * Flags an arbitrary action name without changing any other field.
     */
    public void SetAction(int id, String action) {
        mListBeans.get(id).action = action;
        mListBeans.get(id).actions.put(action, true);
    }

    /**
     * For type 1 the bean keeps one chosen value in radioCheck. For type 2 checkMap gets a key for
     * each checked value as a string, e.g. 3 checked adds "3" and 3 unchecked removes it. Any
     * other type changes nothing and flags nothing.
     */
    public void SetCheckBoxStatus(int id, int radioCheck, boolean checked) {
        if (mListBeans.get(id).type == 1) {
            mListBeans.get(id).radioCheck = radioCheck;
            mListBeans.get(id).action = "SetRadioButtonStatus";
            mListBeans.get(id).actions.put("SetRadioButtonStatus", true);
        } else if (mListBeans.get(id).type == 2) {
            if (checked) {
                mListBeans.get(id).checkMap.put(String.valueOf(radioCheck), checked);
            } else {
                mListBeans.get(id).checkMap.remove(String.valueOf(radioCheck));
            }
            mListBeans.get(id).action = "SetCheckBoxStatus";
            mListBeans.get(id).actions.put("SetCheckBoxStatus", true);
        }
    }

    /**
     * Row positions count group rows too. A row at or past the item count leaves everything
     * unchanged, and this method never flags an action name.
     */
    public void SetDefaultSelectedRow(int id, short row) {
        // All selection flags are cleared before the one row is set, so exactly one row ends up
        // selected. That row then becomes the only entry of defaultSelectedRows, e.g. row 2 gives
        // ["2"].
        if (row < mListBeans.get(id).item.size()) {
            for (int i = 0; i < mListBeans.get(id).item.size(); i++) {
                mListBeans.get(id).item.get(i).isSelectedRow = false;
            }
            mListBeans.get(id).item.get(row).isSelectedRow = true;
            mListBeans.get(id).defaultSelectedRows.clear();
            mListBeans.get(id).defaultSelectedRows.add(String.valueOf(row));
        }
    }

    /**
     * Unlike SetDefaultSelectedRow, selection flags already set on other rows are kept.
     * defaultSelectedRows is replaced by the listed positions as strings. Each position goes to
     * List.get, so it must lie within the item list.
     */
    public void SetDefaultSelectedRows(int id, int[] rows) {
        List<String> rowList = new ArrayList<>();
        for (int i = 0; i < rows.length; i++) {
            ListBean.ListItem item = mListBeans.get(id).item.get(rows[i]);
            if (item != null) {
                item.isSelectedRow = true;
            }
        }
        for (int i = 0; i < rows.length; i++) {
            rowList.add(String.valueOf(rows[i]));
        }
        mListBeans.get(id).defaultSelectedRows.clear();
        mListBeans.get(id).defaultSelectedRows.addAll(rowList);
    }

    /**
     * Flagged as SetTipsOnTop, the same name setTopTips uses, so a reader cannot tell the two
     * apart by action name alone.
     */
    public void SetTipsTitleOnTop(int id, String topTips_title, int topTips_title_alignment, int topTips_title_fontSize, int topTips_title_fontBold) {
        mListBeans.get(id).action = "SetTipsOnTop";
        mListBeans.get(id).actions.put("SetTipsOnTop", true);
        mListBeans.get(id).topTips_title = topTips_title;
        mListBeans.get(id).topTips_title_alignment = topTips_title_alignment;
        mListBeans.get(id).topTips_title_fontSize = topTips_title_fontSize;
        mListBeans.get(id).topTips_title_fontBold = topTips_title_fontBold;
    }

    public int addButton(int id, String title) {
        ListBean.ListButton button = new ListBean.ListButton();
        // The regex matches a literal backslash followed by r, two characters and not a carriage
        // return, and removes every occurrence. Titles, item text and cell values get the same
        // cleanup below.
        button.title = title.replaceAll("\\\\r", "");
        // 0 is the value setButtonStatus(boolean) stores for enabled, so a new button starts
        // enabled.
        button.enable = 0;
        // Button ids start at 256 and follow the highest id in use
        int nextIndex = 256;
        for (int i = 0; i < mListBeans.get(id).buttons.size(); i++) {
            // Ids are never reused while a higher one exists. With buttons 256 and 300 present,
            // the next button gets 301 even though 257 is free.
            if (mListBeans.get(id).buttons.get(i).index >= nextIndex) {
                nextIndex = mListBeans.get(id).buttons.get(i).index + 1;
            }
        }
        button.index = nextIndex;
        mListBeans.get(id).buttons.add(button);
        mListBeans.get(id).action = "AddButton";
        mListBeans.get(id).actions.put("AddButton", true);
        // Returns the index just assigned, e.g. the first button gets 256 and 256 is returned.
        return button.index;
    }

    /**
     * Appends a header row marked by index -1 and by the "|Group" suffix on its first cell. Its
     * other cells stay null. Both addItem overloads skip index -1 rows when numbering, so groups
     * use up no item index.
     */
    public void addGroup(int id, String groupName) {
        String[] cells = new String[mColCount];
        cells[0] = groupName + "|Group";
        ListBean.ListItem item = new ListBean.ListItem();
        item.items = cells;
        item.index = -1;
        mListBeans.get(id).item.add(item);
        mListBeans.get(id).action = "AddItem";
        mListBeans.get(id).actions.put("AddItem", true);
    }

    public void addItem(int id, String text) {
        // Cells are sized by this bean's column widths, so setColWidth with a non-null array must
        // come first. Every cell but the first stays null.
        String[] cells = new String[mListBeans.get(id).vctColWidth.length];
        cells[0] = text.replaceAll("\\\\r", "");
        ListBean.ListItem item = new ListBean.ListItem();
        item.items = cells;
        // The index is the number of non-group rows already present. With rows [item 0, group,
        // item 1], the new row gets 3 - 1 = 2. An empty list gives 0.
        if (mListBeans.get(id).item.size() == 0) {
            item.index = mListBeans.get(id).item.size();
        } else if (mListBeans.get(id).item.size() > 0) {
            int groupCount = 0;
            for (int i = 0; i < mListBeans.get(id).item.size(); i++) {
                if (mListBeans.get(id).item.get(i).index == -1) {
                    groupCount++;
                }
            }
            item.index = mListBeans.get(id).item.size() - groupCount;
        }
        mListBeans.get(id).item.add(item);
        mListBeans.get(id).action = "AddItem";
        mListBeans.get(id).actions.put("AddItem", true);
    }

    /**
     * Numbering matches the single-text overload. The cells, however, are copied at the given
     * array's length, whatever the column widths, and the highlight flag is set when the row is
     * created.
     */
    public void addItem(int id, String[] cells, boolean isRowHighLight) {
        ListBean.ListItem item = new ListBean.ListItem();
        item.items = new String[cells.length];
        for (int i = 0; i < cells.length; i++) {
            item.items[i] = cells[i].replaceAll("\\\\r", "");
        }
        if (mListBeans.get(id).item.size() == 0) {
            item.index = mListBeans.get(id).item.size();
        } else if (mListBeans.get(id).item.size() > 0) {
            int groupCount = 0;
            for (int i = 0; i < mListBeans.get(id).item.size(); i++) {
                if (mListBeans.get(id).item.get(i).index == -1) {
                    groupCount++;
                }
            }
            item.index = mListBeans.get(id).item.size() - groupCount;
        }
        item.isRowHighLight = isRowHighLight;
        mListBeans.get(id).item.add(item);
        mListBeans.get(id).action = "AddItem";
        mListBeans.get(id).actions.put("AddItem", true);
    }

    public void clear() {
        this.mListBeans.clear();
    }

    /**
     * Keeps the key with a null value. getById then returns null, and other methods throw until
     * setupById runs again.
     */
    public void clearById(int id) {
        this.mListBeans.put(id, null);
    }

    /**
     * Removes only the first button whose assigned id matches, so an unknown id removes nothing.
     * The method returns true and flags AddButton either way.
     */
    public boolean delButton(int id, int buttonIndex) {
        for (int i = 0; i < mListBeans.get(id).buttons.size(); i++) {
            if (mListBeans.get(id).buttons.get(i).index == buttonIndex) {
                mListBeans.get(id).buttons.remove(i);
                break;
            }
        }
        mListBeans.get(id).action = "AddButton";
        mListBeans.get(id).actions.put("AddButton", true);
        return true;
    }

    public ListBean getById(int id) {
        return this.mListBeans.get(id) != null ? this.mListBeans.get(id) : null;
    }

    public List<String> getDefaultSelectedRow(int id) {
        // Returns the bean's own list, so changes the caller makes show up in later reads and in
        // SetDefaultSelectedRow.
        return this.mListBeans.get(id).defaultSelectedRows;
    }

    public void resetDefaultSelectedRow(int id) {
        this.mListBeans.get(id).defaultSelectedRows.clear();
    }

    /**
     * Each call appends another entry, so left tips add up until setInit replaces the bean.
     */
    public void setAddTipsOnLeft(int id, String txt, int bold) {
        ListBean.ListLeftTxt textViewBean = new ListBean.ListLeftTxt();
        textViewBean.txt = txt;
        textViewBean.bold = bold;
        mListBeans.get(id).addTipsOnLeft.add(textViewBean);
        mListBeans.get(id).action = "AddItem";
        mListBeans.get(id).actions.put("AddItem", true);
    }

    public void setBlockStatus(int id, boolean isBlock) {
        mListBeans.get(id).isBlock = isBlock;
        mListBeans.get(id).action = "SetBlockStatus";
        mListBeans.get(id).actions.put("SetBlockStatus", true);
    }

    public void setBottomTips(int id, String bottomTips) {
        mListBeans.get(id).action = "SetTipsOnBottom";
        mListBeans.get(id).actions.put("SetTipsOnBottom", true);
        mListBeans.get(id).bottomTips = bottomTips;
    }

    /**
     * buttonIndex may be a list position below 256 or an id from addButton, and positionOf turns
     * either into a position. AddButton is flagged whenever any button exists, even when the
     * position is out of range and no button changes.
     */
    public void setButtonStatus(int id, int buttonIndex, int enable) {
        if (mListBeans.get(id).buttons.size() > 0) {
            mListBeans.get(id).action = "AddButton";
            mListBeans.get(id).actions.put("AddButton", true);
            buttonIndex = positionOf(id, buttonIndex);
            if (mListBeans.get(id).buttons.size() > buttonIndex) {
                mListBeans.get(id).buttons.get(buttonIndex).enable = enable;
            }
        }
    }

    public void setButtonStatus(int id, int buttonIndex, boolean enabled) {
        if (mListBeans.get(id).buttons.size() > 0) {
            mListBeans.get(id).action = "AddButton";
            mListBeans.get(id).actions.put("AddButton", true);
            // Inverted mapping: enabled stores 0 and disabled stores 1.
            int status = enabled ? 0 : 1;
            buttonIndex = positionOf(id, buttonIndex);
            if (mListBeans.get(id).buttons.size() > buttonIndex) {
                mListBeans.get(id).buttons.get(buttonIndex).enable = status;
            }
        }
    }

    /**
     * The title is stored without the backslash-r cleanup that addButton applies. AddButton is
     * flagged even when no button exists.
     */
    public void setButtonText(int id, int buttonIndex, String title) {
        mListBeans.get(id).action = "AddButton";
        mListBeans.get(id).actions.put("AddButton", true);
        buttonIndex = positionOf(id, buttonIndex);
        if (mListBeans.get(id).buttons.size() > buttonIndex) {
            mListBeans.get(id).buttons.get(buttonIndex).title = title;
        }
    }

    /**
     * A null array stores null widths for the bean and sets the shared count to 1.
     */
    public void setColWidth(int id, int[] vctColWidth) {
        if (vctColWidth == null) {
            this.mColCount = 1;
        } else {
            this.mColCount = vctColWidth.length;
        }
        mListBeans.get(id).vctColWidth = vctColWidth;
        mListBeans.get(id).action = "SetColWidth";
        mListBeans.get(id).actions.put("SetColWidth", true);
    }

    public void setHeads(int id, String[] headNames) {
        // Arrays.asList returns a fixed-size list backed by the caller's array, so later writes to
        // that array show through.
        mListBeans.get(id).vctHeadNames = Arrays.asList(headNames);
        mListBeans.get(id).action = "SetHeads";
        mListBeans.get(id).actions.put("SetHeads", true);
    }

    /**
     * Initializes as type 0. The overload it calls runs setupById again and replaces the bean
     * created here.
     */
    public void setInit(int id, String title) {
        setupById(id);
        setInit(id, title, 0);
    }

    /**
     * Always starts from a new bean, so every field set earlier for this id is dropped. It also
     * resets the static CArtiList.mVector, which every id shares, to an empty array.
     */
    public void setInit(int id, String title, int type) {
        setupById(id);
        mListBeans.get(id).title = title.replaceAll("\\\\r", "");
        mListBeans.get(id).action = "InitTitle";
        mListBeans.get(id).actions.put("InitTitle", true);
        mListBeans.get(id).type = type;
        mListBeans.get(id).item.clear();
        mListBeans.get(id).buttons.clear();
        mListBeans.get(id).defaultSelectedRows.clear();
        CArtiList.mVector = new short[0];
    }

    /**
     * Row and column are checked against the item list and against that row's own cell array. An
     * out-of-range position only logs an error with tag bcf and flags nothing.
     */
    public void setItem(int id, short row, short col, String value) {
        if (mListBeans.get(id).item.size() <= row) {
            Log.e("bcf", row + " >>> 该行不存在,无法更新VALUE");
        } else if (mListBeans.get(id).item.get(row).items.length <= col) {
            Log.e("bcf", col + " >>> 该列不存在,无法更新VALUE");
        } else {
            mListBeans.get(id).item.get(row).items[col] = value.replaceAll("\\\\r", "");
            mListBeans.get(id).action = "SetItem";
            mListBeans.get(id).actions.put("SetItem", true);
        }
    }

    public void setItemPicture(int id, short imageCol, String[] picturePaths) {
        mListBeans.get(id).imageCol = imageCol;
        try {
            for (int i = 0; i < picturePaths.length; i++) {
                mListBeans.get(id).item.get(i).items[imageCol] = "img://" + picturePaths[i];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mListBeans.get(id).action = "AddItem";
        mListBeans.get(id).actions.put("AddItem", true);
    }

    public void setLeftPicture(int id, String strPicturePath, String strPictureTips, int uAlignType) {
        mListBeans.get(id).strPicturePath = strPicturePath;
        mListBeans.get(id).strPictureTips = strPictureTips;
        mListBeans.get(id).uAlignType = uAlignType;
        mListBeans.get(id).action = "AddItem";
        mListBeans.get(id).actions.put("AddItem", true);
    }

    public void setLockFirstRow(int id) {
        mListBeans.get(id).lockFirstRow = true;
        mListBeans.get(id).action = "SetLockFirstRow";
        mListBeans.get(id).actions.put("SetLockFirstRow", true);
    }

    /**
     * Only sets the flag, and the row's color is left as it was.
     */
    public void setRowHighLight(int id, short row) {
        mListBeans.get(id).item.get(row).isRowHighLight = true;
        mListBeans.get(id).action = "AddItem";
        mListBeans.get(id).actions.put("AddItem", true);
    }

    public void setRowHighLight(int id, int row, int color) {
        mListBeans.get(id).item.get(row).isRowHighLight = true;
        mListBeans.get(id).item.get(row).color = color;
        mListBeans.get(id).action = "AddItem";
        mListBeans.get(id).actions.put("AddItem", true);
    }

    /**
     * With arrays of equal length, each row gets its paired color. Otherwise colors is ignored and
     * rows are only flagged, e.g. rows {1, 3} with colors {c} highlights both rows in their
     * current colors.
     */
    public void setRowHighLights(int id, int[] rows, int[] colors) {
        if (rows.length == colors.length) {
            for (int i = 0; i < rows.length; i++) {
                mListBeans.get(id).item.get(rows[i]).isRowHighLight = true;
                mListBeans.get(id).item.get(rows[i]).color = colors[i];
            }
        } else {
            for (int i = 0; i < rows.length; i++) {
                mListBeans.get(id).item.get(rows[i]).isRowHighLight = true;
            }
        }
        mListBeans.get(id).action = "AddItem";
        mListBeans.get(id).actions.put("AddItem", true);
    }

    /**
     * Like setShareButtonVisible, this stores values without flagging any action name.
     */
    public void setSelectedType(int id, int itemClickType) {
        mListBeans.get(id).itemClickType = itemClickType;
    }

    public void setShareButtonVisible(int id, boolean shareButtonVisible, String share_title, String share_content) {
        mListBeans.get(id).shareButtonVisible = shareButtonVisible;
        mListBeans.get(id).share_title = share_title;
        mListBeans.get(id).share_content = share_content;
    }

    public void setTipsOnLeft(int id, String tipsTitleOnLeft, int tipsTitleOnLeftBold) {
        mListBeans.get(id).tipsTitleOnLeft = tipsTitleOnLeft;
        mListBeans.get(id).tipsTitleOnLeftBold = tipsTitleOnLeftBold;
        mListBeans.get(id).action = "AddItem";
        mListBeans.get(id).actions.put("AddItem", true);
    }

    public void setTopTips(int id, String topTips, int topTipsAlignment) {
        mListBeans.get(id).action = "SetTipsOnTop";
        mListBeans.get(id).actions.put("SetTipsOnTop", true);
        mListBeans.get(id).topTips = topTips;
        mListBeans.get(id).topTipsAlignment = topTipsAlignment;
    }

    /**
     * Replaces any bean already stored under the id with an empty one carrying that id.
     */
    public void setupById(int id) {
        ListBean listBean = new ListBean();
        listBean.id = id;
        this.mListBeans.put(id, listBean);
    }

    /**
     * Values below 256 are taken as list positions as they are. Larger values are looked up as
     * assigned ids, e.g. buttons [256, 258] give 1 for 258. An unknown id returns the list size,
     * which the callers' size checks reject, so nothing changes.
     */
    private int positionOf(int id, int buttonIndex) {
        if (buttonIndex < 256) {
            return buttonIndex;
        }
        for (int i = 0; i < mListBeans.get(id).buttons.size(); i++) {
            if (mListBeans.get(id).buttons.get(i).index == buttonIndex) {
                return i;
            }
        }
        return mListBeans.get(id).buttons.size();
    }
}
