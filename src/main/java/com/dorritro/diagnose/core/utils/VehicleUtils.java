/*
 * Turns diagnosis vehicle folders on storage into VehicleInfoBean records and decides which of
 * them are usable in the current language. The scanning methods list the subfolders under a root
 * path and an area, skip any folder whose name contains "_TEMP", and hand each remaining folder to
 * getVehicleInfoBeanByFilePath. That method reads the model name and the Diag.ini sections into a
 * bean. The resulting maps are keyed by the upper-cased model name and feed the lookup helpers:
 * checkVehicleAvailable and filterVehicleByLanguage test link targets and language lists, and the
 * server-name methods choose a display name. Every member is static, and the class holds no state
 * of its own.
 */
package com.dorritro.diagnose.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.IniUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.TimeGMTUtils;
import com.dorritro.diagnose.core.listener.CallBackVehicleListener;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.db.DbHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 诊断车型工具类
 */
public abstract class VehicleUtils {

    /**
     * Compares without regard to case: "demo" or "EOBD" map to "Europe", and every other value,
     * including "", maps to "Public". A null region throws NullPointerException.
     */
    public static String getAreaName(String region){
        if (region.equalsIgnoreCase("DEMO") || region.equalsIgnoreCase("EOBD")) {
            return "Europe";
        }
        return "Public";
    }

