/*
 * Keeps a per-user cache of recently used vehicle software records in a greenDAO table, keyed by
 * the dorritroId from LMS, the device sn, the current language code and downType. saveRecentlyData
 * turns a record into JSON and replaces any row with the same key, found through
 * findMatchingRecentlyBeans, then posts an EventBus event. getRecentlyDataList and
 * getRecentlyDataBySn read the rows newest first by Dbid, and the latter parses the JSON back into
 * records. syncRecentlyData first gives rows that have no ID to the current user through
 * fillMissingDorritroId, then rewrites the stored JSON from a freshly loaded list. The delete
 * methods prune rows against a vehicle list or map by normalized softCode.
 */
package com.dorritro.diagnose.core.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.RecentlyBean;
import com.dorritro.framework.db.dao.RecentlyBeanDao;
import com.dorritro.lms.sdk.LMS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：历史最近缓存数据
 **/
public abstract class RecentlyUtils {

    //保存数据
    public static void saveRecentlyData(VehicleSoftBean.Records bean, int downType){
        // Exceptions from serialization or the database are logged here and not rethrown, so the
        // caller returns normally whether or not the row was written.
        try {
            String dorritroId = LMS.getInstance().getDorritroId();
            // Entries are keyed by dorritroId, so nothing is saved without one.
            if (TextUtils.isEmpty(dorritroId)) {
                LLog.logError("bcf", "RecentlyUtils--saveRecentLyData--loginName为空");
                return;
            }

            // bean is first dereferenced here, so a null bean throws NullPointerException, which
            // the outer catch logs.
            LLogNoWrite.logE("bcf", "RecentlyUtils--saveRecentLyData--downType="+downType+"--softType="+bean.getSoftType());
            RecentlyBean recentlyBean = new RecentlyBean();
            // The whole record is kept as JSON written by Gson. getRecentlyDataBySn later parses
            // it with fastjson, not Gson.
            recentlyBean.setJson(GsonUtils.toJson(bean));
            recentlyBean.setSn(bean.getSn());
            recentlyBean.setSoftCode(bean.getSoftCode());
            recentlyBean.setDorritroId(dorritroId);
            // Language is part of the key, so the same vehicle saved under two app languages gives
            // two rows, and the read methods return only the row for the language that is current.
            recentlyBean.setLanguage(LanguageUtil.getLanguageCode());
            recentlyBean.setDownType(downType);

            if (DbHelper.getInstance() != null){
                // Deleting every row with the same softCode, language, dorritroId, downType and sn
                // before inserting leaves exactly one row per vehicle key. Re-saving a vehicle
                // replaces its row instead of adding another.
                List<RecentlyBean> recentlyBeanList = findMatchingRecentlyBeans(recentlyBean, downType);

                //删除相同的车型数据
                for (RecentlyBean matchingBean : recentlyBeanList) {
                    DbHelper.getInstance().getDaoSession().getRecentlyBeanDao().delete(matchingBean);
                }
                //保存新数据
                DbHelper.getInstance().getDaoSession().getRecentlyBeanDao().insert(recentlyBean);
                // Posted only after the insert, so a subscriber that reloads on this event finds
                // the new row.
                EventBus.getDefault().post(new EBConstants(1011));
            }
        }catch (Exception e){
            LLog.logError("bcf", "RecentlyUtils--saveRecentLyData--错误信息="+e.getMessage());
        }
    }

    /**
     * 查找匹配的历史车型数据
     */
    public static List<RecentlyBean> findMatchingRecentlyBeans(RecentlyBean bean, int downType){
        // Returns an empty list rather than null when the database helper is missing, so the
        // delete loop in saveRecentlyData needs no null check.
        if (DbHelper.getInstance() != null){
            // Chained where calls are combined with AND, so a row matches only when all five
            // fields are equal.
            return DbHelper.getInstance().getDaoSession().queryBuilder(RecentlyBean.class)
                    .where(RecentlyBeanDao.Properties.SoftCode.eq(bean.getSoftCode()))
                    .where(RecentlyBeanDao.Properties.Language.eq(bean.getLanguage()))
                    .where(RecentlyBeanDao.Properties.DorritroId.eq(bean.getDorritroId()))
                    .where(RecentlyBeanDao.Properties.DownType.eq(downType))
                    .where(RecentlyBeanDao.Properties.Sn.eq(bean.getSn()))
                    .list();
        }
        return new ArrayList<>();
    }

