/*
 * Reads, replaces and deletes the stored SQLDownLoadInfo rows through the DbHelper DAO session. A
 * row is identified by five keys: user ID, download type, language, sn and file name.
 * deleteDownLoadInfo, getMatchingDownLoadInfo and saveDownLoadInfo all match on that full set,
 * while the other queries and deletes filter on sn, user, language or DbVersion alone. Each method
 * checks for a DbHelper instance and catches every exception, which it only logs. List queries
 * then return a new empty ArrayList, so callers cannot tell an empty table from a failure.
 */
package com.dorritro.diag.carpal.tab.download.db;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;
import com.dorritro.framework.db.dao.SQLDownLoadInfoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库工具类
 */
public abstract class DownLoadDBUtils {

    /**
     * 删除DB中数据
     *
     * @param info 更新下载DB实体
     */
    public static void deleteDownLoadInfo(SQLDownLoadInfo info) {
        // Removes every row whose five keys equal those of the given info; other fields of info
        // are ignored, and a failure is only logged.
        try {
            if (DbHelper.getInstance() != null) {
                // Runs as one SQL delete without detaching loaded entities, so cached objects in
                // the session may still refer to removed rows.
                DbHelper.getInstance().getDaoSession().queryBuilder(SQLDownLoadInfo.class)
                        .where(SQLDownLoadInfoDao.Properties.UserID.eq(info.getUserID()))
                        .where(SQLDownLoadInfoDao.Properties.DownType.eq(info.getDownType()))
                        .where(SQLDownLoadInfoDao.Properties.Language.eq(info.getLanguage()))
                        .where(SQLDownLoadInfoDao.Properties.Sn.eq(info.getSn()))
                        .where(SQLDownLoadInfoDao.Properties.FileName.eq(info.getFileName()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                LLog.logError("bcf", "DownLoadDBUtils--deleteDownLoadInfo--删除下载数据--sqlDownLoadInfo=" + GsonUtils.toJson(info));
            }
        } catch (Exception e) {
            LLog.logError("bcf", "DownLoadDBUtils--deleteDownLoadInfo--11--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 删除DB中数据
     */
    public static void deleteDownLoadInfoBySn(String sn) {
        try {
            if (DbHelper.getInstance() != null) {
                // Removes rows for this sn across all users, languages, download types and files.
                DbHelper.getInstance().getDaoSession().queryBuilder(SQLDownLoadInfo.class)
                        .where(SQLDownLoadInfoDao.Properties.Sn.eq(sn))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                LLog.logError("bcf", "DownLoadDBUtils--deleteDownLoadInfo--删除下载数据--");
            }
        } catch (Exception e) {
            LLog.logError("bcf", "DownLoadDBUtils--deleteDownLoadInfo--22--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 删除DB中数据
     */
    public static void deleteDownLoadInfoByDbVersion() {
        try {
            if (DbHelper.getInstance() != null) {
                // Removes rows whose DbVersion is null, an empty string, or less than 40, whatever
                // their other keys.
                DbHelper.getInstance().getDaoSession().queryBuilder(SQLDownLoadInfo.class)
                        .whereOr(
                                SQLDownLoadInfoDao.Properties.DbVersion.isNull(),
                                SQLDownLoadInfoDao.Properties.DbVersion.eq(""),
                                SQLDownLoadInfoDao.Properties.DbVersion.lt(40)
                        ).buildDelete()
                        .executeDeleteWithoutDetachingEntities();

                LLog.logError("bcf", "DownLoadDBUtils--deleteDownLoadInfoByUserId--");
            }
        } catch (Exception e) {
            LLog.logError("bcf", "DownLoadDBUtils--deleteDownLoadInfoByUserId--22--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 获取所有下载数据
     */
    public static ArrayList<SQLDownLoadInfo> getAllDownLoadInfo() {
        try {
            if (DbHelper.getInstance() != null) {
                // A ClassCastException from this cast would be caught below and turned into an
                // empty list.
                return (ArrayList<SQLDownLoadInfo>) DbHelper.getInstance().getDaoSession().queryBuilder(SQLDownLoadInfo.class).list();
            }
        } catch (Exception e) {
            LLog.logError("bcf", "DownLoadDBUtils--getAllDownLoadInfo--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
        // Reached when DbHelper has no instance or the query threw; DownUnZipUtils.isDownloading
        // then treats the table as empty.
        return new ArrayList<>();
    }

    /**
     * 获取匹配(语言 + 用户ID + sn码 + 下载类型)下载数据
     *
     * @param info 更新下载DB实体
     */
    public static ArrayList<SQLDownLoadInfo> getMatchingDownLoadInfo(SQLDownLoadInfo info) {
        try {
            if (DbHelper.getInstance() != null) {
                // Uses the same five-key match as deleteDownLoadInfo, so the result lists exactly
                // the rows that call would remove.
                return (ArrayList<SQLDownLoadInfo>) DbHelper.getInstance().getDaoSession().queryBuilder(SQLDownLoadInfo.class)
                        .where(SQLDownLoadInfoDao.Properties.UserID.eq(info.getUserID()))
                        .where(SQLDownLoadInfoDao.Properties.DownType.eq(info.getDownType()))
                        .where(SQLDownLoadInfoDao.Properties.Language.eq(info.getLanguage()))
                        .where(SQLDownLoadInfoDao.Properties.Sn.eq(info.getSn()))
                        .where(SQLDownLoadInfoDao.Properties.FileName.eq(info.getFileName()))
                        .list();
            }
        } catch (Exception e) {
            LLog.logError("bcf", "DownLoadDBUtils--getUserDownLoadInfo--33--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获取用户下载数据
     */
    public static ArrayList<SQLDownLoadInfo> getUserDownLoadInfoByUserId(String userId) {
        try {
            if (DbHelper.getInstance() != null) {
                // Matches on user ID only, returning that user's rows for every language, sn and
                // type.
                return (ArrayList<SQLDownLoadInfo>) DbHelper.getInstance().getDaoSession().queryBuilder(SQLDownLoadInfo.class)
                        .where(SQLDownLoadInfoDao.Properties.UserID.eq(userId))
                        .list();
            }
        } catch (Exception e) {
            LLog.logError("bcf", "DownLoadDBUtils--getUserDownLoadInfo--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获取用户下载数据
     *
     * @param language 语言
     */
    public static ArrayList<SQLDownLoadInfo> getUserDownLoadInfoByUserIdAndLanguage(String userId, String language) {
        try {
            if (DbHelper.getInstance() != null) {
                // Narrows the user's rows to one language; sn, type and file name are not
                // filtered.
                return (ArrayList<SQLDownLoadInfo>) DbHelper.getInstance().getDaoSession().queryBuilder(SQLDownLoadInfo.class)
                        .where(SQLDownLoadInfoDao.Properties.UserID.eq(userId))
                        .where(SQLDownLoadInfoDao.Properties.Language.eq(language))
                        .list();
            }
        } catch (Exception e) {
            LLog.logError("bcf", "DownLoadDBUtils--getUserDownLoadInfo--22--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 保存下载数据
     *
     * @param sqlDownLoadInfo 更新下载DB实体
     */
    public static void saveDownLoadInfo(SQLDownLoadInfo sqlDownLoadInfo) {
        try {
            LLog.logError("bcf", "DownLoadDBUtils--saveDownLoadInfo--保存下载数据---sqlDownLoadInfo=" + GsonUtils.toJson(sqlDownLoadInfo));
            if (DbHelper.getInstance() != null) {
                // Existing rows are matched on user, file name, language, sn and download type. A
                // save therefore replaces only a row that has the same five keys.
                List<SQLDownLoadInfo> sqlDownLoadInfoArrayList = DbHelper.getInstance().getDaoSession().queryBuilder(SQLDownLoadInfo.class)
                        .where(SQLDownLoadInfoDao.Properties.UserID.eq(sqlDownLoadInfo.getUserID()))
                        .where(SQLDownLoadInfoDao.Properties.FileName.eq(sqlDownLoadInfo.getFileName()))
                        .where(SQLDownLoadInfoDao.Properties.Language.eq(sqlDownLoadInfo.getLanguage()))
                        .where(SQLDownLoadInfoDao.Properties.Sn.eq(sqlDownLoadInfo.getSn()))
                        .where(SQLDownLoadInfoDao.Properties.DownType.eq(sqlDownLoadInfo.getDownType()))
                        .list();
                LLog.logError("bcf", "DownLoadDBUtils--saveDownLoadInfo--保存下载数据---sqlDownLoadInfoArrayList=" + sqlDownLoadInfoArrayList.size());
                // Deletes each match through the session, which also drops it from the session
                // cache, unlike the bulk deletes above.
                for (SQLDownLoadInfo downLoadInfo : sqlDownLoadInfoArrayList) {
                    DbHelper.getInstance().getDaoSession().delete(downLoadInfo);
                }
                // The insert runs only after the old matches are gone; if it throws, they stay
                // deleted and the error is only logged, leaving no row for those five keys.
                DbHelper.getInstance().getDaoSession().getSQLDownLoadInfoDao().insert(sqlDownLoadInfo);
            }
        } catch (Exception e) {
            LLog.logError("bcf", "DownLoadDBUtils--saveDownLoadInfo--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
    }
}