    /**
     * 根据车型名字获取下载到本地的车型
     * @param path 车型名称
     */
    public static VehicleInfoBean findVehicleByName(String path) {
        // The area is derived from the vehicle name itself, so "EOBD" is searched under
        // Diagnosis/Europe/ and "ABC" under Diagnosis/Public/.
        String area = VehicleUtils.getAreaName(path);
        File pdficPublic = new File(FolderUtil.getRootPath() + "Diagnosis/"+ area +"/");
        // listFiles returns null when the folder is missing or is not a directory; the loop is
        // then skipped and the method returns null.
        File[] files = pdficPublic.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // The first directory whose name matches without regard to case wins. Passing
                    // downType -1 makes libDiag.so mandatory for the match.
                    if (file.getName().equalsIgnoreCase(path)) {
                        return getVehicleInfoBeanByFilePath(file,-1,area);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据下载类型获取车型目录
     */
    public static String getFolderPathByType(String car,int downType) {
        // This default applies to every downType other than 1, 4 and 5, including 0 and -1.
        String folderPath = FolderUtil.getVehicleFolderPath(car);
        if (downType == 1) {
            folderPath = FolderUtil.getDownType1FolderPath(car);
        }else if (downType == 4) {
            folderPath = FolderUtil.getDownType4FolderPath(car);
        }
        else if (downType == 5) {
            folderPath = FolderUtil.getDownType5FolderPath(car);
        }
        return folderPath;
    }

    public static HashMap getScanVehicleListByType(String language, int downType,String[] areaArray) {
        // The language argument is passed as the car argument of getFolderPathByType.
        String folderPath = getFolderPathByType(language, downType);
        return getScanVehicleListByFolderPath(folderPath, downType, areaArray);
    }

    /**
     * 扫描指定目录下的车型信息
     * @param folderPath
     * @param downType
     * @return 返回key：车型名称 value:车型信息
     */
    public static HashMap getScanVehicleListByFolderPath(String folderPath, int downType, String[] areaArray) {
        LLog.logInfo("bcf","VehicleUtils--getScanVehicleListByFolderPath--folderPath="+folderPath);
        HashMap hashMap = new HashMap<>();
        for (String area : areaArray) {
            // The area is concatenated without a separator, so folderPath must already end with
            // one.
            String folderPathPublic = folderPath + area + "/";
            File file = new File(folderPathPublic);
            File[] files = file.listFiles();
            if (files != null) {
                for (File publicF : files) {
                    if (publicF.isDirectory()) {
                        // Skips staging folders whose names contain _TEMP in any case, such as
                        // "abc_temp" or "ABC_TEMP".
                        if (!publicF.getName().toUpperCase(Locale.ENGLISH).contains("_TEMP")) {
                            VehicleInfoBean infoBean = getVehicleInfoBeanByFilePath(publicF, downType, area);
                            if (infoBean != null) {
                                // When two areas hold the same model name, the bean from the area
                                // that comes later in areaArray overwrites the earlier one.
                                hashMap.put(infoBean.getName(), infoBean);
                            }
                        }
                    }
                }
            }
        }

        return hashMap;
    }

    /**
     * 根据车型路径获取车型信息
     * @param filePath
     * @param downType
     */
    public static VehicleInfoBean getVehicleInfoBeanByFilePath(File filePath, int downType,String area) {
        LLogNoWrite.logE("bcf","VehicleUtils--getVehicleInfoBeanByFilePath--path="+filePath.getPath()+"--downType="+downType+"--area="+area);
        // A folder with no readable model name yields null, so the scans leave it out of their
        // maps.
        String name = IniUtil.readModelName(filePath.getPath());
        if (TextUtils.isEmpty(name)) {
            LLog.logInfo("bcf","VehicleUtils--getVehicleInfoBeanByFilePath--获取ini名称为空="+filePath.getName());
            return null;
        }
        // Only downType -1 requires libDiag.so; findVehicleByName and
        // findPublicVehicleInTempFolder use that value, and the type-based scans skip this check.
        if (downType == -1) {
            File fileDiagSo = new File(filePath.getPath() + "/libDiag.so");
            if (!fileDiagSo.exists()) {
                LLog.logError("bcf","VehicleUtils--getVehicleInfoBeanByFilePath--"+name+"--没有libDiag.so文件");
                return null;
            }
        }

        VehicleInfoBean bean = new VehicleInfoBean();
        // The stored name is upper-cased with the English locale and trimmed, so " abc " becomes
        // "ABC". The map keys use this form, while readIni and parseVersion receive the raw name.
        bean.setName(name.toUpperCase(Locale.ENGLISH).trim());
        HashMap iniJsonObject = IniUtil.readIni(filePath.getPath()+"/Diag.ini",name);
        LLogNoWrite.logE("bcf","VehicleUtils--getVehicleInfoBeanByFilePath--allsections="+ GsonUtils.toJson(iniJsonObject));

        //车型版本
        String version = IniUtil.parseVersion(iniJsonObject,name);
        LLogNoWrite.logE("bcf","VehicleUtils--getVehicleInfoBeanByFilePath--name="+name+"--version="+version);
        bean.setVersion(version);
        //车型语言
        bean.setLanguage(LanguageUtil.getLanguageCode());

        //地区
        bean.setArea(area);

        //车型存储路径
        bean.setOriginalPath(filePath.getPath() + "/");

        //连接车型
        String link = IniUtil.getLinkName(iniJsonObject);
        bean.setLink(link);
        LLogNoWrite.logE("bcf","VehicleUtils--getVehicleInfoBeanByFilePath--读取本地车型名称=" + filePath.getName()+"--link="+link);

        //获取实际存储地址，如果不为空，则使用连接车型地址
        if (TextUtils.isEmpty(link)) {
            // With no link, path is the bean's own folder with a trailing slash. With a link, path
            // holds the link value as read, while OriginalPath still points at this folder.
            bean.setPath(filePath.getPath() + "/");
        }else {
            bean.setPath(link);
        }

        bean.setMaintenance(IniUtil.getMaintenance(iniJsonObject));
        bean.setIniSystem(IniUtil.getSystem(iniJsonObject));
        bean.setSpcfuntype(IniUtil.getSpcFunType(iniJsonObject));

        bean.setListLanguage(LanguageUtil.getAvailableLanguages(filePath));

        // Holds -1 for beans built by the name lookups, and the caller's value for beans built by
        // the scans.
        bean.setDownType(downType);

        //车型语言名称
        bean.setLanguageNameHashMap(IniUtil.getLanguage(iniJsonObject));

        return bean;
    }

    /**
     * 获取指定ini目录下的车型列表
     * @param path 车型所在ini文件目录
     * @param downType 下载类型
     */
    public static HashMap getTDartsList(String path, int downType) {
        // Applies the same _TEMP filter and bean building as the area scan, but to a single folder
        // with no area subfolders.
        HashMap treeMap = new HashMap();
        String folderPath = FolderUtil.getTDartsFolderPath(path);
        File file = new File(folderPath);
        LLog.logInfo("bcf","VehicleUtils--getTDartsList--folderPath="+folderPath);

        File[] files = file.listFiles();
        if (files != null) {
            for (File publicF : files) {
                if (publicF.isDirectory()) {
                    if (!publicF.getName().toUpperCase(Locale.ENGLISH).contains("_TEMP")) {
                        // The area is stored as "", and a later bean with the same upper-cased
                        // name overwrites an earlier one.
                        VehicleInfoBean infoBean = getVehicleInfoBeanByFilePath(publicF, downType,"");
                        if (infoBean != null) {
                            treeMap.put(infoBean.getName(), infoBean);
                        }
                    }
                }
            }
        }
        return treeMap;
    }

    /**
     * 查找公共车型库临时目录的车型
     * @param path 根目录
     * @param vehicleName 车型名称
     * @param area 区域code
     */
    public static VehicleInfoBean findPublicVehicleInTempFolder(String path,String vehicleName, String area) {
        // The path is concatenated directly, so it must end with a separator. The libDiag.so check
        // then applies through downType -1.
        File pdficPublic = new File(path + "Diagnosis/"+area+"/");
        LLog.logInfo("bcf","VehicleUtils--公共车型库临时目录--path="+pdficPublic.getPath());
        File[] files = pdficPublic.listFiles();
        if (files != null && files.length>0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (file.getName().equalsIgnoreCase(vehicleName)) {
                        return getVehicleInfoBeanByFilePath(file,-1,area);
                    }
                }
            }
        }
        return null;
    }


