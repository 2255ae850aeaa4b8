package com.dorritro.commons.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders.
 */
public abstract class FileSizeUtil {
    /** Size units of getFileSize. */
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** Bytes in the folder and all its subfolders (0 when it does not exist). */
    public static long getFolderSize(String path) {
        return path == null ? 0 : getSize(new File(path));
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /** Size of a file or folder in the unit given by sizeType (SIZETYPE_*). */
    public static double getFileSize(String path, int sizeType) {
        long size = path == null ? 0 : getSize(new File(path));
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024d;
            case SIZETYPE_MB:
                return size / 1048576d;
            case SIZETYPE_GB:
                return size / 1073741824d;
            default:
                return size;
        }
    }

    /** Bytes as text with the largest fitting unit, e.g. "1.50MB". */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576d) + "MB";
        }
        return df.format(size / 1073741824d) + "GB";
    }
}
