/*
 * Stores and removes per-file download state rows in the DownFileStateBean table through the
 * DbHelper DAO session. Each row is matched on sn, softCode and downType. The helpers copy those
 * keys from a software record or an SQLDownLoadInfo, using the info's file name as the softCode,
 * and pass the bean to the generic delete, query or save method. Saving first deletes any row with
 * the same three keys and then inserts, so a save replaces such a row instead of adding a second
 * one. Database errors are logged and swallowed, and a failed query returns an empty list.
 */
package com.dorritro.diag.carpal.tab.download.db;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.DownFileStateBean;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;
import com.dorritro.framework.db.dao.DownFileStateBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载文件状态操作
 */
public abstract class DownFileStateUtils {
    /**
     * 删除下载文件状态
     * @param records 软件记录
     */
    public static void deleteDownFileStateByRecords(VehicleSoftBean.Records records) {
        DownFileStateBean downFileStateBean = new DownFileStateBean();
        // Language is set for logging only; the delete matches on sn, softCode and downType, so it
        // removes rows in every language that have those keys.
        downFileStateBean.setLanguage(LanguageUtil.getLanguageCode());
        downFileStateBean.setSn(records.getSn());
        downFileStateBean.setSoftCode(records.getSoftCode());
        downFileStateBean.setDownType(records.getDownType());
        String json = GsonUtils.toJson(downFileStateBean);
        LLog.logDebug("bcf", "SoftFileStateUtils--deleteDownFileStateBean--删除下载文件状态--json=" + json);
        deleteDownFileState(downFileStateBean);
    }

    /**
     * 删除DB中下载文件状态数据
     *
     * @param downFileStateBean 下载文件实体
     */
    public static void deleteDownFileState(DownFileStateBean downFileStateBean) {
        // Does nothing when DbHelper has no instance; a failed delete is logged and not rethrown,
        // so callers cannot tell it from success.
        try {
            if (DbHelper.getInstance() != null) {
                // The bulk delete runs directly in SQL without detaching entities, so objects
                // already loaded in the session may still show the removed rows.
                DbHelper.getInstance().getDaoSession().queryBuilder(DownFileStateBean.class)
                        .where(DownFileStateBeanDao.Properties.Sn.eq(downFileStateBean.getSn()))
                        .where(DownFileStateBeanDao.Properties.SoftCode.eq(downFileStateBean.getSoftCode()))
                        .where(DownFileStateBeanDao.Properties.DownType.eq(downFileStateBean.getDownType()))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();
                LLog.logError("bcf", "SoftFileStateUtils--deleteSoftFileMD5Bean--删除数据");
            }
        } catch (Exception e) {
            LLog.logError("bcf", "SoftFileStateUtils--deleteSoftFileMD5Bean--删除数据失败=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 删除下载文件状态
     */
    public static void deleteDownFileStateByInfo(SQLDownLoadInfo sqlDownLoadInfo) {
        DownFileStateBean downFileStateBean = new DownFileStateBean();
        downFileStateBean.setLanguage(LanguageUtil.getLanguageCode());
        downFileStateBean.setSn(sqlDownLoadInfo.getSn());
        // The file name is used as softCode, the same as in saveDownFileStateByInfo, so a row
        // saved from an info is found again by the same info.
        downFileStateBean.setSoftCode(sqlDownLoadInfo.getFileName());
        downFileStateBean.setDownType(sqlDownLoadInfo.getDownType());
        String json = GsonUtils.toJson(downFileStateBean);
        LLog.logDebug("bcf", "SoftFileStateUtils--deleteDownFileStateBean--删除下载文件状态--22--json=" + json);
        deleteDownFileState(downFileStateBean);
    }

    /**
     * 获取下载文件状态
     *
     * @param downFileStateBean 下载文件实体
     */
    public static List<DownFileStateBean> getSoftFileStateList(DownFileStateBean downFileStateBean) {
        try {
            if (DbHelper.getInstance() != null) {
                // Filters on downType, sn and softCode only; language is not part of the match.
                return DbHelper.getInstance().getDaoSession().queryBuilder(DownFileStateBean.class)
                        .where(DownFileStateBeanDao.Properties.DownType.eq(downFileStateBean.getDownType()))
                        .where(DownFileStateBeanDao.Properties.Sn.eq(downFileStateBean.getSn()))
                        .where(DownFileStateBeanDao.Properties.SoftCode.eq(downFileStateBean.getSoftCode()))
                        .list();
            }
        } catch (Exception e) {
            LLog.logError("bcf", "SoftFileStateUtils--getSoftFileMD5Bean--33--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
        // Also reached when DbHelper has no instance, so an empty list means either no rows or no
        // database.
        return new ArrayList<>();
    }

    /**
     * 获取下载文件状态
     */
    public static List<DownFileStateBean> getDownFileStateList(SQLDownLoadInfo downLoadInfo) {
        List<DownFileStateBean> downFileStateBeanList;
        // No language is set here, unlike in the save and delete helpers; the query ignores
        // language in any case.
        DownFileStateBean downFileStateBean = new DownFileStateBean();
        downFileStateBean.setSn(downLoadInfo.getSn());
        downFileStateBean.setSoftCode(downLoadInfo.getFileName());
        downFileStateBean.setDownType(downLoadInfo.getDownType());
        String json = GsonUtils.toJson(downFileStateBean);
        LLog.logError("bcf", "SoftFileStateUtils--getDownFileStateBean--获取下载文件状态--json=" + json);

        downFileStateBeanList = getSoftFileStateList(downFileStateBean);
        return downFileStateBeanList;
    }

    /**
     * 保存下载文件状态
     *
     * @param downFileStateBean 下载文件状态实体
     */
    public static void saveDownFileState(DownFileStateBean downFileStateBean) {
        try {
            // Deleting first makes the insert replace any row with the same sn, softCode and
            // downType. If the insert then throws, the old row is already gone and the error is
            // only logged.
            deleteDownFileState(downFileStateBean);
            DbHelper.getInstance().getDaoSession().getDownFileStateBeanDao().insert(downFileStateBean);
            LLog.logError("bcf", "SoftFileStateUtils--saveDownLoadInfo--保存信息");
        } catch (Exception e) {
            LLog.logError("bcf", "SoftFileStateUtils--saveDownLoadInfo--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 保存下载文件状态
     *
     * @param downLoadInfo 下载实体
     */
    public static void saveDownFileStateByInfo(SQLDownLoadInfo downLoadInfo) {
        DownFileStateBean downFileStateBean = new DownFileStateBean();
        downFileStateBean.setLanguage(LanguageUtil.getLanguageCode());
        downFileStateBean.setSn(downLoadInfo.getSn());
        downFileStateBean.setSoftCode(downLoadInfo.getFileName());
        downFileStateBean.setDownType(downLoadInfo.getDownType());
        downFileStateBean.setVersion(downLoadInfo.getVersion());
        // Every save through this helper writes state 1.
        downFileStateBean.setState(1);
        // Zip paths are stored as a JSON array string; for example, two paths become
        // ["a.zip","b.zip"], and a null list gives the text null.
        downFileStateBean.setPathJson(GsonUtils.toJson(downLoadInfo.getZipPaths()));
        String json = GsonUtils.toJson(downFileStateBean);
        LLog.logError("bcf", "SoftFileStateUtils--saveDownFileStateBean--保存下载文件状态--json=" + json);
        saveDownFileState(downFileStateBean);
    }
}
