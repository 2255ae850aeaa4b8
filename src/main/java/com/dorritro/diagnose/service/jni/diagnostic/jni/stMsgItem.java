/*
 * Carries a message as a title and content, together with a translated form of each, and passes
 * all four strings through a Parcel. The Parcel constructor reads them in the same order
 * writeToParcel writes them: title, content, title translation, content translation.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.os.Parcel;
import android.os.Parcelable;

public class stMsgItem implements Parcelable {
    /**
     * 字符串
     */
    public String strTitle; //标题
    public String strContent;//内容

    /**
     * 翻译后的标题/内容
     */
    public String titleTranslate;
    public String contentTranslate;

    public stMsgItem() {
    }

    /**
     * Any of the four may be null; a null translation written out comes back as null.
     */
    public stMsgItem(Parcel in) {
        strTitle = in.readString();
        strContent = in.readString();
        titleTranslate = in.readString();
        contentTranslate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strTitle);
        dest.writeString(strContent);
        dest.writeString(titleTranslate);
        dest.writeString(contentTranslate);
    }

    public static final Creator<stMsgItem> CREATOR = new Creator<stMsgItem>() {
        @Override
        public stMsgItem createFromParcel(Parcel in) {
            return new stMsgItem(in);
        }

        @Override
        public stMsgItem[] newArray(int size) {
            return new stMsgItem[size];
        }
    };
}
