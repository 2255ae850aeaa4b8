/*
 * Deletes the diagnosis cache at DorriTro/Diagnosis/Car under the app's private "libs" directory,
 * which getDir creates when missing.
 */
package com.dorritro.diagnose.core.utils;

import android.content.Context;

import com.dorritro.framework.FileUtil;

/**
 * 清空诊断缓存目录
 */
public abstract class DiagnoseExitUtils {
    /**
     * 清空诊断缓存文件
     */
    public static void clearDiagnosisCache(Context context) {
        /* 获得文件夹诊断缓存文件路径  */
        String diagnosis_path =context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath() + "/DorriTro/Diagnosis/Car/";
        FileUtil.deleteFile(diagnosis_path);/*清空诊断缓存文件*/
    }
}
