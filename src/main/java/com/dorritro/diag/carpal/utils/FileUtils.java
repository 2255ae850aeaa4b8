package com.dorritro.diag.carpal.utils;

import java.io.File;

/**
 * File helpers of the app: copy one file, and delete a folder, its contents or one file. A path that does
 * not exist is left alone.
 */
public class FileUtils {

    /** Copies oldPath to newPath, creating newPath's folder; false when the source is missing or the copy fails. */
    public static boolean copyFile(String oldPath, String newPath) {
        return com.blankj.utilcode.util.FileUtils.copy(oldPath, newPath);
    }

    /** Deletes everything inside the folder and keeps the folder itself. */
    public static void clearDir(String dirPath) {
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(dirPath);
    }

    /** Deletes one file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        return com.blankj.utilcode.util.FileUtils.delete(file);
    }

    /** Deletes the folder with all it holds. */
    public static boolean deleteDirectory(File dir) {
        return com.blankj.utilcode.util.FileUtils.delete(dir);
    }

    /** Deletes the folder at the path with all it holds. */
    public static boolean deleteDirectoryByPath(String dirPath) {
        return com.blankj.utilcode.util.FileUtils.delete(dirPath);
    }
}
