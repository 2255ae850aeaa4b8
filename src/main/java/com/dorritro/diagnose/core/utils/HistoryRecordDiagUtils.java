/*
 * Reads and writes diagnosis history records through the greenDAO session from DbHelper. Queries
 * are scoped by the logged-in account id from LMS, the VCI serial number, the download type and,
 * in places, the current language. Rows with DeleteFlag 1 are treated as deleted by the queries,
 * while the delete methods remove rows outright. A row counts as unuploaded when UploadStatus is
 * 0, null or empty.
 */
package com.dorritro.diagnose.core.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.HistoryRecordDiagBean;
import com.dorritro.framework.db.dao.HistoryRecordDiagBeanDao;
import com.dorritro.lms.sdk.LMS;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public abstract class HistoryRecordDiagUtils {

    /**
     * Gives records with no owner (null or empty DorritroId) for this sn, downType and current
     * language to the logged-in account. Does nothing when nobody is logged in.
     */
    public static void assignDorritroId(String sn, int downType) {
        String dorritroId = LMS.getInstance().getDorritroId();
        LLog.logError("bcf", "HistoryRecordDiagUtils--setDorritroId--dorritroId=" + dorritroId);
        if (TextUtils.isEmpty(dorritroId)) return;
        DbHelper dbHelper = DbHelper.getInstance();
        if (dbHelper != null) {
            // Only unowned rows match, meaning DorritroId is null or empty, along with the current
            // language, sn and downType, newest first.
            List<HistoryRecordDiagBean> historyRecordDiagBeanList = dbHelper.getDaoSession().queryBuilder(HistoryRecordDiagBean.class)
                    .whereOr(HistoryRecordDiagBeanDao.Properties.DorritroId.isNull(), HistoryRecordDiagBeanDao.Properties.DorritroId.eq(""))
                    .where(HistoryRecordDiagBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                    .where(HistoryRecordDiagBeanDao.Properties.Sn.eq(sn))
                    .where(HistoryRecordDiagBeanDao.Properties.DownType.eq(downType))
                    .orderDesc(HistoryRecordDiagBeanDao.Properties.Record_time)
                    .list();
            LLog.logError("bcf", "HistoryRecordDiagUtils--setDorritroId--historyRecordDiagBeanList=" + historyRecordDiagBeanList.size());

            // Each row is updated on its own rather than in one transaction.
            for (HistoryRecordDiagBean historyRecordDiagBean : historyRecordDiagBeanList) {
                if (TextUtils.isEmpty(historyRecordDiagBean.getDorritroId())) {
                    historyRecordDiagBean.setDorritroId(dorritroId);
                    dbHelper.getDaoSession().getHistoryRecordDiagBeanDao().update(historyRecordDiagBean);
                }
            }
        }
    }

    /**
     * Returns the account's rows for sn and downType, newest first, or an empty list when no
     * account is logged in or DbHelper has no instance.
     */
    public static List<HistoryRecordDiagBean> getHistoryRecords(String sn, int downType, String maintain) {
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logError("bcf", "HistoryRecordDiagUtils--getHistoryRecordDiagBeanList--dorritroId为空");
            return new ArrayList();
        }

        DbHelper dbHelper = DbHelper.getInstance();
        if (dbHelper != null) {
            // Without maintain, rows with DeleteFlag 1 are left out, and rows with a null or 0
            // flag are kept.
            if (TextUtils.isEmpty(maintain)) {
                return dbHelper.getDaoSession().queryBuilder(HistoryRecordDiagBean.class)
                        .where(HistoryRecordDiagBeanDao.Properties.DorritroId.eq(dorritroId))
                        .where(HistoryRecordDiagBeanDao.Properties.Sn.eq(sn))
                        .where(HistoryRecordDiagBeanDao.Properties.DownType.eq(downType))
                        .whereOr(HistoryRecordDiagBeanDao.Properties.DeleteFlag.isNull(), HistoryRecordDiagBeanDao.Properties.DeleteFlag.eq(0))
                        .orderDesc(HistoryRecordDiagBeanDao.Properties.Record_time)
                        .list();
            } else {
                // When maintain is given, rows are matched on it instead and DeleteFlag is not
                // checked.
                return dbHelper.getDaoSession().queryBuilder(HistoryRecordDiagBean.class)
                        .where(HistoryRecordDiagBeanDao.Properties.DorritroId.eq(dorritroId))
                        .where(HistoryRecordDiagBeanDao.Properties.Sn.eq(sn))
                        .where(HistoryRecordDiagBeanDao.Properties.DownType.eq(downType))
                        .where(HistoryRecordDiagBeanDao.Properties.Maintain.eq(maintain))
                        .orderDesc(HistoryRecordDiagBeanDao.Properties.Record_time)
                        .list();
            }
        }

        return new ArrayList();
    }

    public static void saveRecord(HistoryRecordDiagBean historyRecordDiagBean) {
        try {
            DbHelper dbHelper = DbHelper.getInstance();
            if (dbHelper != null) {
                // insertOrReplace overwrites a row with the same key; failures are logged at debug
                // level and not rethrown.
                dbHelper.getDaoSession().getHistoryRecordDiagBeanDao().insertOrReplace(historyRecordDiagBean);
            }
        } catch (Exception e) {
            com.dorritro.bluetooth.commons.util.LLog.logDebug("bcf", "HistoryRecordDiagUtils--insertOrReplaceHistoryRecordDiagBean--历史诊断数据保存失败=" + e.getMessage());
        }
    }

    public static void saveRecords(List<HistoryRecordDiagBean> historyRecordDiagBeanList) {
        try {
            DbHelper dbHelper = DbHelper.getInstance();
            if (dbHelper != null) {
                // The whole list is written in one transaction.
                dbHelper.getDaoSession().getHistoryRecordDiagBeanDao().insertOrReplaceInTx(historyRecordDiagBeanList);
            }
        } catch (Exception e) {
            com.dorritro.bluetooth.commons.util.LLog.logDebug("bcf", "HistoryRecordDiagUtils--insertOrReplaceHistoryRecordDiagBean--历史诊断数据保存失败=" + e.getMessage());
        }
    }

    public static void deleteRecord(HistoryRecordDiagBean historyRecordDiagBean) {
        // Removes the row itself, unlike the DeleteFlag marking that the queries here read.
        DbHelper.getInstance().getDaoSession().getHistoryRecordDiagBeanDao().delete(historyRecordDiagBean);
    }

    /**
     * 查询此机器最多 20 条已逻辑删除的历史报告
     */
    public static List<HistoryRecordDiagBean> getDeletedRecords() {
        DbHelper dbHelper = DbHelper.getInstance();
        if (dbHelper != null) {
            // Scoped to the current account and the serial from DBUtils.getVciSn(); with no
            // ordering, which 20 rows come back is not fixed.
            return dbHelper.getDaoSession().queryBuilder(HistoryRecordDiagBean.class)
                    .where(HistoryRecordDiagBeanDao.Properties.DorritroId.eq(LMS.getInstance().getDorritroId()))
                    .where(HistoryRecordDiagBeanDao.Properties.Sn.eq(DBUtils.getVciSn()))
                    .where(HistoryRecordDiagBeanDao.Properties.DeleteFlag.eq(1))
                    .where(HistoryRecordDiagBeanDao.Properties.StrRecord.isNotNull())
                    .limit(20)
                    .list();
        } else {
            return new ArrayList();
        }
    }


    /**
     * 查询最多 20 条未上传且未删除的历史报告
     */
    public static List<HistoryRecordDiagBean> getUnuploadedRecords() {
        DbHelper dbHelper = DbHelper.getInstance();
        if (dbHelper != null) {
            // A value of 0, null or an empty string counts as not uploaded, and the same holds for
            // not deleted; this query is not limited to one account or serial.
            return dbHelper.getDaoSession().queryBuilder(HistoryRecordDiagBean.class)
                    .whereOr(HistoryRecordDiagBeanDao.Properties.UploadStatus.eq(0), HistoryRecordDiagBeanDao.Properties.UploadStatus.isNull(), new WhereCondition.StringCondition("UPLOAD_STATUS = ''"))
                    .whereOr(HistoryRecordDiagBeanDao.Properties.DeleteFlag.eq(0), HistoryRecordDiagBeanDao.Properties.DeleteFlag.isNull(), new WhereCondition.StringCondition("DELETE_FLAG = ''"))
                    .where(HistoryRecordDiagBeanDao.Properties.StrRecord.isNotNull())
                    .limit(20)
                    .list();
        } else {
            return new ArrayList();
        }
    }

    /**
     * 删除此 VCI 的部分历史报告（按照 sn+softcode）
     *
     * @param sn       当前 VCI 的 sn
     * @param softCode 车辆信息中的 softCode
     */
    public static void deleteRecordsBySnAndSoftCode(String sn, String softCode) {
        LLog.logError("bcf", "HistoryRecordDiagUtils--sn=" + sn + "---softCode=" + softCode);
        DbHelper dbHelper = DbHelper.getInstance();
        // All rows for sn are loaded, then each row's stored vehicle JSON is parsed and compared;
        // softCode must not be null, since equals is called on it.
        List<HistoryRecordDiagBean> historyRecordDiagBeans = dbHelper.getDaoSession().queryBuilder(HistoryRecordDiagBean.class)
                .where(HistoryRecordDiagBeanDao.Properties.Sn.eq(sn))
                .list();
        for (HistoryRecordDiagBean historyRecordDiagBean : historyRecordDiagBeans) {
            VehicleInfoBean infoBean = GsonUtils.fromJson(historyRecordDiagBean.getMVehicleInfoBean(), VehicleInfoBean.class);
            if (infoBean != null && softCode.equals(infoBean.getSoftCode())) {
                LLog.logError("bcf", "HistoryRecordDiagUtils---softCode=" + infoBean.getSoftCode());
                dbHelper.getDaoSession().getHistoryRecordDiagBeanDao().delete(historyRecordDiagBean);
            }
        }
    }

    /**
     * 删除所有历史诊断记录
     */
    public static void deleteAllRecords() {
        // Loads every history row into memory and deletes them one by one through deleteRecord.
        DbHelper.getInstance().getDaoSession().queryBuilder(HistoryRecordDiagBean.class)
                .list()
                .forEach(HistoryRecordDiagUtils::deleteRecord);
    }

    public static void detachAllRecords() {
        DbHelper dbHelper = DbHelper.getInstance();
        if (dbHelper != null) {
            // Clears the DAO's cached entity objects, so later queries read fresh rows from the
            // database.
            dbHelper.getDaoSession().getHistoryRecordDiagBeanDao().detachAll();
        }
    }
}
