/*
 * Keeps a local SN table in step with a list from the server and clears local data for SNs no
 * longer listed. The table is scoped by dorritro ID, base URL and SN type; rows for unlisted SNs
 * are deleted and new SNs inserted. Then the user's download records of the matching kind lose
 * their row, SN folder and vehicle records when the SN isn't listed, deleted table rows lose their
 * folder and vehicle records, and if anything was removed a scan-vehicle service is started with
 * the removed SNs. The async entry runs the same work on a thread pool.
 */
package com.dorritro.diag.carpal.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.tab.download.db.DownLoadDBUtils;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.DeviceSNBean;
import com.dorritro.framework.db.bean.LocalVehicleInfoBean;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;
import com.dorritro.framework.db.dao.DeviceSNBeanDao;
import com.dorritro.framework.db.dao.LocalVehicleInfoBeanDao;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
* 插入SN数据到DB中
*/
public abstract class SNDBUtils {
    /**
     * Returns every stored SN row regardless of user, URL or type, and an empty list when DbHelper
     * is missing or the query throws.
     */
    public static List<DeviceSNBean> getDeviceSNBeans(){
        try {
            if (DbHelper.getInstance() != null) {
                return DbHelper.getInstance().getDaoSession().queryBuilder(DeviceSNBean.class).list();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();

    }

    /**
     * Returns at once with no result or callback; recordsBeans is copied only when the task runs,
     * so the caller should leave it unchanged.
     */
    public static void inserSNBeanDBAsync(Context context,  List<VciBean.DataBean.RecordsBean> recordsBeans, int type) {
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            inserSNBeanDB(recordsBeans, type, context);
        });

    }

