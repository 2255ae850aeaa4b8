package com.dorritro.diagnose.core.utils;

import android.text.TextUtils;

import com.dorritro.commons.util.LLog;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.PerTestingReportDBBean;
import com.dorritro.framework.db.dao.PerTestingReportDBBeanDao;
import com.dorritro.lms.sdk.LMS;

import java.util.List;

/**
 * Report rows are tied to a user through the dorritroId column. Rows saved under a login name are
 * re-tagged with the current dorritroId before they are read.
 */
public abstract class PerTestingReportDBBeanUtils {

    /*
     * 获取当前topdonId下本地保存的报告数据列表，
     * 先将当前登录用户名下的数据更新为当前topdonId
     */
    public static List<PerTestingReportDBBean> getPerTestingReportDBBeanList() {
        String loginName = LMS.getInstance().getLoginName();
        String dorritroId = LMS.getInstance().getDorritroId();
        LLog.logError("bcf","PerTestingReportDBBeanUtils--getPerTestingReportDBBeanList--loginName="+loginName+"--dorritroId="+dorritroId);

        // Without a dorritroId nothing is migrated or queried. This returns null, not an empty list,
        // so callers must null-check.
        if (TextUtils.isEmpty(dorritroId))
            return null;

        DbHelper instance = DbHelper.getInstance();
        // Step 1 runs only when a login name is known. It re-tags every row saved under that name,
        // so step 2 also returns reports stored before the dorritroId was set.
        if (!TextUtils.isEmpty(loginName) && instance!=null){
            //1.将当前用户名下的数据设置为当前topdonId
            List<PerTestingReportDBBean> list = instance.getDaoSession().queryBuilder(PerTestingReportDBBean.class)
                    .where(PerTestingReportDBBeanDao.Properties.UserName.isNotNull(),
                            PerTestingReportDBBeanDao.Properties.UserName.eq(loginName))
                    .orderDesc(PerTestingReportDBBeanDao.Properties.Dbid)
                    .list();
            if (list != null && !list.isEmpty()){
                LLog.logError("bcf","PerTestingReportDBBeanUtils--getPerTestingReportDBBeanList--1--list="+list.size());
                for (PerTestingReportDBBean bean : list) {
                    bean.setDorritroId(LMS.getInstance().getDorritroId());
                    instance.getDaoSession().getPerTestingReportDBBeanDao().update(bean);
                }
            }
        }

        // Returns null when DbHelper is unavailable, the same as when dorritroId is empty.
        if (instance!=null){
            //2.查询当前topdonId下的数据
            List<PerTestingReportDBBean> perTestingReportDBBeanList = instance.getDaoSession().queryBuilder(PerTestingReportDBBean.class)
                    .where(PerTestingReportDBBeanDao.Properties.DorritroId.eq(LMS.getInstance().getDorritroId()))
                    .orderDesc(PerTestingReportDBBeanDao.Properties.Dbid).list();
            LLog.logError("bcf","PerTestingReportDBBeanUtils--getPerTestingReportDBBeanList--2--perTestingReportDBBeanList="+perTestingReportDBBeanList.size());
            return perTestingReportDBBeanList;
        }
        return null;
    }


    /**
     * 插入一条报告数据
     */
    public static void insertPerTestingReportDBBean(PerTestingReportDBBean perTestingReportDBBean) {
        // When DbHelper is unavailable the report is silently not stored.
        DbHelper instance = DbHelper.getInstance();
        if (instance != null){
            instance.getDaoSession().getPerTestingReportDBBeanDao().insertInTx(perTestingReportDBBean);
        }
    }

}
