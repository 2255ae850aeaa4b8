/*
 * Carries one step of a function sequence through an Android Parcel: a class tag and an action
 * name with fixed defaults, an id, a title and a command type, written and read back in that
 * order.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <FCA用户功能次序跳转类>
 */

public class FcaBean implements Parcelable {




  public String clazz = "CStdShowFca";
  public String action = "InitStdShowFca";
  public int id;
  public String title;
  /**
   * Defaults to 0; the Parcel constructor overwrites it and the two string defaults with the
   * sender's values.
   */
  public int uType = 0;//通信库的命令类型
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.clazz);
    dest.writeString(this.action);
    dest.writeInt(this.id);
    dest.writeString(this.title);
    dest.writeInt(this.uType);
  }

  public FcaBean() {
  }

  public FcaBean(Parcel in) {
    this.clazz = in.readString();
    this.action = in.readString();
    this.id = in.readInt();
    this.title = in.readString();
    this.uType = in.readInt();
  }

  public static final  Parcelable.Creator<FcaBean> CREATOR = new Parcelable.Creator<FcaBean>() {
    @Override
    public FcaBean createFromParcel(Parcel source) {
      return new FcaBean(source);
    }

    @Override
    public FcaBean[] newArray(int size) {
      return new FcaBean[size];
    }
  };
}
