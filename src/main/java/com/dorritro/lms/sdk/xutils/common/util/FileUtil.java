package com.dorritro.lms.sdk.xutils.common.util;

import java.io.File;

public class FileUtil {

    /** Deletes a file, or a folder with all it holds; true when nothing is left. */
    public static boolean deleteFileOrDir(File path) {
        if (path == null || !path.exists()) {
            return true;
        }
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteFileOrDir(file);
                }
            }
        }
        return path.delete();
    }
}
