/*
 * Loads ini files through ReadINIfile into a map from section name to section value, usually a map
 * of entries, and lets callers pick sections or single entries out of it. Every lookup walks the
 * key set and takes the first section whose name contains a search term, so when several sections
 * match, which one a HashMap yields first is not fixed. readIni is the synchronous path and turns
 * failures into an empty map, while loadFileCheckIni parses on a pool thread and reports through a
 * listener. The Diag.ini helpers rebuild the path under the app's private "platform" directory and
 * reread the whole file on each call.
 */
package com.dorritro.commons.util;

import android.content.Context;

import com.geek.thread.GeekThreadPools;
import com.dorritro.commons.listener.IFileCheckListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public abstract class IniUtil {
    /**
     * Returns the first section value whose name contains "adr", cast to a String rather than a
     * map, or an empty string when no section matches.
     */
    public static String getAdr(HashMap hashMap) {
        for (String sectionName : (Set<String>) hashMap.keySet()) {
            if (sectionName.contains("adr".toLowerCase(Locale.ENGLISH))) {
                return (String) hashMap.get(sectionName);
            }
        }
        return "";
    }

    /**
     * Reports through the listener with code 1 if the file is missing, 2 if scheduling or reading
     * the file throws, and 0 with the parsed sections otherwise. Code 1 and a scheduling failure
     * arrive on the calling thread, a read failure and code 0 on a pool thread. label only tags
     * log lines.
     */
    public static void loadFileCheckIni(final String path, String label, final IFileCheckListener iFileCheckListener) {
        LLogNoWrite.logW("bcf", "IniUtil--getFileCheckIni--路径=" + path);
        File file = new File(path);
        // The existence check runs on the calling thread, so a file removed before the pool task
        // reads it is reported as code 2, not 1.
        if (!file.exists()) {
            LLog.logInfo("bcf", "IniUtil--getFileCheckIni--name=" + label + "--FileInfo.ini不存在=" + file.getPath());
            if (iFileCheckListener != null) {
                iFileCheckListener.onFileCheckResult(1, new HashMap<>());
            }
        } else {
            try {
                // Parse the ini file off the calling thread and report the sections to the listener
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList list;
                        try {
                            list = ReadINIfile.readIniLines(path);
                        } catch (IOException e) {
                            // An IOException ends the task here and is reported as code 2.
                            e.printStackTrace();
                            LLog.logError("bcf", "IniUtil--getFileCheckIni--读取ini文件异常" + e.getMessage());
                            if (iFileCheckListener != null) {
                                iFileCheckListener.onFileCheckResult(2, new HashMap<>());
                            }
                            return;
                        }
                        if (iFileCheckListener != null) {
                            // Only a successful read reaches here, and the sections come from
                            // parseIniSections, a different parser from the one readIni uses.
                            iFileCheckListener.onFileCheckResult(0, ReadINIfile.parseIniSections(list));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LLog.logError("bcf", "IniUtil--getFileCheckIni--name=" + label + "--读取本地车型名称--读取ini文件异常" + e.getMessage());
                if (iFileCheckListener != null) {
                    iFileCheckListener.onFileCheckResult(2, new HashMap<>());
                }
            }
        }
    }

    /**
     * Search terms are lowercased before matching while String.contains is case-sensitive, so a
     * section stored as "FileInfo" is not found; lookups depend on the parser keying sections in
     * lower case.
     */
    public static HashMap getFileInfo(HashMap hashMap) {
        for (String sectionName : (Set<String>) hashMap.keySet()) {
            if (sectionName.contains("FileInfo".toLowerCase(Locale.ENGLISH))) {
                return (HashMap) hashMap.get(sectionName);
            }
        }
        return new HashMap();
    }

    /**
     * Never throws for a missing or unreadable file; both give an empty map. label only tags log
     * lines.
     */
    public static HashMap readIni(String path, String label) {
        LLogNoWrite.logW("bcf", "路径=" + path);
        File file = new File(path);
        if (file.exists()) {
            try {
                // Catching Exception also turns runtime errors from either ReadINIfile call into
                // an empty map, so callers cannot tell a broken file from an empty one.
                return ReadINIfile.parseIniWithLanguage(ReadINIfile.readIniLines(path));
            } catch (Exception e) {
                e.printStackTrace();
                LLogNoWrite.logW("bcf", label + "----读取本地车型名称--读取ini文件异常" + e.getMessage());
                return new HashMap();
            }
        }
        LLogNoWrite.logE("bcf", label + "  ini不存在：" + file.getPath());
        return new HashMap();
    }

    /**
     * If the matching key maps to null, null is returned rather than the empty map.
     */
    public static HashMap getSystem(HashMap hashMap) {
        HashMap empty = new HashMap();
        for (String sectionName : (Set<String>) hashMap.keySet()) {
            if (sectionName.contains("system".toLowerCase(Locale.ENGLISH))) {
                return (HashMap) hashMap.get(sectionName);
            }
        }
        return empty;
    }

    public static HashMap getLanguage(HashMap hashMap) {
        HashMap empty = new HashMap();
        for (String sectionName : (Set<String>) hashMap.keySet()) {
            if (sectionName.contains("language".toLowerCase(Locale.ENGLISH))) {
                return (HashMap) hashMap.get(sectionName);
            }
        }
        return empty;
    }

    /**
     * Any section containing "link" matches, so "linkage" qualifies too; a matching key with a
     * null value is skipped and the scan goes on, while a section lacking "name" yields null.
     */
    public static String getLinkName(HashMap hashMap) {
        for (String sectionName : (Set<String>) hashMap.keySet()) {
            if (sectionName.contains("link")) {
                HashMap section = (HashMap) hashMap.get(sectionName);
                if (section != null) {
                    return (String) section.get("name");
                }
            }
        }
        return "";
    }

    /**
     * The term is already a lower-case literal, so matching behaves like the lowercased terms
     * elsewhere.
     */
    public static HashMap getMaintenance(HashMap hashMap) {
        HashMap empty = new HashMap();
        for (String sectionName : (Set<String>) hashMap.keySet()) {
            if (sectionName.contains("maintenance")) {
                return (HashMap) hashMap.get(sectionName);
            }
        }
        return empty;
    }

    public static HashMap getSoftcode(HashMap hashMap) {
        HashMap empty = new HashMap();
        for (String sectionName : (Set<String>) hashMap.keySet()) {
            if (sectionName.contains("softcode".toLowerCase(Locale.ENGLISH))) {
                return (HashMap) hashMap.get(sectionName);
            }
        }
        return empty;
    }

    public static HashMap getSpcFunType(HashMap hashMap) {
        HashMap empty = new HashMap();
        for (String sectionName : (Set<String>) hashMap.keySet()) {
            if (sectionName.contains("spcfuntype")) {
                return (HashMap) hashMap.get(sectionName);
            }
        }
        return empty;
    }

    /**
     * Each call rereads libs/Diag.ini; the first non-null section containing "libs" supplies its
     * "stdcomm" entry, which is null when that section lacks it, and "" comes back only when no
     * section matches or the file is missing.
     */
    public static String getStdComm(Context context) {
        HashMap iniWithLanguage = readIni(context.getDir("platform", Context.MODE_PRIVATE).getAbsolutePath() + "/libs/Diag.ini", "lib64");
        for (String sectionName : (Set<String>) iniWithLanguage.keySet()) {
            if (sectionName.contains("libs")) {
                HashMap section = (HashMap) iniWithLanguage.get(sectionName);
                if (section != null) {
                    return (String) section.get("StdComm".toLowerCase(Locale.ENGLISH));
                }
            }
        }
        return "";
    }

    /**
     * Both sectionTerm and entryKey are lowercased first; for example "Libs" and "StdShow" search
     * sections containing "libs" for the key "stdshow".
     */
    public static String getLibValue(Context context, String sectionTerm, String entryKey) {
        HashMap iniWithLanguage = readIni(context.getDir("platform", Context.MODE_PRIVATE).getAbsolutePath() + "/libs/Diag.ini", "lib64");
        for (String sectionName : (Set<String>) iniWithLanguage.keySet()) {
            if (sectionName.contains(sectionTerm.toLowerCase(Locale.ENGLISH))) {
                HashMap section = (HashMap) iniWithLanguage.get(sectionName);
                if (section != null) {
                    return (String) section.get(entryKey.toLowerCase(Locale.ENGLISH));
                }
            }
        }
        return "";
    }

    public static String getStdShow(Context context) {
        HashMap iniWithLanguage = readIni(context.getDir("platform", Context.MODE_PRIVATE).getAbsolutePath() + "/libs/Diag.ini", "lib64");
        for (String sectionName : (Set<String>) iniWithLanguage.keySet()) {
            if (sectionName.contains("libs")) {
                HashMap section = (HashMap) iniWithLanguage.get(sectionName);
                if (section != null) {
                    return (String) section.get("StdShow".toLowerCase(Locale.ENGLISH));
                }
            }
        }
        return "";
    }

    /**
     * Finds sections whose name contains "tdartsw" and returns their "version" entry; "TDartSW"
     * also tags log lines.
     */
    public static String getTDartSwVersion(String dir) {
        // dir is joined with no separator, so it must already end with one.
        return parseVersion(readIni(dir + "T-darts.ini", "TDartSW"), "TDartSW");
    }

    // Returns the first non-empty, non-comment line of Diag.ini with its brackets removed
    public static String readModelName(String dir) {
        try {
            // The FileReader constructor throws FileNotFoundException, an IOException, for a
            // missing file, which the outer catch turns into an empty string.
            FileReader fileReader = new FileReader(dir + "/Diag.ini");
            try {
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                try {
                    File file = new File(dir + "/Diag.ini");
                    if (!file.exists()) {
                        LLogNoWrite.logE("bcf", "读取车型名称--ini不存在：" + file.getPath());
                        bufferedReader.close();
                        fileReader.close();
                        return "";
                    }
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            bufferedReader.close();
                            fileReader.close();
                            return "";
                        } else if (!readLine.isEmpty()) {
                            LLogNoWrite.logW("bcf", "tem=" + readLine);
                            // A line holding ";" anywhere is skipped, not only one starting with
                            // it; for example "; header" and "" are passed over, then "[BMW]"
                            // returns "BMW".
                            if (!readLine.contains(";")) {
                                String modelName = readLine.replace("[", "").replace("]", "");
                                bufferedReader.close();
                                fileReader.close();
                                return modelName;
                            }
                        }
                    }
                } catch (Throwable error) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
            } catch (Throwable error) {
                try {
                    fileReader.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * name is both the log label and the section search term handed to parseVersion.
     */
    public static String getDiagVersion(String dir, String name) {
        return parseVersion(readIni(dir + "/Diag.ini", name), name);
    }

    /**
     * Lowercases name and returns the "version" entry of the first non-null section containing it,
     * so "Diag" matches a section named "diag_info".
     */
    public static String parseVersion(HashMap hashMap, String name) {
        for (String sectionName : (Set<String>) hashMap.keySet()) {
            if (sectionName.contains(name.toLowerCase(Locale.ENGLISH))) {
                HashMap section = (HashMap) hashMap.get(sectionName);
                if (section != null) {
                    return (String) section.get("version");
                }
            }
        }
        return "";
    }
}
