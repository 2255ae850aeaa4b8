/*
 * Deletes the fixed car diagnosis subfolder inside the app-private directory that getDir("libs",
 * 0) returns.
 */
package com.dorritro.diag.carpal.utils;

import android.content.Context;

import com.dorritro.framework.FileUtil;

public abstract class DiagnoseExitUtils {
    public static void clearDiagnoseCache(Context context) {
        // getDir creates the directory if it does not exist, so the path is built without a
        // separate existence check.
        String path = context.getDir("libs", 0).getAbsolutePath();
        String filePath = path + "/" + "DorriTro/Diagnosis/Car/";
        FileUtil.deleteDir(filePath);
    }
}
