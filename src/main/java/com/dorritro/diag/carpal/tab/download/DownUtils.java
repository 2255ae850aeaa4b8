/*
 * Static helpers for downloading vehicle software packages. They estimate how many bytes a package
 * list still needs, reserve disk space with a zero-filled .tem file, report progress, find
 * downloaded archives and check files by MD5. Archives sit under FolderUtil.getDownloadPath(sn) +
 * softCode + "/" and are named softCode_ followed by five underscore-separated fields, which the
 * scanning methods parse back. The size methods share getNeedDownSoftSizeBean and
 * getFileLengthByVehicleSoftBean. The checksum flow first loads FileInfo.ini through
 * getFileInfoIni or getFileInfoIniByPath, whose callback feeds checkAutoFileMd5 or
 * checkFileMd5Entries. checkFileMd5ByTemMergeByDB later rechecks files against the rows that
 * checkFileMd5Entries stored.
 */
package com.dorritro.diag.carpal.tab.download;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.listener.IFileCheckListener;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.IniUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.tab.download.db.SoftFileMD5Utils;
import com.dorritro.diag.carpal.utils.SoftDownUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;
import com.dorritro.diagnose.core.bean.tab.NeedDownSoftSizeBean;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.MD5Utils;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;
import com.dorritro.framework.db.bean.SoftFileMD5Bean;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members and is declared abstract, so callers reach every helper through the
 * class name and no state is kept between calls.
 */
public abstract class DownUtils {
    /**
     * Splits an archive path into the fields encoded after the "softCode_" prefix. For softCode
     * "X" and path ".../X_1.0_2_en_0_5.zip", it cuts at the last dot and returns [1.0, 2, en, 0,
     * 5]. Callers treat a five-element result as index 0 version, 1 package type, 2 language, 3
     * index and 4 function mask.
     */
    public static String[] getFilePathArray(String softCode, String zipStr) {
        try {
            String vehicleName;
            String fileName = zipStr.substring(zipStr.lastIndexOf("/") + 1);
            LLog.logError("bcf", "DownUtils--getFilePathArray--fileName=" + fileName);
            // The prefix is skipped by length only, without checking that the name really starts
            // with softCode + "_". A name without a dot makes lastIndexOf return -1, so substring
            // throws and the catch below returns an empty array.
            vehicleName = fileName.substring((softCode + "_").length(), fileName.lastIndexOf("."));
            LLog.logError("bcf","DownUtils--getFilePathArray--vp=" + vehicleName);
            return vehicleName.split("_");
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logError("bcf","DownUtils--getFilePathArray--softCode=" + softCode + "--zipStr=" + zipStr +"--错误信息=" + e.getMessage());
            // An empty array has length 0, so every caller's "length == 5" test rejects the file
            // instead of failing.
            return new String[]{};
        }
    }

    /**
     * @Desc  以固定大小分组
     */
    public static List getGroups(int index, long allTotalSize, long size) {
        LLogNoWrite.logD("bcf", "DownUtils--getGroups--index=" + index + "--总大小allTotalSize=" + allTotalSize + "--size=" + size);
        // Splits allTotalSize into chunks of at most size bytes, with the remainder as a shorter
        // last chunk. Example: total 10, size 4 gives res 2, count 3 and groups [4, 4, 2]. A total
        // of 0 gives an empty list. size must be non-zero, or the modulo throws
        // ArithmeticException. The remainder fits the int cast because it is smaller than size.
        int res = (int) (allTotalSize % size); //余数
        boolean isRes = res > 0;
        // An exact multiple gets no extra group: total 8 with size 4 gives count 2 and [4, 4].
        // Every element is a boxed Long, which dealFileChannelTruncateByDown relies on when it
        // casts entries back to long.
        int count = (int) (isRes ? allTotalSize / size + 1 : allTotalSize / size);
        LLogNoWrite.logD("bcf", "DownUtils--getGroups--index=" + index + "--分组数count=" + count + "--res=" + res + "--isRes=" + isRes);
        List groups = new ArrayList();
        for (int i = 0; i < count; i++) {
            if (i == count - 1 && isRes) {
                groups.add((long) res);
            } else {
                groups.add(size);
            }
        }
        return groups;
    }

    /**
     * Adds up the bytes still needed for every record in softList and reports two numbers through
     * listener. The first is the download total, to which 500 MiB of headroom is added once. The
     * second, listMemory, is the extra space asked for by updated vehicles whose remaining size
     * exceeds free storage. Free space is re-read on each loop pass. A null listener means the
     * result is discarded.
     */
    public static void getListNeedDownTotalSize(HashMap hashMap, ArrayList<VehicleSoftBean.Records> softList, NeedMomerySizeListener listener) {
        long total = 0L;
        long listMemory = 0L;
        for (VehicleSoftBean.Records records : softList) {
            String downLanguage = SoftDownUtils.getLanguageCode((records.getDownloadLanguage()));
            // The local vehicle is looked up by the normalized link software code when one is set,
            // otherwise by the soft code. It may be null, and getNeedDownSoftSizeBean then applies
            // no mask filtering.
            NeedDownSoftSizeBean needDownSoftSizeBean = getNeedDownSoftSizeBean(records, VehicleUtils.getVehicleFromMap(SoftCodeUtils.normalizeSoftCode(!TextUtils.isEmpty(records.getLinkSoftwareCode()) ? records.getLinkSoftwareCode() : records.getSoftCode()), hashMap), downLanguage);

            long totalMaxNotUnzipSize = needDownSoftSizeBean.getTotalMaxNotUnzipSize();
            long totalNotUnZipSize = needDownSoftSizeBean.getTotalNotUnZipSize();
            long totalUnZipSize = needDownSoftSizeBean.getTotalUnZipSize();
            // The peak need is taken as all extracted content plus the single largest archive,
            // which assumes one archive exists at a time during extraction. Example: unzip 800 MiB
            // and largest archive 200 MiB give totalSize 1000 MiB.
            long totalSize = totalUnZipSize + totalMaxNotUnzipSize;
            long availableExternalMemorySize = Utils.getAvailableStorage();
            LLog.logError("bcf", "DownUtils--getNeedDownTotalSize--总大小totalSize=" + totalSize + "--未解压totalNotUnZipSize=" + totalNotUnZipSize + "--解压totalUnZipSize=" + totalUnZipSize + "--最大未解压totalMaxNotUnzipSize=" + totalMaxNotUnzipSize + "--isUpdate=" + records.getIsUpdate() + "--本地文件大小localFileSize=" + records.getLocalFileSize() + "--可用大小availableExternalMemorySize=" + availableExternalMemorySize + "--ThreadName=" + Thread.currentThread().getName());

            long localMemory = 0L;
            long res = 0L;
            // Only isUpdate == 2 subtracts what is already installed locally. Every other value
            // keeps the full peak size as the figure to download.
            if (records.getIsUpdate() == 2) { //车型已经升级
                res = totalSize - records.getLocalFileSize();
                LLog.logError("bcf", "DownUtils--getListNeedMomeryTotalSize--总减去本地剩余大小res=" + res);
                if (res > availableExternalMemorySize) { //剩余大于可用大小
                    LLog.logError("bcf", "DownUtils--getListNeedMomeryTotalSize--(剩余大于可用大小)");
                    // The 500 MiB product is computed in int arithmetic (524288000), which fits
                    // before it is widened to long by the addition.
                    localMemory = res + 500 * 1024 * 1024; //同时需要预留内存
                }

                // Continuing the example with local 600 MiB: res is 400 MiB. If the archives total
                // 300 MiB, res is not smaller, so 400 MiB is used. With archives of 500 MiB the
                // archive total stays, because it is the larger figure.
                if (res < totalNotUnZipSize) { //总的减去本地剩余少于未解压大小
                    LLog.logError("bcf", "DownUtils--getListNeedMomeryTotalSize--删除之后不可下载--(总的减去本地)剩余少于未解压大小返回未解压大小");
                } else { //总的减去本地剩余大于未解压大小 返回剩余大小
                    LLog.logError("bcf", "DownUtils--getListNeedMomeryTotalSize--(总的减去本地)剩余大于未解压大小返回剩余大小");
                    totalNotUnZipSize = res;
                }
            } else {
                totalNotUnZipSize = totalSize;
            }
            // Bytes of archives already sitting in the download folder for this version are
            // subtracted. The result can go negative when more is downloaded than estimated, and
            // it still adds into total.
            long needDownTotalSize = totalNotUnZipSize - getFileLengthByVehicleSoftBean(records.getSn(), records.getSoftCode(), records.getMaxUpdateVersion());
            listMemory += localMemory;
            total += needDownTotalSize;
        }

        // Headroom is added once for the whole list, unlike getNeedDownTotalSize, which adds it
        // per record.
        total += 500 * 1024 * 1024; //多余内存
        LLog.logError("bcf", "DownUtils--getNeedDownTotalSize--allTotalSize=" + total + "--ThreadName=" + Thread.currentThread().getName());
        if (listener != null) {
            listener.onMemorySizeNeeded(total, listMemory);
        }
    }

    /**
     * Sums getSoftSize over the list, which is each record's total archive size in bytes after
     * mask filtering. An empty list returns 0.
     */
    public static long getListSoftSize(ArrayList<VehicleSoftBean.Records> softList) {
        LLog.logError("bcf", "DownUtils--getListSoftSize--softList=" + softList.size());
        long totalNeedSize = 0;
        for (VehicleSoftBean.Records records : softList) {
            totalNeedSize += getSoftSize(records);
        }
        LLog.logError("bcf", "DownUtils--getListSoftSize--totalNeedSize=" + totalNeedSize);
        return totalNeedSize;
    }

