/*
 * Builds absolute folder paths from three parts: a root made of the app's external files folder
 * (or shared external storage when that is unavailable) plus fileName, an optional serial-number
 * segment, and a fixed subfolder name. Apart from getFolderName, each getter ends in dir, which
 * creates the folder when it is absent, so each call touches the file system. The serial-number
 * fields are static and shared by all callers: the setters write them, and the no-argument getters
 * read them at call time, so those getters follow whatever serial number was set last. Many
 * getters are aliases that return another getter's path unchanged.
 */
package com.dorritro.commons.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * The app's folders. Everything lives below one root folder on the app's external storage:
 * shared folders (logs, feedback, firmware, PDF, temp) at the root, and one folder per VCI
 * serial number holding that device's downloads, vehicle software and user data.
 * Every path returned here ends with "/".
 */
public abstract class FolderUtil {
    /**
     * Read only once, when fileName is initialised as the class loads; assigning rootFolderName
     * later changes neither fileName nor any returned path.
     */
    public static String rootFolderName = "CarPal";
    /** The root folder below external storage, "/" + rootFolderName + "/" unless set. */
    public static String fileName = "/" + rootFolderName + "/";
    /** Serial number of the VCI in use. */
    public static String sn = "";
    /** Serial number whose folder was chosen last (setSnFolder). */
    public static String folderSn = "";
    /** Serial number of the fault-code data being shown. */
    public static String snStr = "";
    /**
     * Set by setTdartsFolder; while it is empty, getTDartsFolder falls back to the current
     * device's TDarts folder.
     */
    private static String tdartsFolder = "";

    /**
     * Changes sn only; a non-empty folderSn still wins in currentSn, so after setSnFolder this
     * alone does not move the per-device folders.
     */
    public static void setSn(String serialNumber) {
        sn = serialNumber;
    }

    /**
     * Same effect as setSn.
     */
    public static void setSerialNumber(String serialNumber) {
        setSn(serialNumber);
    }

    /**
     * Sets both fields, so currentSn keeps returning this value until setSnFolder is called again;
     * e.g. setSnFolder("A") then setSn("B") keeps getDataPath under A.
     */
    public static void setSnFolder(String serialNumber) {
        folderSn = serialNumber;
        setSn(serialNumber);
    }

    public static void setTdartsFolder(String folder) {
        tdartsFolder = folder;
    }

    /**
     * Returns fileName as stored, without creating the folder or adding a leading slash, unlike
     * getRootPath.
     */
    public static String getFolderName() {
        return fileName;
    }

    /**
     * folderSn when non-empty, otherwise sn; TextUtils.isEmpty treats null as empty, and a null sn
     * is appended by callers as the text "null".
     */
    private static String currentSn() {
        return !TextUtils.isEmpty(folderSn) ? folderSn : sn;
    }

