/*
 * Deletes, queries and inserts SoftFileMD5Bean rows through the greenDAO session held by DbHelper.
 * The record-based helpers copy fields from a download record into a new SoftFileMD5Bean, log it
 * as JSON, and pass it to the bean-based method, which uses its fields as equality filters. Each
 * database method first checks that DbHelper.getInstance() is not null and does nothing if it is.
 * Exceptions are logged and not rethrown, so a failed query returns an empty list and a failed
 * delete or insert just returns.
 */
package com.dorritro.diag.carpal.tab.download.db;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.SoftFileMD5Bean;
import com.dorritro.framework.db.dao.SoftFileMD5BeanDao;

import java.util.ArrayList;
import java.util.List;

public abstract class SoftFileMD5Utils
{
  /**
   * 删除文件md5信息
   *
   * @param record 下载文件信息
   */
  public static void deleteSoftFileMD5BeanByRecord(VehicleSoftBean.Records record)
  {
    // Only sn, softCode and downType are set because those are the only columns
    // deleteSoftFileMD5Bean filters on. Every row for this software and download type is removed,
    // whatever its version, package type or index.
    SoftFileMD5Bean softFileMD5Bean = new SoftFileMD5Bean();
    softFileMD5Bean.setSn(record.getSn());
    softFileMD5Bean.setSoftCode(record.getSoftCode());
    softFileMD5Bean.setDownType(record.getDownType());

    LLog.logDebug("bcf", "SoftFileMD5Utils--deleteSoftFileMD5Bean--33--json=" + GsonUtils.toJson(softFileMD5Bean));
    deleteSoftFileMD5Bean(softFileMD5Bean);
  }


