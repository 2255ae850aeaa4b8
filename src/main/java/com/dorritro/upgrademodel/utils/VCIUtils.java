/*
 * Static helpers for a firmware upgrade flow: copying bundled Bluetooth firmware out of the app
 * assets, choosing the firmware file for an upgrade type from a firmware directory, reading values
 * from an UpgradePack.ini there, decoding a .bin file header, and asking a server for available
 * firmware. The directory search methods list the directory and read the ini each time they run.
 * They report through a callback with 0 and the file on success and a negative code otherwise,
 * rather than returning a value. Directory paths, the device's firmware type string, the Bluetooth
 * type and the token all come from the shared UpgradeManager state, so that state must be set up
 * before the lookups are called. checkFirmwareUpdate strips version prefixes and leaves the
 * ordering to VersionUtils.isNewerVersion.
 */
package com.dorritro.upgrademodel.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.dorritro.bluetooth.module.HexUtil;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.dorritro.diag.carpal.tab.bean.FirmwareBean;
import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.upgrademodel.bean.CheckUpdateInfo;
import com.dorritro.upgrademodel.bean.FirmwareUpgrateInfo;
import com.dorritro.diagnose.core.bean.BinDao;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class VCIUtils {

    /**
     * 拷贝文件流到具体的路径
     */
    public static void copyStreamToFile(InputStream inputStream, String toFileFullPath) {
        // Copies the whole stream in 1 KB chunks, and the input stream is closed on every path, so
        // the caller must not reuse it. Failures are only printed and never thrown, so callers can
        // detect them only by checking whether the target file exists.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(toFileFullPath));
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            inputStream.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // fos is non-null only once the target was opened, so a partly written file is deleted
            // here; when opening itself failed there is no stream to close and no delete is tried.
            if (fos != null) {
                closeQuietly(fos);
                new File(toFileFullPath).delete();
            }
        } finally {
            // Repeats the closes so that an exception thrown from read, write or flush still
            // leaves both streams closed.
            closeQuietly(inputStream);
            closeQuietly(fos);
        }
    }

    /**
     * Closes a stream if it is non-null and swallows any IOException, so cleanup in finally blocks
     * cannot throw over the earlier failure.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 获取apk里面的蓝牙固件
     */
    public static File copyBlueFirmwareFromAssets(Context context) {
        // Empties the Bluetooth firmware directory first, so after this call it holds at most the
        // one file copied below.
        FileUtils.deleteAllInDir(UpgradeManager.INSTANCE.getFilePath(FilePathType.BLUETOOTH_FIRMWARE_PATH));

        try {
            // Lists the asset root and returns the first name containing .ufw that copies
            // successfully; a name that fails to copy is skipped and the loop tries the next one.
            // The result is null when none copies or when listing throws.
            String[] fileNamelist = context.getAssets().list("");
            for (String fileName : fileNamelist) {
                if (isUfwFile(fileName)) {
                    if (copyFileFromAssets(context, fileName, UpgradeManager.INSTANCE.getFilePath(FilePathType.BLUETOOTH_FIRMWARE_PATH) + "/" + fileName))
                        return new File(UpgradeManager.INSTANCE.getFilePath(FilePathType.BLUETOOTH_FIRMWARE_PATH) + "/" + fileName);
                }

            }
        } catch (Exception e) {
            ULog.warn("bcf", "VCIUtils--copyBlueFirmware==" + e.getMessage());
        }
        return null;
    }

    /**
     * 拷贝assets目录下的文件到目标路径
     */
    public static boolean copyFileFromAssets(Context context, String assetsFilePath, String targetFileFullPath) {
        Log.d("bcf", "copyFileFromAssets ");
        Log.d("bcf", "assetsFilePath " + assetsFilePath);
        Log.d("bcf", "targetFileFullPath " + targetFileFullPath);
        InputStream inputStream;
        try {
            // Returning true means the asset opened and the target file exists after the copy;
            // copyStreamToFile removes the target when writing fails.
            inputStream = context.getAssets().open(assetsFilePath);
            copyStreamToFile(inputStream, targetFileFullPath);
        } catch (IOException e) {
            Log.d("bcf", "copyFileFromAssets IOException-" + e.getMessage());
            e.printStackTrace();
            return false;
        }
        return new File(targetFileFullPath).exists();
    }

    /**
     * 处理ini配置文件解析结果
     */
    public interface CallBackListener {
        /**
         * 处理结果
         *
         * @param result 0-成功 -1-失败（升级文件不存在）
         */
        void onFirmwareResult(int result, File firmwareFile);
    }

    //按升级类型从固件目录中查找升级文件
    public static void unzipFirmwareByType(int upType, VCIUtils.newCallBackListener newCallBackListener) {
        // Searches the directory given by UpgradeManager.getFirmwarePath(); the result codes are
        // those of unzipFirmwareFromDirectoryByType.
        unzipFirmwareFromDirectoryByType(upType, UpgradeManager.INSTANCE.getFirmwarePath(), newCallBackListener);
    }

    /**
     * 处理ini配置文件解析结果---根据文件夹路径获取文件
     * 根据类型--升级类型
     *
     * @param type                升级类型
     * @param directoryPath       文件夹
     * @param newCallBackListener 回调
     */
    public static void unzipFirmwareFromDirectoryByType(int type, String directoryPath, newCallBackListener newCallBackListener) {
        // Codes passed to the callback: -2 when the directory is missing, unreadable or empty; -1
        // when no firmware type is known, nothing matches, or type is not 0 and there is no ini; 0
        // with the matched file on success. type is passed back unchanged in every call.
        ULog.warn("bcf", "VCIUtils--根据类型判断升级文件是否存在--type==" + type);
        ULog.warn("bcf", "VCIUtils--directoryPath==" + directoryPath);
        ULog.warn("bcf", "VCIUtils--unZipFirmware--1");
        File[] files = new File(directoryPath).listFiles();
        ULog.warn("bcf", "VCIUtils--unZipFirmware--2");
        if (files == null || files.length == 0) {
            if (newCallBackListener != null)
            {
                newCallBackListener.onFirmwareResultWithType(-2, null,type);
            }
            ULog.warn("bcf", "VCIUtils--unZipFirmware--3");
            return;
        }
        // The ini is detected by any name containing UpgradePack.ini, but it is then read from the
        // exact path directory/UpgradePack.ini. If only a differently named match exists,
        // readIniSections finds no file and returns an empty map, so no section can match.
        boolean isExistIni = false;
        for (File file : files) {
            if (file.getName().contains("UpgradePack.ini")) //存在ini文件
            {
                isExistIni = true;
                break;
            }
        }

        File iniFile = null;
        if (isExistIni) {
            //有ini配置文件
            //获取升级类型,类型用字符串来检验
            String mFwType = UpgradeManager.INSTANCE.getFwTypeStr();
            // Chooses the code that a section's hwtype must contain. Type 0 uses the device's type
            // string; type 1 uses one of two fixed codes chosen by UpgradeManager.vciInfo.btType,
            // and any other btType keeps the device's string. Every other type uses one fixed code
            // and also needs a filetype match.
            if (type == 0) {
                //只升级设备固件
                mFwType = UpgradeManager.INSTANCE.getFwTypeStr();
            } else if (type == 1) {
                //只升级蓝牙固件
                //36333231
                if (UpgradeManager.vciInfo.btType == 0) {
                    mFwType = "36333231";
                } else if (UpgradeManager.vciInfo.btType == 1) {
                    //38373533
                    mFwType = "38373533";
                }
            } else {
                //37363238
                mFwType = "37363238";
            }

            ULog.warn("bcf", "VCIUtils--固件类型=" + mFwType);
            // Only type 0, or type 1 with an unlisted btType, can reach this with an empty string,
            // since the other branches assign fixed codes.
            if (StringUtils.isEmpty(mFwType)) {
                //固件类型获取失败
                if (newCallBackListener != null) {
                    newCallBackListener.onFirmwareResultWithType(-1, null,type);
                }
                ULog.warn("bcf", "VCIUtils--unZipFirmware--4");
                return;
            }

            // Adds the ini name with exactly one separator, e.g. /data/fw and /data/fw/ both give
            // /data/fw/UpgradePack.ini.
            String iniFilePath = "";
            if (directoryPath.endsWith("/"))
                iniFilePath = directoryPath + "UpgradePack.ini";
            else
                iniFilePath = directoryPath + "/UpgradePack.ini";

            //没有匹配的节时使用的文件名
            String fileName = "数据错误";
            //读取ini文件,校验固件类型和升级类型是否匹配
            HashMap allsections = readIniSections(iniFilePath, "");
            //获取hashMap中的数据。
            ULog.warn("bcf", "VCIUtils--allsections.siz==" + allsections.size());
            // Sections are visited in HashMap order, which is unspecified, so when several
            // sections match, which one is chosen is not defined; the first match ends the scan.
            for (
                    Object key : allsections.keySet()) {
                HashMap mainNode = (HashMap) allsections.get(key);
                if (mainNode != null) {
                    ULog.warn("bcf", "VCIUtils--ini配置文件--hashMap=" + mainNode);
                    // Sections without an hwtype value are skipped.
                    String HwType = (String) mainNode.get("hwtype");
                    ULog.warn("bcf", "VCIUtils--ini配置文件--HwType=" + HwType);
                    if (!StringUtils.isEmpty(HwType)) {
                        // Cleans the value the same way as section names below: drops everything
                        // from the first //, removes all square brackets and trims, e.g. "[ABC12]
                        // // note" becomes "ABC12".
                        HwType = HwType.split("//")[0].replace("[", "").replace("]", "").trim();
                        ULog.warn("bcf", "VCIUtils--设备类型类型比较--HwType=" + HwType.toUpperCase() + "--mFwType=" + mFwType.toUpperCase());
                        boolean result = false;
                        // Case-insensitive substring test, so an hwtype listing several codes
                        // matches if the code appears anywhere in it.
                        result = HwType.toUpperCase().contains(mFwType.toUpperCase());
                        ULog.warn("bcf", "VCIUtils--设备类型类型比较--result=" + result);
                        // For types 2, 3 and any other value, a section also needs a filetype that
                        // passes matchFileType; a section without filetype cannot match for these
                        // types.
                        if (type == 0 || type == 1) {
                            //只升级设备固件或者只升级蓝牙固件时，只需要判断设备类型即可
                            if (result) {
                                // The cleaned section name becomes the pattern used to pick a file
                                // from the directory listing below.
                                fileName = ((String) key).split("//")[0].replace("[", "").replace("]", "").trim();
                                ULog.warn("bcf", "VCIUtils--ini配置文件--bin.fileName =" + fileName);
                                break;
                            }

                        } else {
                            //升级OS固件或者升级app固件后，还需要验证文件类型
                            //验证文件类型是否和fileType关键字一致
                            String fileType = (String) mainNode.get("filetype");
                            ULog.warn("bcf", "VCIUtils--ini配置文件--fileType=" + fileType);
                            if (!StringUtils.isEmpty(fileType)) {
                                fileType = fileType.split("//")[0].replace("[", "").replace("]", "").trim();
                                ULog.warn("bcf", "VCIUtils--ini配置文件--fileType2=" + fileType);
                                boolean result1 = matchFileType(type, fileType);
                                ULog.warn("bcf", "VCIUtils--文件类型类型比较--result=" + result1);
                                if (result && result1) {
                                    fileName = ((String) key).split("//")[0].replace("[", "").replace("]", "").trim();
                                    ULog.warn("bcf", "VCIUtils--ini配置文件--bin.fileName =" + fileName);
                                    break;
                                }
                            }

                        }


                    }

                }

            }
            // Picks the first listed file whose lower-cased name contains the chosen name; the
            // section name itself is compared as given. File.listFiles gives no guaranteed order.
            // When no section matched, a file is found only if its name contains the fallback
            // text.
            for (File file : files) {
                if (file.getName().toLowerCase().contains(fileName)) {
                    iniFile = file;
                    break;
                }
            }


        } else {
            //无ini文件时只校验vci固件
            if (type != 0) {
                // Without an ini, only the device firmware (type 0) can be looked up; every other
                // type fails at once with -1.
                if (newCallBackListener != null) {
                    newCallBackListener.onFirmwareResultWithType(-1, null,type);
                }
                ULog.warn("bcf", "VCIUtils--不存在ini文件时，只校验vci固件");
                return;
            }
            //直接返回设备固件
            for (File file : files) {
                // Takes the first .bin file whose name contains vci in any letter case; the .bin
                // suffix test itself is case-sensitive.
                if (file.getName().endsWith(".bin") && file.getName().toLowerCase(Locale.ENGLISH).contains("vci")) {
                    iniFile = file;
                    break;
                }
            }
        }

        // The existence check runs again here, after the name-based selection, before the file is
        // reported with 0.
        if (iniFile != null && iniFile.exists()) {
            ULog.warn("bcf", "VCIUtils--unZipFirmware--6");
            if (newCallBackListener != null) {
                newCallBackListener.onFirmwareResultWithType(0, iniFile,type);
            }
        } else {
            if (newCallBackListener != null)
                newCallBackListener.onFirmwareResultWithType(-1, null,type);
            ULog.warn("bcf", "VCIUtils--unZipFirmware--5");
        }
    }

    /**
     * Uses the firmware directory from UpgradeManager and matches sections only on the device's
     * firmware type string.
     */
    public static void unzipDefaultFirmware(VCIUtils.CallBackListener callBackListener) {
        VCIUtils.unzipFirmwareFromDirectory(UpgradeManager.INSTANCE.getFirmwarePath(), callBackListener);
    }

    /**
     * 处理ini配置文件解析结果---根据文件夹路径获取文件
     * 根据固件类型匹配
     *
     * @param directoryPath    文件夹
     * @param callBackListener 回调
     */
    public static void unzipFirmwareFromDirectory(String directoryPath, VCIUtils.CallBackListener callBackListener) {
        // Untyped variant of unzipFirmwareFromDirectoryByType: it matches sections only by hwtype
        // against UpgradeManager's type string and ignores filetype. It reports -1 for every
        // failure, including a missing directory; an empty but readable directory goes on and ends
        // with -1 because nothing matches.
        ULog.warn("bcf", "VCIUtils--directoryPath==" + directoryPath);
        ULog.warn("bcf", "VCIUtils--unZipFirmware--1");
        File[] files = new File(directoryPath).listFiles();
        ULog.warn("bcf", "VCIUtils--unZipFirmware--2");
        if (files == null) {
            if (callBackListener != null)
                callBackListener.onFirmwareResult(-1, null);
            ULog.warn("bcf", "VCIUtils--unZipFirmware--3");
            return;
        }
        boolean isExistIni = false;
        for (File file : files) {
            if (file.getName().contains("UpgradePack.ini")) //存在ini文件
            {
                isExistIni = true;
                break;
            }
        }

        File iniFile = null;
        if (isExistIni) {
            //有ini配置文件
            //获取升级类型,类型用字符串来检验
            String fwType = UpgradeManager.INSTANCE.getFwTypeStr();
            ULog.warn("bcf", "VCIUtils--固件类型=" + fwType);
            // Checked before the ini is read, so an unknown device type fails without opening the
            // file.
            if (StringUtils.isEmpty(fwType)) {
                //固件类型获取失败
                if (callBackListener != null)
                    callBackListener.onFirmwareResult(-1, null);
                ULog.warn("bcf", "VCIUtils--unZipFirmware--4");
                return;
            }

            String iniFilePath = "";
            if (directoryPath.endsWith("/"))
                iniFilePath = directoryPath + "UpgradePack.ini";
            else
                iniFilePath = directoryPath + "/UpgradePack.ini";

            //没有匹配的节时使用的文件名
            String fileName = "数据错误";
            //读取ini文件,校验固件类型和升级类型是否匹配
            HashMap allsections = readIniSections(iniFilePath, "");
            //获取hashMap中的数据。
            ULog.warn("bcf", "VCIUtils--allsections.siz==" + allsections.size());
            for (
                    Object key : allsections.keySet()) {
                HashMap mainNode = (HashMap) allsections.get(key);
                if (mainNode != null) {
                    ULog.warn("bcf", "VCIUtils--ini配置文件--hashMap=" + mainNode);
                    String HwType = (String) mainNode.get("hwtype");
                    ULog.warn("bcf", "VCIUtils--ini配置文件--HwType=" + HwType);
                    if (!StringUtils.isEmpty(HwType)) {
                        HwType = HwType.split("//")[0].replace("[", "").replace("]", "").trim();
                        ULog.warn("bcf", "VCIUtils--设备类型类型比较--HwType=" + HwType.toUpperCase() + "--mFwType=" + fwType.toUpperCase());
                        boolean result = false;
                        // Same test as the typed variant: the hwtype must contain the type string,
                        // ignoring case, and the first matching section in map order wins.
                        result = HwType.toUpperCase().contains(fwType.toUpperCase());
                        ULog.warn("bcf", "VCIUtils--设备类型类型比较--result=" + result);
                        if (result) {
                            fileName = ((String) key).split("//")[0].replace("[", "").replace("]", "").trim();
                            ULog.warn("bcf", "VCIUtils--ini配置文件--bin.fileName =" + fileName);
                            break;
                        }
                    }

                }

            }
            // Only the file name is lower-cased; the section name is compared as given, so a
            // matching section name has to be lower case to find a file.
            for (
                    File file : files) {
                if (file.getName().toLowerCase().contains(fileName)) {
                    iniFile = file;
                    break;
                }
            }


        } else {
            //直接返回设备固件
            for (File file : files) {
                // Without an ini, the first .bin name containing vci in any case is returned, as
                // in the typed variant with type 0.
                if (file.getName().endsWith(".bin") && file.getName().toLowerCase(Locale.ENGLISH).contains("vci")) {
                    iniFile = file;
                    break;
                }
            }
        }

        if (iniFile != null && iniFile.exists()) {
            ULog.warn("bcf", "VCIUtils--unZipFirmware--6");
            if (callBackListener != null)
                callBackListener.onFirmwareResult(0, iniFile);
        } else {
            if (callBackListener != null)
                callBackListener.onFirmwareResult(-1, null);
            ULog.warn("bcf", "VCIUtils--unZipFirmware--5");
        }

    }

    //获取升级包版本
    public static String getUpgradePackVersion() {
        // Reads version from the first section whose name contains upgradepack; a missing file,
        // section or key all give an empty string.
        String upgatePackVersion = getIniValue("UpgradePack", "version");
        if (!TextUtils.isEmpty(upgatePackVersion)) {
            // Cuts any // comment, removes every V and trims, e.g. "V1.0.3 // note" becomes
            // "1.0.3".
            upgatePackVersion = upgatePackVersion.split("//")[0].replace("V", "").trim();
        } else {
            upgatePackVersion = "";
        }
        return upgatePackVersion;
    }

    //获取app内置蓝牙固件版本
    public static String getBuiltInVersion(Context context) {
        String builtInVersion = "";
        try {
            String[] fileNamelist = context.getAssets().list("");
            for (String fileName : fileNamelist) {
                if (isUfwFile(fileName)) {
                    // Version is the text after the first V with .ufw removed, e.g. BT_V1.2.ufw
                    // gives 1.2; a name without V keeps its whole text. An empty string comes back
                    // when no .ufw asset exists or listing throws.
                    String builtInVersionStr = fileName.substring(fileName.indexOf("V") + 1);
                    builtInVersion = builtInVersionStr.replace(".ufw","");
                    ULog.warn("bcf", "VCIUtils--unZipPublic--蓝牙固件版本信息-------builtInVersion=" + builtInVersion);
                    break;
                }

            }
        } catch (Exception e) {
            ULog.warn("bcf", "VCIUtils--getBuiltInVersion==" + e.getMessage());
        }
        return builtInVersion;
    }

    /**
     * @Description 根据key获取value
     */
    public static String getIniValue(String title, String key) {
        // Always reads UpgradePack.ini from UpgradeManager's firmware directory. title is
        // lower-cased with the English locale and matched as a substring of each section key, so a
        // section key has to be lower case to match.
        String iniFilePath = UpgradeManager.INSTANCE.getFirmwarePath() + "/UpgradePack.ini";
        HashMap allsections = readIniSections(iniFilePath, title);
        //获取hashMap中的数据。
        for (Object key1 : allsections.keySet()) {
            if (((String) key1).contains(title.toLowerCase(Locale.ENGLISH))) {
                HashMap mainNode = (HashMap) allsections.get(key1);
                if (mainNode != null) {
                    // Returns the value from the first matching section in map order, or null when
                    // that section lacks the key; later matching sections are not consulted.
                    return (String) mainNode.get(key);
                }
            }
        }
        // Reached when the file is missing or unreadable, or when no section name contains the
        // title.
        return "";
    }

    /**
     * 获取设备类型
     */
    public static String getDeviceType(String hexType) {
        ULog.info("bcf", "VCIUtils--getDeviceType.type==" + hexType);
        // Compares exact decimal strings and returns UNKNOW for any unlisted code; a null argument
        // throws inside the try, and the method then returns this empty string.
        String deviceType = "";
        try {
            if (hexType.equals("1094990080")) {
                deviceType = "AD900Relay207";
            } else if (hexType.equals("1311978055")) {
                deviceType = "AD900VCIN32G455";
            } else if (hexType.equals("1094989139")) {
                deviceType = "AD500VCIN32G455";
            } else if (hexType.equals("1094989824")) {
                deviceType = "AD800VCIN32H487";
            } else if (hexType.equals("1211381815")) {
                deviceType = "TSP2VCIN32H487";
            }else if (hexType.equals("1146046800")) {
                deviceType = "TSMVCIN32H487";
            }else if (hexType.equals("926298680") ) {
                deviceType = "MasterMT7628";
            }else if (hexType.equals("1346646065")) {
                deviceType = "PD001N32G455";
            }else if (hexType.equals("1146310228")) {
                deviceType = "DEEPSCANN32H487";
            }else if (hexType.equals("825243188")) {
                deviceType = "PG1000VCIRT1064";
            }else if (hexType.equals("1195651890")) {
                deviceType = "RLMiniGD32F427";
            }else if (hexType.equals("1128354384")) {
                deviceType = "CARPALN32H487";
            }else{
                deviceType = "UNKNOW";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceType;
    }

    public static boolean isKnownDeviceType(String hexType)
    {
        boolean isOk=false;
        try {
            // This list is kept in step with getDeviceType by hand. A null argument passes the
            // first two tests, then throws and is caught, giving false.
            if ("1094990080".equals(hexType) || "1311978055".equals(hexType) ||hexType.equals("1211381815")
                    || hexType.equals("1094989139")
                    || hexType.equals("1094989824")  ||hexType.equals("1146046800") ||hexType.equals("926298680")
                    ||hexType.equals("1346646065") ||hexType.equals("1146310228") ||hexType.equals("825243188")
                    ||hexType.equals("1195651890") ||hexType.equals("1128354384"))
            {
                isOk = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    /**
     * 读取ini配置文件
     */
    public static HashMap readIniSections(String iniFilePath, String title) {
        // title is used only in log messages; the path alone decides what is read. A missing file
        // and a parse error both give an empty map, so callers cannot tell either apart from an
        // ini with no sections.
        ULog.warn("bcf", "路径=" + iniFilePath);
        File iniFile = new File(iniFilePath);// 次文件是否存在
        if (!iniFile.exists())// 不存在
        {
            ULog.error("bcf", title + "  ini不存在：" + iniFile.getPath());
            return new HashMap<>();
        }
        try {
            // 读取ini文件的行并调用ini解析类
            return ReadINIfile.parseAllSections(ReadINIfile.readLinesFromFile(iniFilePath));
        } catch (Exception e) {
            e.printStackTrace();
            ULog.warn("bcf", title + "----读取固件包--读取ini文件异常" + e.getMessage());
            return new HashMap<>();
        }
    }

    /**
     * Parses unsigned hex and keeps the low 32 bits, so values above 7FFFFFFF wrap: "00000100"
     * gives 256 and "FFFFFFFF" gives -1. Text that is not hex throws NumberFormatException.
     */
    public static int parseHexToInt(String binHex) {
        BigInteger fromBigint = new BigInteger(binHex, 16);
        return fromBigint.intValue();
    }


    /**
     * Substring test, not a suffix test: a name such as fw.ufw.bak also counts.
     */
    public static boolean isUfwFile(String fileNameStr) {

        return fileNameStr.contains(".ufw");
    }

    //fileType类型判断
    public static boolean matchFileType(int upType, String fileType) {
        // Case-insensitive substring test on the ini's filetype: type 2 needs OS, type 3 needs APP
        // and every other type SO, e.g. "app_os" passes for both 2 and 3.
        boolean result1 = false;
        if (upType == 2) {
            result1 = fileType.toUpperCase().contains("Os".toUpperCase());
        } else if (upType == 3) {
            result1 = fileType.toUpperCase().contains("App".toUpperCase());
        } else {
            result1 = fileType.toUpperCase().contains("So".toUpperCase());
        }
        return result1;

    }

    /**
     * Reads the whole file into memory, splits its hex form into space-separated tokens and
     * decodes a fixed layout. Tokens 0-15 give the header text and 16-31 the version text, both
     * with zero bytes dropped; 32-35 give the frame count and 36-39 the checksum; 40-63 are
     * skipped; 64 onward form the body as one hex string without separators. The file must be long
     * enough for indexes 0-39.
     */
    public static BinDao parseBinHeader(File file) throws IOException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file.getPath()));
        ByteArrayOutputStream bao = new ByteArrayOutputStream(1024 * 4);
        byte[] b = new byte[1024 * 4];
        int len = -1;
        try {
            while ((len = bufferedInputStream.read(b)) != -1) {
                bao.write(b, 0, len);
            }
        } finally {
            bufferedInputStream.close();
        }
        byte[] buffer = bao.toByteArray();
        //转为hex数组
        String[] hexStr = null;
        try {
            hexStr = HexUtil.bytesToHexString2(buffer).split(" ");
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringBuilder hexStringBuilder = new StringBuilder();
        BinDao mBinDao = new BinDao();
        //bin文件头
        for (int i = 0; i < 0 + 16; i++) {
            // Zero bytes are dropped anywhere in the field, not only as trailing padding, before
            // HexUtil.hexToString converts the hex.
            if (!hexStr[i].equals("00"))
                hexStringBuilder.append(hexStr[i]);
        }
        //转为字符串
        String askcHead = HexUtil.hexToString(hexStringBuilder.toString());
        mBinDao.binHead = askcHead;
        hexStringBuilder.setLength(0);
        //bin文件版本信息
        for (int i = 16; i < 16 + 16; i++) {
            if (!hexStr[i].equals("00"))
                hexStringBuilder.append(hexStr[i]);
        }
        //转为字符串
        String askcVersion = HexUtil.hexToString(hexStringBuilder.toString());
        mBinDao.binVersion = askcVersion;
        hexStringBuilder.setLength(0);
        //bin文件帧数量
        for (int i = 32; i < 32 + 4; i++) {
            // Tokens are joined in file order, so the first byte is most significant: 00 00 01 00
            // gives "00000100" and a frame count of 256.
            hexStringBuilder.append(hexStr[i]);
        }
        //转为int
        int total = parseHexToInt(hexStringBuilder.toString());
        mBinDao.binTotal = total;
        hexStringBuilder.setLength(0);
        //bin文件校验码
        for (int i = 36; i < 36 + 4; i++) {
            hexStringBuilder.append(hexStr[i]);
        }
        //转为int
        int checkSum = parseHexToInt(hexStringBuilder.toString());
        // A checksum whose first byte is 80 or higher becomes a negative int through
        // parseHexToInt.
        mBinDao.checkSum = checkSum;
        hexStringBuilder.setLength(0);
        //获取body值 字符串
        StringBuilder strHexStringBuilder = new StringBuilder();
        //bin文件的body部分
        for (int i = 64; i < hexStr.length; i++) {
            // A file of 64 bytes or fewer leaves the body an empty string.
            strHexStringBuilder.append(hexStr[i]);
        }
        String binStrBody = strHexStringBuilder.toString();
        mBinDao.binStrBody = binStrBody;
        ULog.error("bcf", "VCIUtils--mBinDao: " + mBinDao.toString());
        return mBinDao;
    }

    /**
     * Like CallBackListener, but also receives the upgrade type that was asked for; result is 0
     * with a file, -1 when nothing matches, or -2 for a missing or empty directory.
     */
    public interface newCallBackListener {
        //type参数---调用时传入的升级类型
        void onFirmwareResultWithType(int result, File firmwareFile, int type);
    }

    public static void findBlueFirmware(CallBackListener callBackListener) {
        findBlueFirmwareInDirectory(UpgradeManager.INSTANCE.getFilePath(FilePathType.BLUETOOTH_FIRMWARE_PATH), callBackListener);
    }

    /**
     * Takes the first file whose name ends with .ufw and contains JB6321, reporting 0 with it, or
     * -1 when the directory cannot be listed or nothing matches. Unlike the asset copy, which
     * accepts any name containing .ufw, this requires the suffix.
     */
    public static void findBlueFirmwareInDirectory(String directoryPath, CallBackListener callBackListener) {

        File[] files = new File(directoryPath).listFiles();
        if (files == null) {
            if (callBackListener != null)
                callBackListener.onFirmwareResult(-1, null);
            return;
        }
        File iniFile = null;
        for (File file : files) {
            if (file.getName().endsWith(".ufw") && file.getName().contains("JB6321")) {
                iniFile = file;
                break;
            }
        }

        if (iniFile != null && iniFile.exists()) {

            if (callBackListener != null)
                callBackListener.onFirmwareResult(0, iniFile);
        } else {
            if (callBackListener != null)
                callBackListener.onFirmwareResult(-1, null);

        }
    }

    /** The server's firmware for the device, or why there is none (outTime: the request timed out). */
    public interface GetUpdateContentListener {
        void onFailed(boolean outTime);

        void onSuccess(FirmwareUpgrateInfo firmwareUpgrateInfo);
    }

    public interface CheckUpdateListener {
        void onResult(CheckUpdateInfo checkUpdateInfo);
    }

    /**
     * Asks the server for the connected device's firmware (software type 1) and hands on its newest
     * version, name, notes and size.
     */
    public static void getUpdateContent(GetUpdateContentListener listener) {
        UpgradeManager manager = UpgradeManager.INSTANCE;
        // Sends the first firmware info and the token from UpgradeManager with a single software
        // type, 1.
        HttpUtils.requestFirmwareList(manager.getFirstFwInfo(), Collections.singletonList(1), manager.getToken(), new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                FirmwareBean firmwareBean = JSON.parseObject(response, FirmwareBean.class);
                // A code other than 2000, a missing data block or an empty record list is a plain
                // failure, reported with false rather than as a timeout.
                if (firmwareBean == null || firmwareBean.getCode() != 2000 || firmwareBean.getData() == null
                        || firmwareBean.getData().getRecords() == null || firmwareBean.getData().getRecords().isEmpty()) {
                    listener.onFailed(false);
                    return;
                }
                List<FirmwareUpgrateInfo.ContentBean> content = new ArrayList<>();
                for (Object item : firmwareBean.getData().getRecords()) {
                    // Each record becomes one ContentBean, in record order; the remark comes from
                    // the first text explanation in the newest version's detail and stays unset
                    // when there is none.
                    FirmwareBean.DataBean.RecordsBean record = (FirmwareBean.DataBean.RecordsBean) item;
                    FirmwareUpgrateInfo.ContentBean bean = new FirmwareUpgrateInfo.ContentBean();
                    bean.setVersionNo(record.getMaxUpdateVersion());
                    bean.setUpgradeFirmwareName(record.getSoftName());
                    bean.setSize(record.getSize());
                    FirmwareDetailBean.DataBean detail = record.getMaxVersionDetailResVO();
                    if (detail != null && detail.getOtherExplain() != null && !detail.getOtherExplain().isEmpty()) {
                        bean.setRemark(detail.getOtherExplain().get(0).getTextDescription());
                    }
                    content.add(bean);
                }
                FirmwareUpgrateInfo info = new FirmwareUpgrateInfo();
                info.setContent(content);
                listener.onSuccess(info);
            }

            @Override
            public void onFail(Exception e) {
                // Only a SocketTimeoutException counts as a timeout; every other error is reported
                // with false.
                listener.onFailed(e instanceof SocketTimeoutException);
            }
        });
    }

    /** Compares the device's version with the offered one; either missing is an error (1). */
    public static void checkFirmwareUpdate(String ownVersion, String newVersion, CheckUpdateListener listener) {
        if (TextUtils.isEmpty(ownVersion) || TextUtils.isEmpty(newVersion)) {
            listener.onResult(new CheckUpdateInfo(1, 0));
            return;
        }
        // Keeps the text after the last V, or the whole string when there is no V, e.g. XV1.2.3
        // gives 1.2.3.
        String own = ownVersion.substring(ownVersion.lastIndexOf("V") + 1);
        String offered = newVersion.substring(newVersion.lastIndexOf("V") + 1);
        // The second value is 1 only when the offered version is strictly newer; equal, older or
        // unparsable versions give 0, because isNewerVersion returns false for them.
        listener.onResult(new CheckUpdateInfo(0, VersionUtils.isNewerVersion(offered, own) ? 1 : 0));
    }
}
