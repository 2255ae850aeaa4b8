package com.dorritro.lms.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Folders of the SDK under the app's external files folder: fileName is the root folder's name
 * (the AI assistant sets its own), snStr the device whose files are kept apart.
 */
public class FolderUtil {
    public static String fileName = "lms";
    public static String snStr = "";

    private static String folder(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        String path = base.getAbsolutePath() + File.separator + fileName + File.separator
                + (TextUtils.isEmpty(snStr) ? "" : snStr + File.separator) + name + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /** Download folder, ending with a separator. */
    public static String getDownloadPath(Context context) {
        return folder(context, "download");
    }

    /** PDF folder, ending with a separator. */
    public static String getPdfPath(Context context) {
        return folder(context, "pdf");
    }
}