    /**
     * Makes the local SN table for this dorritroId, BASE_URL and type match recordsBeans. It then
     * deletes folders, download rows and vehicle records of SNs not in the list. Returns without
     * change when the user ID or dorritro ID is empty or DbHelper is missing. The steps are not in a
     * transaction, so an exception leaves earlier deletions in place.
     */
    public static void inserSNBeanDB( List<VciBean.DataBean.RecordsBean> recordsBeans, int type, Context context) {
        try {
            String enUrl = UrlConstant.BASE_URL;

            String user_id = LMS.getInstance().getUserID();

            if(TextUtils.isEmpty(user_id)){
                LLog.logInfo("bcf","SNDBUtils--inserSNBeanDB--userId为空");
                return;
            }

            String topId = LMS.getInstance().getDorritroId();

            if(TextUtils.isEmpty(topId)){
                LLog.logInfo("bcf","SNDBUtils--inserSNBeanDB--dorritroId为空");

                return;
            }
            // The copy lets removeAll below shrink the list without touching the caller's.
            List<VciBean.DataBean.RecordsBean> oldBeans = new ArrayList<>(recordsBeans);
            LLog.logInfo("bcf","SNDBUtils--recordsBeans="+oldBeans.size());

            if (DbHelper.getInstance() != null) {
                List<DeviceSNBean> deviceSNBeanList = DbHelper.getInstance().getDaoSession().queryBuilder(DeviceSNBean.class).where(DeviceSNBeanDao.Properties.DorritroId.eq(topId))
                        .where(DeviceSNBeanDao.Properties.EnUrl.eq(enUrl)).where(DeviceSNBeanDao.Properties.SnType.eq(type))
                        .list();

                LLog.logInfo("bcf","SNDBUtils--snBeanList="+deviceSNBeanList.size());

                // Keyed by SN; when the server list holds the same SN twice, the later bean wins.
                HashMap<String, VciBean.DataBean.RecordsBean> hashMap = new HashMap<>();
                for (VciBean.DataBean.RecordsBean recordsBean : oldBeans) {
                    hashMap.put(recordsBean.getSn(), recordsBean);
                }
                List<DeviceSNBean> removeList = new ArrayList<>();
                List<VciBean.DataBean.RecordsBean> existList = new ArrayList<>();
                // Each stored row goes to removeList when the server list lacks its SN, otherwise
                // its server bean goes to existList. For server [A, B] and stored [B, C]: C is
                // removed, B exists, and A is left for insertion.
                for (DeviceSNBean deviceSNBean : deviceSNBeanList) {
                    if (!hashMap.containsKey(deviceSNBean.getSn())) {
                        removeList.add(deviceSNBean);
                    } else {
                        existList.add(hashMap.get(deviceSNBean.getSn()));
                    }
                }
                LLog.logInfo("bcf","SNDBUtils--removeList="+removeList.size() + "--existList="+existList.size());
                for (DeviceSNBean deviceSNBean : removeList) {
                    DbHelper.getInstance().getDaoSession().getDeviceSNBeanDao().delete(deviceSNBean);
                }
                // What remains are server SNs with no stored row, which the loop below inserts.
                oldBeans.removeAll(existList);

                for (VciBean.DataBean.RecordsBean recordsBean : oldBeans) {
                    DeviceSNBean deviceSNBean = new DeviceSNBean();
                    deviceSNBean.setDorritroId(topId);
                    deviceSNBean.setSn(recordsBean.getSn());
                    deviceSNBean.setEnUrl(UrlConstant.BASE_URL);
                    deviceSNBean.setSnType(type);
                    DbHelper.getInstance().getDaoSession().getDeviceSNBeanDao().insert(deviceSNBean);
                }

                // 查询当前用户下载的数据库数据
                ArrayList<SQLDownLoadInfo> sqlDownLoadInfoArrayList = new ArrayList<>();

                ArrayList<SQLDownLoadInfo> list = DownLoadDBUtils.getUserDownLoadInfoByUserId(user_id);
                LLog.logInfo("bcf", "SNDBUtils--下载数据库中的当前用户的所有数据--allSqlDownLoadInfos=" + list.size());
                // Type 1 looks only at downloads with downType 2; any other type looks at all
                // downloads except downType 2.
                if(type == 1){
                    for (SQLDownLoadInfo sqlDownLoadInfo : list) {
                                LLog.logInfo("bcf", "SNDBUtils--snType=" + type +"--下载数据库中的" + "--sn=" + sqlDownLoadInfo.getSn() + "---downType=" + sqlDownLoadInfo.getDownType());
                        if(sqlDownLoadInfo.getDownType() == 2) {
                            sqlDownLoadInfoArrayList.add(sqlDownLoadInfo);
                        }
                    }
                }else {
                    for (SQLDownLoadInfo sqlDownLoadInfo : list) {
                            LLog.logInfo("bcf", "SNDBUtils--snType=" + type +"--下载数据库中的" + "--sn=" + sqlDownLoadInfo.getSn() + "---downType=" + sqlDownLoadInfo.getDownType());
                            if(sqlDownLoadInfo.getDownType() != 2)
                                sqlDownLoadInfoArrayList.add(sqlDownLoadInfo);
                    }
                }
                LLog.logInfo("bcf", "SNDBUtils--snType=" + type+"----sqlDownLoadInfoArrayList=" + sqlDownLoadInfoArrayList.size());
                LLog.logInfo("bcf", "SNDBUtils--snType=" + type +"--当前用户持有的sn--hashMap=" + GsonUtils.toJson(hashMap.keySet()));

                boolean add= false;
                // A download whose SN the server no longer lists loses its SN folder, its download
                // row and every LocalVehicleInfoBean row with that SN.
                for (SQLDownLoadInfo sqlDownLoadInfo : sqlDownLoadInfoArrayList) {
                    LLog.logInfo("bcf", "SNDBUtils--sqlDownLoadInfo--SN=" + sqlDownLoadInfo.getSn()+ "--softCode=" + sqlDownLoadInfo.getFileName()+ "--下载地址=" + sqlDownLoadInfo.getUrl());
                    if (!hashMap.containsKey(sqlDownLoadInfo.getSn())) {
                        LLog.logInfo("bcf", "SNDBUtils--sqlDownLoadInfoArrayList--本地车型--sn不存在的数据--解绑SN删除下载数据--sn=" + sqlDownLoadInfo.getSn());
                        //本地有的 SN 在服务器中不存在，则删除本地
                        FileUtils.deleteDirectoryByPath(FolderUtil.getSnFolderPath() + sqlDownLoadInfo.getSn());

                        //先删除下载数据库中的下载数据
                        DbHelper.getInstance().getDaoSession().delete(sqlDownLoadInfo);
                        DbHelper.getInstance().getDaoSession().queryBuilder(LocalVehicleInfoBean.class)
                                .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(sqlDownLoadInfo.getSn())).buildDelete().executeDeleteWithoutDetachingEntities();
                        add = true;
                    }

                }
                LLog.logInfo("bcf", "SNDBUtils--inserSNBeanDB--removeList="+GsonUtils.toJson(removeList));

                // Collects only SNs from removeList, each preceded by a newline; SNs cleared
                // through the download loop alone are not in it.
                StringBuilder deleteDevice= new StringBuilder();
                // Deleted SN rows lose their folder and vehicle records here, but download rows
                // are removed only by the loop above.
                for (DeviceSNBean deviceSNBean : removeList) {
                    deleteDevice.append("\n").append(deviceSNBean.getSn());
                    LLog.logInfo("bcf", "SNDBUtils--removeList--本地车型--sn不存在的数据--解绑SN删除下载数据--sn="+deviceSNBean.getSn());
                    //本地有的 SN 在服务器中不存在，则删除本地
                    FileUtils.deleteDirectoryByPath(FolderUtil.getSnFolderPath() + deviceSNBean.getSn());
                    DbHelper.getInstance().getDaoSession().queryBuilder(LocalVehicleInfoBean.class)
                            .where(LocalVehicleInfoBeanDao.Properties.Sn.eq(deviceSNBean.getSn())).buildDelete().executeDeleteWithoutDetachingEntities();
                    add = true;

                }

                LLog.logInfo("bcf", "SNDBUtils--inserSNBeanDB--isVehicleDel=" + add  +"--builder="+deleteDevice.toString());

                // The service starts if either loop deleted anything, even when deleteDevice is
                // empty.
                if (add) {

                    Utils.startScanVehicleService(context, "del_vehicle_feedback", 5,deleteDevice.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LLog.logInfo("bcf","SNDBUtils--inserSNBeanDB--url=" + UrlConstant.BASE_URL +"--snType=" +type+"--处理错误信息="+e.getMessage() );

        }


    }
}