    /**
     * Returns the on-disk size of the currently installed copy of a vehicle. This only happens
     * when isUpdate is 2 and no link software code is set; all other cases and any exception
     * return 0.
     */
    public static long getLocalFileSize(VehicleSoftBean.Records records) {
        try {
            long res = 0;
            String areaName = getArea(records);

            if (records.getIsUpdate() == 2 && TextUtils.isEmpty(records.getLinkSoftwareCode())) {
                LLog.logError("bcf", "DownUtils--getLocalFileSize--车型升级--sn=" + records.getSn() + "--area=" + areaName);
                HashMap<String, VehicleInfoBean> oldVehicleInfoBeanHashMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(records.getSn(), records.getDownType(), areaName);

                String softCode = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
                if (oldVehicleInfoBeanHashMap.containsKey(softCode)) {
                    VehicleInfoBean vehicleInfoBeanOld = oldVehicleInfoBeanHashMap.get(softCode);
                    if (vehicleInfoBeanOld != null) {
                        // The installed size is measured on the directory that holds the original
                        // path, found by cutting at the last "/", rather than on the file itself.
                        String localFilePath = vehicleInfoBeanOld.getOriginalPath().substring(0, vehicleInfoBeanOld.getOriginalPath().lastIndexOf("/"));
                        LLog.logError("bcf", "DownUtils--getLocalFileSize--path=" + localFilePath);
                        res = FileUtils.getLength(localFilePath);
                    }
                }
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Computes three byte sizes for one record: the largest single archive, the sum of all
     * archives, and the sum of extracted contents. Server sizes are in MiB as doubles and are
     * converted to bytes with a truncating long cast. Whole-package records use the record's renew
     * sizes. Split records sum the package list, optionally skipping packages the local install
     * already covers.
     */
    public static NeedDownSoftSizeBean getNeedDownSoftSizeBean(VehicleSoftBean.Records records, VehicleInfoBean vehicleInfoBean, String downLanguage) {
        long totalNotUnZipSize = 0;
        long totalUnZipSize = 0;
        long totalMaxNotUnzipSize = 0;
        FirmwareDetailBean.DataBean maxVersionDetailResVO = records.getMaxVersionDetailResVO();
        //整包
        if (maxVersionDetailResVO == null || maxVersionDetailResVO.getSplitType() == 1 || maxVersionDetailResVO.getPackageInfo() == null) {
            LLog.logError("bcf", "DownUtils--getNeedDownSoftSizeBean--softCode=" + records.getSoftCode() + "--step=" + records.getStep() + "--isUpdate=" + records.getIsUpdate() + "--整包");
            // For a whole package the largest archive and the archive total are the same value,
            // since there is only one archive. Example: 12.5 MiB becomes 13107200 bytes.
            totalMaxNotUnzipSize = (long)(records.getRenewSoftPackageNotUnZipSize() * 1024d * 1024);
            totalNotUnZipSize = (long)(records.getRenewSoftPackageNotUnZipSize() * 1024d * 1024);
            totalUnZipSize = (long)(records.getRenewSoftPackageUnZipSize() * 1024d * 1024);
        } else {
            LLog.logError("bcf", "DownUtils--getNeedDownSoftSizeBean--softCode=" + records.getSoftCode() + "--step=" + records.getStep() + "--isUpdate=" + records.getIsUpdate() + "--分包" + "--downLanguage=" + downLanguage);
            BigInteger localSourceMask = new BigInteger("0");
            BigInteger localLabMask = new BigInteger("0");
            BigInteger localLangMask = new BigInteger("0");
            // Local masks are read only when the installed vehicle uses split type 4. Otherwise
            // all three stay 0. A language missing from the language mask map also keeps its mask
            // at 0.
            if (vehicleInfoBean != null && vehicleInfoBean.getSplitType() == 4) {
                localSourceMask = new BigInteger(vehicleInfoBean.getSourceFunctionMask());
                localLabMask = new BigInteger(vehicleInfoBean.getLabFunctionMask());
                String downLangFunctionMask = vehicleInfoBean.getLangFunctionMask().get(downLanguage);
                if (!TextUtils.isEmpty(downLangFunctionMask)) {
                    localLangMask = new BigInteger(downLangFunctionMask);
                }
                LLog.logError("bcf", "DownUtils--getNeedDownSoftSizeBean--softCode=" + records.getSoftCode() + "--downLangFunctionMask=" + downLangFunctionMask + "--downLanguage=" + downLanguage + "--localSourceMask=" + localSourceMask + "--localLabMask=" + localLabMask + "--localLangMask=" + localLangMask);
            }
            double totalMaxNotUnZipSize = 0;
            double totalNotUnZipSizeResult = 0;
            double totalUnZipSizeResult = 0;
            for (FirmwareDetailBean.DataBean.PackageInfo packageInfo : maxVersionDetailResVO.getPackageInfo()) {
                boolean continueRun = true;
                //按本地功能掩码跳过不需要下载的包
                if (records.getIsUpdate() == 1 && vehicleInfoBean != null) {
                    if (vehicleInfoBean.getSplitType() == 4) {
                        if (packageInfo.getPackageType() == 1) { //原厂
                            BigInteger serverSourceMask = new BigInteger(packageInfo.getCurrentFunctionMask());
                            // A package is skipped when it adds no bit that the local mask lacks.
                            // Server 6 (110) against local 7 (111) gives 6 & ~7 = 0, so it is
                            // skipped. Server 12 (1100) gives 12 & ~7 = 8, so it is kept. With
                            // local 0, ~0 is -1, so only a server mask of 0 is skipped. A
                            // non-numeric mask string throws NumberFormatException out of this
                            // method.
                            if (serverSourceMask.and(localSourceMask.not()).equals(BigInteger.ZERO)) {
                                continueRun = false;
                            }
                        } else if (packageInfo.getPackageType() == 2) { //实验室
                            BigInteger serverLabMask = new BigInteger(packageInfo.getCurrentFunctionMask());
                            if (serverLabMask.and(localLabMask.not()).equals(BigInteger.ZERO)) {
                                continueRun = false;
                            }
                        } else if (packageInfo.getPackageType() == 3) { //语言
                            BigInteger serverlangMask = new BigInteger(packageInfo.getCurrentFunctionMask());
                            if (serverlangMask.and(localLangMask.not()).equals(BigInteger.ZERO)) {
                                continueRun = false;
                            }
                        }
                    } else {
                        // When the installed vehicle is not split type 4, only language packages
                        // (type 3) are counted and all other types are dropped. Under split type
                        // 4, package types other than 1, 2 and 3 are always kept.
                        if (packageInfo.getPackageType() != 3) { //非语言包
                            continueRun = false;
                        }
                    }
                }

                if (!continueRun) {
                    continue;
                }
                LLogNoWrite.logW("bcf", "DownUtils--getNeedDownSoftSizeBean--softCode=" + records.getSoftCode() + "--packageType=" + packageInfo.getPackageType() + "--currentFunctionMask=" + packageInfo.getCurrentFunctionMask() + "--step=" + records.getStep() + "--isUpdate=" + records.getIsUpdate());
                // Tracks the largest archive among the counted packages. Callers add it to the
                // extracted total as the peak space needed during extraction.
                if (packageInfo.getNotUnZipSize() > totalMaxNotUnZipSize) {
                    totalMaxNotUnZipSize = packageInfo.getNotUnZipSize();
                }

                totalNotUnZipSizeResult += packageInfo.getNotUnZipSize();
                totalUnZipSizeResult += packageInfo.getUnZipSize();
            }
            totalMaxNotUnzipSize = (long) (totalMaxNotUnZipSize * 1024 * 1024);
            totalNotUnZipSize = (long) (totalNotUnZipSizeResult * 1024 * 1024);
            totalUnZipSize = (long) (totalUnZipSizeResult * 1024 * 1024);
        }
        LLog.logDebug("bcf", "DownUtils--getNeedDownSoftSizeBean--softCode=" + records.getSoftCode() + "--totalMaxNotUnzipSize=" + totalMaxNotUnzipSize + "--totalNotUnZipSize=" + totalNotUnZipSize + "--totalUnZipSize=" + totalUnZipSize);
        NeedDownSoftSizeBean needDownSoftSizeBean = new NeedDownSoftSizeBean();
        needDownSoftSizeBean.setTotalMaxNotUnzipSize(totalMaxNotUnzipSize);
        needDownSoftSizeBean.setTotalNotUnZipSize(totalNotUnZipSize);
        needDownSoftSizeBean.setTotalUnZipSize(totalUnZipSize);
        return needDownSoftSizeBean;
    }

    /**
     * Single-record variant of getListNeedDownTotalSize. It can also free space: when an updated
     * vehicle does not fit next to its installed copy but would fit without it, the installed
     * vehicle is deleted on the spot and the record is reset. The listener receives the download
     * need, with 500 MiB headroom included, and listMemory.
     */
    public static void getNeedDownTotalSize(HashMap hashMap, VehicleSoftBean.Records records, String downLanguage, NeedMomerySizeListener listener) {
        NeedDownSoftSizeBean needDownSoftSizeBean = getNeedDownSoftSizeBean(records, VehicleUtils.getVehicleFromMap(SoftCodeUtils.normalizeSoftCode(!TextUtils.isEmpty(records.getLinkSoftwareCode()) ? records.getLinkSoftwareCode() : records.getSoftCode()), hashMap), downLanguage);

        long totalMaxNotUnzipSize = needDownSoftSizeBean.getTotalMaxNotUnzipSize();
        long totalNotUnZipSize = needDownSoftSizeBean.getTotalNotUnZipSize();
        long totalUnZipSize = needDownSoftSizeBean.getTotalUnZipSize();
        long totalSize = totalUnZipSize + totalMaxNotUnzipSize;
        long availableExternalMemorySize = Utils.getAvailableStorage();
        LLog.logError("bcf", "DownUtils--getNeedDownTotalSize--总大小totalSize=" + totalSize + "--未解压totalNotUnZipSize=" + totalNotUnZipSize + "--解压totalUnZipSize=" + totalUnZipSize + "--最大未解压totalMaxNotUnzipSize=" + totalMaxNotUnzipSize + "--isUpdate=" + records.getIsUpdate() + "--本地文件大小localFileSize=" + records.getLocalFileSize() + "--可用大小availableExternalMemorySize=" + availableExternalMemorySize + "--ThreadName=" + Thread.currentThread().getName());

        long listMemory = 0;
        long res = 0;
        if (records.getIsUpdate() == 2) { //车型已经升级
            res = totalSize - records.getLocalFileSize();
            LLog.logError("bcf", "DownUtils--getNeedDownTotalSize--总减去本地剩余大小res=" + res);
            if (res > availableExternalMemorySize) { //剩余大于可用大小
                LLog.logError("bcf", "DownUtils--getNeedDownTotalSize--(剩余大于可用大小)");
                listMemory = res + 500 * 1024 * 1024; //同时需要预留内存
            }

            // Reached when the installed copy covers so much that the remainder is below the
            // archive total. The archive total is then the figure that has to fit alongside the
            // installed vehicle.
            if (res < totalNotUnZipSize) { //总的减去本地剩余少于未解压大小
                if (availableExternalMemorySize > (totalNotUnZipSize + 500 * 1024 * 1024)) { //可用大小足够下载
                    LLog.logError("bcf", "DownUtils--getNeedDownTotalSize--剩余大小足够下车");
                } else {
                    // Example in MiB: totalSize 1000, archives 300, available 700, local 600. 700
                    // is not above 800, but 1500 is below 1300? No, so nothing is deleted. With
                    // available 1000, 1500 < 1600 holds and the vehicle is deleted.
                    if ((totalSize + 500 * 1024 * 1024) < (availableExternalMemorySize + records.getLocalFileSize())) { //删除之后可下载 直接删除车型
                        LLog.logError("bcf", "DownUtils--getNeedDownTotalSize--可用大于剩余少于下载--删除之后可下载--删除车型");
                        // The delete is a side effect on disk and in the vehicle list. The record
                        // is then mutated to local size 0 and isUpdate 0, so later calls treat the
                        // vehicle as a fresh install.
                        deleteVehicleData(records);

                        records.setLocalFileSize(0);
                        records.setIsUpdate(0);
                        totalNotUnZipSize = totalSize;
                    } else { //删除也无法下载
                        LLog.logError("bcf", "DownUtils--getNeedDownTotalSize--删除之后不可下载--(总的减去本地)剩余少于未解压大小返回未解压大小");
                    }
                }
            } else { //总的减去本地剩余大于未解压大小 返回剩余大小
                LLog.logError("bcf", "DownUtils--getNeedDownTotalSize--(总的减去本地)剩余大于未解压大小返回剩余大小");
                totalNotUnZipSize = res;
            }

            // Inside the update branch, the chosen figure replaces the peak size. After a delete
            // this is the full peak size again.
            totalSize = totalNotUnZipSize;
        }
        // Headroom of 500 MiB is added per call here. Already-downloaded archive bytes for this
        // version are subtracted first.
        long needDownTotalSize = totalSize - getFileLengthByVehicleSoftBean(records.getSn(), records.getSoftCode(), records.getMaxUpdateVersion()) + 500 * 1024 * 1024; //多余内存
        LLog.logError("bcf", "DownUtils--getNeedDownTotalSize--总大小totalSize=" + needDownTotalSize + "--ThreadName=" + Thread.currentThread().getName());
        if (listener != null) {
            listener.onMemorySizeNeeded(needDownTotalSize, listMemory);
        }
    }

    /**
     * Always resolves to the serial number's root folder and uses only the record's sn.
     */
    public static String getVehiclePath(VehicleSoftBean.Records records, int type) {
        return getSnRootPath(records.getSn());
    }

    /**
     * @param downloadModel
     * @return
     * @Description 获取下载百分比
     */
    public static int getPercent(SQLDownLoadInfo downloadModel) {
        // Returns downloaded bytes as a whole percent. Integer division truncates, so 333 of 1000
        // bytes gives 33. A null model or a zero file size yields 0 instead of dividing.
        int percent = 0;
        if (downloadModel != null && downloadModel.getFileSize() != 0) {
            percent = (int) (downloadModel.getDownloadSize() * 100 / downloadModel.getFileSize());
        }
        LLog.logError("bcf", "DownUtils--getPercent--percent=" + percent + "--fileName=" + (downloadModel != null ? downloadModel.getFileName() : null));
        return percent;
    }

    /**
     * Turns per-package percents into one overall percent for a split record. Each package
     * contributes its percent weighted by its share of downSoftSize, and the sum is capped at 100.
     * Whole-package records (null detail or split type 1) return the given percent unchanged. Any
     * exception, including division by a zero size, also returns the given percent.
     */
    public static int getPercentByMap(HashMap hashMap, VehicleSoftBean.Records records, int percent, long downSoftSize) {
        try {
            LLogNoWrite.logD("bcf", "DownUtils--getPercent--start--hashMap=" + hashMap.size() + "--softCode=" + records.getSoftCode()+ "--downSoftSize=" + downSoftSize + "--progress=" + percent);

            int result = 0;
            FirmwareDetailBean.DataBean dataBean = records.getMaxVersionDetailResVO();
            if (dataBean == null || dataBean.getSplitType() == 1) { //整包
                result = percent;
            } else { //分包
                // A caller passing 0 makes the method compute the record's full archive size with
                // getSoftSize, which hits local vehicle lookups each time.
                if (downSoftSize == 0) {
                    downSoftSize = getSoftSize(records);
                }
                LLogNoWrite.logW("bcf", "DownUtils--getPercent--2--downSoftSize=" + downSoftSize + "--softCode=" + records.getSoftCode());

                List<FirmwareDetailBean.DataBean.PackageInfo> packageInfoList = dataBean.getPackageInfo();
                if (packageInfoList != null) {
                    int total = 0;
                    Iterator iterator = hashMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry pair = (Map.Entry) iterator.next();
                        LLogNoWrite.logW("bcf", "DownUtils--getPercent--key=" + pair.getKey() + "--value=" + pair.getValue());

                        int curenPercent = 0;
                        for (FirmwareDetailBean.DataBean.PackageInfo packageInfo : packageInfoList) {
                            String funMask = "0";
                            // The function mask is part of the key only for split type 4 and is
                            // "0" otherwise. This mirrors the fifth field in the archive file
                            // names read by getPercentBySoftCode.
                            if (dataBean.getSplitType() == 4) {
                                funMask = packageInfo.getCurrentFunctionMask();
                            }
                            String fileKey = buildFileKey(packageInfo.getPackageType(), packageInfo.getCurrentIndex(), funMask);
                            LLogNoWrite.logW("bcf", "DownUtils--getPercent--percentKey=" + fileKey);

                            if (!fileKey.equalsIgnoreCase((String) pair.getKey())) {
                                continue;
                            }

                            Integer currentPercent = (Integer) hashMap.get(fileKey);
                            long notUnzipsize = (long)(packageInfo.getNotUnZipSize() * 1024.0d * 1024);
                            LLogNoWrite.logW("bcf", "DownUtils--getPercent--value=" + currentPercent + "--notUnzipSize=" + notUnzipsize);
                            if (currentPercent != null) {
                                BigDecimal bigDecimal = BigDecimal.valueOf(notUnzipsize);
                                BigDecimal currentPercentBigD = bigDecimal.multiply(BigDecimal.valueOf(currentPercent));
                                // Example: two 100 MiB packages, downSoftSize 200 MiB, percents
                                // 100 and 50. That gives 100*100/200 = 50 and 100*50/200 = 25, for
                                // a total of 75. The division rounds to two decimals, then
                                // intValue truncates, so each package loses any fraction.
                                curenPercent = currentPercentBigD.divide(new BigDecimal(downSoftSize), 2, RoundingMode.HALF_UP).intValue();
                            }
                            break;
                        }
                        LLogNoWrite.logW("bcf", "DownUtils--getPercent--curentPercent=" + curenPercent);
                        total += curenPercent;
                    }

                    LLogNoWrite.logD("bcf", "DownUtils--getPercent--end--percent=" + total);
                    // Packages counted twice, or a downSoftSize smaller than the package sum, can
                    // push the total past 100, hence the cap.
                    percent = total > 100 ? 100 : total;
                }
                result = percent;
            }
            return result;
        } catch (Exception e) {
            LLog.logError("bcf", "DownUtils--getPercent--softCode=" + records.getSoftCode() + "--错误信息=" + e.getMessage());
            // On failure the incoming percent is returned, so the caller's last known progress is
            // kept.
            return percent;
        }
    }

    /**
     * Builds a progress map for packages whose archives are already complete in the download
     * folder. Each .zip named with softCode and five fields maps its buildFileKey to 100, which
     * getPercentByMap then counts in full. A missing folder gives an empty map.
     */
    public static HashMap getPercentBySoftCode(String softCode, String sn) {
        LLog.logError("bcf", "DownUtils--getPercentBySoftCode--softCode=" + softCode + "--sn=" + sn);
        String vp;
        String[] array;
        HashMap hashMap = new HashMap();
        String path = FolderUtil.getDownloadPath(sn) + softCode + "/";
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File tmpFile : files) {
                if (tmpFile.getName().contains(".zip") && tmpFile.getName().contains(softCode)) {
                    LLog.logError("bcf", "DownUtils--getPercentBySoftCode--tmpFile--name=" + tmpFile.getName() + "--softCode=" + softCode);
                    vp = tmpFile.getName().substring((softCode + "_").length(), tmpFile.getName().lastIndexOf(".zip"));
                    LLog.logError("bcf", "DownUtils--getPercentBySoftCode--vp=" + vp + "--softCode=" + softCode);
                    array = vp.split("_");
                    LLog.logError("bcf", "DownUtils--getPercentBySoftCode--array=" + GsonUtils.toJson(array) + "--softCode=" + softCode);
                    if (array.length == 5) {
                        // Uses fields 1 (package type), 3 (index) and 4 (mask). Non-numeric type
                        // or index strings make Integer.parseInt throw NumberFormatException out
                        // of this method.
                        hashMap.put(buildFileKey(Integer.parseInt(array[1]), Integer.parseInt(array[3]), array[4]), 100);
                    }
                }
            }
        }
        LLog.logError("bcf", "DownUtils--getPercentBySoftCode--hashMap=" + GsonUtils.toJson(hashMap));
        return hashMap;
    }

