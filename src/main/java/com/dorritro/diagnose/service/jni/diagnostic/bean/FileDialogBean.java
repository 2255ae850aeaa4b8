/*
 * Describes a file dialog request as a Parcelable. The default constructor sets the clazz tag
 * "CArtiFileDialog" and type to true, and the caller fills the remaining fields before
 * writeToParcel flattens them. The Parcel constructor, reached through CREATOR, restores the
 * fields in write order and overrides those defaults. toString prints every field.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

//FileDialog
public class FileDialogBean implements Parcelable {
    public String clazz;//类名
    public String action;//动作
    public int id;//id
    public boolean type;
    public String path;
    public String filter;
    public String fileName;
    public String pathName;

    public FileDialogBean() {
        clazz = "CArtiFileDialog";
        this.type = true;
    }

    public FileDialogBean(Parcel parcel) {
        clazz = parcel.readString();
        action = parcel.readString();
        id = parcel.readInt();
        // The boolean travels as one byte, written as 1 or 0, and any nonzero byte reads back as
        // true.
        type = parcel.readByte() != 0;
        path = parcel.readString();
        filter = parcel.readString();
        fileName = parcel.readString();
        pathName = parcel.readString();
    }

    @Override
    public String toString() {
        return "FileDialogBean{" +
                "clazz='" + clazz + '\'' +
                ", action='" + action + '\'' +
                ", id=" + id +
                ", type=" + type +
                ", path='" + path + '\'' +
                ", filter='" + filter + '\'' +
                ", fileName='" + fileName + '\'' +
                ", pathName='" + pathName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clazz);
        parcel.writeString(action);
        parcel.writeInt(id);
        // This byte must stay in the same slot, between id and path, as the readByte in the Parcel
        // constructor.
        parcel.writeByte((byte) (type ? 1 : 0));
        parcel.writeString(path);
        parcel.writeString(filter);
        parcel.writeString(fileName);
        parcel.writeString(pathName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<FileDialogBean> CREATOR = new Creator<FileDialogBean>() {
        @Override
        public FileDialogBean createFromParcel(Parcel parcel) {
            return new FileDialogBean(parcel);
        }

        @Override
        public FileDialogBean[] newArray(int i) {
            return new FileDialogBean[i];
        }
    };
}
