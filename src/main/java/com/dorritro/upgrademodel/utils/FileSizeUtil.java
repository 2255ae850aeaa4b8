package com.dorritro.upgrademodel.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Sizes of firmware files: the length in bytes and that length in B, KB, MB or GB (types 1 to 4).
 */
public class FileSizeUtil {

    public static long getFileSize(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file.length() : 0L;
    }

    public static double formatFileSize(long size, int sizeType) {
        double value = size;
        for (int i = 1; i < sizeType; i++) {
            value /= 1024;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