    public static VehicleInfoBean getVehicleFromMap(String path, HashMap map) {
        // The key must match exactly and with case, so a key built from upper-cased model names
        // will not match "abc". The method also returns null when the key is present but maps to
        // null.
        if (map.containsKey(path)) {
            return (VehicleInfoBean) map.get(path);
        }
        return null;
    }

    /**
     * 是否过期
     * @param plateTime
     */
    public static boolean isOverdue(String plateTime) {
        // A null or empty expiry string counts as not expired.
        if (TextUtils.isEmpty(plateTime)) {
            return false;
        }
        //过期时间
        long effectiveTimeL = DateUtils.parseTime(plateTime, "yyyy-MM-dd HH:mm:ss");
        //服务器现在时间
        long serverTimeL = DateUtils.parseTime(TimeGMTUtils.getServiceTimeString(), "yyyy-MM-dd HH:mm:ss");
        LLogNoWrite.logE("bcf","VehicleUtils--isOverdue--服务serverTimeL="+serverTimeL+"--过期effectiveTimeL="+effectiveTimeL);
        //差值
        long boolleanL = effectiveTimeL - serverTimeL;
        boolean isOverdue = false;
        if (boolleanL < 0) {
            //过期
            isOverdue = true;
        }
        return isOverdue;
    }

    /**
     * 保存车型信息
     * @param proStr 产品序列号
     * @param vehicleInfoBean 车型信息
     */
    public static void saveVehicleInfo(String proStr, VehicleInfoBean vehicleInfoBean) {
        LocalVehicleInfoUtils.deleteVehicleInfoBean(proStr, vehicleInfoBean);
    }


    public static void saveVehicleInfoList(String proStr, List<VehicleInfoBean> infoBeans) {
        // Does nothing when no DbHelper instance exists. Otherwise each bean's rows are removed
        // in list order (every caller hands in the vehicles it deletes).
        if (DbHelper.getInstance() != null) {
            infoBeans.forEach(bean -> {
                saveVehicleInfo(proStr, bean);
            });
        }
    }

    public static void queryVehicleNameAndVersion(Context context, VehicleInfoBean vehicleInfoBean, int modelType, CallBackVehicleListener listener) {
        // Both strings stay empty when the bean is null or its path is not a key of the local map,
        // so the listener is still called with "" and "".
        String vehicleName = "";
        String version = "";
        if (vehicleInfoBean != null) {
            // The map comes from LocalVehicleInfoUtils for the serial selected by modelType, with
            // "All" passed as the last argument. The bean's path is then used as the lookup key.
            HashMap map = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(DBUtils.getSnByType(modelType), modelType, "All");
            VehicleInfoBean mybean = getVehicleFromMap(vehicleInfoBean.getPath(), map);
            if (mybean != null) {
                vehicleName = mybean.getName();
                version = mybean.getVersion();
            }
        }
        if (listener != null) listener.onVehicleInfo(vehicleName, version);
    }

