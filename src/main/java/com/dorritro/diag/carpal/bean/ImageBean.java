/*
 * Holds one image Uri with a selection flag; the no-argument constructor leaves the Uri null until
 * setUri runs, and the flag starts false.
 */
package com.dorritro.diag.carpal.bean;

import android.net.Uri;

public class ImageBean {
    private boolean isCheck;
    private Uri uri;

    public ImageBean() {
    }

    public ImageBean(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