    /**
     * Key shared by the progress maps. packageType 1, index 0 and mask "5" give "1_0_5".
     * getPercentByMap compares these keys case-insensitively.
     */
    public static String buildFileKey(int packageType, int currentIndex, String currentFunctionMask) {
        return packageType + "_" + currentIndex + "_" + currentFunctionMask;
    }

    public static String getSnRootPath(String sn) {
        return FolderUtil.getRootPath() + sn + "/";
    }

    /**
     * Maps the record's download type to its base folder. Types 3 and anything above 5 return an
     * empty string, so paths built on it become relative.
     */
    public static String getDownTypePath(VehicleSoftBean.Records records) {
        switch (records.getDownType()) {
            case 0:
                return FolderUtil.getDownTypeZeroPath(records.getSn());
            case 1:
                return FolderUtil.getDownTypeOnePath(records.getSn());
            case 2:
                return FolderUtil.getDownTypeTwoPath(records.getSn());
            case 4:
                return FolderUtil.getDownTypeFourPath(records.getSn());
            case 5:
                return FolderUtil.getDownTypeFivePath(records.getSn());
            default:
                return "";
        }
    }

    /**
     * Download type 2 has no area folder. Other types insert the area name from getArea, for
     * example <base>Asia/<softCode>/.
     */
    public static String getVehicleDownPath(VehicleSoftBean.Records records, String softCode) {
        String path;
        if (records.getDownType() == 2) {
            path = getDownTypePath(records) + softCode + "/";
        } else {
            String areaName = getArea(records);
            path = getDownTypePath(records) + areaName + "/" + softCode + "/";
        }
        return path;
    }

