/*
 * Reads and deletes saved input-history rows through the greenDAO session that DbHelper provides.
 * getInputHistory either wraps a caller-supplied value list for the "combo" type without touching
 * the database, or queries rows whose name is the current vehicle name joined to the given name,
 * newest Dbid first. The two delete methods remove every row matching a value or an exact name,
 * and log and swallow any exception. Each database step is skipped when DbHelper.getInstance()
 * returns null.
 */
package com.dorritro.diagnose.core.module.diagnose.input.db;

import android.text.TextUtils;

import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.InputHistoryBean;
import com.dorritro.framework.db.dao.InputHistoryBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class InputHistoryBeanUtils {
    /**
     * 根据名称（拼接车型名称）获取历史数据的集合，按Dbid倒序
     * @param getInputHistoryType 类型，combo类型没有历史记录，直接把valueList转成集合返回
     * @param valueList 集合
     * */
    static public List getInputHistory(String getInputHistoryType,String name,List valueList) {
        List<InputHistoryBean> list = new ArrayList<>();
        // getInputHistoryType must be non-null, because equals is called on it; the combo branch
        // builds fresh beans that carry only a value.
        if (getInputHistoryType.equals("combo")){
            for (int i=0;i<valueList.size();i++){
                InputHistoryBean historyBean = new InputHistoryBean();
                // Each element is cast to String, so a non-String element throws
                // ClassCastException.
                historyBean.setValue((String) valueList.get(i));
                list.add(historyBean);
            }
            return list;
        }

        DbHelper instance = DbHelper.getInstance();
        if (instance != null){
            //这里拼接车型名称进去
            name = DiagnoseUtil.vehicleInfo.getName()+"_"+name;
            list = instance.getDaoSession().queryBuilder(InputHistoryBean.class).where(InputHistoryBeanDao.Properties.Name.eq(name)).orderDesc(InputHistoryBeanDao.Properties.Dbid).list();
        }

        // Without a DbHelper instance this is the empty list created at the start.
        return list;
    }


    public static void deleteByValue(String value){
        try{
            LLog.logError("bcf","InputHistoryBeanUtils--deleteInputHistoryBeanByValue--删除数据--value=" + value);
            // The value is logged before this check, so null or empty values still appear in the
            // log but delete nothing.
            if (TextUtils.isEmpty(value)){
                return;
            }

            DbHelper instance = DbHelper.getInstance();
            if (instance != null){
                QueryBuilder<InputHistoryBean> queryBuilder = instance.getDaoSession().queryBuilder(InputHistoryBean.class);
                // greenDAO deletes the rows directly in SQL and leaves entities already loaded in
                // the session attached.
                queryBuilder.where(InputHistoryBeanDao.Properties.Value.eq(value)).buildDelete().executeDeleteWithoutDetachingEntities();
            }

        }catch (Exception e){
            LLog.logError("bcf","InputHistoryBeanUtils--deleteInputHistoryBeanByValue--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Unlike deleteByValue there is no empty check, so an empty or null name still runs a delete
     * for that name.
     */
    public static void deleteByName(String value){
        try{
            LLog.logError("bcf","InputHistoryBeanUtils--deleteAllInputHistoryBean--删除数据--name=" + value);
            DbHelper instance = DbHelper.getInstance();
            if (instance != null){
                QueryBuilder<InputHistoryBean> queryBuilder = instance.getDaoSession().queryBuilder(InputHistoryBean.class);
                queryBuilder.where(InputHistoryBeanDao.Properties.Name.eq(value)).buildDelete().executeDeleteWithoutDetachingEntities();
            }

        }catch (Exception e){
            LLog.logError("bcf","InputHistoryBeanUtils--deleteAllInputHistoryBean--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
    }




}