    public static void filterVehicleByLanguage(HashMap countryMap, String language, HashMap allMap, VehicleInfoBean vehicleInfoBean, boolean isMySelf) {
        // Adds the vehicle to allMap in the cases tested below. For a linked vehicle these are:
        // the link is not a key of countryMap; the link maps to null; the link target lists
        // neither the upper-cased language nor "EN"; or the target does list one of them but the
        // vehicle's name map is null or lacks both the language as given and "en".
        if (!TextUtils.isEmpty(vehicleInfoBean.getLink())) {
            if (!countryMap.containsKey(vehicleInfoBean.getLink())) {
                allMap.put(vehicleInfoBean.getName(), vehicleInfoBean);
            } else {
                VehicleInfoBean linVehicleInfo = (VehicleInfoBean) countryMap.get(vehicleInfoBean.getLink());
                //linVehicleInfo可能为空。所以增加判断处理
                if (linVehicleInfo == null) {
                    allMap.put(vehicleInfoBean.getName(), vehicleInfoBean);
                } else {
                    // Example: with language "de", target languages ["EN"] and a vehicle name map
                    // of {"en": …}, the vehicle is not added. With a name map of {"fr": …} it is
                    // added. A null language throws here.
                    if (linVehicleInfo.getListLanguage() != null && (linVehicleInfo.getListLanguage().contains(language.toUpperCase(Locale.ENGLISH)) || linVehicleInfo.getListLanguage().contains("EN"))) {
                        if(vehicleInfoBean.getLanguageNameHashMap() == null || (!vehicleInfoBean.getLanguageNameHashMap().containsKey(language) && !vehicleInfoBean.getLanguageNameHashMap().containsKey("en"))){
                            allMap.put(vehicleInfoBean.getName(), vehicleInfoBean);
                        }
                    } else {
                        allMap.put(vehicleInfoBean.getName(), vehicleInfoBean);
                    }
                }
            }
            // Linked vehicles return here, so delStatue is never checked for them.
            return;
        }

        if (isMySelf) {
            //已删除，或者没有下载指定语言
            if (vehicleInfoBean.getDelStatue() == 1 || vehicleInfoBean.getListLanguage() == null || (!vehicleInfoBean.getListLanguage().contains(language.toUpperCase(Locale.ENGLISH))&&  !vehicleInfoBean.getListLanguage().contains("EN"))) {
                allMap.put(vehicleInfoBean.getName(), vehicleInfoBean);
            }
        } else {
            // Other vehicles are added only when their language list is null or contains neither
            // the upper-cased language nor "EN".
            if (vehicleInfoBean.getListLanguage() == null || (!vehicleInfoBean.getListLanguage().contains(language.toUpperCase(Locale.ENGLISH)) &&  !vehicleInfoBean.getListLanguage().contains("EN"))) {
                allMap.put(vehicleInfoBean.getName(), vehicleInfoBean);
            }
        }
    }

    public static void fillServerName(VehicleInfoBean carInfoBean, String language) {
        // Requires a non-null languageNameHashMap, otherwise NullPointerException. The lookup uses
        // the language exactly as passed.
        String serviceName = (String) carInfoBean.getLanguageNameHashMap().get(language);
        // The fallback order is the requested language, then "en", then the model name, and for
        // "en" it goes straight to the model name. Example: "fr" with map {"en": "Alpha"} gives
        // "Alpha"; "fr" with an empty map gives the model name.
        if (language.equals("en")) {
            if (TextUtils.isEmpty(serviceName)) {
                serviceName = carInfoBean.getName();
            }
        } else if (TextUtils.isEmpty(serviceName)) {
            serviceName = (String) carInfoBean.getLanguageNameHashMap().get("en");
            if (TextUtils.isEmpty(serviceName)) {
                serviceName = carInfoBean.getName();
            }
        }
        carInfoBean.setServerName(serviceName);
    }



    public static void setServerNameByCurrentLanguage(VehicleInfoBean vehicleInfoBean) {
        // Lower-cases the current language code with the English locale so it matches keys such as
        // "en".
        String language = LanguageUtil.getLanguageCode().toLowerCase(Locale.ENGLISH);
        String serverName = vehicleInfoBean.getServerName();
        // Does nothing when a server name is already set. Otherwise it prefers the
        // serverNameByLanguage map, trying the current language and then "en". Only when that map
        // is null or both entries are empty does it fall back to fillServerName, which reads the
        // other name map.
        if (TextUtils.isEmpty(serverName)) {
            if (vehicleInfoBean.getServerNameByLanguage() != null) {
                String serverNameCur = (String)vehicleInfoBean.getServerNameByLanguage().get(language);
                if (language.equals("en")) {
                    if (TextUtils.isEmpty(serverNameCur)) {
                        fillServerName(vehicleInfoBean, language);
                    }else {
                        vehicleInfoBean.setServerName(serverNameCur);
                    }
                } else {
                    if (TextUtils.isEmpty(serverNameCur)) {
                        serverNameCur = (String) vehicleInfoBean.getServerNameByLanguage().get("en");
                        if (TextUtils.isEmpty(serverNameCur)) {
                            fillServerName(vehicleInfoBean, language);
                        }else {
                            vehicleInfoBean.setServerName(serverNameCur);
                        }
                    }else {
                        vehicleInfoBean.setServerName(serverNameCur);
                    }
                }
            }else {
                fillServerName(vehicleInfoBean, language);
            }
        }
    }

