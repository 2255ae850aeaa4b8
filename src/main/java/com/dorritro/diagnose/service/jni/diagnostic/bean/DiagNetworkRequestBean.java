/*
 * Carries one network request through an Android Parcel: an id, an API route and its serial
 * number, the JSON request body, the JSON answer returned, and a timeout in milliseconds. The
 * fields are public and are written as id, path, request, answer, timeout, serial number; the
 * Parcel constructor reads them in that same order.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <用户网络请求 bean类>
 */

public class DiagNetworkRequestBean implements Parcelable {
  public int id;
  public String strApiPath;//api的路由
  public String strJsonReq;//请求的json参数
  public String strJsonAns;//返回结果给车型
  /**
   * A plain int, so it is 0 when never set; nothing here requires a positive value.
   */
  public int    timeOutMs;//超时ms数
  public int    snApi;//路由的sn号

  public DiagNetworkRequestBean() {

  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(this.strApiPath);
    dest.writeString(this.strJsonReq);
    dest.writeString(this.strJsonAns);
    dest.writeInt(this.timeOutMs);
    dest.writeInt(this.snApi);
  }

  public DiagNetworkRequestBean(Parcel in) {
    this.id = in.readInt();
    this.strApiPath = in.readString();
    this.strJsonReq = in.readString();
    this.strJsonAns = in.readString();
    this.timeOutMs = in.readInt();
    this.snApi = in.readInt();
  }

  public static final  Parcelable.Creator<DiagNetworkRequestBean> CREATOR = new Parcelable.Creator<DiagNetworkRequestBean>() {
    @Override
    public DiagNetworkRequestBean createFromParcel(Parcel source) {
      return new DiagNetworkRequestBean(source);
    }

    @Override
    public DiagNetworkRequestBean[] newArray(int size) {
      return new DiagNetworkRequestBean[size];
    }
  };
}
