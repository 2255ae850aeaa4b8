/*
 * Turns a picked Uri into a readable file path: a file Uri gives its own path, a content Uri first
 * tries the media store DATA column, and otherwise the content is streamed into a file in the
 * external cache folder. Any failure on the copy path returns null.
 */
package com.dorritro.lms.sdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File path of a picked uri: the path of a file uri, the media store's path of a content uri, else
 * a copy in the cache folder.
 */
public class PathUtils {

    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA, OpenableColumns.DISPLAY_NAME};
        String name = null;
        // Query errors are swallowed so that a provider without these columns still falls through
        // to the copy.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0) {
                    String data = cursor.getString(dataIndex);
                    // The DATA path is used only when the file can actually be read; otherwise the
                    // code goes on to the copy.
                    if (data != null && new File(data).canRead()) {
                        return data;
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                    if (name != null) {
                        // getName keeps only the last path part, so a display name such as
                        // "a/b.pdf" becomes "b.pdf" and the copy stays inside the cache folder.
                        name = new File(name).getName();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            // A time-stamped name replaces a missing, empty, "." or ".." name.
            name = "picked_" + System.currentTimeMillis();
        }
        // A copy with the same name as an earlier one overwrites it.
        File copy = new File(FileUtil.getExternalCachePath(context), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
