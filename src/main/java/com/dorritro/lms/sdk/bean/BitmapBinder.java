package com.dorritro.lms.sdk.bean;

import android.graphics.Bitmap;
import android.os.Binder;

/**
 * Carries a bitmap in a Bundle (Bundle.putBinder) from one screen to the next, without parcelling it.
 */
public class BitmapBinder extends Binder {
    private final Bitmap bitmap;

    public BitmapBinder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