    /**
     * Returns the record's archive total in bytes, after the same mask filtering
     * getNeedDownSoftSizeBean applies. The local vehicle is searched only when no link code is
     * set; if several match, the first list entry is used.
     */
    public static long getSoftSize(VehicleSoftBean.Records records) {
        int sort = records.getAreaSortValue();
        String area = getAreaName(sort);
        VehicleInfoBean vehicleInfoBean = null;
        if (TextUtils.isEmpty(records.getLinkSoftwareCode())) {
            List<VehicleInfoBean> vehicleInfoBeanArray = LocalVehicleInfoUtils.getVehicleInfoBeanListBySoftCode(records.getSn(), records.getDownType(), area, SoftCodeUtils.normalizeSoftCode(records.getSoftCode()));
            if (!vehicleInfoBeanArray.isEmpty()) {
                vehicleInfoBean = vehicleInfoBeanArray.get(0);
            }
        }
        String downLanguage = SoftDownUtils.getLanguageCode((records.getDownloadLanguage()));
        LLog.logError("bcf", "DownUtils--getSoftSize--softCode=" + records.getSoftCode() + "--downLanguage=" + downLanguage);
        return getNeedDownSoftSizeBean(records, vehicleInfoBean, downLanguage).getTotalNotUnZipSize();
    }

