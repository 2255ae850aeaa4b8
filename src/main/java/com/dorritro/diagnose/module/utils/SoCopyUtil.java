/*
 * Copies a car model's libDiag.so into a private per-car app folder and announces the outcome by
 * broadcast, and separately starts native logging and loads ArtiDiag. copyLibs clears the target
 * folder, then copyLibWithRetry copies the file, retrying on the same thread until the shared
 * retryCount hits its limit. sendLibReadyBroadcast emits COPY_LIBS_FINISH with source, car name
 * and library path, and COPY_LIBS_FINISH_ERROR follows when retries run out. The remaining helpers
 * copy single files and delete directory trees.
 */
package com.dorritro.diagnose.module.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.diagnose.service.jni.diagnostic.so.StdComm;
import com.dorritro.diagnose.service.jni.diagnostic.so.loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class SoCopyUtil {

    /* 弱引用持有 Context */
    public WeakReference contextRef;
    public static SoCopyUtil instance;
    /**
     * Counts failed copy attempts for the current copyLibs call; copyLibWithRetry reads and
     * increments it, so overlapping copies on one instance share this count.
     */
    public int retryCount = 0;
    /**
     * The context is held weakly; copyLibs falls back to Dorritro.getContext() once it has been
     * cleared.
     */
    public SoCopyUtil(Context context) {
        this.contextRef = new WeakReference(context);
    }
    /**
     * load artidiag
     */
    public static void loadArtiDiag(String rootDir,
                                    String carName, String filesDir) {
        // A null or empty root returns before any log is started or library loaded.
        if (TextUtils.isEmpty(rootDir)) {
            return;
        }
        String path;
        // The first matching folder name wins, so a root holding both /Immo/ and /Diagnosis/ gives
        // IMMO; roots with none of the four fall back to DIAG.
        if (rootDir.contains("/Immo/")) {
            path = "IMMO";
        }else if(rootDir.contains("/Diagnosis/")) {
            path = "DIAG";
        }else if(rootDir.contains("/Motor/")) {
            path = "MOTO";
        }else if(rootDir.contains("/RFID/")) {
            path = "RFID";
        }else{
            path = "DIAG";
        }

        com.dorritro.commons.util.LLog.logError("bcf","loadArtiDiag1111--写入日志路径--" +
                "type="+path+"---name="+carName+
                "---rootPath="+ FolderUtil.getRootPath()+
                "--sn="+ Constants.SN_PATH+
                "--path="+rootDir+
                "--dir="+filesDir);
        StdComm.StartLog(path, carName);
        com.dorritro.commons.util.LLog.logError("bcf","loadArtiDiag2222--写入日志路径--" +
                "type="+path+"---name="+carName+
                "---rootPath="+ FolderUtil.getRootPath()+
                "--sn="+ Constants.SN_PATH+
                "--path="+rootDir+
                "--dir="+filesDir);
        com.dorritro.commons.util.LLog.logError("bcf", "load artidiag result = "+loader.ArtiDiag(filesDir));
    }



    /**
     * Unlike copyFile, creates the parent folders and an empty target file first; a target with no
     * parent makes new File(null) throw, which is caught and returns false like any other I/O
     * failure.
     */
    public static boolean copyFileCreatingTarget(String src, String des) {
        try {
            File dirFileTmp = new File(des);
            if(!dirFileTmp.exists()){                //目标文件不存在时先创建父目录和文件
                String fileParentDir = dirFileTmp.getParent();
                File parentDirFile = new File(fileParentDir);
                parentDirFile.mkdirs();
                dirFileTmp.createNewFile();
            }
            // An existing target is truncated by FileOutputStream; the 20480-byte buffer loop
            // stops when read returns 0 or -1, and both streams are closed even on failure.
            try (InputStream inStream = new FileInputStream(src);
                 FileOutputStream outStream = new FileOutputStream(des)) {
                byte[] buf = new byte[20480];
                int len;
                while ((len = inStream.read(buf)) > 0) {
                    outStream.write(buf, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            LLog.logError("bcf", "拷贝文件失败  Copy2RunPathEx " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    public static boolean copyFile(String src, String des) {
        try {
            // The folder is taken up to the last slash, so "/a/b/libDiag.so" gives "/a/b"; a
            // target without any slash makes substring throw, which the catch turns into false.
            File dirFileTmp = new File(des.substring(0,des.lastIndexOf("/")));
            if(!dirFileTmp.exists()){                         //判断文件夹是否创建，没有创建则创建新文件夹
                dirFileTmp.mkdirs();
            }

            try (InputStream inStream = new FileInputStream(src);
                 FileOutputStream outStream = new FileOutputStream(des)) {

                byte[] buf = new byte[20480];
                int len;

                while ((len = inStream.read(buf)) > 0) {
                    outStream.write(buf, 0, len);
                }
            }

            return true ;

        } catch (Exception e) {
            LLog.logError("bcf", "拷贝文件失败   "+e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Not synchronized, so two threads calling at once can each create an instance; once one
     * exists, later context arguments are ignored.
     */
    public static SoCopyUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SoCopyUtil(context);
        }
        return instance;
    }

    /**
     * The catch only covers starting the thread; exceptions thrown inside loadArtiDiag on the new
     * thread are not caught here.
     */
    public void loadArtiDiagAsync(final String path, final String appName, final String filesPath){
        try{
            new Thread(() -> {
                loadArtiDiag(path,appName, filesPath);
            }).start();
        }catch (Exception e){
            LLog.logWarn("bcf","--loadArtiDiag--错误信息="+e.getMessage());
        }
    }


    // 递归删除文件或文件夹
    public final void deleteRecursive(File fileOrDirectory) {
        // Children are removed before their directory because File.delete only removes empty
        // directories; failed deletes are ignored.
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }
        File[] childFile = fileOrDirectory.listFiles();
        // listFiles returns null for a path that is not a readable directory, and such a path is
        // simply deleted.
        if (childFile == null || childFile.length == 0) {
            fileOrDirectory.delete();
            return;
        }

        for (int i = 0; i < childFile.length; i++) {
            deleteRecursive(childFile[i]);
        }
        // 删除文件目录
        fileOrDirectory.delete();
    }
    // 清理文件夹里内容,不是删除文件夹
    public final void clearChildren(File fileOrDirectory) {
        // Keeps the given directory and deletes everything under it; a plain file passed in is
        // deleted itself.
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }
        File[] childFile = fileOrDirectory.listFiles();
        if (childFile == null || childFile.length == 0) {
            return;
        }

        for (int i = 0; i < childFile.length; i++) {
            deleteRecursive(childFile[i]);
        }
    }

    public void clearDirectory(String path){
        File directoryTemp = new File(path);
        clearChildren(directoryTemp);
    }

    public final void copyLibs(String carName, String originalPath) {
        // Resetting here gives each copyLibs call a fresh set of attempts.
        retryCount = 0;
        Context context;
        if (contextRef != null && contextRef.get() != null) {
            context = (Context) contextRef.get();
        } else {
            context = Dorritro.getContext();
        }

        // getDir creates "app_libs" under the app data folder, so carName "X" gives
        // ".../app_libs/DorriTro/Diagnosis/Car/X/". Old contents are cleared before copying.
        String libsSavePath = context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath() + "/DorriTro/Diagnosis/Car/" + carName + "/";
        clearDirectory(libsSavePath);

        copyLibWithRetry(originalPath,libsSavePath,carName, context);

    }

    public final void copyLibWithRetry(String originalPath, String libsSavePath, String carName, Context context) {
        LLog.logError("bcf", "拷贝目标：" + originalPath + "   TO: " + libsSavePath);
        // originalPath is joined to the file name without a separator, so it must end with a
        // slash: "/x/Car/" gives "/x/Car/libDiag.so".
        String copySoPath = originalPath + "libDiag.so";
        LLog.logError("bcf", "libDiag.so 是否存在：" + new File(copySoPath).exists());
        String newSavePath = libsSavePath + "libDiag.so";
        boolean copySuccess = copyFile(copySoPath, newSavePath);
        if (copySuccess) {
            LLog.logError("bcf", "动态库拷贝完成  dataDir: " + libsSavePath);
            sendLibReadyBroadcast(originalPath,carName,newSavePath, context);
        } else {
            // The first try runs at count 0 and each failure below 10 increments and recurses, so
            // the error broadcast follows the eleventh failed attempt, with no pause between
            // attempts.
            if(this.retryCount>=10){
                LLog.logError("bcf", "动态库拷贝10次均失败");
                Intent brocastIntent = new Intent("COPY_LIBS_FINISH_ERROR");
                context.sendBroadcast(brocastIntent);
                return;
            }
            this.retryCount++;
            copyLibWithRetry(originalPath, libsSavePath, carName, context);
        }
    }

    public final void sendLibReadyBroadcast (String originalPath, String carName,String dirSo, Context context) {
        LLog.logInfo("bcf", "执行动态库路径: " + dirSo);
        // An empty source path sends no broadcast at all, not even the error one, so listeners
        // only see the log line.
        if (!TextUtils.isEmpty(originalPath)) {
            Intent brocastIntent = new Intent("COPY_LIBS_FINISH");
            brocastIntent.putExtra("original_path", originalPath);
            brocastIntent.putExtra("car_name", carName);
            brocastIntent.putExtra("dir_so", dirSo);
            context.sendBroadcast(brocastIntent);
        } else {
            LLog.logError("bcf", "车型诊断库路径不正确，无法启动诊断..." + originalPath);
        }
    }

    public void copyLibsAsync(String originalPath, String carName){
        new Thread(() -> {
            copyLibs(carName, originalPath);
        }).start();
    }


}
