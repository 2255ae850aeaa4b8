/*
 * Carries a download request of an id, a URL string and a command index through an Android Parcel,
 * written and read back in that order.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <下载功能 bean类>
 */

public class DiagnoseIotStartDownloadBean  implements Parcelable {
  public int      id;
  /**
   * Written with writeString, which also carries null, so an unset URL comes back as null.
   */
  public String   strUrl;
  public int    uIndex;

  /**
   * Leaves id and uIndex at 0 and strUrl null until the caller sets them.
   */
  public DiagnoseIotStartDownloadBean() {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(id);
    dest.writeString(this.strUrl);
    dest.writeInt(this.uIndex);
  }

  public DiagnoseIotStartDownloadBean(Parcel in) {
    this.id = in.readInt();
    this.strUrl = in.readString();
    this.uIndex = in.readInt();
  }

  public static final  Parcelable.Creator<DiagnoseIotStartDownloadBean> CREATOR = new Parcelable.Creator<DiagnoseIotStartDownloadBean>() {
    @Override
    public DiagnoseIotStartDownloadBean createFromParcel(Parcel source) {
      return new DiagnoseIotStartDownloadBean(source);
    }

    @Override
    public DiagnoseIotStartDownloadBean[] newArray(int size) {
      return new DiagnoseIotStartDownloadBean[size];
    }
  };
}