    //查询本地保存的历史最近车型数据
    public static List<RecentlyBean> getRecentlyDataList(String sn, int downType) {
        // Without a dorritroId this returns an empty list, whereas getPerTestingReportDBBeanList
        // returns null in the same case.
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)){
            LLog.logError("bcf","RecentlyUtils--getRecentlyDataList--dorritroId为空");
            return new ArrayList<>();
        }
        if (DbHelper.getInstance() != null){
            // Ordering by Dbid descending puts the most recently inserted rows first, since
            // saveRecentlyData deletes and re-inserts instead of updating.
            return DbHelper.getInstance().getDaoSession().queryBuilder(RecentlyBean.class)
                    .where(RecentlyBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(RecentlyBeanDao.Properties.Sn.eq(sn))
                    .where(RecentlyBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                    .where(RecentlyBeanDao.Properties.DownType.eq(downType))
                    .orderDesc(RecentlyBeanDao.Properties.Dbid)
                    .list();
        }
        return new ArrayList<>();
    }

    /**
     * 获取历史最近数据
     */
    public static List<VehicleSoftBean.Records> getRecentlyDataBySn(String sn, int downType) {
        List<VehicleSoftBean.Records> allList = new ArrayList<>();
        //历史最近数据
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logError("bcf", "RecentlyUtils--getRecentlyDataBySn--dorritroId为空");
            return allList;
        }
        if (DbHelper.getInstance() != null) {
            for (RecentlyBean recentlyBean : DbHelper.getInstance().getDaoSession().queryBuilder(RecentlyBean.class)
                    .where(RecentlyBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(RecentlyBeanDao.Properties.Sn.eq(sn))
                    .where(RecentlyBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                    .where(RecentlyBeanDao.Properties.DownType.eq(downType))
                    .orderDesc(RecentlyBeanDao.Properties.Dbid)
                    .list()) {
                // There is no try/catch here, so malformed stored JSON makes the parse error reach
                // the caller.
                VehicleSoftBean.Records records = JSON.parseObject(recentlyBean.getJson(),
                        VehicleSoftBean.Records.class);
                // Whatever step, isDeal and isUpdate values were saved with the record, each
                // returned record starts with them cleared, and its downType is set to the value
                // queried.
                records.setStep(-1);
                records.setIsDeal(0);
                records.setIsUpdate(0);
                records.setDownType(downType);
                allList.add(records);
            }
        }
        return allList;
    }

    /**
     * 通过sn和softCode删除数据
     */
    public static void deleteRecentlyBeanBySoftCodeAndSn(String sn, String softCode) {
        // Not limited by dorritroId, language or downType, so matching rows of every user on this sn
        // are removed. Entities already loaded into the session's identity scope are not detached.
        LLog.logError("bcf", "RecentlyUtils--deleteRecentlyBeanBySoftCodeAndSn--sn"+sn+"--softCode="+softCode);
        DbHelper instance = DbHelper.getInstance();
        if (instance != null) {
            // Issues one bulk DELETE without loading the rows, unlike the other delete methods,
            // which load the rows and delete them one by one.
            instance.getDaoSession()
                    .queryBuilder(RecentlyBean.class)
                    .where(RecentlyBeanDao.Properties.Sn.eq(sn))
                    .where(RecentlyBeanDao.Properties.SoftCode.eq(softCode))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 删除历史车型中与车型列表匹配的数据
     */
    public static void deleteRecentlyBeansNotInList(String sn, List<VehicleInfoBean> list, int downType) {
        // Deletes the rows whose normalized softCode equals the name of some vehicle in the list.
        // Rows with no matching vehicle are kept. This is not filtered by dorritroId.
        if (DbHelper.getInstance() != null) {
            // Scoped by sn, current language and downType only, so rows of every user on this
            // device are candidates.
            List<RecentlyBean> recentlyBeans = DbHelper.getInstance().getDaoSession().queryBuilder(RecentlyBean.class)
                    .where(RecentlyBeanDao.Properties.Sn.eq(sn))
                    .where(RecentlyBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                    .where(RecentlyBeanDao.Properties.DownType.eq(downType))
                    .orderDesc(RecentlyBeanDao.Properties.Dbid)
                    .list();

            if (recentlyBeans != null) {
                List<RecentlyBean> deleteRecentlyBeanList = new ArrayList<>();
                for (RecentlyBean recentlyBean : recentlyBeans) {
                    // Each row is compared with each vehicle, so the work is rows times vehicles,
                    // and a row whose code matches several vehicles is added once per match.
                    list.forEach(vehicleInfoBean -> collectMatchingBean(recentlyBean, deleteRecentlyBeanList, vehicleInfoBean));
                }
                LLogNoWrite.logE("bcf", "RecentlyUtils--需要删除的最近数据"+deleteRecentlyBeanList.size());
                for (RecentlyBean matchingBean : deleteRecentlyBeanList) {
                    DbHelper.getInstance().getDaoSession().getRecentlyBeanDao().delete(matchingBean);
                }
            }
        }
    }

    /**
     * 删除历史车型在车型列表中不存在的数据
     */
    public static void deleteRecentlyBeansNotInMap(String sn, HashMap<String, VehicleInfoBean> map, int downType) {
        if (DbHelper.getInstance() != null) {
            List<RecentlyBean> recentlyBeans = DbHelper.getInstance().getDaoSession().queryBuilder(RecentlyBean.class)
                    .where(RecentlyBeanDao.Properties.Sn.eq(sn))
                    .where(RecentlyBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                    .where(RecentlyBeanDao.Properties.DownType.eq(downType))
                    .orderDesc(RecentlyBeanDao.Properties.Dbid)
                    .list();

            if (recentlyBeans != null) {
                List<RecentlyBean> deleteRecentlyBeanList = new ArrayList<>();
                for (RecentlyBean recentlyBean : recentlyBeans) {
                    map.forEach((key, vehicleInfoBean) -> {
                        collectMatchingBeanWithKey(recentlyBean, deleteRecentlyBeanList, key, vehicleInfoBean);
                    });
                }
                // removeAll takes out the matched rows, leaving those whose normalized softCode
                // equals no vehicle name in the map; those leftovers are deleted. Example:
                // vehicles named A and B with rows A and C, so only row C is removed.
                recentlyBeans.removeAll(deleteRecentlyBeanList);
                LLogNoWrite.logE("bcf", "RecentlyUtils--剩下本地没有车型的数据--delete--"+recentlyBeans.size());
                for (RecentlyBean matchingBean : recentlyBeans) {
                    DbHelper.getInstance().getDaoSession().getRecentlyBeanDao().delete(matchingBean);
                }
            }
        }
    }

    /**
     * The key argument is not used in the comparison; only vehicleInfoBean.getName() is checked.
     */
    public static void collectMatchingBeanWithKey(RecentlyBean recentlyBean, List<RecentlyBean> deleteRecentlyBeanList, String key, VehicleInfoBean vehicleInfoBean){
        // Only the stored softCode goes through normalizeSoftCode. The vehicle name is compared
        // unchanged and case-sensitively.
        if (SoftCodeUtils.normalizeSoftCode(recentlyBean.getSoftCode()).equals(vehicleInfoBean.getName())){
            deleteRecentlyBeanList.add(recentlyBean);
        }
    }

    public static void collectMatchingBean(RecentlyBean recentlyBean, List<RecentlyBean> deleteRecentlyBeanList, VehicleInfoBean vehicleInfoBean) {
        // Same test as collectMatchingBeanWithKey, used by deleteRecentlyBeansNotInList.
        if (SoftCodeUtils.normalizeSoftCode(recentlyBean.getSoftCode()).equals(vehicleInfoBean.getName())) {
            deleteRecentlyBeanList.add(recentlyBean);
        }
    }

    /**
     * 当前车列表成功加载后去同步数据
     */
    public static void syncRecentlyData(String sn, int downType, List<VehicleSoftBean.Records> records){
        // Errors are printed and logged but not rethrown, so a partial sync leaves the rows
        // updated so far in place.
        try {
            //历史最近数据的topdonId设置模块
            String dorritroId = LMS.getInstance().getDorritroId();
            if (TextUtils.isEmpty(dorritroId)){
                LLog.logError("bcf", "RecentlyUtils--syncRecentlyData--dorritroId为空");
                return;
            }
            // Must run before the read below, which filters by dorritroId. Otherwise rows saved
            // without an ID would not be refreshed.
            fillMissingDorritroId(sn, downType);
            List<RecentlyBean> recentlyDataList = getRecentlyDataList(sn, downType);
            //根据softCode去同步对比更新本地最近保存的车json数据
            for (RecentlyBean recentlyBean : recentlyDataList) {
                for (VehicleSoftBean.Records record : records) {
                    // Matching uses the raw softCode, not the normalized form used by the delete
                    // methods. If several records share a softCode, each one overwrites the row in
                    // turn, and the last in the list wins.
                    if (recentlyBean.getSoftCode().equals(record.getSoftCode())){
                        if (DbHelper.getInstance() != null){
                            if (TextUtils.isEmpty(recentlyBean.getDorritroId()) || dorritroId.equalsIgnoreCase(recentlyBean.getDorritroId())){
                                recentlyBean.setDorritroId(dorritroId);
                                recentlyBean.setJson(GsonUtils.toJson(record));
                                DbHelper.getInstance().getDaoSession().getRecentlyBeanDao().update(recentlyBean);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            LLog.logError("bcf", "RecentlyUtils--syncRecentlyData--错误信息="+e.getMessage());
        }

    }

    /**
     * Gives rows with a null or empty dorritroId for this sn, current language and downType to the
     * current user.
     */
    public static void fillMissingDorritroId(String sn, int downType) {
        // Nothing happens without a current dorritroId, so rows that have no ID stay unowned until
        // one exists.
        String dorritroId = LMS.getInstance().getDorritroId();
        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "RecentlyUtils--setDorritroId--dorritroId="+dorritroId+"--downType="+downType);
        if (TextUtils.isEmpty(dorritroId)){
            return;
        }

        DbHelper instance = DbHelper.getInstance();
        if (instance != null){
            // whereOr is ANDed with the other clauses: (dorritroId null or empty) and sn and
            // language and downType.
            List<RecentlyBean> recentlyBeanList = instance.getDaoSession().queryBuilder(RecentlyBean.class)
                    .whereOr(RecentlyBeanDao.Properties.DorritroId.isNull(), RecentlyBeanDao.Properties.DorritroId.eq(""))
                    .where(RecentlyBeanDao.Properties.Sn.eq(sn))
                    .where(RecentlyBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                    .where(RecentlyBeanDao.Properties.DownType.eq(downType))
                    .orderDesc(RecentlyBeanDao.Properties.Dbid)
                    .list();
            com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "RecentlyUtils--setDorritroId--recentlyBeanList="+recentlyBeanList.size());
            for (RecentlyBean recentlyBean : recentlyBeanList) {
                if (TextUtils.isEmpty(recentlyBean.getDorritroId())){
                    recentlyBean.setDorritroId(dorritroId);
                    // Each row is updated on its own, outside any transaction.
                    instance.getDaoSession().getRecentlyBeanDao().update(recentlyBean);
                }
            }
        }
    }
}