    /**
     * Lists archive paths whose five name fields all match the download entry: version, package
     * type, language, index and mask, each compared ignoring case. Reserve .tem files are skipped,
     * and a missing folder returns an empty list.
     */
    public static List getSpecifyDownFilePaths(SQLDownLoadInfo downLoadInfo) {
        String sn = downLoadInfo.getSn();
        String softCode = downLoadInfo.getFileName();
        String versionDown = downLoadInfo.getVersion();
        int packageTypeDown = downLoadInfo.getPackageType();
        String downLanguageDown = downLoadInfo.getLanguage();
        int currentIndexDown = downLoadInfo.getCurrentIndex();
        String currentFunctionMaskDown = downLoadInfo.getCurrentFunctionMask();

        LLogNoWrite.logW("bcf", "DownUtils--getSpecifyDownFilePaths--sn=" + sn + "--softCode=" + softCode + "--version=" + versionDown + "--packageType=" + packageTypeDown + "--language=" + downLanguageDown + "--currentIndex=" + currentIndexDown + "--currentFunctionMask=" + currentFunctionMaskDown);
        List pathList = new ArrayList();
        String path = FolderUtil.getDownloadPath(sn) + softCode + "/";

        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File tmpFile : files) {
                LLogNoWrite.logW("bcf", "DownUtils--getSpecifyDownFilePaths--tmpFile=" + tmpFile.getName());
                // Any name containing ".tem" is excluded, so both the versioned and the plain
                // reservation files are left out of size sums.
                if (tmpFile.getName().contains(".tem")) { //取消原文件，只留下下载完的未解压文件
                    continue;
                }
                String[] array = getFilePathArray(softCode, tmpFile.getPath());
                if (array.length == 5 && tmpFile.getName().contains(softCode)) { //获取到同版本文件（含同语言版本）
                    String version = array[0];
                    String packageType = array[1];
                    String downLanguage = array[2];
                    String currentIndex = array[3];
                    String currentFunctionMask = array[4];
                    if (version.equalsIgnoreCase(versionDown)
                            && packageType.equalsIgnoreCase(String.valueOf(packageTypeDown))
                            && downLanguage.equalsIgnoreCase(downLanguageDown)
                            && currentIndex.equalsIgnoreCase(String.valueOf(currentIndexDown))
                            && currentFunctionMask.equalsIgnoreCase(currentFunctionMaskDown)) {
                        pathList.add(tmpFile.getPath());
                    }
                }
            }
        }
        return pathList;
    }

    /**
     * Finds the installed vehicle matching the download entry by non-empty version, normalized
     * name and download type, all compared ignoring case except the type. Returns the first match,
     * or null if none matches.
     */
    public static VehicleInfoBean getVehicleInfoBean(SQLDownLoadInfo downLoadInfo) {
        String areaName = getAreaName(downLoadInfo.getAreaSortValue());
        LLog.logError("bcf", "DownUtils--getVehicleInfoBean--area=" + areaName);

        List<VehicleInfoBean> list = LocalVehicleInfoUtils.getVehicleInfoBeanListBySoftCode(downLoadInfo.getSn(), downLoadInfo.getDownType(), areaName, SoftCodeUtils.normalizeSoftCode(downLoadInfo.getFileName()));
        LLog.logError("bcf", "DownUtils--getVehicleInfoBean--list=" + list.size());
        for (VehicleInfoBean vehicleInfoBean : list) {
            LLog.logError("bcf", "DownUtils--getVehicleInfoBean--多个车--本地名称name=" + vehicleInfoBean.getName() + "--下载名称fileName=" + downLoadInfo.getFileName() + "--本地版本version=" + vehicleInfoBean.getVersion() + "--下载版本version=" + downLoadInfo.getVersion() + "--本地类型downType=" + vehicleInfoBean.getDownType() + "--下载类型downType=" + downLoadInfo.getDownType());
            if (!TextUtils.isEmpty(vehicleInfoBean.getVersion()) && vehicleInfoBean.getVersion().equalsIgnoreCase(downLoadInfo.getVersion()) && vehicleInfoBean.getName().equalsIgnoreCase(SoftCodeUtils.normalizeSoftCode(downLoadInfo.getFileName())) && vehicleInfoBean.getDownType() == downLoadInfo.getDownType()) {
                return vehicleInfoBean;
            }
        }
        return null;
    }

    /**
     * Same parsing as getFilePathArray, but the fields end at the last ".zip" instead of the last
     * dot. A name without ".zip" therefore throws inside and returns an empty array.
     */
    public static String[] getZipArray(String softCode, String zipStr) {
        try {
            String vehicleName;
            String fileName = zipStr.substring(zipStr.lastIndexOf("/") + 1);
            LLog.logError("bcf", "DownUtils--getZipArray--fileName=" + fileName);
            vehicleName = fileName.substring((softCode + "_").length(), fileName.lastIndexOf(".zip"));
            LLog.logError("bcf", "DownUtils--getZipArray--vp=" + vehicleName);
            return vehicleName.split("_");
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logError("bcf", "DownUtils--getZipArray--softCode=" + softCode + "--zipStr=" + zipStr + "--错误信息=" + e.getMessage());
            return new String[]{};
        }
    }

    /**
     * Returns true when the versioned reservation file softCode_version.tem exists and the version
     * recovered from its name equals version ignoring case. For softCode "X" and version "2.1" the
     * file is X_2.1.tem and the recovered version is "2.1". Exceptions yield false.
     */
    public static boolean isTemExists(String softCode, String sn, String version) {
        try {
            String path = getDownTemPath(softCode, sn, version);
            File tem = new File(path);
            if (tem.exists()) {
                String fileName = tem.getName();
                LLog.logError("bcf", "DownUtils--isTemExists--fileName=" + fileName);
                String temVersion = fileName.substring((softCode + "_").length(), fileName.lastIndexOf(".tem"));
                LLog.logError("bcf", "DownUtils--isTemExists--version=" + version + "--temVersion=" + temVersion);
                if (version.equalsIgnoreCase(temVersion)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Verifies installed files against the FileInfo.ini map passed in by the ini loader callback,
     * then reports the result and the loader's type code to listener. isOk starts true and only
     * turns false through checkSum.
     */
    public static void checkAutoFileMd5(int splitType, VehicleSoftBean.Records records, String rootPath,
                                        CheckTemFileMd5Listener listener, int type, HashMap hashMap) {
        LLog.logError("bcf","DownUtils--checkAutoFileMd5--code=" + type + "--splitType=" + splitType + "--softCode=" + records.getSoftCode() + "--allsections=" + hashMap.size());

        boolean isOk = true;
        // With split type 1 and type 1, no files are hashed. An analytics event with the code and
        // version is sent, and success is reported.
        if (splitType == 1  && type == 1) {
            HashMap<String, String> arguments = new HashMap<>();
            arguments.put("SoftwareCoding", records.getSoftCode());
            arguments.put("SoftwareVersion", records.getMaxUpdateVersion());
            DCApp.reportEventMap(BaseApp.getContext(), "Event_Cus_MD5None", arguments);
        } else {
            HashMap fileMd5HashMap = IniUtil.getFileInfo(hashMap);
            isOk = checkSum(rootPath, records.getSoftCode(), fileMd5HashMap);
        }

        LLog.logError("bcf","DownUtils--checkAutoFileMd5--isCheck=" + isOk);
        if (listener != null) {
            listener.onCheckFinished(isOk, null, type);
        }
    }

    /**
     * Stores, rather than checks, the MD5 list of one package. A non-empty parsed map replaces the
     * package's earlier rows in the MD5 table with one row per file path. The rows are tagged with
     * sn, soft code, download type, package key and the record's max update version. An empty or
     * null map reports false and writes nothing.
     */
    public static void checkFileMd5Entries(VehicleSoftBean.Records records, int packageType, int currentIndex, String currentFunctionMask, CheckTemFileMd5Listener listener, int type, HashMap fileInfoIniHashMap) {
        boolean isOk = false;
        LLog.logError("bcf", "DownUtils--checkFileMd5--softCode=" + records.getSoftCode() + "--code=" + type + "--fileInfoIniHashMap=" + fileInfoIniHashMap.size());

        HashMap fileMd5HashMap = IniUtil.getFileInfo(fileInfoIniHashMap);
        if (fileMd5HashMap != null && !fileMd5HashMap.isEmpty()) {
            isOk = true;
            // Old rows are removed first, so a re-downloaded package does not leave stale hashes
            // that checkFileMd5ByTemMergeByDB would later compare against.
            SoftFileMD5Utils.deleteSoftFileMD5BeanByPackageTypeRecord(records, packageType, currentIndex, currentFunctionMask);

            long start = System.currentTimeMillis();
            List dbList = new ArrayList();
            Iterator iterator = fileMd5HashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();

                SoftFileMD5Bean softFileMD5Bean = new SoftFileMD5Bean();
                softFileMD5Bean.setPackageType(packageType);
                softFileMD5Bean.setCurrentIndex(currentIndex);
                softFileMD5Bean.setCurrentFunctionMask(currentFunctionMask);
                softFileMD5Bean.setSn(records.getSn());
                softFileMD5Bean.setSoftCode(records.getSoftCode());
                softFileMD5Bean.setDownType(records.getDownType());
                softFileMD5Bean.setPath((String) pair.getKey());
                softFileMD5Bean.setMd5((String) pair.getValue());
                softFileMD5Bean.setVersion(records.getMaxUpdateVersion());
                dbList.add(softFileMD5Bean);
            }

            SoftFileMD5Utils.saveSoftFileMD5BeanList(dbList);
            LLog.logDebug("bcf", "DownUtils--checkFileMd5--softCode=" + records.getSoftCode() + "--packageType=" + packageType + "--currentIndex=" + currentIndex + "--数量fileMd5HashMap=" + fileMd5HashMap.size() + "--耗时=" + (System.currentTimeMillis() - start) / 1000);
        } else {
            LLog.logError("bcf","DownUtils--checkFileMd5--softCode=" + records.getSoftCode() + "--fileMd5HashMap为空或者数量为0");
        }

        LLog.logError("bcf","DownUtils--checkFileMd5--softCode=" + records.getSoftCode() + "--isCheck=" + isOk);
        if (listener != null) {
            listener.onCheckFinished(isOk, null, type);
        }
    }

    /**
     * Reserves disk space for a download by filling softCode.tem up to allTotalSize with zero
     * bytes, resuming from its current length. Returns true once the fill routine returns,
     * including when it stopped early. Returns false when free space does not exceed the need plus
     * 500 MiB, or on any exception.
     */
    public static boolean preallocateFileSize(long allTotalSize, SQLDownLoadInfo downloadModel, IPercentListener listener) {
        try {
            String softCode = downloadModel.getFileName();
            String sn = downloadModel.getSn();
            String version = downloadModel.getVersion();
            long availableExternalMemorySize = Utils.getAvailableStorage();
            LLog.logError("bcf", "DownUtils--preallocateFileSize--开始预分配文件的大小allTotalSize=" + allTotalSize + "--可用大小availableExternalMemorySize=" + availableExternalMemorySize + "--softCode=" + softCode + "--sn=" + sn + "--version=" + version);
            // Example: a 2 GiB need requires more than 2.5 GiB free. Otherwise nothing is created
            // and false is returned.
            if (availableExternalMemorySize > allTotalSize + 500 * 1024 * 1024) {
                String folderPath = FolderUtil.getDownloadPath(sn) + softCode + "/";
                File dirFile = new File(folderPath);//目录
                //如果不存在,创建目录
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                LLog.logError("bcf", "DownUtils--preallocateFileSize--folderPath=" + folderPath + "--ThreadName=" + Thread.currentThread().getName());
                // This is the unversioned name also returned by getDealTemPath and removed by
                // deleteTemFileAt, not the versioned name from getDownTemPath.
                File temFile = new File(folderPath + "/" + softCode + ".tem");//预分配文件
                long existsLength = 0;
                if (temFile.exists()) {
                    existsLength = temFile.length();
                }
                try (RandomAccessFile randomAccessFile = new RandomAccessFile(temFile, "rw");
                     FileChannel fileChannel = randomAccessFile.getChannel()) {
                    LLog.logError("bcf", "DownUtils--preallocateFileSize--existsLength=" + existsLength + "--allTotalSize=" + allTotalSize);
                    dealFileChannelTruncateByDown(softCode, allTotalSize, existsLength, fileChannel, listener);
                }
                // try-with-resources closes the channel and file before returning, so the reserved
                // length is on disk when the caller proceeds.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logDebug("bcf","DownUtils--preallocateFileSize--错误信息=" + e.getMessage());
        }
        return false;
    }

    /**
     * Shrinks the reservation as real data arrives. The channel is truncated to the bytes not yet
     * downloaded, and the callback gets 0. A missing versioned .tem file or a null channel gives
     * -1. single only appears in logs.
     */
    public static void setFileChannelTruncate(boolean single, FileChannel fileChannel, long allTotalSize,
                                              long existsLength, SQLDownLoadInfo downloadModel, CallBackListener listener) throws IOException {
        LLog.logDebug("bcf", "DownUtils--setFileChannelTruncate--ThreadName=" + Thread.currentThread().getName());
        File temFile = new File(getDownTemPath(downloadModel.getFileName(), downloadModel.getSn(), downloadModel.getVersion()));
        if (temFile.exists()) {
            if (fileChannel != null) {
                // Example: allTotalSize 1000 and existsLength 300 truncate to 700, freeing the 300
                // bytes now held by downloaded data. FileChannel.truncate never grows a file, so a
                // smaller reserve stays as it is.
                long fileChannelTruncate = allTotalSize - existsLength;
                if (fileChannelTruncate > 0) {
                    fileChannel.truncate(fileChannelTruncate);
                } else {
                    fileChannel.truncate(0);
                }

                if (listener != null) {
                    listener.onCallBack(0);
                }
                LLog.logError("bcf", "DownUtils--setFileChannelTruncate--fileChannel正常处理--fileName=" + downloadModel.getFileName() + "--isUnZip=" + single);
            } else {
                LLog.logError("bcf", "DownUtils--setFileChannelTruncate--fileChannel为空--fileName=" + downloadModel.getFileName() + "--isUnZip=" + single);
                if (listener != null) {
                    listener.onCallBack(-1);
                }
            }
        } else { //不存在预分配文件
            LLog.logError("bcf", "DownUtils--setFileChannelTruncate--占用临时文件不存在了--fileName=" + downloadModel.getFileName() + "--isUnZip=" + single);
            if (listener != null) {
                listener.onCallBack(-1);
            }
        }
    }

    /**
     * Locates the vehicle's FileInfo.ini, then verifies its files through checkAutoFileMd5,
     * passing along the loader's result code.
     */
    public static void checkSoftFileMd5(int splitType, String rootPath, VehicleSoftBean.Records records, CheckTemFileMd5Listener listener) {
        String softCode = records.getSoftCode();
        String softCodeName = SoftCodeUtils.normalizeSoftCode(softCode);
        String fileInfoPath;
        // One software code, compared ignoring case, keeps its ini directly in rootPath. All
        // others use rootPath/Diagnosis/<area>/<normalized code>/.
        if ("AD900_PublicSW_Std_Adr".equalsIgnoreCase(records.getSoftCode())) { // AD900的公共软件路径处理
            fileInfoPath = rootPath;
        } else {
            fileInfoPath = rootPath + "Diagnosis/" + VehicleUtils.getAreaName(softCodeName) + "/" + softCodeName + "/";
        }
        getFileInfoIniByPath(fileInfoPath, softCodeName, (code, hashMap) -> {
            checkAutoFileMd5(splitType, records, rootPath, listener, code, hashMap);
        });
    }

    /**
     * Checks a downloaded archive against the MD5 stored in its own last line, whose final 32
     * characters are taken as the expected value. Any mismatch, an empty last line or a read
     * failure deletes the file and returns false.
     */
    public static boolean checkZipFileMd5(String path) {
        String readmd5 = "";
        String filemd5 = "";
        LLog.logError("bcf", "DownUtils--checkFileMD5--zip地址=" + path);
        File file = new File(path);
        String lastLine = MD5Utils.readLastLine(file);
        if(!TextUtils.isEmpty(lastLine)){
            try {
                // A last line shorter than 32 characters makes substring throw. readmd5 then stays
                // empty and the file is deleted below.
                readmd5 = lastLine.substring(lastLine.length() - 32);
                filemd5 = MD5Utils.computeMd5(file);
            } catch (Exception e) {
                e.printStackTrace();
                LLog.logError("bcf","DownUtils--checkFileMD5--文件md5读取失败--error=" + e.getMessage());
            }
            LLog.logError("bcf", "DownUtils--checkFileMD5--readmd5=" + readmd5 + "--filemd5=" + filemd5);
            if(!TextUtils.isEmpty(readmd5) && readmd5.equals(filemd5)){
                return true;
            }
        }else{
            LLog.logError("bcf", "DownUtils--checkFileMD5--读取车型文件最后一行为空--");
        }
        // Reached on every failure path, so a bad archive is removed and must be downloaded again.
        file.delete();
        return false;
    }

    /**
     * Loads the vehicle's FileInfo.ini and stores its entries as hashes for this one package,
     * keyed by type, index and mask.
     */
    public static void checkFileMd5ByPackage(int splitType, int packageType, int currentIndex, String currentFunctionMask, VehicleSoftBean.Records records, CheckTemFileMd5Listener listener) {
        LLog.logError("bcf", "DownUtils--checkFileMd5--softCode=" + records.getSoftCode() + "--packageType=" + packageType
                + "--currentIndex=" + currentIndex + "--currentFunctionMask=" + currentFunctionMask + "--splitType=" + splitType +"--softCode=" + records.getSoftCode());
        getFileInfoIni(records, (code, hashMap) ->
                checkFileMd5Entries(records, packageType, currentIndex, currentFunctionMask, listener, code, hashMap)
        );
    }

    /**
     * Rechecks every file listed in the MD5 table for the record against its current hash under
     * the sn root. It stops at the first mismatch or missing file. Any failure starts the vehicle
     * scan service with feedback code 9 and the soft code tagged "(合并)".
     */
    public static void checkFileMd5ByTemMergeByDB(int type, VehicleSoftBean.Records records) {
        boolean isOk = false;
        String rootPath = getSnRootPath(records.getSn());
        LLog.logError("bcf", "DownUtils--checkFileMd5ByTemMergeByDB--softCode=" + records.getSoftCode() + "--code=" + type + "--rootPath=" + rootPath);
        try {
            List<SoftFileMD5Bean> softFileMD5Beans = SoftFileMD5Utils.getSoftFileMD5BeanListByRecord(records);
            // No stored rows normally means failure. With type 1 the empty list is accepted: the
            // loop runs zero times and the result is success.
            if (!softFileMD5Beans.isEmpty() || type == 1) {
                LLog.logDebug("bcf", "DownUtils--checkFileMd5ByTemMergeByDB--softCode=" + records.getSoftCode() + "--数量softFileMD5Beans=" + softFileMD5Beans.size() + "--code=" + type + "--rootPath=" + rootPath);

                long start = System.currentTimeMillis();
                int index = 0;
                boolean isMd5Error = false;
                for (SoftFileMD5Bean softFileMD5Bean : softFileMD5Beans) {
                    // Stored paths may use backslashes. They are rewritten to "/" and appended to
                    // the sn root, for example "A\\b.bin" becomes <root>A/b.bin.
                    String filePath = rootPath + softFileMD5Bean.getPath().replace("\\", "/");
                    String md5File = FileUtils.getFileMD5ToString(filePath);
                    if (TextUtils.isEmpty(md5File) || !md5File.equals(softFileMD5Bean.getMd5())) {
                        isMd5Error = true;
                        LLog.logDebug("bcf", "DownUtils--checkFileMd5ByTemMergeByDB--index=" + index + "--softCode=" + softFileMD5Bean.getSoftCode() + "--packageType=" + softFileMD5Bean.getPackageType() + "--currentIndex=" + softFileMD5Bean.getCurrentIndex() + "--currentFunctionMask=" + softFileMD5Bean.getCurrentFunctionMask() + "--filePath=" + filePath + "--本地文件md5=" + md5File + "--数据库中md5=" + softFileMD5Bean.getMd5() + "--MD5校验失败--rootPath=" + rootPath);
                        break;
                    }
                    index++;
                }

                if (!isMd5Error) {
                    isOk = true;
                    LLog.logDebug("bcf", "DownUtils--checkFileMd5ByTemMergeByDB--softCode=" + records.getSoftCode() + "--耗时=" + (System.currentTimeMillis() - start) / 1000);
                }
            } else {
                LLog.logError("bcf", "DownUtils--checkFileMd5ByTemMergeByDB--code=" + type + "--softFileMD5Beans数量为0");
            }
        } catch (Exception e) {
            LLog.logError("bcf", "DownUtils--checkFileMd5ByTemMergeByDB--错误信息=" + e.getMessage());
        }
        // Exceptions also land here, since isOk stays false after the catch.
        if (!isOk) {
            Utils.startScanVehicleService(BaseApp.getContext(), "del_vehicle_feedback", 9, records.getSoftCode() + "(合并)");
        }
    }

    /**
     * Thin entry point that logs and delegates to the database-backed check.
     */
    public static void checkMergeFileMd5(int type, VehicleSoftBean.Records records) {
        LLog.logError("bcf", "DownUtils--checkMergeFileMd5--softCode=" + records.getSoftCode() + "--code=" + type);
        checkFileMd5ByTemMergeByDB(type, records);
    }

    /**
     * Returns true only if every file in the map hashes to its listed value under rootPath. A null
     * or empty map, a missing file, a different hash or any exception returns false. The first
     * mismatch starts the scan service with feedback code 10 and skips the remaining files.
     */
    public static boolean checkSum(String rootPath, String softCodeShow, HashMap fileMd5HashMap) {
        boolean isOk = true;
        try {
            if (fileMd5HashMap == null || fileMd5HashMap.isEmpty()) {
                isOk = false;
                LLog.logError("bcf", "DownUtils--checkSum--fileMd5HashMap为空或者数量为0--rootPath=" + rootPath);
            } else {
                LLog.logError("bcf", "DownUtils--checkSum--fileMd5HashMap=" + fileMd5HashMap.size() + "--rootPath=" + rootPath);
                Iterator iterator = fileMd5HashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry) iterator.next();

                    String filePath = rootPath + ((String) pair.getKey()).replace("\\", "/");
                    String md5File = FileUtils.getFileMD5ToString(filePath);
                    if (TextUtils.isEmpty(md5File) || !md5File.equals(pair.getValue())) {
                        isOk = false;
                        LLog.logDebug("bcf", "DownUtils--checkSum--MD5校验失败--本地md5=" + md5File + "--key=" + pair.getKey() + "--filePath=" + filePath);

                        // The feedback tag appends "(公共软件)" to the display code. It is raised only
                        // for a mismatch, not for an empty map or an exception.
                        Utils.startScanVehicleService(BaseApp.getContext(), "del_vehicle_feedback", 10, softCodeShow + "(公共软件)");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            isOk = false;
            LLog.logError("bcf", "DownUtils--checkSum--错误信息=" + e.getMessage() + "--rootPath=" + rootPath);
        }
        return isOk;
    }

    /**
     * Writes zero bytes from existsLength up to allTotalSize in 4 MiB chunks inside 1 GiB groups,
     * pausing 100 ms after each chunk and reporting progress. Writing stops once softCode leaves
     * DownLoadManager.preHashMap, which lets another thread cancel. Finally the file is cut to
     * allTotalSize.
     */
    public static void dealFileChannelTruncateByDown(String softCode, long allTotalSize, long existsLength, FileChannel fileChannel, IPercentListener listener) throws IOException {
        long startTime = System.currentTimeMillis();
        LLog.logDebug("bcf", "DownUtils--dealFileChannelTruncateByDown--预分配写入--开始--softCode=" + softCode + "--可用大小availableSizeBefor=" + Utils.getAvailableStorage() + "--实际需要allTotalSize=" + allTotalSize + "--已存在的大小existsLength=" + existsLength);

        // Example: 2.5 GiB left gives groups [1 GiB, 1 GiB, 0.5 GiB], and 256 + 256 + 128 chunks
        // of 4 MiB. With the sleeps this takes at least 64 seconds. A remaining size of zero or
        // less yields no groups.
        List longList = getGroups(0, (allTotalSize - existsLength), 1024 * 1024 * 1024);
        LLog.logDebug("bcf", "DownUtils--dealFileChannelTruncateByDown--softCode=" + softCode + "--分组集合groups=" + longList.size());

        if (listener != null) {
            // Initial progress is existsLength/allTotalSize rounded to two decimals, then times
            // 100. 300 of 1000 gives 30. An allTotalSize of 0 makes divide throw
            // ArithmeticException.
            BigDecimal divide = new BigDecimal(existsLength).divide(new BigDecimal(allTotalSize), 2, RoundingMode.HALF_UP);
            BigDecimal percentBigD = divide.multiply(new BigDecimal(100));
            LLog.logDebug("bcf", "DownUtils--dealFileChannelTruncateByDown--softCode=" + softCode + "--百分比percent=" + percentBigD);
            listener.onPercentChanged(percentBigD.intValue());
        }

        // Writing starts at the current end of the reserve, so a resumed reservation keeps its
        // earlier bytes.
        fileChannel.position(existsLength);
        for (int i = 0; i < longList.size(); i++) {
            List longListChild = getGroups(i, (long) longList.get(i), 1024 * 1024 * 4);
            for (int j = 0; j < longListChild.size(); j++) {
                // The break leaves only the current group. Later groups test the map again at
                // their first chunk and stop at once while the entry is still absent.
                if (!DownLoadManager.preHashMap.containsKey(softCode)) {
                    LLogNoWrite.logD("bcf", "DownUtils--dealFileChannelTruncateByDown--softCode=" + softCode + "--不在集合中--结束写入--index=" + j);
                    break;
                }
                long writeSize = (long) longListChild.get(j);
                existsLength += writeSize;
                LLogNoWrite.logD("bcf", "DownUtils--dealFileChannelTruncateByDown--softCode=" + softCode + "--开始写入--index=" + j + "--writeSize=" + writeSize + "--curentSize=" + existsLength);
                // ByteBuffer.allocate returns a zero-filled buffer. Chunks are at most 4 MiB, so
                // Math.toIntExact cannot overflow.
                fileChannel.write(ByteBuffer.allocate(Math.toIntExact(writeSize)));
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                BigDecimal divide = new BigDecimal(existsLength).divide(new BigDecimal(allTotalSize), 2, RoundingMode.HALF_UP);
                BigDecimal percent = divide.multiply(new BigDecimal(100));
                LLogNoWrite.logD("bcf", "DownUtils--dealFileChannelTruncateByDown--softCode=" + softCode + "--结束写入--index=" + j + "--percent=" + percent.intValue());
                if (listener != null) {
                    listener.onPercentChanged(percent.intValue());
                }
            }
        }

        LLog.logError("bcf", "DownUtils--dealFileChannelTruncateByDown--预分配写入--结束--softCode=" + softCode + "--时间差=" + (System.currentTimeMillis() - startTime) / 1000 / 60d);

        // Trims anything past the target size. After an early stop the file is shorter, and
        // truncate leaves it unchanged.
        fileChannel.truncate(allTotalSize);
    }

    /**
     * @param allTotalSize   总大小
     * @param existsLength   已存在的大小
     * @param listener      回调
     * @Desc 处理占用临时文件
     */
    public static void dealTemFileSize(FileChannel fileChannel, long allTotalSize, long existsLength, SQLDownLoadInfo downloadModel, CallBackListener listener) {
        // Wraps setFileChannelTruncate so that any exception becomes a -1 callback. The backdoor
        // preference is read only for logging and does not change the path taken.
        try {
            boolean isSwitch = PreUtil.getInstance(BaseApp.getContext()).getBoolean("BACKDOOR_DOWN_FILE_SWITCH_PRE", false);
            LLog.logError("bcf", "DownUtils--dealTemFileSize--处理占用内存输出流--total=" + allTotalSize + "--current=" + existsLength + "--packageType=" + downloadModel.getPackageType() + "--是否关闭预占用isSwitch=" + isSwitch + "--fileName=" + downloadModel.getFileName());
            setFileChannelTruncate(false, fileChannel, allTotalSize, existsLength, downloadModel, listener);
        } catch (Exception e) {
            LLog.logInfo("bcf", "DownUtils--dealTemFileSize--fileName=" + downloadModel.getFileName() + "--错误信息=" + e.getMessage());
            if (listener != null) {
                listener.onCallBack(-1);
            }
            e.printStackTrace();
        }
    }

    /**
     * Prepares a record for download by clearing stale data. With isUpdate 2, it removes the MD5
     * rows, passes the installed vehicle entry to saveVehicleInfoList and deletes the installed
     * folder recursively. With isUpdate 0 only the MD5 rows are removed. Any other value does
     * nothing.
     */
    public static void delOldVehicle(VehicleSoftBean.Records records) {
        String areaName = getArea(records);
        LLog.logError("bcf", "DownUtils--delOldVehicle--isUpdate=" + records.getIsUpdate());

        //车型升级 先删除旧车型
        if (records.getIsUpdate() == 2) {
            SoftFileMD5Utils.deleteSoftFileMD5BeanByRecord(records);
            LLog.logError("bcf", "DownUtils--delOldVehicle--车型升级--sn=" + records.getSn() + "--area=" + areaName);
            HashMap<String, VehicleInfoBean> oldVehicleInfoBeanHashMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(records.getSn(), records.getDownType(), areaName);

            String softCode = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
            if (oldVehicleInfoBeanHashMap.containsKey(softCode)) {
                VehicleInfoBean vehicleInfoBeanOld = oldVehicleInfoBeanHashMap.get(softCode);
                if (vehicleInfoBeanOld != null) {
                    LLog.logDebug("bcf", "DownUtils--delOldVehicle--删除相关数据库数据");
                    List<VehicleInfoBean> vehicleInfoBeanListDelete = new ArrayList<>();
                    vehicleInfoBeanListDelete.add(vehicleInfoBeanOld);
                    // The one-element list holds only the old entry. The folder deletion below is
                    // wrapped separately, so a path without "/" fails there without affecting this
                    // step.
                    VehicleUtils.saveVehicleInfoList(records.getSn(), vehicleInfoBeanListDelete);

                    try {
                        String localFilePath = vehicleInfoBeanOld.getOriginalPath().substring(0, vehicleInfoBeanOld.getOriginalPath().lastIndexOf("/"));
                        LLog.logError("bcf", "DownUtils--delOldVehicle--删除文件--路径=" + localFilePath);
                        com.dorritro.diagnose.core.utils.FileUtils.deleteRecursive(new File(localFilePath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (records.getIsUpdate() == 0) {
            LLog.logError("bcf", "DownUtils--delOldVehicle--softCode=" + records.getSoftCode());
            SoftFileMD5Utils.deleteSoftFileMD5BeanByRecord(records);
        }
    }


    /**
     * @Desc 删除本地车型数据及文件
     * @param records
     */
    public static void deleteVehicleData(VehicleSoftBean.Records records ) {
        // Removes the installed vehicle entry and its folder, as delOldVehicle does for updates
        // but without touching the MD5 table. getNeedDownTotalSize calls it to free space.
        String areaName = getArea(records);
        HashMap<String, VehicleInfoBean> oldVehicleInfoBeanHashMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(records.getSn(), records.getDownType(), areaName);
        String softCode = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
        if (oldVehicleInfoBeanHashMap.containsKey(softCode)) {
            VehicleInfoBean vehicleInfoBeanOld = oldVehicleInfoBeanHashMap.get(softCode);
            if (vehicleInfoBeanOld != null) {
                com.dorritro.bluetooth.commons.util.LLog.logInfo("bcf", "DownUtils--getNeedDownTotalSize--delOldVehicle--删除相关数据库数据");
                List<VehicleInfoBean> vehicleInfoBeanListDelete = new ArrayList<>();
                vehicleInfoBeanListDelete.add(vehicleInfoBeanOld);
                VehicleUtils.saveVehicleInfoList(records.getSn(), vehicleInfoBeanListDelete);

                try {
                    String localFilePath = vehicleInfoBeanOld.getOriginalPath().substring(0, vehicleInfoBeanOld.getOriginalPath().lastIndexOf("/"));
                    LLog.logError("bcf", "DownUtils--getNeedDownTotalSize--删除车型--路径=" + localFilePath);
                    com.dorritro.diagnose.core.utils.FileUtils.deleteRecursive(new File(localFilePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * @Desc 删除临时文件
     * @param softCode
     * @param sn
     */
    public static void deleteTemFileAt(String softCode, String sn) {
        // Deletes the unversioned softCode.tem reserve. File.delete returns false on a missing
        // file rather than throwing, so the log line runs either way.
        try {
            String temfilePath = getDealTemPath(softCode, sn);
            File tem = new File(temfilePath);
            tem.delete();
            LLog.logError("bcf","DownUtils--deleteTemFile--");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Desc 删除预占用文件
     * @param softCode
     * @param sn
     * @param version
     */
    public static void deletePreallocatedFile(String softCode, String sn, String version) {
        // Deletes the versioned softCode_version.tem file, the one setFileChannelTruncate and
        // isTemExists look for.
        try {
            String temfilePath = getDownTemPath(softCode, sn, version);
            File tem = new File(temfilePath);
            tem.delete();
            LLog.logError("bcf", "DownUtils--deleteTemFile--删除预占用内存文件--ThreadName=" + Thread.currentThread().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a sort value to an area folder name: 0 All, 1 America, 2 Europe, 3 Asia, 4 China. Any
     * value outside 0..4, such as 7 or -1, falls back to "All".
     */
    public static String getAreaName(int areaSortValue) {
        String area;
        String[] areaArray = new String[]{"All", "America", "Europe", "Asia", "China"};
        if (areaSortValue < 5 && areaSortValue >= 0) {
            area = areaArray[areaSortValue];
        } else {
            area = "All";
        }
        return area;
    }

    /**
     * Area of a record from its sort value. It feeds the area segment of download paths and the
     * local vehicle lookups.
     */
    public static String getArea(VehicleSoftBean.Records records) {
        LLog.logError("bcf", "DownUtils--getArea--areaSortValue=" + records.getAreaSortValue());
        return getAreaName(records.getAreaSortValue());
    }

    /**
     * Computes the bytes still to fetch for one download entry from its package list. It uses the
     * same mask filtering as getNeedDownSoftSizeBean, gated by isDownLanguage instead of isUpdate.
     * The needed size is set against localFileSize, then archives already on disk are subtracted
     * if that leaves a positive number.
     */
    public static long getCalcSubPackageInfoSize(List<FirmwareDetailBean.DataBean.PackageInfo> packageInfo, long localFileSize, boolean isDownLanguage, SQLDownLoadInfo downloadModel) {
        LLog.logError("bcf", "DownUtils--getCalcSubPackageInfoSize--本地文件大小localFileSize=" + localFileSize + "--是否下载语言包isDownLanguage=" + isDownLanguage + "--splitType=" + downloadModel.getSplitType());
        double totalNotUnZip = 0;
        double totalUnZip = 0;
        double totalMaxNotUnzip = 0;
        VehicleInfoBean vehicleInfoBean = getVehicleInfoBean(downloadModel);
        BigInteger localSourceMask = new BigInteger("0");
        BigInteger localLabMask = new BigInteger("0");
        BigInteger localLangMask = new BigInteger("0");
        int splitType = downloadModel.getSplitType();
        if (vehicleInfoBean != null && vehicleInfoBean.getSplitType() == 4) {
            localSourceMask = new BigInteger(vehicleInfoBean.getSourceFunctionMask());
            localLabMask = new BigInteger(vehicleInfoBean.getLabFunctionMask());
            String downLanguage = downloadModel.getDownLanguage();
            String downLangFunctionMask = vehicleInfoBean.getLangFunctionMask().get(downLanguage);
            if (!TextUtils.isEmpty(downLangFunctionMask)) {
                localLangMask = new BigInteger(downLangFunctionMask);
            }
            LLog.logError("bcf", "DownUtils--getCalcSubPackageInfoSize--softCode=" + downloadModel.getFileName() + "--downLangFunctionMask=" + downLangFunctionMask + "--downLanguage=" + downLanguage + "--localSourceMask=" + localSourceMask + "--localLabMask=" + localLabMask + "--localLangMask=" + localLangMask);
        }
        for (FirmwareDetailBean.DataBean.PackageInfo packageInfoResult : packageInfo) {
            boolean continueRun = true;
            //按本地功能掩码跳过不需要下载的包
            if (isDownLanguage && vehicleInfoBean != null) {
                if (vehicleInfoBean.getSplitType() == 4) {
                    if (packageInfoResult.getPackageType() == 1) { //原厂
                        BigInteger serverSourceMask = new BigInteger(packageInfoResult.getCurrentFunctionMask());
                        if (serverSourceMask.and(localSourceMask.not()).equals(BigInteger.ZERO)) {
                            continueRun = false;
                        }
                    } else if (packageInfoResult.getPackageType() == 2) { //实验室
                        BigInteger serverLabMask = new BigInteger(packageInfoResult.getCurrentFunctionMask());
                        if (serverLabMask.and(localLabMask.not()).equals(BigInteger.ZERO)) {
                            continueRun = false;
                        }
                    } else if (packageInfoResult.getPackageType() == 3) { //语言
                        BigInteger serverlangMask = new BigInteger(packageInfoResult.getCurrentFunctionMask());
                        if (serverlangMask.and(localLangMask.not()).equals(BigInteger.ZERO)) {
                            continueRun = false;
                        }
                    }
                } else {
                    // Unlike getNeedDownSoftSizeBean, non-language packages are dropped only when
                    // the entry itself is not split type 1, so whole-package entries keep them.
                    if (splitType != 1 && packageInfoResult.getPackageType() != 3) { //非语言包
                        continueRun = false;
                    }
                }
            }
            if (!continueRun) {
                continue;
            }
            if (packageInfoResult.getNotUnZipSize() > totalMaxNotUnzip) {
                totalMaxNotUnzip = packageInfoResult.getNotUnZipSize();
            }

            totalNotUnZip += packageInfoResult.getNotUnZipSize();
            totalUnZip += packageInfoResult.getUnZipSize();
        }
        long totalMaxNotUnzipSize = (long) (totalMaxNotUnzip * 1024 * 1024);
        long totalNotUnZipSize = (long) (totalNotUnZip * 1024 * 1024);
        long totalUnZipSize = (long) (totalUnZip * 1024 * 1024);

        long totalSize = totalMaxNotUnzipSize + totalUnZipSize;
        long fileLength = getFileLengthByVehicleSoftBean(downloadModel.getSn(), downloadModel.getFileName(), downloadModel.getVersion());

        long res = totalSize - localFileSize; //总的减去本地
        LLog.logError("bcf", "DownUtils--getCalcSubPackageInfoSize--总大小totalSize=" + totalSize + "--未解压totalNotUnZipSize=" + totalNotUnZipSize + "--解压totalUnZipSize=" + totalUnZipSize + "--最大未解压totalMaxNotUnzipSize=" + totalMaxNotUnzipSize + "--本地文件大小localFileSize=" + localFileSize + "--剩余res=" + res + "--已下载文件大小fileLength=" + fileLength);

        // Example in MiB: largest archive 200, extracted 800, local 600 give res 400. Against
        // archives of 300, 400 is taken. Note the test uses <= here, while getNeedDownTotalSize
        // uses <.
        if (res <= totalNotUnZipSize) { //总的减去本地剩余少于未解压大小
            LLog.logError("bcf", "DownUtils--getCalcSubPackageInfoSize--(总的减去本地)剩余少于未解压大小返回未解压大小");
        } else { //总的减去本地剩余大于未解压大小 返回剩余大小
            LLog.logError("bcf", "DownUtils--getCalcSubPackageInfoSize--(总的减去本地)剩余大于未解压大小返回剩余大小");
            totalNotUnZipSize = res;
        }
        // Continuing: 150 MiB already downloaded gives 250. If 400 or more were on disk, res2
        // would not be positive and 400 would be returned unchanged.
        long res2 = totalNotUnZipSize - fileLength;
        LLog.logError("bcf", "DownUtils--getCalcSubPackageInfoSize--totalSize=" + totalNotUnZipSize + "--res2=" + res2);
        if (res2 > 0) {
            totalNotUnZipSize = res2;
        }
        LLog.logError("bcf", "DownUtils--getCalcSubPackageInfoSize--totalSize=" + totalNotUnZipSize);
        return totalNotUnZipSize;
    }

    /**
     * Path of the unversioned reserve, <download path><softCode>/<softCode>.tem, as created by
     * preallocateFileSize.
     */
    public static String getDealTemPath(String softCode, String sn) {
        String rootPath = FolderUtil.getDownloadPath(sn);
        String temPath = rootPath + softCode + "/" + softCode + ".tem";
        LLog.logError("bcf", "DownUtils--getDealTemPath--temPath=" + temPath);
        return temPath;
    }

    /**
     * Lists archives matching only version (field 0) and language (field 2), ignoring case, so
     * every package of that version and language is included. .tem files and names that do not
     * parse into five fields are skipped.
     */
    public static List getDownFileAllPaths(String sn, String softCode, String versionDown, String downLanguageDown) {
        List pathList = new ArrayList();
        String path = FolderUtil.getDownloadPath(sn) + softCode + "/";

        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File tmpFile : files) {
                LLog.logError("bcf", "DownUtils--getDownFileAllPaths--tmpFile=" + tmpFile.getName());
                if (tmpFile.getName().contains(".tem")) { //取消原文件，只留下下载完的未解压文件
                    continue;
                }
                String[] array = getFilePathArray(softCode, tmpFile.getPath());
                if (array.length == 5 && tmpFile.getName().contains(softCode)) { //获取到同版本文件（含同语言版本）
                    String version = array[0];
                    String downLanguage = array[2];
                    if (version.equalsIgnoreCase(versionDown)
                            && downLanguage.equalsIgnoreCase(downLanguageDown)) {
                        pathList.add(tmpFile.getPath());
                    }
                }
            }
        }

        return pathList;
    }


    /**
     * Total bytes on disk of the archives matching every field of the download entry. It is 0 when
     * none exist.
     */
    public static long getDownFileLength(SQLDownLoadInfo downLoadInfo) {
        List<String> fileList = getSpecifyDownFilePaths(downLoadInfo);
        long fileLength = 0;

        LLogNoWrite.logW("bcf", "DownUtils--getDownFileLength--fileList=" + fileList.size() + "--fileName=" + downLoadInfo.getFileName());
        if (fileList.size() > 0) {
            for (String url : fileList) {
                LLogNoWrite.logW("bcf", "DownUtils--getDownFileLength--下载文件路径=" + url);
                File file = new File(url);
                fileLength += file.length();
            }
            LLogNoWrite.logW("bcf", "DownUtils--getDownFileLength--fileLength=" + fileLength + "--fileName=" + downLoadInfo.getFileName());
        }
        return fileLength;
    }

    /**
     * Lists every file whose name contains ".zip" and the soft code, without parsing fields, so
     * names of any shape are included.
     */
    public static List getZipFilePaths(String softCode, String sn) {
        List pathList = new ArrayList();
        String path = FolderUtil.getDownloadPath(sn) + softCode + "/";

        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File tmpFile : files) {
                if (tmpFile.getName().contains(".zip") && tmpFile.getName().contains(softCode)) {
                    pathList.add(tmpFile.getPath());
                }
            }
        }

        return pathList;
    }

    /**
     * @Desc 通过软件编码和sn获取已下载zip文件总大小
     * @param softCode
     * @param sn
     * @return
     */
    public static long getDownFileSize(String softCode, String sn) {
        // Unlike getZipFilePaths, only names that split into exactly five fields are counted. A
        // file whose ".zip" sits before the end of the prefix makes substring throw out of this
        // method.
        LLog.logError("bcf","DownUtils--getDownFileSize--softCode=" + softCode + "--sn=" + sn);
        String path = FolderUtil.getDownloadPath(sn) + softCode + "/";
        File dir = new File(path);
        File[] files = dir.listFiles();
        long totalSize = 0;
        if (files != null) {
            for (File tmpFile : files) {
                if (tmpFile.getName().contains(".zip") && tmpFile.getName().contains(softCode)) {
                    String vp = tmpFile.getName().substring((softCode + "_").length(), tmpFile.getName().lastIndexOf(".zip"));
                    LLog.logError("bcf", "DownUtils--getDownFileSize--vp=" + vp + "--softCode=" + softCode);
                    String[] array = vp.split("_");
                    LLog.logError("bcf", "DownUtils--getDownFileSize--array=" + GsonUtils.toJson(array) + "--softCode=" + softCode);
                    if (array.length == 5) {
                        totalSize += tmpFile.length();
                    }
                }
            }
        }
        LLog.logError("bcf","DownUtils--getDownFileSize--totalSize=" + totalSize);
        return totalSize;
    }

    /**
     * Versioned reserve path: softCode "X" and version "2.1" give <download path>X/X_2.1.tem.
     */
    public static String getDownTemPath(String softCode, String sn, String version) {
        String rootPath = FolderUtil.getDownloadPath(sn);
        String downTemPath = rootPath + softCode + "/" + softCode + "_" + version + ".tem";
        LLog.logError("bcf", "DownUtils--getDownTemPath--downTemPath=" + downTemPath);
        return downTemPath;
    }

    /**
     * Finds the vehicle base folder holding Diag.ini and loads its FileInfo.ini through the
     * listener. A specific area, or download type 2, builds the path directly. For "All", the
     * download-type folder is scanned across five region names and the first vehicle matching the
     * normalized code is used.
     */
    public static void getFileInfoIni(VehicleSoftBean.Records records, IFileCheckListener listener) {
        String softCode = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
        if (!getArea(records).equalsIgnoreCase("All") || records.getDownType() == 2) {
            String fileInfoPath = getVehicleDownPath(records, softCode);
            getFileInfoIniByPath(fileInfoPath, softCode, listener);
        } else {
            // The scan result is keyed by normalized soft code, the same key used in the lookup
            // below.
            HashMap<String, VehicleInfoBean> hashMapBefor = VehicleUtils.getScanVehicleListByFolderPath(getDownTypePath(records), records.getDownType(), new String[]{"Asia", "Europe", "America", "China", "Australia"});
            LLog.logError("bcf", "DownUtils--getFileInfoIni--hashMap=" + hashMapBefor.size());
            if (!hashMapBefor.isEmpty()) {
                VehicleInfoBean vehicleInfoBean = hashMapBefor.get(SoftCodeUtils.normalizeSoftCode(records.getSoftCode()));
                if (vehicleInfoBean != null) {
                    LLog.logError("bcf", "DownUtils--getFileInfoIni--originalPath=" + vehicleInfoBean.getOriginalPath());
                    getFileInfoIniByPath(vehicleInfoBean.getOriginalPath(), softCode, listener);
                    return;
                }
            }

            // Code 4 with an empty map signals that no matching vehicle folder was found. The MD5
            // callbacks then get an empty map and report failure.
            if (listener != null) {
                listener.onFileCheckResult(4, new HashMap<>());
            }
        }
    }

    /**
     * vehicleBasePath must end with "/", since file names are appended directly. Without Diag.ini
     * the listener gets code 3 and an empty map. Otherwise IniUtil reads FileCheck/FileInfo.ini
     * and reports through the same listener.
     */
    public static void getFileInfoIniByPath(String vehicleBasePath, String softCode, IFileCheckListener listener) {
        LLog.logError("bcf", "DownUtils--getFileInfoIni--path=" + vehicleBasePath + "--vehicleName=" + softCode);
        String fileCheckPath;
        File diagIniFile = new File(vehicleBasePath + "Diag.ini");
        if (diagIniFile.exists()) {
            fileCheckPath = vehicleBasePath + "FileCheck/FileInfo.ini";
            IniUtil.loadFileCheckIni(fileCheckPath, softCode, listener);
        } else {
            if (listener != null) {
                listener.onFileCheckResult(3, new HashMap<>());
            }
        }
    }
    /**
     * Sums the lengths of archives for the version in the app's current language from
     * LanguageUtil, not the record's download language. Archives fetched in another language are
     * therefore not subtracted by the size estimators.
     */
    public static long getFileLengthByVehicleSoftBean(String sn, String softCode, String version) {
        List fileList = getDownFileAllPaths(sn, softCode, version, LanguageUtil.getLanguageCode());
        LLog.logError("bcf", "DownUtils--getFileLengthByVehicleSoftBean--softCode=" + softCode + "--fileList=" + fileList.size());
        long fileLength = 0;
        for (Object obj : fileList) {
            String filePath = (String) obj;
            File file = new File(filePath);
            fileLength += file.length();
        }

        return fileLength;
    }
}