  /**
   * 删除文件md5信息
   *
   * @param softFileMD5Bean 下载文件信息
   */
  public static void deleteSoftFileMD5Bean(SoftFileMD5Bean softFileMD5Bean)
  {
    try
    {
      if (DbHelper.getInstance() != null)
      {
        // Successive where calls are joined with AND, so a row is deleted only when all three
        // columns match. The delete runs as one bulk statement, and entities already loaded in the
        // session are not detached.
        DbHelper.getInstance().getDaoSession().queryBuilder(SoftFileMD5Bean.class)
                .where(SoftFileMD5BeanDao.Properties.Sn.eq(softFileMD5Bean.getSn()))
                .where(SoftFileMD5BeanDao.Properties.SoftCode.eq(softFileMD5Bean.getSoftCode()))
                .where(SoftFileMD5BeanDao.Properties.DownType.eq(softFileMD5Bean.getDownType()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        LLog.logError("bcf", "SoftFileMD5Utils--deleteSoftFileMD5Bean--删除数据");
      }
    }
    catch (Exception e)
    {
      LLog.logError("bcf", "SoftFileMD5Utils--deleteSoftFileMD5Bean--删除数据失败=" + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * 删除文件md5信息
   *
   * @param recordList 下载文件信息列表
   */
  public static void deleteSoftFileMD5BeanList(List recordList)
  {
    // The list is raw and each element is cast to VehicleInfoBean. An element of another type
    // throws ClassCastException, which is not caught here, and entries before it have already been
    // deleted.
    VehicleInfoBean record;
    SoftFileMD5Bean softFileMD5Bean;
    for (Object o : recordList)
    {
      record = (VehicleInfoBean) o;
      softFileMD5Bean = new SoftFileMD5Bean();
      softFileMD5Bean.setSn(record.getSn());
      softFileMD5Bean.setSoftCode(record.getSoftCode());
      softFileMD5Bean.setDownType(record.getDownType());

      // An entry with a null or empty soft code is logged and skipped, so no delete filtered on an
      // empty soft code is ever issued.
      if (!TextUtils.isEmpty(softFileMD5Bean.getSoftCode()))
      {
        LLog.logDebug("bcf", "SoftFileMD5Utils--deleteSoftFileMD5Bean--22--json=" + GsonUtils.toJson(softFileMD5Bean));
        deleteSoftFileMD5Bean(softFileMD5Bean);
      }
      else
      {
        LLog.logDebug("bcf", "SoftFileMD5Utils--deleteSoftFileMD5Bean--22--softCode is null");
      }
    }
  }

  /**
   * 删除文件md5信息(按分包类型)
   *
   * @param record 下载文件信息
   */
  public static void deleteSoftFileMD5BeanByPackageTypeRecord(VehicleSoftBean.Records record, int packageType, int currentIndex, String currentFunctionMask)
  {
    // Unlike the record overload, six fields are set here and all six are matched. Only the rows
    // for this one package type, index and function mask are removed, and other chunks of the same
    // software stay.
    SoftFileMD5Bean softFileMD5Bean = new SoftFileMD5Bean();
    softFileMD5Bean.setSn(record.getSn());
    softFileMD5Bean.setPackageType(packageType);
    softFileMD5Bean.setSoftCode(record.getSoftCode());
    softFileMD5Bean.setDownType(record.getDownType());
    softFileMD5Bean.setCurrentIndex(currentIndex);
    softFileMD5Bean.setCurrentFunctionMask(currentFunctionMask);

    LLog.logDebug("bcf", "SoftFileMD5Utils--deleteSoftFileMD5BeanByPackageType--删除md5值--json=" + GsonUtils.toJson(softFileMD5Bean));
    deleteSoftFileMD5BeanByPackageType(softFileMD5Bean);
  }


  /**
   * 删除文件md5信息(按分包类型)
   *
   * @param softFileMD5Bean 下载文件信息
   */
  public static void deleteSoftFileMD5BeanByPackageType(SoftFileMD5Bean softFileMD5Bean)
  {
    try
    {
      if (DbHelper.getInstance() != null)
      {
        DbHelper.getInstance().getDaoSession().queryBuilder(SoftFileMD5Bean.class)
                .where(SoftFileMD5BeanDao.Properties.DownType.eq(softFileMD5Bean.getDownType()))
                .where(SoftFileMD5BeanDao.Properties.Sn.eq(softFileMD5Bean.getSn()))
                .where(SoftFileMD5BeanDao.Properties.SoftCode.eq(softFileMD5Bean.getSoftCode()))
                .where(SoftFileMD5BeanDao.Properties.PackageType.eq(softFileMD5Bean.getPackageType()))
                .where(SoftFileMD5BeanDao.Properties.CurrentIndex.eq(softFileMD5Bean.getCurrentIndex()))
                .where(SoftFileMD5BeanDao.Properties.CurrentFunctionMask.eq(softFileMD5Bean.getCurrentFunctionMask()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        LLog.logError("bcf", "SoftFileMD5Utils--deleteSoftFileMD5BeanByPackageType--删除数据");
      }
    }
    catch (Exception e)
    {
      LLog.logError("bcf", "SoftFileMD5Utils--deleteSoftFileMD5BeanByPackageType--删除数据失败=" + e.getMessage());
      e.printStackTrace();
    }
  }


  /**
   * 查询文件md5信息列表
   *
   * @param softFileMD5Bean 下载文件信息
   */
  public static List querySoftFileMD5BeanList(SoftFileMD5Bean softFileMD5Bean)
  {
    try
    {
      if (DbHelper.getInstance() != null)
      {
        // Filters on downType, sn, softCode and version only, so rows for every package type,
        // index and function mask of that version are returned together.
        return DbHelper.getInstance().getDaoSession()
                .queryBuilder(SoftFileMD5Bean.class)
                .where(SoftFileMD5BeanDao.Properties.DownType.eq(softFileMD5Bean.getDownType()))
                .where(SoftFileMD5BeanDao.Properties.Sn.eq(softFileMD5Bean.getSn()))
                .where(SoftFileMD5BeanDao.Properties.SoftCode.eq(softFileMD5Bean.getSoftCode()))
                .where(SoftFileMD5BeanDao.Properties.Version.eq(softFileMD5Bean.getVersion()))
                .list();
      }
    }
    catch (Exception e)
    {
      LLog.logError("bcf", "SoftFileMD5Utils--getSoftFileMD5Bean--33--错误信息=" + e.getMessage());
      e.printStackTrace();
    }
    // Reached when the helper is null or the query threw. Callers get a new empty list, never
    // null.
    return new ArrayList();
  }


  /**
   * 查询文件md5信息列表
   *
   * @param record 下载文件信息
   */
  public static List getSoftFileMD5BeanListByRecord(VehicleSoftBean.Records record)
  {
    SoftFileMD5Bean softFileMD5Bean = new SoftFileMD5Bean();
    softFileMD5Bean.setSn(record.getSn());
    softFileMD5Bean.setSoftCode(record.getSoftCode());
    softFileMD5Bean.setDownType(record.getDownType());
    // The version filter takes the record's max update version. Only rows stored under exactly
    // that version match, and rows saved under an older version are not returned.
    softFileMD5Bean.setVersion(record.getMaxUpdateVersion());

    LLog.logError("bcf", "SoftFileMD5Utils--getSoftFileMD5BeanList--11--json=" + GsonUtils.toJson(softFileMD5Bean));
    return querySoftFileMD5BeanList(softFileMD5Bean);
  }

  /**
   * 保存下载好的信息
   *
   * @param softFileMD5Beans 下载文件信息列表
   */
  public static void saveSoftFileMD5BeanList(List softFileMD5Beans)
  {
    try
    {
      DbHelper dbHelper = DbHelper.getInstance();
      if (dbHelper != null)
      {
        // insertInTx writes the whole list inside one transaction. An exception is caught and
        // logged below, and no row is returned to the caller.
        dbHelper.getDaoSession().getSoftFileMD5BeanDao().insertInTx(softFileMD5Beans);
      }
    }
    catch (Exception e)
    {
      LLog.logError("bcf", "SoftFileMD5Utils--saveDownLoadInfo--错误信息=" + e.getMessage());
      e.printStackTrace();
    }
  }

}
