/*
 * Keeps a local table of vehicle rows, each holding a VehicleInfoBean serialized as JSON and keyed
 * by account (dorritroId), download type, device sn and softCode (the bean's name). Writes work by
 * delete-then-insert. They prune stored rows missing from a scan, upsert one vehicle while merging
 * its stored per-language names and function masks, replace every row of an sn and type, or
 * rewrite a row with a delete status. Reads decode the JSON back and stamp each bean with its
 * row's sn. Most methods read the current account from LMS and stop early when it is empty or
 * DbHelper.getInstance() is null. "Public" rows carry no sn or account and are matched by downType
 * and softCode only.
 */
package com.dorritro.diagnose.core.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.diagnose.core.listener.CallBackListener;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.LocalVehicleInfoBean;
import com.dorritro.framework.db.dao.LocalVehicleInfoBeanDao;
import com.dorritro.lms.sdk.LMS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 对本地数据的操作
 */
public abstract class LocalVehicleInfoUtils {

    /**
     * In spite of its name this method only deletes rows. It removes each stored row for this
     * account, type and sn whose softCode is not a key of scanVehicleList. If any were removed, it
     * posts one EBConstants event with code 1118 and their softCodes. Example: stored A, B and C
     * with scan keys A and C deletes B, and the event text is a newline followed by B's normalized
     * code. scanVehicleList must be non-null, because its size is read before the try block.
     */
    public static void saveLocalVehicleInfoBeanList(String sn, int type, HashMap<String, VehicleInfoBean> scanVehicleList) {
        //获取当前登录名
        String dorritroId = LMS.getInstance().getDorritroId();
        LLog.logInfo("bcf", "LocalVehicleInfoUtils--saveLocalVehicleInfoBeanList--sn=" + sn + "--" +
                "downType=" + type + "--dorritroId=" + dorritroId + "--scanVehicleList=" + scanVehicleList.size());

        // Without a logged-in account nothing is pruned, because the row query below filters on
        // dorritroId.
        if (TextUtils.isEmpty(dorritroId)) {
            return;
        }

        // Any exception is logged and swallowed. A failure part way through keeps the deletes
        // already done, but no event is posted.
        try {
            // With no database the method returns quietly and posts nothing.
            if (DbHelper.getInstance() == null) {
                return;
            }

            //找补数据：数据缺少topdonId则补入
            setDorritroId(sn, type);

            //获取设备拉过的车型
            List<LocalVehicleInfoBean> localVehicleInfoBeanList = DbHelper.getInstance().getDaoSession()
                    .queryBuilder(LocalVehicleInfoBean.class).where(LocalVehicleInfoBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(type))
                    .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn)).list();
            // The query above filters on the current dorritroId. Rows saved with an empty dorritroId
            // are only included because setDorritroId has already given them this account.
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--saveLocalVehicleInfoBeanList--localVehicleInfoBeanList=" + localVehicleInfoBeanList.size());

            //dorritroId为空的车型补入topdonId
            for (LocalVehicleInfoBean localVehicleInfoBean : localVehicleInfoBeanList) {
                if (TextUtils.isEmpty(localVehicleInfoBean.getDorritroId())) {
                    LLog.logInfo("bcf", "LocalVehicleInfoUtils--saveLocalVehicleInfoBeanList--更新topdonId为空的车型--softCode=" + localVehicleInfoBean.getSoftCode());
                    localVehicleInfoBean.setDorritroId(dorritroId);
                    DbHelper.getInstance().getDaoSession().getLocalVehicleInfoBeanDao().update(localVehicleInfoBean);
                }
            }

            // Despite its name, this list collects the rows to keep, meaning those still present
            // in the scan.
            List<LocalVehicleInfoBean> delVehicleList = new ArrayList<>();

            // A row is kept when its softCode is a key of the scan map. The map's values are never
            // read.
            localVehicleInfoBeanList.forEach(item -> collectMatchingBean(scanVehicleList, delVehicleList, item));

