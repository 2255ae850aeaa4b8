/*
 * Pairs an Android Uri with a check flag that starts false; the no-argument constructor leaves the
 * Uri null until setUri runs.
 */
package com.dorritro.diagnose.core.bean;

import android.net.Uri;

public class ImageBean {
    private Uri uri;
    private boolean isCheck;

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
