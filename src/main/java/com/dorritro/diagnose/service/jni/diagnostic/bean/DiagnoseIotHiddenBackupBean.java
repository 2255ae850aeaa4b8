/*
 * Carries a parameter backup command through an Android Parcel. It holds an id, a backup type, the
 * full path of the backup file, the JSON request for it, a returned backup file name and a command
 * index. The fields are public, and the Parcel constructor reads them in the same order
 * writeToParcel writes them.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <参数备份的bean类>
 */

public class DiagnoseIotHiddenBackupBean implements Parcelable {
  public int    id;
  public int    uBackupType;//备份类型
  public String strBackupPath;//存放备份文件的完整路径
  public String strBackupJsonReq;//请求备份文件的json的参数信息
  public String strBkPath;//返回备份文件名称
  public int    uIndex;//命令下标

  public DiagnoseIotHiddenBackupBean() {

  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The layout is two ints, three strings, then one int; reading in any other order would misread
   * string data as ints or the reverse.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeInt(uBackupType);
    dest.writeString(this.strBackupPath);
    dest.writeString(this.strBackupJsonReq);
    dest.writeString(this.strBkPath);
    dest.writeInt(this.uIndex);
  }

  public DiagnoseIotHiddenBackupBean(Parcel in) {
    this.id = in.readInt();
    this.uBackupType = in.readInt();
    this.strBackupPath = in.readString();
    this.strBackupJsonReq = in.readString();
    this.strBkPath = in.readString();
    this.uIndex = in.readInt();
  }

  public static final  Parcelable.Creator<DiagnoseIotHiddenBackupBean> CREATOR = new Parcelable.Creator<DiagnoseIotHiddenBackupBean>() {
    @Override
    public DiagnoseIotHiddenBackupBean createFromParcel(Parcel source) {
      return new DiagnoseIotHiddenBackupBean(source);
    }

    @Override
    public DiagnoseIotHiddenBackupBean[] newArray(int size) {
      return new DiagnoseIotHiddenBackupBean[size];
    }
  };
}