            // Only the rows absent from the scan are left here, and these are the ones deleted
            // below. removeAll matches the same instances that were added, so it works whatever
            // equals the bean defines.
            localVehicleInfoBeanList.removeAll(delVehicleList);


            // Logs how many rows are about to be deleted.
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--saveLocalVehicleInfoBeanList-delete-"+localVehicleInfoBeanList.size());

            boolean isVehicleDel = false;
            // Each deleted softCode is appended after a newline, so the text starts with a
            // newline.
            final StringBuilder builder = new StringBuilder();
            for (LocalVehicleInfoBean localVehicleInfoBean : localVehicleInfoBeanList) {
                builder.append("\n").append(SoftCodeUtils.normalizeSoftCode(localVehicleInfoBean.getSoftCode()));
                DbHelper.getInstance().getDaoSession().getLocalVehicleInfoBeanDao().delete(localVehicleInfoBean);
                isVehicleDel = true;//一旦开始删除则为true
            }

            LLog.logInfo("bcf", "LocalVehicleInfoUtils--saveLocalVehicleInfoBeanList--isVehicleDel=" + isVehicleDel + "--builder=" + builder.toString());

            // The event goes out only when at least one row was actually deleted. An empty
            // difference posts nothing.
            if (isVehicleDel) {
                EventBus.getDefault().post(new EBConstants(1118, builder.toString()));
            }

        } catch (Exception e) {
            e.printStackTrace();
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--saveLocalVehicleInfoBeanList--downType=" + type + "--sn=" +
                    sn + "--dorritroId=" + dorritroId);
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--saveLocalVehicleInfoBeanList--错误信息=" + e.getMessage());
        }
    }

    //收集已在扫描结果中的车型
    public static void collectMatchingBean(HashMap<String, VehicleInfoBean> map, List<LocalVehicleInfoBean> matchingBeans, LocalVehicleInfoBean bean) {
        // This is a plain key lookup of the row's softCode in the scan map. It is case-sensitive
        // and exact.
        if (map.containsKey(bean.getSoftCode())) {
            matchingBeans.add(bean);
        }
    }


    //保存车型
    public static void insertLocalVehicleInfoBeanList(String sn, int type, VehicleInfoBean vehicleInfoBean) {
        //获取当前登录名
        String dorritroId = LMS.getInstance().getDorritroId();
        // Upserts one vehicle for the current account, sn and type. Without a login it logs and
        // returns without writing.
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--insertLocalVehicleInfoBeanList--dorritroId为空");
            return;
        }

        // An empty sn is refused, so every row this method writes has a device sn.
        if (TextUtils.isEmpty(sn)) {
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--insertLocalVehicleInfoBeanList--" +
                    "sn为空不能插入数据");
            return;
        }

        // With no database the call does nothing and reports nothing to the caller.
        if (DbHelper.getInstance() == null) {
            return;
        }

        // One vehicle row is identified by dorritroId, download type, softCode (the bean name) and
        // sn.
        List<LocalVehicleInfoBean> localVehicleInfoBeanList = DbHelper.getInstance().getDaoSession().queryBuilder(LocalVehicleInfoBean.class)
                .where(LocalVehicleInfoBeanDao.Properties.DorritroId.eq(dorritroId))
                .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(type))
                .where(LocalVehicleInfoBeanDao.Properties.SoftCode.eq(vehicleInfoBean.getName()))
                .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn)).list();

        //合并已保存的多语言名称和功能掩码
        if (!localVehicleInfoBeanList.isEmpty()) {
            // Only the first matching row's JSON is merged. Any further duplicates are deleted
            // below without being read.
            VehicleInfoBean vehicleInfoBean2 = GsonUtils.fromJson(localVehicleInfoBeanList.get(0).getJsonStr(), VehicleInfoBean.class);
            if (vehicleInfoBean2 != null) {
                // The stored names are copied onto the incoming ones, so for a language present in
                // both, the stored name wins. Incoming {en: X2} with stored {en: X1, de: Y} gives
                // {en: X1, de: Y}. The incoming bean's name map must be non-null.
                if (vehicleInfoBean2.getServerNameByLanguage() != null) {
                    vehicleInfoBean.getServerNameByLanguage().putAll(vehicleInfoBean2.getServerNameByLanguage());
                }
                // The masks merge the other way: incoming entries overwrite stored ones. Stored
                // {en: a, de: b} with incoming {en: c} gives {en: c, de: b}. The incoming mask map
                // must be non-null whenever a stored one exists.
                if (vehicleInfoBean2.getLangFunctionMask() != null) {
                    LLogNoWrite.logE("bcf", "LocalVehicleInfoUtils--insertLocalVehicleInfoBeanList--langFunctionMask=" + GsonUtils.toJson(vehicleInfoBean2.getLangFunctionMask()));
                    vehicleInfoBean2.getLangFunctionMask().putAll(vehicleInfoBean.getLangFunctionMask());
                    LLogNoWrite.logE("bcf", "LocalVehicleInfoUtils--insertLocalVehicleInfoBeanList--langFunctionMask=" + GsonUtils.toJson(vehicleInfoBean2.getLangFunctionMask()));
                    vehicleInfoBean.setLangFunctionMask(vehicleInfoBean2.getLangFunctionMask());
                }
            }
        }
        LLogNoWrite.logE("bcf", "LocalVehicleInfoUtils--insertLocalVehicleInfoBeanList--serverNameByLanguage=" + GsonUtils.toJson(vehicleInfoBean.getServerNameByLanguage()) + "--langFunctionMask" +
                "=" + GsonUtils.toJson(vehicleInfoBean.getLangFunctionMask()));

        //先删除此topdonId之前存的数据,再插入新的
        for (LocalVehicleInfoBean localVehicleInfoBean : localVehicleInfoBeanList) {
            DbHelper.getInstance().getDaoSession().getLocalVehicleInfoBeanDao().delete(localVehicleInfoBean);
        }


        // The replacement row records the current UI language code, whatever language the JSON
        // entries cover.
        LocalVehicleInfoBean localVehicleInfoBean = new LocalVehicleInfoBean();
        localVehicleInfoBean.setDorritroId(dorritroId);
        localVehicleInfoBean.setLanguage(LanguageUtil.getLanguageCode());
        localVehicleInfoBean.setSn(sn);
        localVehicleInfoBean.setDownType(type);
        localVehicleInfoBean.setSoftCode(vehicleInfoBean.getName());
        // The JSON is taken after the merge, so it carries the combined name and mask maps.
        String json = GsonUtils.toJson(vehicleInfoBean);
        localVehicleInfoBean.setJsonStr(json);
        localVehicleInfoBean.setArea(vehicleInfoBean.getArea());
        DbHelper.getInstance().getDaoSession().getLocalVehicleInfoBeanDao().insert(localVehicleInfoBean);

    }

    /**
     * No login, sn or database check is made here. DbHelper.getInstance() must be non-null. With
     * no login the row gets an empty dorritroId, which setDorritroId later fills in. Nothing existing
     * is deleted, so repeated calls add duplicate rows.
     */
    public static void insertLocalVehicleInfoBean(String sn, int type, String language, VehicleInfoBean vehicleInfoBean) {
        LocalVehicleInfoBean localVehicleInfoBean = new LocalVehicleInfoBean();
        localVehicleInfoBean.setLanguage(LanguageUtil.getLanguageCode());
        localVehicleInfoBean.setSn(sn);
        localVehicleInfoBean.setDorritroId(LMS.getInstance().getDorritroId());
        localVehicleInfoBean.setSoftCode(vehicleInfoBean.getName());
        String json = GsonUtils.toJson(vehicleInfoBean);
        localVehicleInfoBean.setJsonStr(json);
        localVehicleInfoBean.setArea(vehicleInfoBean.getArea());
        localVehicleInfoBean.setDownType(type);
        DbHelper.getInstance().getDaoSession().getLocalVehicleInfoBeanDao().insert(localVehicleInfoBean);
    }

    //替换全部
    public static void replaceLocalVehicleInfoBeanList(String sn, int type, HashMap<String, VehicleInfoBean> scanVehicleList) {
        // Clears every row of this sn and type for all accounts, because no dorritroId filter is
        // used. It then writes one row per map entry under the current account.
        if (DbHelper.getInstance() == null) {
            return;
        }

        //先清空本地保存
        List<LocalVehicleInfoBean> localVehicleInfoBeanList = DbHelper.getInstance().getDaoSession()
                .queryBuilder(LocalVehicleInfoBean.class)
                .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(type))
                .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn)).list();

        for (LocalVehicleInfoBean localVehicleInfoBean : localVehicleInfoBeanList) {
            DbHelper.getInstance().getDaoSession().getLocalVehicleInfoBeanDao().delete(localVehicleInfoBean);
        }

        // A null or empty map leaves the sn and type with no rows at all.
        if (scanVehicleList == null || scanVehicleList.isEmpty()) {
            return;
        }

        // The rows are written in HashMap iteration order. Each row's softCode comes from the
        // value's name, not from the map key.
        scanVehicleList.forEach((key, vehicleInfoBean1) -> insertLocalVehicleInfoBean(sn, type, key, vehicleInfoBean1));
    }

    //获取全部车型
    public static List<VehicleInfoBean> getVehicleInfoBeanList(String sn, int downType, String area) {
        // Returns the decoded vehicles of the current account for this sn and type, sorted by
        // softCode. It returns an empty list, never null, when there is no login or no database.
        LLog.logInfo("bcf", "LocalVehicleInfoUtils--sn=" + sn + "--area=" + area);

        List<VehicleInfoBean> vehicleInfoBeanList = new ArrayList<>();
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--getVehicleInfoBeanList--dorritroId为空");
            return vehicleInfoBeanList;
        }

        if (DbHelper.getInstance() == null) {
            return vehicleInfoBeanList;
        }

        List<LocalVehicleInfoBean> localVehicleInfoBeanList = null;
        // "All" means no area filter. Any other value must equal the row's area exactly. area must
        // be non-null, because equals is called on it.
        if (area.equals("All")) {
            localVehicleInfoBeanList = DbHelper.getInstance().getDaoSession()
                    .queryBuilder(LocalVehicleInfoBean.class).where(LocalVehicleInfoBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(downType))
                    .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn))
                    .orderAsc(LocalVehicleInfoBeanDao.Properties.SoftCode).list();
        } else {
            localVehicleInfoBeanList = DbHelper.getInstance().getDaoSession()
                    .queryBuilder(LocalVehicleInfoBean.class)
                    .where(LocalVehicleInfoBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(LocalVehicleInfoBeanDao.Properties.Area.eq(area))
                    .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(downType))
                    .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn)).orderAsc(LocalVehicleInfoBeanDao.Properties.SoftCode).list();
        }

        // Rows whose JSON decodes to null are skipped, so the result can be shorter than the row
        // count.
        if (localVehicleInfoBeanList != null && !localVehicleInfoBeanList.isEmpty()) {
            for (LocalVehicleInfoBean localVehicleInfoBean : localVehicleInfoBeanList) {
                VehicleInfoBean vehicleInfoBean = GsonUtils.fromJson(localVehicleInfoBean.getJsonStr(), VehicleInfoBean.class);
                if (vehicleInfoBean == null) {
                    continue;
                }
                // The row's sn overrides any sn held inside the stored JSON.
                vehicleInfoBean.setSn(localVehicleInfoBean.getSn());
                vehicleInfoBeanList.add(vehicleInfoBean);
            }
        }

        return vehicleInfoBeanList;
    }


    /**
     * Works like getVehicleInfoBeanList, with an extra exact softCode filter. It also returns an
     * empty list when sn is empty.
     */
    public static List<VehicleInfoBean> getVehicleInfoBeanListBySoftCode(String sn, int downType, String area,String softCode) {
        LLog.logInfo("bcf", "LocalVehicleInfoUtils--getVehicleInfoBeanList--sn=" + sn + "--area=" + area+"--downType="+downType+"--softCode="+softCode);

        List<VehicleInfoBean> vehicleInfoBeanList = new ArrayList<>();
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId) || TextUtils.isEmpty(sn)) {
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--getVehicleInfoBeanList--loginName为空或者sn为空");
            return vehicleInfoBeanList;
        }

        if (DbHelper.getInstance() == null) {
            return vehicleInfoBeanList;
        }

        List<LocalVehicleInfoBean> localVehicleInfoBeanList = null;
        // The list can hold more than one bean when duplicate rows exist for the same softCode.
        if (area.equals("All")) {
            localVehicleInfoBeanList = DbHelper.getInstance().getDaoSession()
                    .queryBuilder(LocalVehicleInfoBean.class).where(LocalVehicleInfoBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(downType))
                    .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn))
                    .where(LocalVehicleInfoBeanDao.Properties.SoftCode.eq(softCode)).orderAsc(LocalVehicleInfoBeanDao.Properties.SoftCode).list();
        } else {
            localVehicleInfoBeanList = DbHelper.getInstance().getDaoSession()
                    .queryBuilder(LocalVehicleInfoBean.class)
                    .where(LocalVehicleInfoBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(LocalVehicleInfoBeanDao.Properties.Area.eq(area))
                    .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(downType))
                    .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn))
                    .where(LocalVehicleInfoBeanDao.Properties.SoftCode.eq(softCode)).orderAsc(LocalVehicleInfoBeanDao.Properties.SoftCode).list();
        }

        if (localVehicleInfoBeanList != null && !localVehicleInfoBeanList.isEmpty()) {
            for (LocalVehicleInfoBean localVehicleInfoBean : localVehicleInfoBeanList) {
                VehicleInfoBean vehicleInfoBean = GsonUtils.fromJson(localVehicleInfoBean.getJsonStr(), VehicleInfoBean.class);
                if (vehicleInfoBean == null) {
                    continue;
                }
                vehicleInfoBean.setSn(localVehicleInfoBean.getSn());
                vehicleInfoBeanList.add(vehicleInfoBean);
            }
        }

        return vehicleInfoBeanList;
    }

    /**
     * Works like getVehicleInfoBeanList but keys the result by each bean's name. If two rows
     * decode to the same name, the one later in softCode order replaces the earlier one.
     */
    public static HashMap<String, VehicleInfoBean> getVehicleInfoBeanHashMap(String sn, int downType, String area) {
        LLog.logInfo("bcf", "LocalVehicleInfoUtils--getVehicleInfoBeanHashMap--sn=" + sn + "--area=" + area);

        HashMap<String, VehicleInfoBean> vehicleInfoBeanMap = new HashMap<>();

        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--getVehicleInfoBeanHashMap--dorritroId为空");
            return vehicleInfoBeanMap;
        }

        if (DbHelper.getInstance() == null) {
            return vehicleInfoBeanMap;
        }

        List<LocalVehicleInfoBean> localVehicleInfoBeanList = null;
        if (area.equals("All")) {
            localVehicleInfoBeanList = DbHelper.getInstance().getDaoSession()
                    .queryBuilder(LocalVehicleInfoBean.class).where(LocalVehicleInfoBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(downType))
                    .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn))
                    .orderAsc(LocalVehicleInfoBeanDao.Properties.SoftCode).list();
        } else {
            localVehicleInfoBeanList = DbHelper.getInstance().getDaoSession()
                    .queryBuilder(LocalVehicleInfoBean.class)
                    .where(LocalVehicleInfoBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(LocalVehicleInfoBeanDao.Properties.Area.eq(area))
                    .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(downType))
                    .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn)).orderAsc(LocalVehicleInfoBeanDao.Properties.SoftCode).list();
        }

        if (localVehicleInfoBeanList != null && !localVehicleInfoBeanList.isEmpty()) {
            for (LocalVehicleInfoBean localVehicleInfoBean : localVehicleInfoBeanList) {
                VehicleInfoBean vehicleInfoBean = GsonUtils.fromJson(localVehicleInfoBean.getJsonStr(), VehicleInfoBean.class);
                if (vehicleInfoBean == null) {
                    continue;
                }
                vehicleInfoBean.setSn(localVehicleInfoBean.getSn());
                vehicleInfoBeanMap.put(vehicleInfoBean.getName(), vehicleInfoBean);
            }
        }

        return vehicleInfoBeanMap;
    }

    /**
     * Case-insensitive substring search on serverName. A bean with a null serverName is compared
     * as an empty string, so it matches only an empty keyword. An empty keyword matches every bean
     * whose delStatue is not 1.
     */
    public static List<VehicleInfoBean> searchByKeyword(List<VehicleInfoBean> hashMap, String keyword) {
        List<VehicleInfoBean> vehicleInfoBeanList = new ArrayList();
        try {
            for (VehicleInfoBean vehicleInfoBean : hashMap) {
                if (vehicleInfoBean.getDelStatue() == 1) {
                    //标记删除的车型不显示
                    continue;
                }

                // Lowercasing with Locale.ENGLISH keeps matching independent of the device's
                // locale rules.
                String vehicleName = vehicleInfoBean.getServerName() == null ? "" : vehicleInfoBean.getServerName().toLowerCase(Locale.ENGLISH);
                if (vehicleName.contains(keyword.toLowerCase(Locale.ENGLISH))) {
                    vehicleInfoBeanList.add(vehicleInfoBean);
                }

            }
        } catch (Exception e) {
            // A null keyword ends the scan here. Matches found before it are still
            // returned.
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--searchBykeyWord--错误信息=" + e.getMessage());
            e.printStackTrace();
        }

        return vehicleInfoBeanList;
    }

    /**
     * Soft delete. It replaces the account's rows for this sn, name and the bean's own downType
     * with one row whose JSON carries delStatue = statue, and searchByKeyword hides beans with
     * status 1. The passed bean is changed in place. Without a login it returns without calling
     * back.
     */
    public static void fakeDeleteVehicleInfoBean(String sn, VehicleInfoBean vehicleInfoBean, int statue, CallBackListener callBackListener) {
        String dorritroId = LMS.getInstance().getDorritroId();
        if (TextUtils.isEmpty(dorritroId)) {
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--" +
                    "fakeDeleteVehicleInfoBeanList--dorritroId为空");
            return;
        }

        if (DbHelper.getInstance() != null) {

            List<LocalVehicleInfoBean> localVehicleInfoBeanList = DbHelper.getInstance().getDaoSession()
                    .queryBuilder(LocalVehicleInfoBean.class).where(LocalVehicleInfoBeanDao.Properties.DorritroId.eq(dorritroId))
                    .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(vehicleInfoBean.getDownType()))
                    .where(LocalVehicleInfoBeanDao.Properties.SoftCode.eq(vehicleInfoBean.getName()))
                    .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn)).list();

            for (LocalVehicleInfoBean localVehicleInfoBean : localVehicleInfoBeanList) {
                DbHelper.getInstance().getDaoSession().getLocalVehicleInfoBeanDao().delete(localVehicleInfoBean);
            }

            // The status is set on the caller's bean before serializing, so the caller sees the
            // new value too.
            vehicleInfoBean.setDelStatue(statue);
            LocalVehicleInfoBean localVehicleInfoBean = new LocalVehicleInfoBean();
            localVehicleInfoBean.setDorritroId(dorritroId);
            localVehicleInfoBean.setLanguage(LanguageUtil.getLanguageCode());
            localVehicleInfoBean.setSn(sn);
            localVehicleInfoBean.setDownType(vehicleInfoBean.getDownType());
            localVehicleInfoBean.setSoftCode(vehicleInfoBean.getName());
            localVehicleInfoBean.setJsonStr(GsonUtils.toJson(vehicleInfoBean));
            localVehicleInfoBean.setArea(vehicleInfoBean.getArea());
            // The value returned by insert is only logged and does not affect the callback.
            long state = DbHelper.getInstance().getDaoSession().getLocalVehicleInfoBeanDao().insert(localVehicleInfoBean);
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--fakeDeleteVehicleInfoBeanList---statue=" + state);
            // 0 is reported after the rewrite and -1 when there is no database.
            if (callBackListener != null) {
                callBackListener.onProgress(0);
            }
        } else {
            if (callBackListener != null) {
                callBackListener.onProgress(-1);
            }
        }

    }

    /**
     * No dorritroId filter is used, so this vehicle is removed for every account on this sn. The
     * delete runs as one statement without loading the rows.
     */
    public static void deleteVehicleInfoBean(String sn, VehicleInfoBean vehicleInfoBean) {
        if (DbHelper.getInstance() == null) {
            return;
        }

        DbHelper.getInstance().getDaoSession()
                .queryBuilder(LocalVehicleInfoBean.class)
                .where(LocalVehicleInfoBeanDao.Properties.SoftCode.eq(vehicleInfoBean.getName()))
                .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(vehicleInfoBean.getDownType()))
                .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes every row with this downType and softCode, whatever its sn or account, not only the
     * public rows. Exceptions are printed and ignored.
     */
    public static void deletePublicVehicle(int downType, String softCode) {
        try {
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--delPublicVehicle--softCode=" + softCode + "--downType=" + downType);

            if (DbHelper.getInstance() == null) {
                return;
            }

            DbHelper.getInstance().getDaoSession()
                    .queryBuilder(LocalVehicleInfoBean.class)
                    .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(downType))
                    .where(LocalVehicleInfoBeanDao.Properties.SoftCode.eq(softCode)).buildDelete()
                    .executeDeleteWithoutDetachingEntities();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the decoded JSON of the first row with this downType and softCode, from any sn or
     * account. It returns null when there is no database, no row, the JSON fails to decode, or an
     * exception occurs.
     */
    public static VehicleInfoBean getPublicVehicle(int downType, String softCode) {
        try {
            LLog.logInfo("bcf", "LocalVehicleInfoUtils--getPublicVehicle--softCode=" + softCode + "--downType=" + downType);

            VehicleInfoBean vehicleInfoBean = null;
            if (DbHelper.getInstance() == null) {
                return null;
            }

            List<LocalVehicleInfoBean> localVehicleInfoBeanList = DbHelper.getInstance().getDaoSession()
                    .queryBuilder(LocalVehicleInfoBean.class)
                    .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(downType))
                    .where(LocalVehicleInfoBeanDao.Properties.SoftCode.eq(softCode)).list();

            if (localVehicleInfoBeanList == null || localVehicleInfoBeanList.isEmpty()) {
                return null;
            }

            // The loop breaks at once, so only the first row in query order is used.
            for (LocalVehicleInfoBean localVehicleInfoBean : localVehicleInfoBeanList) {
                vehicleInfoBean = GsonUtils.fromJson(localVehicleInfoBean.getJsonStr(), VehicleInfoBean.class);
                break;
            }
            return vehicleInfoBean;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The public row is saved with no sn or dorritroId, and the names and masks are merged the same
     * way as in insertLocalVehicleInfoBeanList.
     */
    public static void savePublicVehicle(int downType, VehicleInfoBean vehicleInfoBean) {
        if (DbHelper.getInstance() == null) {
            return;
        }

        // Existing rows are looked up with the passed downType, so only those rows are merged and
        // deleted below.
        List<LocalVehicleInfoBean> existVehicleInfoBeanList = DbHelper.getInstance().getDaoSession()
                .queryBuilder(LocalVehicleInfoBean.class)
                .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(downType))
                .where(LocalVehicleInfoBeanDao.Properties.SoftCode.eq(vehicleInfoBean.getName())).list();


        // The merge uses the first existing row only, with the same rules as in
        // insertLocalVehicleInfoBeanList: stored names win, incoming masks win.
        if (!existVehicleInfoBeanList.isEmpty()) {
            VehicleInfoBean vehicleInfoBean2 = GsonUtils.fromJson(existVehicleInfoBeanList.get(0).getJsonStr(), VehicleInfoBean.class);
            if (vehicleInfoBean2 != null) {
                if (vehicleInfoBean2.getServerNameByLanguage() != null) {
                    vehicleInfoBean.getServerNameByLanguage().putAll(vehicleInfoBean2.getServerNameByLanguage());
                }
                if (vehicleInfoBean2.getLangFunctionMask() != null) {
                    LLogNoWrite.logE("bcf", "LocalVehicleInfoUtils--savePublicVehicle--langFunctionMask=" + GsonUtils.toJson(vehicleInfoBean2.getLangFunctionMask()));
                    vehicleInfoBean2.getLangFunctionMask().putAll(vehicleInfoBean.getLangFunctionMask());
                    LLogNoWrite.logE("bcf", "LocalVehicleInfoUtils--savePublicVehicle--langFunctionMask=" + GsonUtils.toJson(vehicleInfoBean2.getLangFunctionMask()));
                    vehicleInfoBean.setLangFunctionMask(vehicleInfoBean2.getLangFunctionMask());
                }
            }
        }
        LLogNoWrite.logE("bcf", "LocalVehicleInfoUtils--savePublicVehicle--serverNameByLanguage=" + GsonUtils.toJson(vehicleInfoBean.getServerNameByLanguage())
                + "--langFunctionMask" +
                "=" + GsonUtils.toJson(vehicleInfoBean.getLangFunctionMask()));

        // The lookup has no sn or account filter, so this also removes per-device rows with the
        // same downType and softCode.
        for (LocalVehicleInfoBean localVehicleInfoBean : existVehicleInfoBeanList) {
            DbHelper.getInstance().getDaoSession().getLocalVehicleInfoBeanDao().delete(localVehicleInfoBean);
        }


        LocalVehicleInfoBean localVehicleInfoBean = new LocalVehicleInfoBean();
        localVehicleInfoBean.setDownType(downType);
        localVehicleInfoBean.setLanguage(LanguageUtil.getLanguageCode());
        localVehicleInfoBean.setSoftCode(vehicleInfoBean.getName());
        String json = GsonUtils.toJson(vehicleInfoBean);
        localVehicleInfoBean.setJsonStr(json);
        localVehicleInfoBean.setArea(vehicleInfoBean.getArea());
        DbHelper.getInstance().getDaoSession().getLocalVehicleInfoBeanDao().insert(localVehicleInfoBean);
    }

    /**
     * Gives rows of this sn and type that have no account the current dorritroId, so queries
     * filtered on dorritroId can find them.
     */
    public static void setDorritroId(String sn, int type) {
        String dorritroId = LMS.getInstance().getDorritroId();
        LLog.logInfo("bcf", "LocalVehicleInfoUtils--setDorritroId--dorritroId=" + dorritroId + "--downType=" + type);

        if (TextUtils.isEmpty(dorritroId)) {
            return;
        }

        DbHelper dbHelper = DbHelper.getInstance();
        if (dbHelper == null) {
            return;
        }

        // Both a NULL and an empty-string account are matched, because an SQL equality test never
        // matches NULL.
        List<LocalVehicleInfoBean> localVehicleInfoBeanList = dbHelper.getDaoSession()
                .queryBuilder(LocalVehicleInfoBean.class).whereOr(LocalVehicleInfoBeanDao.Properties.DorritroId.isNull(), LocalVehicleInfoBeanDao.Properties.DorritroId.eq(""))
                .where(LocalVehicleInfoBeanDao.Properties.DownType.eq(type))
                .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sn)).list();

        LLog.logInfo("bcf", "LocalVehicleInfoUtils--setDorritroId--localVehicleInfoBeanList=" + localVehicleInfoBeanList.size());


        for (LocalVehicleInfoBean localVehicleInfoBean : localVehicleInfoBeanList) {
            if (TextUtils.isEmpty(localVehicleInfoBean.getDorritroId())) {
                localVehicleInfoBean.setDorritroId(dorritroId);
                // Each row is updated separately, so a failure part way through leaves some rows
                // already given the account.
                dbHelper.getDaoSession().getLocalVehicleInfoBeanDao().update(localVehicleInfoBean);
            }
        }
    }

}