    /**
     * Returns the bean stored under vehicleName in publicHashMap, or null. Each null result first
     * posts EBConstants with code 1067 and the vehicle name on the default EventBus.
     */
    public static VehicleInfoBean checkVehicleAvailable(VehicleInfoBean vehicleInfoBean,String vehicleName,HashMap publicHashMap) {
        VehicleInfoBean mybean;
        if (!TextUtils.isEmpty(vehicleInfoBean.getLink())) {
            mybean = getVehicleFromMap(vehicleName, publicHashMap);
            if (mybean == null) {
                LLogNoWrite.logE("bcf", "VehicleUtils--onItemClickListener111--连接车本身被删除了--name="+vehicleName+"--车型被删除了");
                EventBus.getDefault().post(new EBConstants(1067, vehicleName));
                return null;
            }
            // A linked vehicle also needs its link target in the same map. The language test below
            // is then made on the target, not on the returned bean.
            VehicleInfoBean linkBean = getVehicleFromMap(vehicleInfoBean.getLink(), publicHashMap);
            if (linkBean == null) {
                LLogNoWrite.logE("bcf", "VehicleUtils--onItemClickListener111--name="+vehicleName+"--车型被删除了---link="+vehicleInfoBean.getLink());
                EventBus.getDefault().post(new EBConstants(1067, vehicleName));
                return null;
            }
            // Accepts the target when its language list contains either the current language code
            // upper-cased or "EN".
            if (!linkBean.getListLanguage().contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH)) && !linkBean.getListLanguage().contains("EN")) {
                LLogNoWrite.logE("bcf", "VehicleUtils--onItemClickListener111--name="+vehicleName+"--车型被删除了---link="+vehicleInfoBean.getLink()+"--车型没有语言--");
                EventBus.getDefault().post(new EBConstants(1067, vehicleName));
                return null;
            }
        }else {
            mybean = getVehicleFromMap(vehicleName, publicHashMap);
            if (mybean == null) {
                LLogNoWrite.logE("bcf", "VehicleUtils--onItemClickListener222--name="+vehicleName+"--车型被删除了");
                EventBus.getDefault().post(new EBConstants(1067, vehicleName));
                return null;
            }else {
                // An unlinked vehicle must carry the current language or "EN" itself.
                if (!mybean.getListLanguage().contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH))  && !mybean.getListLanguage().contains("EN")) {
                    LLogNoWrite.logE("bcf", "VehicleUtils--onItemClickListener222--name="+vehicleName+"--车型没有语言");
                    EventBus.getDefault().post(new EBConstants(1067, vehicleName));
                    return null;
                }
            }
        }
        return mybean;
    }

    public static void deletePublicVehicleFolder( String vehicleName) {
        try {
            // The area folder comes from the name, so "EOBD" deletes Diagnosis/Europe/EOBD/ and
            // then Diagnosis/Europe/EOBD_TEMP/.
            String pdfName = VehicleUtils.getAreaName(vehicleName);
            //delete正式文件夹
            String targetPath = FolderUtil.getRootPath() + "Diagnosis/"+ pdfName + "/" + vehicleName + "/";
            LLog.logInfo("bcf","VehicleUtils--delPublicVehicleFolder--path="+targetPath);
            FileUtils.deleteFileOrDir(targetPath);
            //delete _temp文件夹
            String tempPath = FolderUtil.getRootPath() + "Diagnosis/"+ pdfName + "/" + vehicleName + "_TEMP/";
            LLog.logInfo("bcf","VehicleUtils--delPublicVehicleFolde--temp文件夹--path="+tempPath);
            FileUtils.deleteFileOrDir(tempPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
