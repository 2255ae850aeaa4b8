/*
 * Holds the state of a list or table screen and flattens it into an Android Parcel and rebuilds it
 * from one. That state covers rows, column headers and widths, buttons, tip texts, picture and
 * share settings, and the selection maps. writeToParcel writes every field in a fixed sequence,
 * and the Parcel constructor reads them back in that same sequence. The ListItem, ListButton and
 * ListLeftTxt records are nested as typed lists, and each of them parcels itself the same way. Any
 * field added, removed or reordered must be changed on both sides together, or every later value
 * is read from the wrong slot.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ListBean implements Parcelable {

    /**
     * Default tag string, and the first value in the parcel layout; a bean rebuilt from a parcel
     * takes the sender's clazz, not this default.
     */
    public String clazz = "CArtiList";
    public int id = -1;
    public String action;
    public String title;
    public int type = 0;
    public int radioCheck = -1;
    /**
     * 表格展示，展示图片的列
     */
    public int imageCol = -1;
    /**
     * 默认选中行
     */
    public short defaultSelectedRow = -1;
    /**
     * 默认选中行
     */
    public List<String> defaultSelectedRows = new ArrayList<>();
    /**
     * 默认选中行被上锁
     */
    public boolean lockFirstRow = false;
    public boolean isBlock = false;
    /**
     * Travels through writeMap and readHashMap rather than as a typed list; toString reports only
     * its size, not its entries.
     */
    public HashMap<String, Boolean> checkMap = new HashMap<>();
    public List<String> checkVector = new ArrayList<>();

    public List<ListItem> item = new ArrayList<>();
    public List<String> vctHeadNames = new ArrayList<>();
    /**
     * Starts null. Parcel.writeIntArray accepts null and createIntArray then gives null back, so
     * code reading the widths must allow for null. Arrays.toString in toString prints it as the
     * text null.
     */
    public int[] vctColWidth;

    public List<ListButton> buttons = new ArrayList<>();

    public String topTips;
    public int topTipsAlignment = 1;
    public String topTips_title = "";
    public int topTips_title_alignment = 1;

    public int topTips_title_fontSize = 0;
    public int topTips_title_fontBold = 0;

    public String bottomTips;
    public String strPicturePath;
    public String strPictureTips;
    public String tipsTitleOnLeft;
    public int tipsTitleOnLeftBold = 0;
    public ArrayList<ListLeftTxt> addTipsOnLeft = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, and it is parcelled with writeSerializable, so it comes
     * back as one deserialized map with that order kept.
     */
    public LinkedHashMap<String,Boolean> actions = new LinkedHashMap<>();
    public int uAlignType = -1;
    public int itemClickType = 0;

    public boolean shareButtonVisible = false;
    // 分享按钮内容
    public String share_title = "";
    public String share_content = "";

    public int getItemUpdate = -1;

    /**
     * One table row whose cell texts are in items; its parcel layout is items, index,
     * isSelectedRow, isRowHighLight, color.
     */
    public static class ListItem implements Parcelable {
        public boolean isSelectedRow;//行是否选中
        public int index;
        public String[] items;
        public boolean isRowHighLight;// 是否高亮
        public int color = 0;

        public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
            @Override
            public ListItem createFromParcel(Parcel in) {
                return new ListItem(in);
            }

            @Override
            public ListItem[] newArray(int size) {
                return new ListItem[size];
            }
        };

        public ListItem () {

        }

        /**
         * Reads in exactly the order writeToParcel writes; each boolean is true for any nonzero
         * byte, so a true written as 1 reads back as true.
         */
        public ListItem(Parcel in) {
            items = in.createStringArray();
            index = in.readInt();
            isSelectedRow = in.readByte() != 0;
            isRowHighLight = in.readByte() != 0;
            color = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null items array is written as a null marker, and createStringArray returns null
            // for it, so items can be null after a round trip.
            dest.writeStringArray(items);
            dest.writeInt(index);
            dest.writeByte((byte) (isSelectedRow ? 1 : 0));
            dest.writeByte((byte) (isRowHighLight ? 1 : 0));
            dest.writeInt(color);
        }
    }

    /**
     * Button record parcelled as title, enable, index; enable is an int flag, not a boolean.
     */
    public static class ListButton implements Parcelable {
        public String title;

        public int enable;

        public int index;

        /**
         * Must read the same three values in the same order as writeToParcel below.
         */
        public ListButton(Parcel in) {
            title = in.readString();
            enable = in.readInt();
            index = in.readInt();
        }

        public ListButton () {}

        public static final Creator<ListButton> CREATOR = new Creator<ListButton>() {
            @Override
            public ListButton createFromParcel(Parcel in) {
                return new ListButton(in);
            }

            @Override
            public ListButton[] newArray(int size) {
                return new ListButton[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(enable);
            dest.writeInt(index);
        }
    }

    /**
     * Text line for addTipsOnLeft with an int bold flag; the Parcel constructor reads txt then
     * bold, matching writeToParcel.
     */
    public static class ListLeftTxt implements Parcelable {
        public String txt;
        public int bold = 0;

        public static final Creator<ListLeftTxt> CREATOR = new Creator<ListLeftTxt>() {
            @Override
            public ListLeftTxt createFromParcel(Parcel in) {
                return new ListLeftTxt(in);
            }

            @Override
            public ListLeftTxt[] newArray(int size) {
                return new ListLeftTxt[size];
            }
        };

        public ListLeftTxt () {}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(txt);
            dest.writeInt(bold);
        }

        public ListLeftTxt(Parcel in) {
            txt = in.readString();
            bold = in.readInt();
        }
    }


    /**
     * Debug text covering most fields; the item rows are left out and checkMap shows only its
     * size.
     */
    @Override
    public String toString() {
        return "ListBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", action='" + action + '\'' +
                ", actions='" + actions + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", radioCheck=" + radioCheck +
                ", imageCol=" + imageCol +
                ", defaultSelectedRow=" + defaultSelectedRow +
                ", defaultSelectedRow=" + defaultSelectedRows.toString() +
                ", lockFirstRow=" + lockFirstRow +
                ", isBlock=" + isBlock +
                ", checkMap=" + checkMap.size() +
                ", checkVector=" + checkVector +
                ", vctHeadNames=" + vctHeadNames +
                ", vctColWidth=" + Arrays.toString(vctColWidth) +
                ", buttons=" + buttons +
                ", topTips='" + topTips + '\'' +
                ", topTipsAlignment=" + topTipsAlignment +
                ", topTips_title='" + topTips_title + '\'' +
                ", topTips_title_alignment=" + topTips_title_alignment +
                ", topTips_title_fontSize=" + topTips_title_fontSize +
                ", topTips_title_fontBold=" + topTips_title_fontBold +
                ", bottomTips='" + bottomTips + '\'' +
                ", strPicturePath='" + strPicturePath + '\'' +
                ", strPictureTips='" + strPictureTips + '\'' +
                ", tipsTitleOnLeft='" + tipsTitleOnLeft + '\'' +
                ", tipsTitleOnLeftBold=" + tipsTitleOnLeftBold +
                ", addTipsOnLeft=" + addTipsOnLeft +
                ", uAlignType=" + uAlignType +
                ", itemClickType=" + itemClickType +
                ", shareButtonVisible=" + shareButtonVisible +
                ", share_title=" + share_title +
                ", share_content=" + share_content +
                ", getItemUpdate=" + getItemUpdate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clazz);
        dest.writeInt(this.id);
        dest.writeString(this.action);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.radioCheck);
        dest.writeInt(this.imageCol);
        // The short is widened to an int here and narrowed back by a cast in the constructor; for
        // example, -1 is written as the int -1 and read back as the short -1.
        dest.writeInt(this.defaultSelectedRow);
        dest.writeStringList(this.defaultSelectedRows);
        // Booleans travel as single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (this.lockFirstRow ? 1 : 0));
        dest.writeByte((byte) (this.isBlock ? 1 : 0));
        dest.writeStringList(this.checkVector);
        // writeTypedList calls each ListItem's writeToParcel in turn, and the constructor rebuilds
        // the rows through ListItem.CREATOR, so both sides of ListItem must agree.
        dest.writeTypedList(this.item);
        dest.writeStringList(this.vctHeadNames);
        dest.writeIntArray(this.vctColWidth);
        dest.writeTypedList(this.buttons);
        dest.writeString(this.topTips);
        dest.writeInt(this.topTipsAlignment);
        dest.writeString(this.topTips_title);
        dest.writeInt(this.topTips_title_alignment);
        dest.writeInt(this.topTips_title_fontSize);
        dest.writeInt(this.topTips_title_fontBold);
        dest.writeString(this.bottomTips);
        dest.writeString(this.strPicturePath);
        dest.writeString(this.strPictureTips);
        dest.writeString(this.tipsTitleOnLeft);
        dest.writeInt(this.tipsTitleOnLeftBold);
        dest.writeTypedList(this.addTipsOnLeft);
        dest.writeInt(this.uAlignType);
        dest.writeInt(this.itemClickType);
        // checkMap and actions are written after the scalar fields, checkMap by the generic map
        // writer and actions by Java serialization, and must be read back at this same point.
        dest.writeMap(this.checkMap);
        dest.writeSerializable(this.actions);
        dest.writeByte((byte) (this.shareButtonVisible ? 1 : 0));
        dest.writeString(this.share_title);
        dest.writeString(this.share_content);
        dest.writeInt(this.getItemUpdate);
    }


    public ListBean() {
    }

    /**
     * Rebuilds the bean by reading values in the exact sequence writeToParcel wrote them; one
     * mismatch in type or position shifts every later read.
     */
    public ListBean(Parcel in) {
        this.clazz = in.readString();
        this.id = in.readInt();
        this.action = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.radioCheck = in.readInt();
        this.imageCol = in.readInt();
        this.defaultSelectedRow = (short) in.readInt();
        // Replaces the empty list from the field initializer with a new ArrayList, or with null if
        // a null list was written.
        this.defaultSelectedRows = in.createStringArrayList();
        this.lockFirstRow = in.readByte() != 0;
        this.isBlock = in.readByte() != 0;
        this.checkVector = in.createStringArrayList();
        this.item = in.createTypedArrayList(ListItem.CREATOR);
        this.vctHeadNames = in.createStringArrayList();
        this.vctColWidth = in.createIntArray();
        this.buttons = in.createTypedArrayList(ListButton.CREATOR);
        this.topTips = in.readString();
        this.topTipsAlignment = in.readInt();
        this.topTips_title = in.readString();
        this.topTips_title_alignment = in.readInt();
        this.topTips_title_fontSize = in.readInt();
        this.topTips_title_fontBold = in.readInt();
        this.bottomTips = in.readString();
        this.strPicturePath = in.readString();
        this.strPictureTips = in.readString();
        this.tipsTitleOnLeft = in.readString();
        this.tipsTitleOnLeftBold = in.readInt();
        this.addTipsOnLeft = in.createTypedArrayList(ListLeftTxt.CREATOR);
        this.uAlignType = in.readInt();
        this.itemClickType = in.readInt();
        // The Map class's loader is passed for rebuilding values; the String keys and Boolean
        // values checkMap holds are types Parcel writes natively.
        this.checkMap = in.readHashMap(Map.class.getClassLoader());
        // The cast relies on a LinkedHashMap having been serialized at this position, which
        // writeToParcel does.
        this.actions = (LinkedHashMap<String, Boolean>) in.readSerializable();
        this.shareButtonVisible = in.readByte() != 0;
        this.share_title = in.readString();
        this.share_content = in.readString();
        this.getItemUpdate = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild ListBean objects and arrays; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
        @Override
        public ListBean createFromParcel(Parcel source) {
            return new ListBean(source);
        }

        @Override
        public ListBean[] newArray(int size) {
            return new ListBean[size];
        }
    };
}
