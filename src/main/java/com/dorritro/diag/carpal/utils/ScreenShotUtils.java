/*
 * Captures a view into a JPEG inside the report directory that FileConfig gives for a number,
 * after pruning old files there, then asks the media scanner to index it and stores the file's
 * content URI and path in the bean. When the view's drawing cache yields no bitmap,
 * createBitmapFromView draws the view onto a new bitmap instead.
 */
package com.dorritro.diag.carpal.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ScreenUtils;
import com.dorritro.diag.carpal.module.battery.tools.FileConfig;
import com.dorritro.diag.carpal.module.battery.tools.ScreenBean;
import com.dorritro.lms.sdk.xutils.common.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public abstract class ScreenShotUtils {
    public static boolean saveScreenshot(Context context, View view, int num, ScreenBean bean) {
        File outFile = FileConfig.getReportFile(context, num);
        try {
            // Pruning only happens once the directory holds more than 200 entries; a failure here
            // is logged and the capture still goes ahead.
            trimOldScreenshots(outFile.getAbsolutePath(), 100, 200);
        } catch (Exception e) {
            Log.w("file","delete report error");
        }
        // Names come from the clock in milliseconds, so the name sort in trimOldScreenshots puts
        // earlier captures first while the names have the same number of digits.
        String fileName = System.currentTimeMillis() + ".jpg"; //生成文件名字
        File file = new File(outFile, fileName);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // 得到BitMap
        Bitmap bm = view.getDrawingCache();
        if (bm == null) {
            // A null drawing cache is common for views that were never laid out or are too large
            // for it.
            bm = createBitmapFromView(view);
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // 调用压缩接口压缩指定BitMap存储至文件
            boolean isSucess = bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            // 刷新并关闭流
            fos.flush();
            fos.close();
            String authority = context.getApplicationContext().getPackageName() + ".fileprovider";
            // getUriForFile throws IllegalArgumentException if the file lies outside the
            // provider's configured paths; the catch below then returns false and the bean stays
            // unchanged.
            Uri uri = FileProvider.getUriForFile(context, authority, file);
            context.getApplicationContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            bean.setFileUri(uri);
            bean.setPath(file.getAbsolutePath());
            return isSucess;
        } catch (Exception e) {
            LogUtil.e("截图出错:" + e.getMessage());
        }

        // Reached only when writing or URI lookup threw.
        return false;
    }


    /**
     * 当 view.getDrawingCache() 失效时将 view 转成 Bitmap
     * @return bitmap
     */
    public static Bitmap createBitmapFromView(View view) {
        Bitmap bitmap;
        // The size falls back from the laid-out size to the measured size to the screen size; for
        // example, a view with neither on a 1080x1920 screen gets a 1080x3840 bitmap.
        if (view.getWidth() > 0 && view.getHeight() > 0) {       //如果view已经加载了
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        } else if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {  //如果view已经测量了大小
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        } else { //以上两种都不行就用屏幕宽度和两倍屏幕高度
            bitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 2, Bitmap.Config.ARGB_8888);
        }
        // 使用 Bitmap 创建 Canvas
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /*** 删除老旧截图文件**/
    public static void trimOldScreenshots(String filesPath, long count, long spareCount) {
        File file = new File(filesPath);
        if (!file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        // With count 100 and spareCount 200, a folder of 250 files is sorted by name and indices 0
        // through 100 are deleted, 101 files, because the break is checked after each delete.
        if (files.length > spareCount) {
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
                if (i >= count) {
                    break;
                }
            }
        }
    }

}
