/*
 * Static helpers that turn a cloud VehicleSoftBean.Records into an SQLDownLoadInfo and look it up
 * in the download database. Each lookup builds a probe from the LMS user ID, the record's download
 * type, the current language code, its sn, a file name and its max update version. It then takes
 * the first row that DownLoadDBUtils.getMatchingDownLoadInfo returns for that probe.
 */
package com.dorritro.diag.carpal.tab.download;

import android.text.TextUtils;

import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diag.carpal.tab.download.db.DownLoadDBUtils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.utils.NetSoftUtils;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;
import com.dorritro.lms.sdk.LMS;

import java.util.ArrayList;
import java.util.List;

public abstract class DBUtils {

    /**
     * 查询下载信息
     *
     * @param cloudSoftListBean
     */
    public static SQLDownLoadInfo queryDownLoadInfo(VehicleSoftBean.Records cloudSoftListBean) {
        //新增下载记录
        SQLDownLoadInfo sqlDownLoadInfo = new SQLDownLoadInfo();

        sqlDownLoadInfo.setUserID(LMS.getInstance().getUserID());
        sqlDownLoadInfo.setDownType(cloudSoftListBean.getDownType());
        sqlDownLoadInfo.setLanguage(LanguageUtil.getLanguageCode());


        sqlDownLoadInfo.setSn(cloudSoftListBean.getSn());

        // Unlike buildSQLDownLoadInfo, the file name here is always the soft code, and any link
        // software code is ignored.
        sqlDownLoadInfo.setFileName(cloudSoftListBean.getSoftCode());
        sqlDownLoadInfo.setVersion(cloudSoftListBean.getMaxUpdateVersion());
        ArrayList<SQLDownLoadInfo> sqlDownLoadInfos = DownLoadDBUtils.getMatchingDownLoadInfo(sqlDownLoadInfo);
        LLogNoWrite.logW("bcf", "DBUtils--getSQLDownLoadInfo--22--fileName=" + sqlDownLoadInfo.getFileName() + "--sqlDownLoadInfos=" + sqlDownLoadInfos.size());
        // Null means no stored row matched. With several matches, only the first is returned.
        if (sqlDownLoadInfos.isEmpty()) {
            return null;
        } else {
            return sqlDownLoadInfos.get(0);
        }
    }


    /**
     * Same probe as queryDownLoadInfo, but the file name comes from the link software code when
     * one is set. A stored match is returned as is. Otherwise containDelete chooses the result:
     * true gives null and false gives the probe itself.
     */
    public static SQLDownLoadInfo buildSQLDownLoadInfo(VehicleSoftBean.Records records, boolean containDelete) {
        //新增下载记录
        SQLDownLoadInfo sqlDownLoadInfo = new SQLDownLoadInfo();
        sqlDownLoadInfo.setUserID(LMS.getInstance().getUserID());
        sqlDownLoadInfo.setDownType(records.getDownType());
        sqlDownLoadInfo.setLanguage(LanguageUtil.getLanguageCode());
        //车型sn
        sqlDownLoadInfo.setSn(records.getSn());
        //有连接车型软件时使用连接车型的软件编码
        if (TextUtils.isEmpty(records.getLinkSoftwareCode())) {
            LLogNoWrite.logW("bcf", "DBUtils--getSQLDownLoadInfo--主车");
            sqlDownLoadInfo.setFileName(records.getSoftCode());
        } else {
            LLogNoWrite.logW("bcf", "DBUtils--getSQLDownLoadInfo--连接车");
            sqlDownLoadInfo.setFileName(records.getLinkSoftwareCode());
        }
        sqlDownLoadInfo.setVersion(records.getMaxUpdateVersion());
        ArrayList<SQLDownLoadInfo> sqlDownLoadInfos = DownLoadDBUtils.getMatchingDownLoadInfo(sqlDownLoadInfo);
        LLogNoWrite.logW("bcf", "DBUtils--getSQLDownLoadInfo--getTaskId--暂停下载--fileName=" + sqlDownLoadInfo.getFileName() + "--isDB=" + containDelete + "--sqlDownLoadInfos=" + sqlDownLoadInfos.size());
        // Example: softCode A, linkSoftwareCode B and no stored row for B give null when
        // containDelete is true, and the probe with file name B when it is false.
        if (sqlDownLoadInfos.isEmpty()) {
            if (containDelete) {
                return null;
            } else {
                return sqlDownLoadInfo;
            }
        } else {
            return sqlDownLoadInfos.get(0);
        }
    }

    /**
     * 获取db 版本 URL拼接
     *
     * @param dbVersion
     */
    public static String getDbName(int dbVersion) {
        // Forwards the number unchanged to the core DBUtils class, as the two getters below also
        // forward.
        return com.dorritro.diagnose.core.utils.DBUtils.getSnByType(dbVersion);
    }


    /**
     * 根据VehicleSoftBean数据构建下载信息
     *
     * @param records
     * @param cloudList
     */
    public static SQLDownLoadInfo findDownLoadInfo(VehicleSoftBean.Records records, List<VehicleSoftBean.Records> cloudList) {
        SQLDownLoadInfo sqlDownLoadInfo;
        // Every branch passes containDelete false, so the result is either a stored row or the
        // freshly built probe.
        if (TextUtils.isEmpty(records.getLinkSoftwareCode())) {//无链接车型需要下载当前车型
            sqlDownLoadInfo = buildSQLDownLoadInfo(records, false);
        } else {
            if (TextUtils.isEmpty(records.getLink())) {//无链接车时使用当前车型
                sqlDownLoadInfo = buildSQLDownLoadInfo(records, false);
            } else {
                // The linked record is searched in cloudList only when both the link software code
                // and link are set, and the current record is used if it is not found. The linked
                // record goes through the same file-name choice, so its own link software code
                // wins if set.
                VehicleSoftBean.Records linkRecord = NetSoftUtils.findLinkedVehicleRecord(records, cloudList);
                if (linkRecord != null) {
                    sqlDownLoadInfo = buildSQLDownLoadInfo(linkRecord, false);
                } else {
                    sqlDownLoadInfo = buildSQLDownLoadInfo(records, false);
                }
            }
        }
        return sqlDownLoadInfo;
    }

    /**
     * 获取db 版本
     */
    public static String getDbFolder() {
        return com.dorritro.diagnose.core.utils.DBUtils.getTdartsSn();
    }

    /**
     * 获取db 版本
     */
    public static String getDbFileName() {
        return com.dorritro.diagnose.core.utils.DBUtils.getVciSn();
    }

}
