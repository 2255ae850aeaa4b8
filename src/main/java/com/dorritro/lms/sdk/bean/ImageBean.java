/*
 * Mutable model of one media item in the picker: its Uri, add time, thumbnail path, mime type and
 * a check flag. ImageListAdapter loads the thumbnail path, reads the mime type to decide on the
 * video badge, and toggles the check flag on taps. The constructors with fewer arguments leave
 * thumbnailPath and mimeType null, so beans shown in that adapter need both set first.
 */
package com.dorritro.lms.sdk.bean;

import android.net.Uri;

public class ImageBean {
    private String thumbnailPath;
    private Uri uri;
    private long addTime;
    private String mimeType;
    /**
     * False until toggled. The adapter flips it on the same instance held in the caller's list, so
     * the caller sees selections without copying.
     */
    private boolean isCheck;

    public ImageBean() {
    }

    public ImageBean(Uri uri) {
        this.uri = uri;
    }

    public ImageBean(Uri uri, long addTime) {
        this.uri = uri;
        this.addTime = addTime;
    }

    /**
     * The only constructor that fills every field ImageListAdapter reads when binding a cell.
     */
    public ImageBean(Uri uri, long addTime, String thumbnailPath,String mimeType) {
        this.uri = uri;
        this.addTime = addTime;
        this.thumbnailPath = thumbnailPath;
        this.mimeType = mimeType;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

}
