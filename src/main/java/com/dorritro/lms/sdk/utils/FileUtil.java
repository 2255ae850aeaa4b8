package com.dorritro.lms.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the SDK: cache folder, sizes and types, copy, share, and the camera's output uri.
 */
public class FileUtil {

    /** The app's external cache folder (internal cache when there is no external storage). */
    public static String getExternalCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isImageFile(String path) {
        return ImageUtil.isImage(path);
    }

    /** Size of a file in bytes, 0 when it does not exist. */
    public static long getFileLength(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }

    /** Copies a file; true when the whole file was written. */
    public static boolean copyPDFFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the system share sheet for a file (through the app's file provider). */
    public static void openSystemShare(Context context, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(context.getContentResolver().getType(uri) == null ? "*/*" : context.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A new entry in the shared pictures (Android Q and later) for the camera to write into. */
    public static Uri createImagePathUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
