/*
 * Keeps a local database table of vehicle software records in step with the list the server
 * returns, then reads those rows back and finds the matching software folders on disk. Rows are
 * scoped by the logged-in user's id from LMS, the current language code, the device serial number
 * and a download type. The sync path fills in missing user ids on old rows first, deletes rows
 * whose soft code the server no longer sends, updates rows whose MD5 differs and inserts new ones.
 * The read methods rebuild record objects from each row's stored JSON, and the folder methods
 * build maps of VehicleInfoBean keyed by name from files found under area subfolders.
 */
package com.dorritro.diagnose.core.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.VehicleSoftDBBean;
import com.dorritro.framework.db.dao.VehicleSoftDBBeanDao;
import com.dorritro.lms.sdk.LMS;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 网络软件数据工具类
 */
public abstract class NetSoftUtils {


    /**
     * Returns the records whose soft name contains softName, ignoring case, so "bmw" matches
     * "BMW_V1". An empty softName matches every record with a non-empty name, and records with an
     * empty name are always skipped. A null softName or a list element of the wrong type throws
     * inside the try, and the records gathered so far are returned.
     */
    public static List filterRecordsBySoftName(List originalList, String softName) {
        List filteredList = new ArrayList();
        try {
            for (VehicleSoftBean.Records records : (List<VehicleSoftBean.Records>) originalList) {
                if (!TextUtils.isEmpty(records.getSoftName())) {
                    // Both sides are lower-cased with Locale.ENGLISH so the match does not change
                    // with the device locale.
                    if (records.getSoftName().toLowerCase(Locale.ENGLISH).contains(softName.toLowerCase(Locale.ENGLISH))) {
                        filteredList.add(records);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logError("bcf", "NetSoftUtils--错误信息=" + e.getMessage());
        }
        return filteredList;
    }

    /**
     * 将新的记录列表与数据库中的现有记录进行同步
     *
     * @param sn             设备序列号
     * @param newRecordsList 新的记录列表
     * @param downType       下载类型
     */
    public static void syncVehicleSoftDBBeans(String sn, List<VehicleSoftBean.Records> newRecordsList, int downType) {
        // Without a user id there is no row scope to sync against, so the method returns before
        // touching the database.
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logError("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--dorritroId为空");
            return;
        }
        // This runs before the query below so that old rows with a null or empty user id get the
        // current id and are returned by it. Without this step those rows would be missed, and the
        // server records they hold would be inserted a second time.
        fillMissingDorritroId(sn, downType);
        // A null newRecordsList is dereferenced here, outside the try, so the NullPointerException
        // reaches the caller.
        LLog.logError("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--sn=" + sn + "--downType=" + downType
                + "--dorritroId=" + dorritroId
                + "--recordsList=" + newRecordsList.size()
                + "--ThreadName=" + Thread.currentThread().getName());
        try {
            // An empty server list skips the whole sync, so no local row is deleted when the
            // server sends nothing.
            if (DbHelper.getInstance() != null && !newRecordsList.isEmpty()) {
                //查询本地所有该用户数据表，
                List<VehicleSoftDBBean> oldVehicleSoftOverDueBeanList = DbHelper.getInstance().getDaoSession().queryBuilder(VehicleSoftDBBean.class)
                        .where(VehicleSoftDBBeanDao.Properties.DorritroId.eq(dorritroId))
                        .where(VehicleSoftDBBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                        .where(VehicleSoftDBBeanDao.Properties.DownType.eq(downType))
                        .where(VehicleSoftDBBeanDao.Properties.Sn.eq(sn))
                        .list();
                LLog.logError("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--vehicleSoftOverDueBeanList=" + oldVehicleSoftOverDueBeanList.size());
                // Soft codes are the join key between server records and rows. If the server sends
                // a code twice, the later record wins in this map.
                HashMap<String, VehicleSoftBean.Records> newMapTable = new HashMap<>();
                for (VehicleSoftBean.Records beanRecord : newRecordsList) {
                    newMapTable.put(beanRecord.getSoftCode(), beanRecord);
                }
                LLog.logError("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--服务器返回数据--newMapTable=" + newMapTable.size());
                //本地数据库中存在，但是新返回数据不存在的数据
                List<VehicleSoftDBBean> deleteVehicleSoftDBBeanList = new ArrayList<>();
                //查询表中存在，但是服务器数据不存在的数据
                for (VehicleSoftDBBean beanOld : oldVehicleSoftOverDueBeanList) {
                    // Any row whose soft code is absent from the server list is marked for
                    // deletion. For example, rows A, B, C against server codes A, C mark B.
                    if (!newMapTable.containsKey(beanOld.getSoftCode())) {
                        deleteVehicleSoftDBBeanList.add(beanOld);
                    }
                }
                LLog.logError("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--表中存在，服务器返回数据不存在--noExistNewList=" + deleteVehicleSoftDBBeanList.size());
                for (VehicleSoftDBBean vehicleSoftOverDueBean : deleteVehicleSoftDBBeanList) {
                    LLog.logError("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--删除表中存在，服务器不存在的数据--softCode=" + vehicleSoftOverDueBean.getSoftCode());
                    // Rows are deleted one at a time through the DAO.
                    DbHelper.getInstance().getDaoSession().getVehicleSoftDBBeanDao().delete(vehicleSoftOverDueBean);
                }
                //将满足条件的对象从 oldVehicleSoftOverDueBeanList 中移除
                oldVehicleSoftOverDueBeanList.removeAll(deleteVehicleSoftDBBeanList);
                LLog.logError("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--表中存在，服务器返回数据不存在--vehicleSoftOverDueBeanList=" + oldVehicleSoftOverDueBeanList.size());
                //获取数据表中的所有数据
                HashMap<String, VehicleSoftDBBean> oldMapTable = new HashMap<>();
                // Indexing the remaining rows by soft code lets new server records be found in
                // constant time. If two rows share a code, the later one is kept.
                for (VehicleSoftDBBean beanOld : oldVehicleSoftOverDueBeanList) {
                    LLogNoWrite.logW("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--数据库中数据--softCode=" + beanOld.getSoftCode() + "--softName=" + beanOld.getSoftName());
                    oldMapTable.put(beanOld.getSoftCode(), beanOld);
                }
                //服务器存在，但是本地数据库中不存在的数据--需要新增
                List<VehicleSoftBean.Records> newRecordsNotInDbList = new ArrayList<>();
                for (VehicleSoftBean.Records records : newRecordsList) {
                    // A server record with no row left for its code is queued for insertion after
                    // the updates.
                    if (!oldMapTable.containsKey(records.getSoftCode())) {
                        newRecordsNotInDbList.add(records);
                    }
                }
                //生成新数据列表
                HashMap<String, VehicleSoftBean.Records> newDataMD5Table = new HashMap<>();
                for (VehicleSoftBean.Records record : newRecordsList) {
                    newDataMD5Table.put(record.getSoftCode(), record);
                }
                //数据更新--服务器存在，本地也存在的数据，需要判断是否需要更新
                for (int i = 0; i < oldVehicleSoftOverDueBeanList.size(); i++) {
                    // Only rows that survived deletion are visited, so every one of them has a
                    // server record by soft code.
                    VehicleSoftDBBean databaseData = oldVehicleSoftOverDueBeanList.get(i);
                    //将数据的json字符串转换为记录对象
                    VehicleSoftBean.Records originDatabaseRecord = GsonUtils.fromJson(databaseData.getJsonStr(), VehicleSoftBean.Records.class);
                    if (originDatabaseRecord == null) {
                        continue;
                    }
                    //从新数据列表中获取与当前记录的软件代码相同的新记录
                    VehicleSoftBean.Records newRecord = newDataMD5Table.get(originDatabaseRecord.getSoftCode());
                    if (newRecord == null) {
                        //如果没有找到对应的新记录，则跳过当前软件代码
                        continue;
                    }
                    // The new record is hashed in the same form that insertVehicleSoftDBBean
                    // stores: the MD5 of its Gson JSON. Unchanged server data therefore produces
                    // the same hash as the stored one.
                    String dataMD5 = EncryptUtils.encryptMD5ToString(GsonUtils.toJson(newRecord));
                    LLogNoWrite.logW("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--MD5校验--softCode=" + originDatabaseRecord.getSoftCode()
                            + "--dorritroId=" + databaseData.getDorritroId()
                            + "--index=" + i
                            + "--数据库中md5=" + databaseData.getDataMD5()
                            + "--本地数据dataMD5=" + dataMD5);

                    //当本地数据数据与新数据不一致时，保存到数据库中
                    if (TextUtils.isEmpty(databaseData.getDorritroId())
                            || TextUtils.isEmpty(databaseData.getDataMD5())
                            || !dataMD5.equalsIgnoreCase(databaseData.getDataMD5())) {
                        // The row is rewritten when it lacks a user id, lacks a stored hash, or
                        // its hash differs, ignoring case. Equal hashes skip the database write.
                        LLog.logDebug("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--更新数据--softCode=" + newRecord.getSoftCode() + "--index=" + i);
                        databaseData.setDorritroId(dorritroId);
                        databaseData.setSoftCode(newRecord.getSoftCode());
                        // SoftName stores the normalized soft code, the same value that the
                        // SoftName lookups below query against.
                        databaseData.setSoftName(SoftCodeUtils.normalizeSoftCode(newRecord.getSoftCode()));
                        databaseData.setEffectiveTime(newRecord.getEffectiveTime());
                        databaseData.setJsonStr(GsonUtils.toJson(newRecord));
                        databaseData.setDataMD5(dataMD5);
                        databaseData.setAreaSortValue(newRecord.getAreaSortValue());
                        // The existing entity is updated in place, so its key and its Sn, Language
                        // and DownType columns stay as they were.
                        DbHelper.getInstance().getDaoSession().getVehicleSoftDBBeanDao().update(databaseData);
                    }
                }
                //增加新数据
                LLog.logError("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--noExistList=" + newRecordsNotInDbList.size());
                for (VehicleSoftBean.Records records : newRecordsNotInDbList) {
                    // Inserts come after deletes and updates, and each one reads the user id again
                    // through insertVehicleSoftDBBean.
                    insertVehicleSoftDBBean(sn, downType, records);
                }
            }
        } catch (Exception e) {
            // A failure partway through leaves the deletes and updates already done in place. The
            // completion log below still runs.
            e.printStackTrace();
        }
        LLog.logDebug("bcf", "NetSoftUtils--saveVehicleSoftOverDueBean--数据保存完成");
    }

    /**
     * 设置topdonId
     *
     * @param sn       设备序列号
     * @param downType 下载类型
     */
    public static void fillMissingDorritroId(String sn, int downType) {
        String dorritroId = LMS.getInstance().getDorritroId();
        LLog.logError("bcf", "NetSoftUtils--setDorritroId--dorritroId=" + dorritroId + "--downType=" + downType);
        if (TextUtils.isEmpty(dorritroId)) {
            return;
        }
        if (DbHelper.getInstance() != null) {
            // The whereOr matches a null or empty-string id and is combined with AND with the
            // other conditions, so only rows in this scope are changed.
            List<VehicleSoftDBBean> vehicleSoftOverDueBeanList = DbHelper.getInstance().getDaoSession()
                    .queryBuilder(VehicleSoftDBBean.class)
                    .whereOr(VehicleSoftDBBeanDao.Properties.DorritroId.isNull(), VehicleSoftDBBeanDao.Properties.DorritroId.eq(""))
                    .where(VehicleSoftDBBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                    .where(VehicleSoftDBBeanDao.Properties.DownType.eq(downType))
                    .where(VehicleSoftDBBeanDao.Properties.Sn.eq(sn))
                    .list();
            LLog.logError("bcf", "NetSoftUtils--setDorritroId--vehicleSoftOverDueBeanList=" + vehicleSoftOverDueBeanList.size());
            for (VehicleSoftDBBean vehicleSoftOverDueBean : vehicleSoftOverDueBeanList) {
                // The empty check repeats the query condition before writing, so a row is updated
                // only when its id is really missing.
                if (TextUtils.isEmpty(vehicleSoftOverDueBean.getDorritroId())) {
                    vehicleSoftOverDueBean.setDorritroId(dorritroId);
                    DbHelper.getInstance().getDaoSession().getVehicleSoftDBBeanDao().update(vehicleSoftOverDueBean);
                }
            }
        }
    }

    /**
     * 将新的车辆软件数据保存到数据库
     *
     * @param sn                 设备序列号
     * @param downType           下载类型
     * @param newVehicleSoftBean 新的车辆软件数据
     */
    public static void insertVehicleSoftDBBean(String sn, int downType, VehicleSoftBean.Records newVehicleSoftBean) {
        try {
            String dorritroId = LMS.getInstance().getDorritroId();
            if (TextUtils.isEmpty(dorritroId)) {
                LLog.logError("bcf", "NetSoftUtils--insertVehicleSoftDBBean--dorritroId为空");
                return;
            }
            VehicleSoftDBBean vehicleSoftOverDueBean = new VehicleSoftDBBean();
            vehicleSoftOverDueBean.setDorritroId(dorritroId);
            vehicleSoftOverDueBean.setLanguage(LanguageUtil.getLanguageCode());
            vehicleSoftOverDueBean.setSn(sn);
            vehicleSoftOverDueBean.setSoftCode(newVehicleSoftBean.getSoftCode());
            vehicleSoftOverDueBean.setSoftName(SoftCodeUtils.normalizeSoftCode(newVehicleSoftBean.getSoftCode()));
            vehicleSoftOverDueBean.setEffectiveTime(newVehicleSoftBean.getEffectiveTime());
            // The same JSON string is both stored and hashed, which lets the next sync compare its
            // hash of the server record against DataMD5.
            String jsonStr = GsonUtils.toJson(newVehicleSoftBean);
            vehicleSoftOverDueBean.setJsonStr(jsonStr);
            String dataMD5 = EncryptUtils.encryptMD5ToString(jsonStr);
            vehicleSoftOverDueBean.setDataMD5(dataMD5);
            vehicleSoftOverDueBean.setDownType(downType);
            vehicleSoftOverDueBean.setAreaSortValue(newVehicleSoftBean.getAreaSortValue());
            DbHelper.getInstance().getDaoSession().getVehicleSoftDBBeanDao().insert(vehicleSoftOverDueBean);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * 根据区域筛选记录.
     *
     * @param sn       设备序列号
     * @param downType 下载类型
     * @param area     区域名称
     * @return 筛选后的车辆软件记录列表
     */
    public static List getOverdueRecordsByArea(String sn, int downType, String area) {
        LLog.logError("bcf", "NetSoftUtils--getVehicleSoftOverDueBeanByArea--sn=" + sn + "--downType=" + downType + "--area=" + area);
        List list = new ArrayList();
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logError("bcf", "NetSoftUtils--getVehicleSoftOverDueBeanByArea--dorritroId为空");
            return list;
        }
        // 区域名称对应的排序值，0表示不按区域筛选
        int areaSortValue;
        // Switching on a null String throws NullPointerException, so area must not be null. The
        // names are compared exactly: "Europe" maps to 2, while "europe" or "Africa" fall to 0.
        switch (area) {
            case "America":
                areaSortValue = 1;
                break;
            case "Europe":
                areaSortValue = 2;
                break;
            case "Asia":
                areaSortValue = 3;
                break;
            case "China":
                areaSortValue = 4;
                break;
            case "Australia":
                areaSortValue = 5;
                break;
            default:
                areaSortValue = 0;
                break;
        }
        if (DbHelper.getInstance() != null) {
            List<VehicleSoftDBBean> vehicleSoftOverDueBeanList = null;
            // A value of 0 leaves out the AreaSortValue condition and returns every area. For
            // example, "Asia" adds AreaSortValue = 3 to the other four conditions.
            if (areaSortValue == 0) {
                vehicleSoftOverDueBeanList = DbHelper.getInstance().getDaoSession()
                        .queryBuilder(VehicleSoftDBBean.class)
                        .where(VehicleSoftDBBeanDao.Properties.DorritroId.eq(dorritroId))
                        .where(VehicleSoftDBBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                        .where(VehicleSoftDBBeanDao.Properties.DownType.eq(downType))
                        .where(VehicleSoftDBBeanDao.Properties.Sn.eq(sn))
                        .list();
            } else {
                vehicleSoftOverDueBeanList = DbHelper.getInstance().getDaoSession()
                        .queryBuilder(VehicleSoftDBBean.class)
                        .where(VehicleSoftDBBeanDao.Properties.DorritroId.eq(dorritroId))
                        .where(VehicleSoftDBBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                        .where(VehicleSoftDBBeanDao.Properties.DownType.eq(downType))
                        .where(VehicleSoftDBBeanDao.Properties.AreaSortValue.eq(areaSortValue))
                        .where(VehicleSoftDBBeanDao.Properties.Sn.eq(sn))
                        .list();
            }
            LLogNoWrite.logW("bcf", "NetSoftUtils--areaSortValue=" + areaSortValue + "--数据库查询区域数据=" + vehicleSoftOverDueBeanList.size());
            for (VehicleSoftDBBean vehicleSoftOverDueBean : vehicleSoftOverDueBeanList) {
                list.add(GsonUtils.fromJson(vehicleSoftOverDueBean.getJsonStr(), VehicleSoftBean.Records.class));
            }
        }
        return list;
    }

    /**
     * 根据VEHICLE_INFO_BEAN对象获取对应的车辆软件记录
     *
     * @param selectedDorritroId  设备序列号
     * @param selectedVehicleIb 选中的车辆信息
     * @return 匹配的车辆软件记录.
     */
    public static VehicleSoftBean.Records getVehicleSoftBeanByVehicleInfoBean(String selectedDorritroId, VehicleInfoBean selectedVehicleIb) {
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logError("bcf", "NetSoftUtils--getVehicleSoftBeanByVehicleInfoBean--dorritroId为空");
            return null;
        }
        if (DbHelper.getInstance() != null) {
            List<VehicleSoftDBBean> vehicleSoftOverDueBeanList = DbHelper.getInstance().getDaoSession()
                    .queryBuilder(VehicleSoftDBBean.class)
                    .where(VehicleSoftDBBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(VehicleSoftDBBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                    .where(VehicleSoftDBBeanDao.Properties.SoftName.eq(selectedVehicleIb.getName()))
                    .where(VehicleSoftDBBeanDao.Properties.DownType.eq(selectedVehicleIb.getDownType()))
                    .where(VehicleSoftDBBeanDao.Properties.Sn.eq(selectedDorritroId))
                    .list();
            if (vehicleSoftOverDueBeanList != null && !vehicleSoftOverDueBeanList.isEmpty()) {
                // The query has no ordering, so if several rows match, which one comes first
                // depends on the database.
                return GsonUtils.fromJson(vehicleSoftOverDueBeanList.get(0).getJsonStr(), VehicleSoftBean.Records.class);
            }
        }
        return null;
    }

    /**
     * 根据特定条件获取软件记录
     *
     * @param selectedDorritroId 设备序列号
     * @param downType         下载类型
     * @param name             软件名称或代码
     * @return 匹配的车辆软件记录
     */
    public static VehicleSoftBean.Records getVehicleSoftBeanBySoftName(String selectedDorritroId, int downType, String name) {
        // The name is normalized the same way SoftName is filled on insert and update, so a raw
        // soft code and a stored row can match.
        name = SoftCodeUtils.normalizeSoftCode(name);
        LLog.logDebug("bcf", "NetSoftUtils--getVehicleSoftBeanBySoftName--softName=" + name + "--sn=" + selectedDorritroId + "--downType=" + downType);
        VehicleSoftBean.Records selectedVehicleSoftBean = null;
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logError("bcf", "NetSoftUtils--getVehicleSoftBeanBySoftName--dorritroId为空");
            return null;
        }
        DbHelper dbHelper = DbHelper.getInstance();
        if (dbHelper != null) {
            List<VehicleSoftDBBean> vehicleSoftOverDueBeanList = dbHelper.getDaoSession()
                    .queryBuilder(VehicleSoftDBBean.class)
                    .where(VehicleSoftDBBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(VehicleSoftDBBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                    .where(VehicleSoftDBBeanDao.Properties.SoftName.eq(name))
                    .where(VehicleSoftDBBeanDao.Properties.DownType.eq(downType))
                    .where(VehicleSoftDBBeanDao.Properties.Sn.eq(selectedDorritroId))
                    .list();
            if (vehicleSoftOverDueBeanList != null && !vehicleSoftOverDueBeanList.isEmpty()) {
                // Only the first matching row is used; the result stays null when nothing matches
                // or there is no database.
                selectedVehicleSoftBean = GsonUtils.fromJson(vehicleSoftOverDueBeanList.get(0).getJsonStr(), VehicleSoftBean.Records.class);
            }
        }
        return selectedVehicleSoftBean;
    }

    /**
     * 根据链接的SOFT_CODE获取对应的车辆记录
     *
     * @param vehicleSoftRecordBean 源车辆软件记录
     * @param records               车辆软件记录列表
     * @return 与链接代码对应的车辆软件记录
     */
    public static VehicleSoftBean.Records findLinkedVehicleRecord(VehicleSoftBean.Records vehicleSoftRecordBean, List<VehicleSoftBean.Records> records) {
        VehicleSoftBean.Records toadonVehicleSoftRecordsBean = null;
        try {
            for (VehicleSoftBean.Records vehicleSoftRecords : records) {
                if (vehicleSoftRecords.getSoftCode().equals(vehicleSoftRecordBean.getLinkSoftwareCode())) {
                    toadonVehicleSoftRecordsBean = vehicleSoftRecords;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logError("bcf", "NetSoftUtils--getTargetVehicleByLink--错误信息=" + e.getMessage());
        }
        return toadonVehicleSoftRecordsBean;
    }

    /**
     * 确定给定软件记录是永久有效还是已过期
     *
     * @param records 车辆软件记录.
     * @return boolean True表示永久有效或逾期，false表示否则
     */
    public static boolean isPermanentOrExpired(VehicleSoftBean.Records records) {
        // An effective type of 2 returns true without calling VehicleUtils.isOverdue, so the
        // effective time is only checked for other types.
        return records.getEffectiveType() == 2 || VehicleUtils.isOverdue(records.getEffectiveTime());
    }

    /**
     * 检查是否存在特定车辆的本地化应用程序文件
     *
     * @param record            车辆软件记录
     * @param dataMenuHashTable 期望存在文件的哈希表
     * @return true时表示本地化应用程序文件存在，false表示否则
     */
    public static boolean hasLocalizedVehicleFile(VehicleSoftBean.Records record, HashMap<String, VehicleInfoBean> dataMenuHashTable) {
        String softCode = SoftCodeUtils.normalizeSoftCode(record.getSoftCode());
        if (dataMenuHashTable.containsKey(softCode)) {
            VehicleInfoBean vehicleInfoBean = dataMenuHashTable.get(softCode);
            if (vehicleInfoBean != null) {
                // The existence check runs before the language check, so a bean with names in
                // every language still fails if its file has gone.
                if (!new File(vehicleInfoBean.getOriginalPath()).exists()) {
                    return false;
                }
                String languageCode = LanguageUtil.getLanguageCode().toLowerCase(Locale.ENGLISH);
                // 存在本地语言或英文名称时才返回true
                return vehicleInfoBean.getLanguageNameHashMap() != null && (vehicleInfoBean.getLanguageNameHashMap().containsKey(languageCode)
                        || vehicleInfoBean.getLanguageNameHashMap().containsKey("en"));
            }
        }
        return false;
    }

    /**
     * 根据软件名称从数据库检索完整的车辆软件记录信息
     *
     * @param selectedDorritroId   设备序列号
     * @param compatibleSoftCode 提供软件名称的车辆软件记录
     * @param downType           下载类型
     * @return 匹配的车辆软件记录
     */
    public static VehicleSoftBean.Records getAssembledRecordFromDb(String selectedDorritroId, VehicleSoftBean.Records compatibleSoftCode, int downType) {
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logError("bcf", "NetSoftUtils--assembleData--dorritroId为空");
            return null;
        }
        VehicleSoftBean.Records sourceVehicleSoftRecord = null;
        if (DbHelper.getInstance() != null) {
            try {
                List<VehicleSoftDBBean> vehicleSoftOverDueBeanList = DbHelper.getInstance().getDaoSession()
                        .queryBuilder(VehicleSoftDBBean.class)
                        .where(VehicleSoftDBBeanDao.Properties.DorritroId.eq(dorritroId))
                        .where(VehicleSoftDBBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                        .where(VehicleSoftDBBeanDao.Properties.SoftName.eq(compatibleSoftCode.getSoftName()))
                        .where(VehicleSoftDBBeanDao.Properties.DownType.eq(downType))
                        .where(VehicleSoftDBBeanDao.Properties.Sn.eq(selectedDorritroId))
                        .list();

                if (vehicleSoftOverDueBeanList != null && !vehicleSoftOverDueBeanList.isEmpty()) {
                    sourceVehicleSoftRecord = GsonUtils.fromJson(vehicleSoftOverDueBeanList.get(0).getJsonStr(), VehicleSoftBean.Records.class);
                }
            } catch (Exception exception) {
                // A query or parse error is logged and turns into a null result instead of
                // reaching the caller.
                LLog.logError("bcf", "NetSoftUtils--组装数据错误=" + exception.getMessage());
                exception.printStackTrace();
            }
        }
        return sourceVehicleSoftRecord;
    }


    /**
     * Unlike the other readers, this filters only by user id and language, so it returns records
     * across every serial number and download type. No user id gives a new empty list.
     */
    public static List getAllOverdueRecordsByUser() {
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logError("bcf", "NetSoftUtils--getAllVehicleSoftOverDueBeanByUser--dorritroId为空");
            return new ArrayList<>();
        }
        List list = new ArrayList();
        if (DbHelper.getInstance() != null) {
            List<VehicleSoftDBBean> vehicleSoftOverDueBeanList = DbHelper.getInstance().getDaoSession().queryBuilder(VehicleSoftDBBean.class)
                    .where(VehicleSoftDBBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                    .where(VehicleSoftDBBeanDao.Properties.DorritroId.eq(dorritroId))
                    .list();
            LLog.logError("bcf", "NetSoftUtils--getAllVehicleSoftOverDueBeanByUser--获取该用户所有车型数据--vehicleSoftOverDueBeanList=" + vehicleSoftOverDueBeanList.size());
            for (VehicleSoftDBBean vehicleSoftOverDueBean : vehicleSoftOverDueBeanList) {
                // Each row's JSON is parsed back, and a row that fails to parse adds a null
                // element.
                list.add(GsonUtils.fromJson(vehicleSoftOverDueBean.getJsonStr(), VehicleSoftBean.Records.class));
            }
        }
        return list;
    }

    /**
     * 获取有效期
     *
     * @param selectedDorritroId           设备序列号
     * @param vehicleSoftBeanRecordsBean 车辆软件记录
     * @param downType                   下载类型
     * @return 有效期，未找到时为空字符串
     */
    public static String getEffectiveTimeBySoftCode(String selectedDorritroId, VehicleSoftBean.Records vehicleSoftBeanRecordsBean, int downType) {
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logError("bcf", "NetSoftUtils--getEffectiveTimeBySoftCode--dorritroId为空");
            return "";
        }
        if (DbHelper.getInstance() != null) {
            List<VehicleSoftDBBean> vehicleSoftOverDueBeanList;
            // A soft code containing "CarSW_" is matched exactly against the SoftCode column. Any
            // other code is compared, as given, with the SoftName column, which holds normalized
            // codes.
            if (vehicleSoftBeanRecordsBean.getSoftCode().contains("CarSW_")) {
                vehicleSoftOverDueBeanList = DbHelper.getInstance().getDaoSession().queryBuilder(VehicleSoftDBBean.class)
                        .where(VehicleSoftDBBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                        .where(VehicleSoftDBBeanDao.Properties.DorritroId.eq(dorritroId))
                        .where(VehicleSoftDBBeanDao.Properties.Sn.eq(selectedDorritroId))
                        .where(VehicleSoftDBBeanDao.Properties.DownType.eq(downType))
                        .where(VehicleSoftDBBeanDao.Properties.SoftCode.eq(vehicleSoftBeanRecordsBean.getSoftCode()))
                        .list();
            } else {
                vehicleSoftOverDueBeanList = DbHelper.getInstance().getDaoSession().queryBuilder(VehicleSoftDBBean.class)
                        .where(VehicleSoftDBBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                        .where(VehicleSoftDBBeanDao.Properties.DorritroId.eq(dorritroId))
                        .where(VehicleSoftDBBeanDao.Properties.Sn.eq(selectedDorritroId))
                        .where(VehicleSoftDBBeanDao.Properties.DownType.eq(downType))
                        .where(VehicleSoftDBBeanDao.Properties.SoftName.eq(vehicleSoftBeanRecordsBean.getSoftCode()))
                        .list();
            }
            if (vehicleSoftOverDueBeanList != null && vehicleSoftOverDueBeanList.size() > 0) {
                return vehicleSoftOverDueBeanList.get(0).getEffectiveTime();
            }
        }
        return "";
    }

    /**
     * Returns the first record whose normalized soft code equals viewName, ignoring case, or null
     * when none does. Unlike the filter above there is no try, so a null list throws to the
     * caller.
     */
    public static VehicleSoftBean.Records findRecordBySoftCode(String viewName, List records) {
        for (VehicleSoftBean.Records record : (List<VehicleSoftBean.Records>) records) {
            if (SoftCodeUtils.normalizeSoftCode(record.getSoftCode()).equalsIgnoreCase(viewName)) {
                return record;
            }
        }
        return null;
    }

    /**
     * Download type 2 is looked up by file name alone. Area values 1 to 4 search one area folder
     * each. Any other value, 5 included, searches several folders in a fixed order. For example,
     * area 5 with download type 0 searches Asia, Europe, America and China but not Australia.
     */
    public static HashMap<String, VehicleInfoBean> getVehicleInfoMapByArea(VehicleSoftBean.Records record) {
        if (record.getDownType() == 2) {
            return getVehicleInfoMapByFileName(record);
        }
        switch (record.getAreaSortValue()) {
            case 1:
                return getVehicleInfoMapByAreaFolders(record, new String[]{"America"});
            case 2:
                return getVehicleInfoMapByAreaFolders(record, new String[]{"Europe"});
            case 3:
                return getVehicleInfoMapByAreaFolders(record, new String[]{"Asia"});
            case 4:
                return getVehicleInfoMapByAreaFolders(record, new String[]{"China"});
            default:
                // Only download types 1 and 4 add Australia to the folder list.
                if (record.getDownType() == 1 || record.getDownType() == 4) {
                    return getVehicleInfoMapByAreaFolders(record, new String[]{"Asia", "Europe", "America", "China", "Australia"});
                } else {
                    return getVehicleInfoMapByAreaFolders(record, new String[]{"Asia", "Europe", "America", "China"});
                }
        }
    }

    /**
     * Builds a name-to-bean map from files named by the normalized soft code inside each area
     * subfolder under a root chosen by download type. Download types other than 0, 1, 4 and 5
     * leave the root empty and return an empty map.
     */
    public static HashMap<String, VehicleInfoBean> getVehicleInfoMapByAreaFolders(VehicleSoftBean.Records vehicleSoftBeanRecordsBean, String[] areas) {
        HashMap<String, VehicleInfoBean> dataMenuHashtable = new HashMap<>();
        String folderPath = "";
        // 按下载类型选择本地根目录
        switch (vehicleSoftBeanRecordsBean.getDownType()) {
            case 0:
                folderPath = FolderUtil.getVehicleSoftFolderPath(vehicleSoftBeanRecordsBean.getSn());
                break;
            case 1:
                folderPath = FolderUtil.getEcuRefreshFolderPath(vehicleSoftBeanRecordsBean.getSn());
                break;
            case 4:
                folderPath = FolderUtil.getAppDeviceFolderPath(vehicleSoftBeanRecordsBean.getSn());
                break;
            case 5:
                folderPath = FolderUtil.getAppJavaFolderPath(vehicleSoftBeanRecordsBean.getSn());
                break;
        }
        String fileName = SoftCodeUtils.normalizeSoftCode(vehicleSoftBeanRecordsBean.getSoftCode());
        LLog.logError("bcf", "NetSoftUtils--folderPath=" + folderPath + "--downType=" + vehicleSoftBeanRecordsBean.getDownType() + "--fileName=" + fileName);
        if (!TextUtils.isEmpty(folderPath)) {
            for (String area : areas) {
                // The root is joined without a separator, so each FolderUtil path must end with
                // one for the area folder to sit inside it.
                final File file = new File(folderPath + area + "/" + fileName);
                if (file.exists()) {
                    // A missing file is skipped before parsing, and a null bean is skipped after
                    // it.
                    VehicleInfoBean tDarts = VehicleUtils.getVehicleInfoBeanByFilePath(file, vehicleSoftBeanRecordsBean.getDownType(), area);
                    if (tDarts != null) {
                        // Beans are keyed by name, so when two areas give the same name, the later
                        // area in the array replaces the earlier one.
                        dataMenuHashtable.put(tDarts.getName(), tDarts);
                    }
                }
            }
        }
        return dataMenuHashtable;
    }

    /**
     * Builds a map with at most one entry from a single file named by the normalized soft code in
     * the serial's folder from getTDartsFolderPath.
     */
    public static HashMap<String, VehicleInfoBean> getVehicleInfoMapByFileName(VehicleSoftBean.Records vehicleSoftBeanRecordsBean) {
        HashMap<String, VehicleInfoBean> dataMenuHashtable = new HashMap<String, VehicleInfoBean>();
        String folderPath = FolderUtil.getTDartsFolderPath(vehicleSoftBeanRecordsBean.getSn());
        String vehicleName = SoftCodeUtils.normalizeSoftCode(vehicleSoftBeanRecordsBean.getSoftCode());
        LLog.logError("bcf", "NetSoftUtils--getTDartsListByFileName--folderPath=" + folderPath + "--vehicleName=" + vehicleName);
        // The file is handed over without an existence check and with an empty area, so a missing
        // file relies on getVehicleInfoBeanByFilePath returning null, which leaves the map empty.
        VehicleInfoBean tDarts = VehicleUtils.getVehicleInfoBeanByFilePath(new File(folderPath + vehicleName), vehicleSoftBeanRecordsBean.getDownType(), "");
        if (tDarts != null) {
            dataMenuHashtable.put(tDarts.getName(), tDarts);
        }
        return dataMenuHashtable;
    }


}