    /**
     * Creates the folder and any missing parents when it does not exist, then adds a trailing "/"
     * if absent, e.g. "/x/TDarts" becomes "/x/TDarts/"; the mkdirs result is not checked, so the
     * path is returned either way.
     */
    private static String dir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path.endsWith("/") ? path : path + "/";
    }

    // ---- root ----

    public static String getRootPath() {
        // The context may be null; then, or when getExternalFilesDir returns null because storage
        // is unavailable, the root falls back to Environment.getExternalStorageDirectory().
        Context context = Dorritro.getContext();
        File base = context != null ? context.getExternalFilesDir(null) : null;
        if (base == null) {
            base = Environment.getExternalStorageDirectory();
        }
        // A fileName set without a leading slash still yields a path, e.g. "CarPal/" becomes
        // "/CarPal/"; a missing trailing slash is added by dir.
        String name = fileName.startsWith("/") ? fileName : "/" + fileName;
        return dir(base.getAbsolutePath() + name);
    }

    /**
     * getBasePath, getRootDir, getBaseDir, getUnzipRootPath, getAutoVinRootPath, getSnFolderPath
     * and getSoftFolder all return exactly getRootPath().
     */
    public static String getBasePath() {
        return getRootPath();
    }

    public static String getRootDir() {
        return getRootPath();
    }

    public static String getBaseDir() {
        return getRootPath();
    }

    public static String getUnzipRootPath() {
        return getRootPath();
    }

    /** Public vehicle data (Diagnosis/Public/AUTOVIN ...) sits right below the root. */
    public static String getAutoVinRootPath() {
        return getRootPath();
    }

    // ---- per serial number ----

    public static String getSnFolderPath() {
        // Returns the root, not a serial-number folder; per-device folders come from the getters
        // that append a serial number.
        return getRootPath();
    }

    /** The current device's folder; vehicle software is found below it by type/area/name. */
    public static String getCarRootPath() {
        // With no serial number set, currentSn is "" and this is the root itself; with "A" it is
        // root + "A/".
        return dir(getRootPath() + currentSn());
    }

    /**
     * Uses the given serial number, not currentSn; e.g. "A" gives root + "A/Download/".
     * getDownloadDir, getSoftDownPath, getDownFolderPath, getDownloadFolder and getSnDownloadPath
     * return the same folder.
     */
    public static String getDownloadPath(String serialNumber) {
        return dir(getRootPath() + serialNumber + "/Download/");
    }

    /**
     * Resolves the serial number at call time, so it follows later setSn or setSnFolder calls.
     */
    public static String getDownloadPath() {
        return getDownloadPath(currentSn());
    }

    public static String getDownloadDir(String serialNumber) {
        return getDownloadPath(serialNumber);
    }

    public static String getDownloadDir() {
        return getDownloadPath();
    }

    public static String getSoftDownPath(String serialNumber) {
        return getDownloadPath(serialNumber);
    }

    public static String getDownFolderPath(String serialNumber) {
        return getDownloadPath(serialNumber);
    }

    public static String getDownloadFolder(String serialNumber) {
        return getDownloadPath(serialNumber);
    }

    public static String getSnDownloadPath(String serialNumber) {
        return getDownloadPath(serialNumber);
    }

    /**
     * Also the type-0 vehicle software folder: getVehicleSoftFolderPath, getVehicleFolderPath and
     * getDownTypeZeroPath all return it.
     */
    public static String getSnDiagPath(String serialNumber) {
        return dir(getRootPath() + serialNumber + "/Diagnosis/");
    }

    public static String getSnDataPath(String serialNumber) {
        return dir(getRootPath() + serialNumber + "/Data/");
    }

    public static String getArchivePath(String serialNumber) {
        return dir(getRootPath() + serialNumber + "/Archive/");
    }

    public static String getFeedbackPath(String serialNumber) {
        return dir(getRootPath() + serialNumber + "/Feedback/");
    }

    // vehicle software by download type: 0 vehicles, 1 ECU refresh, 2 T-darts, 4 app device, 5 app java

    public static String getVehicleSoftFolderPath(String serialNumber) {
        return getSnDiagPath(serialNumber);
    }

    /**
     * getDownType1FolderPath and getDownTypeOnePath return this same type-1 folder.
     */
    public static String getEcuRefreshFolderPath(String serialNumber) {
        return dir(getRootPath() + serialNumber + "/EcuRefresh/");
    }

    public static String getTDartsFolderPath(String serialNumber) {
        return dir(getRootPath() + serialNumber + "/TDarts/");
    }

    public static String getAppDeviceFolderPath(String serialNumber) {
        return dir(getRootPath() + serialNumber + "/AppDevice/");
    }

    public static String getAppJavaFolderPath(String serialNumber) {
        return dir(getRootPath() + serialNumber + "/AppJava/");
    }

    public static String getVehicleFolderPath(String serialNumber) {
        return getVehicleSoftFolderPath(serialNumber);
    }

    public static String getDownType1FolderPath(String serialNumber) {
        return getEcuRefreshFolderPath(serialNumber);
    }

    public static String getDownType4FolderPath(String serialNumber) {
        return getAppDeviceFolderPath(serialNumber);
    }

    public static String getDownType5FolderPath(String serialNumber) {
        return getAppJavaFolderPath(serialNumber);
    }

    public static String getDownTypeZeroPath(String serialNumber) {
        return getVehicleSoftFolderPath(serialNumber);
    }

    public static String getDownTypeOnePath(String serialNumber) {
        return getEcuRefreshFolderPath(serialNumber);
    }

    public static String getDownTypeTwoPath(String serialNumber) {
        return getTDartsFolderPath(serialNumber);
    }

    public static String getDownTypeFourPath(String serialNumber) {
        return getAppDeviceFolderPath(serialNumber);
    }

    public static String getDownTypeFivePath(String serialNumber) {
        return getAppJavaFolderPath(serialNumber);
    }

    /** The T-darts folder set by setTdartsFolder, else the current device's one. */
    public static String getTDartsFolder() {
        // A set tdartsFolder is used on its own as given, not joined to the root; dir creates it
        // and adds the trailing "/".
        return !TextUtils.isEmpty(tdartsFolder) ? dir(tdartsFolder) : getTDartsFolderPath(currentSn());
    }

    /**
     * Where the silently updated public programs (AUTOVIN, ACCSPEED, IM_PRECHECK, EOBD) unpack: their packages hold
     * Diagnosis/<area>/<name>/, which the app reads right below the root, as the bundled ones are unpacked.
     */
    public static String getSoftFolder() {
        return getRootPath();
    }

    /**
     * root + currentSn + "Data/"; each user-data getter below adds one subfolder, e.g. type 2 with
     * serial number A gives root + "A/Data/TDarts/".
     */
    public static String getDataPath() {
        return getSnDataPath(currentSn());
    }

    public static String getUserDataPathForDownType0() {
        return dir(getDataPath() + "Diagnosis/");
    }

    public static String getUserDataPathForDownType1() {
        return dir(getDataPath() + "EcuRefresh/");
    }

    public static String getUserDataPathForDownType2() {
        return dir(getDataPath() + "TDarts/");
    }

    public static String getUserDataPathForDownType3() {
        return dir(getDataPath() + "Other/");
    }

    // ---- logs ----

    public static String getAppPath() {
        // Crash logs nest under App/, while the other log getters nest under Log/; getAppDataPath
        // returns Log/ itself.
        return dir(getRootPath() + "App/");
    }

    public static String getCrashLogPath() {
        return dir(getAppPath() + "CrashLog/");
    }

    public static String getLogRootPath() {
        return dir(getRootPath() + "Log/");
    }

    public static String getAppDataPath() {
        return getLogRootPath();
    }

    public static String getLogPath() {
        return dir(getLogRootPath() + "logcat/");
    }

    /** What a feedback's log upload zips: the feedback folder, where the app's logs and the picked log zip are gathered. */
    public static String getLogFolderPath() {
        return getFeedbackFolderPath();
    }

    public static String getDiagLogPath() {
        return dir(getLogRootPath() + "DiagLog/");
    }

    public static String getImmoLogPath() {
        return dir(getLogRootPath() + "ImmoLog/");
    }

    /**
     * The type becomes a numbered subfolder, e.g. 2 gives root + "Log/RfidLog/2/", so each
     * distinct value gets its own folder.
     */
    public static String getRfidLogPath(int type) {
        return dir(getLogRootPath() + "RfidLog/" + type + "/");
    }

    public static String getMotoLogPath() {
        return dir(getLogRootPath() + "MotoLog/");
    }

    public static String getSoLogPath() {
        return dir(getLogRootPath() + "SoLog/");
    }

    /**
     * Nested in DiagLog, giving root + "Log/DiagLog/AUTOVIN/", while AutoVinCopy and AutoVinTemp
     * sit directly under Log/.
     */
    public static String getAutoVinPath() {
        return dir(getDiagLogPath() + "AUTOVIN/");
    }

    public static String getAutoVinCopyPath() {
        return dir(getLogRootPath() + "AutoVinCopy/");
    }

    public static String getAutoVinTempPath() {
        return dir(getLogRootPath() + "AutoVinTemp/");
    }

    public static String getCrashLogZipPath() {
        return dir(getLogRootPath() + "CrashLogZip/");
    }

    public static String getDiagLogZipPath() {
        return dir(getLogRootPath() + "DiagLogZip/");
    }

    public static String getDataStreamPath() {
        return dir(getLogRootPath() + "DataStream/");
    }

    // ---- feedback ----

    public static String getFeedbackFolderPath() {
        // The shared feedback folder at the root, apart from the per-device one from
        // getFeedbackPath(String); the Log, Zip, Lms and Backup getters build on this one.
        return dir(getRootPath() + "Feedback/");
    }

    public static String getFeedbackLogPath() {
        return dir(getFeedbackFolderPath() + "Log/");
    }

    public static String getFeedbackLogDir() {
        return getFeedbackLogPath();
    }

    public static String getZipLogFolderPath() {
        return dir(getFeedbackFolderPath() + "Zip/");
    }

    public static String getLmsFeedbackPath() {
        return dir(getFeedbackFolderPath() + "Lms/");
    }

    public static String getFeedbackBackupPath() {
        return dir(getFeedbackFolderPath() + "Backup/");
    }

    // ---- other shared folders ----

    public static String getFirmwarePath() {
        return dir(getRootPath() + "Firmware/");
    }

    public static String getLocalAreaPath() {
        return dir(getRootPath() + "LocalArea/");
    }

    public static String getTempDir() {
        return dir(getRootPath() + "Temp/");
    }

    public static String getPdfTempDir() {
        return dir(getRootPath() + "Pdf/Temp/");
    }

    public static String getPdfPath(Context context) {
        return dir(getRootPath() + "Pdf/");
    }

    /**
     * Report PDFs live in Report/Pdf/, a separate tree from getPdfPath's Pdf/; getReportPdfPath
     * returns the same folder.
     */
    public static String getReportPdfDir() {
        return dir(getRootPath() + "Report/Pdf/");
    }

    public static String getReportPdfPath() {
        return getReportPdfDir();
    }
}
