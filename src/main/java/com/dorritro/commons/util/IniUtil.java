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

/**
 * Static lookups over the section maps produced by ReadINIfile. Each getter takes the first
 * section key containing a fixed term; HashMap order is unspecified, so if several keys contain
 * it, which one wins is unspecified.
 */
public abstract class IniUtil {
    /**
     * Returns the matched value as a String, or "" when no key contains "adr".
     */
    public static String getAdr(HashMap hashMap) {
        for (String str : (Set<String>) hashMap.keySet()) {
            if (str.contains("adr".toLowerCase(Locale.ENGLISH))) {
                return (String) hashMap.get(str);
            }
        }
        return "";
    }

    /**
     * Reports through the listener with code 1 if the file is missing, 2 if scheduling or reading
     * the file throws, and 0 with the parsed sections otherwise. Code 1 and a scheduling failure
     * arrive on the calling thread, a read failure and code 0 on a pool thread. str2 only labels
     * log lines.
     */
    public static void loadFileCheckIni(final String str, String str2, final IFileCheckListener iFileCheckListener) {
        LLogNoWrite.logW("bcf", "IniUtil--getFileCheckIni--路径=" + str);
        File file = new File(str);
        if (!file.exists()) {
            LLog.logInfo("bcf", "IniUtil--getFileCheckIni--name=" + str2 + "--FileInfo.ini不存在=" + file.getPath());
            if (iFileCheckListener != null) {
                iFileCheckListener.onFileCheckResult(1, new HashMap<>());
            }
        } else {
            // This catch covers only handing the task to the pool, not the read itself.
            try {
                // Parse the ini file off the calling thread and report the sections to the listener
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList list;
                        try {
                            list = ReadINIfile.readIniLines(str);
                        } catch (IOException e) {
                            // An IOException ends the task here and is reported as code 2.
                            e.printStackTrace();
                            LLog.logError("bcf", "IniUtil--getFileCheckIni--读取ini文件异常" + e.getMessage());
                            if (iFileCheckListener != null) {
                                iFileCheckListener.onFileCheckResult(2, new HashMap<>());
                            }
                            return;
                        }
                        IFileCheckListener iFileCheckListener2 = iFileCheckListener;
                        if (iFileCheckListener2 != null) {
                            iFileCheckListener2.onFileCheckResult(0, ReadINIfile.parseIniSections(list));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                LLog.logError("bcf", "IniUtil--getFileCheckIni--name=" + str2 + "--读取本地车型名称--读取ini文件异常" + e.getMessage());
                if (iFileCheckListener != null) {
                    iFileCheckListener.onFileCheckResult(2, new HashMap<>());
                }
            }
        }
    }

    public static HashMap getFileInfo(HashMap hashMap) {
        for (String str : (Set<String>) hashMap.keySet()) {
            // The term is lowercased, so only keys containing "fileinfo" match; contains() is
            // case-sensitive.
            if (str.contains("FileInfo".toLowerCase(Locale.ENGLISH))) {
                return (HashMap) hashMap.get(str);
            }
        }
        return new HashMap();
    }

    /**
     * Never throws for a missing or unreadable file; both give an empty map. str2 only labels log
     * lines.
     */
    public static HashMap readIni(String str, String str2) {
        LLogNoWrite.logW("bcf", "路径=" + str);
        File file = new File(str);
        if (file.exists()) {
            try {
                return ReadINIfile.parseIniWithLanguage(ReadINIfile.readIniLines(str));
            } catch (Exception e) {
                e.printStackTrace();
                LLogNoWrite.logW("bcf", str2 + "----读取本地车型名称--读取ini文件异常" + e.getMessage());
                return new HashMap();
            }
        }
        LLogNoWrite.logE("bcf", str2 + "  ini不存在：" + file.getPath());
        return new HashMap();
    }

    public static HashMap getSystem(HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        for (String str : (Set<String>) hashMap.keySet()) {
            if (str.contains("system".toLowerCase(Locale.ENGLISH))) {
                return (HashMap) hashMap.get(str);
            }
        }
        return hashMap2;
    }

    public static HashMap getLanguage(HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        for (String str : (Set<String>) hashMap.keySet()) {
            if (str.contains("language".toLowerCase(Locale.ENGLISH))) {
                return (HashMap) hashMap.get(str);
            }
        }
        return hashMap2;
    }

    public static String getLinkName(HashMap hashMap) {
        for (String str : (Set<String>) hashMap.keySet()) {
            // "link" is matched as written. Returns null if the matched section has no "name"
            // entry.
            if (str.contains("link")) {
                HashMap hashMap2 = (HashMap) hashMap.get(str);
                if (hashMap2 != null) {
                    return (String) hashMap2.get("name");
                }
            }
        }
        return "";
    }

    public static HashMap getMaintenance(HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        for (String str : (Set<String>) hashMap.keySet()) {
            if (str.contains("maintenance")) {
                return (HashMap) hashMap.get(str);
            }
        }
        return hashMap2;
    }

    public static HashMap getSoftcode(HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        for (String str : (Set<String>) hashMap.keySet()) {
            if (str.contains("softcode".toLowerCase(Locale.ENGLISH))) {
                return (HashMap) hashMap.get(str);
            }
        }
        return hashMap2;
    }

    public static HashMap getSpcFunType(HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        for (String str : (Set<String>) hashMap.keySet()) {
            if (str.contains("spcfuntype")) {
                return (HashMap) hashMap.get(str);
            }
        }
        return hashMap2;
    }

    public static String getStdComm(Context context) {
        // "lib64" is only the log label passed to readIni.
        HashMap iniWithLanguage = readIni(context.getDir("platform", 0).getAbsolutePath() + "/libs/Diag.ini", "lib64");
        for (String str : (Set<String>) iniWithLanguage.keySet()) {
            if (str.contains("libs")) {
                HashMap hashMap = (HashMap) iniWithLanguage.get(str);
                if (hashMap != null) {
                    // Null when the "libs" section has no "stdcomm" entry.
                    return (String) hashMap.get("StdComm".toLowerCase(Locale.ENGLISH));
                }
            }
        }
        return "";
    }

    /**
     * Both the section term and the key are lowercased before lookup, e.g. ("Libs", "StdShow")
     * looks for a key containing "libs" and the entry "stdshow".
     */
    public static String getLibValue(Context context, String str, String str2) {
        HashMap iniWithLanguage = readIni(context.getDir("platform", 0).getAbsolutePath() + "/libs/Diag.ini", "lib64");
        for (String str3 : (Set<String>) iniWithLanguage.keySet()) {
            if (str3.contains(str.toLowerCase(Locale.ENGLISH))) {
                HashMap hashMap = (HashMap) iniWithLanguage.get(str3);
                if (hashMap != null) {
                    return (String) hashMap.get(str2.toLowerCase(Locale.ENGLISH));
                }
            }
        }
        return "";
    }

    public static String getStdShow(Context context) {
        HashMap iniWithLanguage = readIni(context.getDir("platform", 0).getAbsolutePath() + "/libs/Diag.ini", "lib64");
        for (String str : (Set<String>) iniWithLanguage.keySet()) {
            if (str.contains("libs")) {
                HashMap hashMap = (HashMap) iniWithLanguage.get(str);
                if (hashMap != null) {
                    return (String) hashMap.get("StdShow".toLowerCase(Locale.ENGLISH));
                }
            }
        }
        return "";
    }

    public static String getTDartSwVersion(String str) {
        // str is joined with no separator, so it must already end with one.
        return parseVersion(readIni(str + "T-darts.ini", "TDartSW"), "TDartSW");
    }

    // Returns the first non-empty, non-comment line of Diag.ini with its brackets removed
    public static String readModelName(String str) {
        try {
            // A missing file makes this constructor throw, which the IOException catch turns into
            // "".
            FileReader fileReader = new FileReader(str + "/Diag.ini");
            try {
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                try {
                    File file = new File(str + "/Diag.ini");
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
                            // A line containing ";" anywhere is skipped, not only a leading one.
                            if (!readLine.contains(";")) {
                                // Removes every bracket, so "[Model]" becomes "Model".
                                String replace = readLine.replace("[", "").replace("]", "");
                                bufferedReader.close();
                                fileReader.close();
                                return replace;
                            }
                        }
                    }
                } catch (Throwable th) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            } catch (Throwable th3) {
                try {
                    fileReader.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
                throw th3;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDiagVersion(String str, String str2) {
        return parseVersion(readIni(str + "/Diag.ini", str2), str2);
    }

    /**
     * Returns "" when no section key contains the lowercased name, or null when the matched
     * section has no "version" entry.
     */
    public static String parseVersion(HashMap hashMap, String str) {
        for (String str2 : (Set<String>) hashMap.keySet()) {
            if (str2.contains(str.toLowerCase(Locale.ENGLISH))) {
                HashMap hashMap2 = (HashMap) hashMap.get(str2);
                if (hashMap2 != null) {
                    return (String) hashMap2.get("version");
                }
            }
        }
        return "";
    }
}
