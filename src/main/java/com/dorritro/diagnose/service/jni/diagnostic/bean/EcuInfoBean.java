/*
 * Holds a screen of ECU information: an identifying id, two progress percentages, a title, an
 * action and a list of rows. Each row has a title, its content and a title translation. The object
 * and its nested Item rows pass through an Android Parcel; the rows are written as a typed list
 * and rebuilt through Item.CREATOR.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * <用户分析信息列表bean类>
 */

public class EcuInfoBean implements Parcelable {

  /**
   * Starts as a fixed tag but is written to and read from the Parcel, so a received instance
   * carries whatever tag the sender had.
   */
  public String clazz = "CArtiEcuInfo";
  public int                               id;//标识uid
  public int                               firstPercent;//上半区进度条百分比
  public int                               secondPercent;//下半区进度条百分比
  public String                            title;//标题
  public String                            action;//动作
  /**
   * Starts as an empty list for beans built in code; the Parcel constructor replaces it, and it
   * becomes null if the sender's list was null.
   */
  public List<Item> item = new ArrayList<>();//列表信息

  public EcuInfoBean(Parcel in) {
    this.clazz = in.readString();
    this.id = in.readInt();
    this.firstPercent = in.readInt();
    this.secondPercent = in.readInt();
    this.title = in.readString();
    this.action = in.readString();
    this.item = in.createTypedArrayList(Item.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override public String toString() {
    return "EcuInfoBean{" +
        "clazz='" + clazz + '\'' +
        ", id=" + id +
        ", firstPercent=" + firstPercent +
        ", secondPercent=" + secondPercent +
        ", title='" + title + '\'' +
        ", action='" + action + '\'' +
        ", item=" + item +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order is tag, id, both percentages, title, action, rows; the Parcel constructor reads in
    // that same sequence.
    dest.writeString(clazz);
    dest.writeInt(id);
    dest.writeInt(firstPercent);
    dest.writeInt(secondPercent);
    dest.writeString(title);
    dest.writeString(action);
    dest.writeTypedList(item);
  }

  public EcuInfoBean() {
  }

  public static final Creator<EcuInfoBean> CREATOR = new Creator<EcuInfoBean>() {
    @Override
    public EcuInfoBean createFromParcel(Parcel in) {
      return new EcuInfoBean(in);
    }

    @Override
    public EcuInfoBean[] newArray(int size) {
      return new EcuInfoBean[size];
    }
  };

  public static class Item implements Parcelable {
    public String   title;//列表信息 左侧标题
    public String   content;//列表信息 右侧内容
    public String   titleTranslate;//标题翻译

    /**
     * Reads title, content and translation in the order writeToParcel below writes them.
     */
    public Item(Parcel in) {
      this.title = in.readString();
      this.content = in.readString();
      this.titleTranslate = in.readString();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.title);
      dest.writeString(this.content);
      dest.writeString(this.titleTranslate);
    }

    public Item() {
    }

    public static final  Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
      @Override
      public Item createFromParcel(Parcel source) {
        return new Item(source);
      }

      @Override
      public Item[] newArray(int size) {
        return new Item[size];
      }
    };
  }
}
