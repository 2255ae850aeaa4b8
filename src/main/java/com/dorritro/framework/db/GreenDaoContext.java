/*
 * Context wrapper that moves database files to a folder under the app's root path. getDatabasePath
 * builds root/property/name, creating the folders and an empty file, and returns the platform
 * default path when the root path is empty or the file cannot be created. Both
 * openOrCreateDatabase overrides go through getDatabasePath, so the opens that DbHelper triggers
 * land in the custom location.
 */
package com.dorritro.framework.db;

import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.lms.sdk.utils.TLog;

import java.io.File;
import java.io.IOException;

public class GreenDaoContext extends ContextWrapper {

    /**
     * Name of the subfolder under the root path that holds the database files.
     */
    public String property = "Database";

    public GreenDaoContext() {
        super(Dorritro.getContext());
    }

    public GreenDaoContext(String property) {
        super(Dorritro.getContext());
        this.property = property;
    }

    /**
     * 获得数据库路径，如果不存在，则创建对象对象
     */
    @Override
    public File getDatabasePath(String name) {
        String path = FolderUtil.getRootPath();
        TLog.d("bcf", "数据库地址：" + path + "/" + name);
        // An empty root path makes the method return the platform's default database location
        // instead.
        if (TextUtils.isEmpty(path)) {
            TLog.e("SD卡管理：", "SD卡不存在，请加载SD卡");
            return super.getDatabasePath(name);
        }
        File sdDir = new File(path);
        if (!sdDir.exists()) {
            sdDir.mkdirs();
        }
        StringBuffer sb = new StringBuffer();
        sb.append(sdDir.getPath() + File.separator + property + File.separator);
        String dirPath = sb.toString();
        // 数据库文件夹是否存在，不存则创建
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // 数据库文件是否创建成功
        boolean isFileCreateSuccess = false;
        // 判断文件是否存在，不在则创建文件
        String dbPath = sb.append(name).toString();
        File dbFile = new File(dbPath);
        if (!dbFile.exists()) {
            try {
                isFileCreateSuccess = dbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            isFileCreateSuccess = true;
        }
        // If the file neither existed nor could be created, the platform default location is
        // returned so the database can still open.
        if (isFileCreateSuccess) {
            return dbFile;
        } else {
            // 如果创建失败，使用系统默认路径
            return super.getDatabasePath(name);
        }
    }

    /**
     * 在自定义路径下打开或创建数据库
     **/
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The path comes from getDatabasePath, so the folder and fallback rules above apply to
        // every open.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    /**
     * 在自定义路径下打开或创建数据库
     **/
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }
}
