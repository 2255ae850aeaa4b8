/*
 * Wraps the platform ExifInterface constructor so a file's EXIF metadata can be opened.
 */
package com.dorritro.diag.carpal.utils;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public abstract class ExifHelper {

    public static ExifInterface open(File file) throws IOException {
        return new ExifInterface(file);
    }

}
