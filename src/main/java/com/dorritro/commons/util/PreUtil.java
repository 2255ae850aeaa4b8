/*
 * Wraps one multi-process MMKV store for typed reads and writes. getInstance builds the singleton
 * lazily with double-checked locking. The constructor opens the store with ID "dorritro", imports
 * any entries from the "ad900_data" SharedPreferences and then clears that file. Every getter, put
 * and remove first lower-cases a non-empty key with Locale.ENGLISH, so "UserName" and "username"
 * address the same entry. The store sits in the static mmkv field, which every method reads and
 * each constructor call replaces, and MMKV has to be initialized before the first getInstance
 * call.
 */
package com.dorritro.commons.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Locale;

/**
 * Describe:   MMKV 存储工具类
 */

public class PreUtil {
    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    public static volatile PreUtil instance;
    public static MMKV mmkv;

    /**
     * The context is used only when the instance is first built; later calls ignore it.
     */
    public static PreUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PreUtil.class) {
                if (instance == null) {
                    instance = new PreUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Opens the multi-process store with the ID "dorritro". Any entries left in the "ad900_data"
     * SharedPreferences are imported into it once.
     */
    public PreUtil(Context context) {
        mmkv = MMKV.mmkvWithID("dorritro", MMKV.MULTI_PROCESS_MODE);
        // 旧的 SharedPreferences 数据迁移到 MMKV 后清空
        SharedPreferences sp = context.getSharedPreferences("ad900_data", Context.MODE_PRIVATE);
        if (!sp.getAll().isEmpty()) {
            mmkv.importFromSharedPreferences(sp);
            // apply() clears the file asynchronously, and because the file is then empty the next
            // construction skips the import.
            sp.edit().clear().apply();
        }
    }

    /**
     * MMKV 获取 int value
     * *
     */
    public int getInt(String key, int defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            // Locale.ENGLISH keeps keys independent of the device locale; under a Turkish locale,
            // "ID" would lower-case to a dotless i and miss the stored entry.
            key = key.toLowerCase(Locale.ENGLISH);
        }
        return mmkv.decodeInt(key, defaultValue);
    }

    /**
     * MMKV 获取 long value
     * *
     */
    public long getLong(String key, long defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            key = key.toLowerCase(Locale.ENGLISH);
        }
        return mmkv.decodeLong(key, defaultValue);
    }

    /**
     * MMKV 获取 String value
     * *
     */
    public String getString(String key) {
        if (!TextUtils.isEmpty(key)) {
            key = key.toLowerCase(Locale.ENGLISH);
        }
        // A missing key yields an empty string, not null.
        return mmkv.decodeString(key, "");
    }

    /**
     * MMKV 获取 String value
     * *
     */
    public String getStringOrDefault(String key, String defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            key = key.toLowerCase(Locale.ENGLISH);
        }
        return mmkv.decodeString(key, defaultValue);
    }

    /**
     * MMKV 获取 boolean value
     * *
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            key = key.toLowerCase(Locale.ENGLISH);
        }
        return mmkv.decodeBool(key, defaultValue);
    }


    /**
     * MMKV 保存 int long string boolean value
     * *
     */
    public void put(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            key = key.toLowerCase(Locale.ENGLISH);
        }
        // The branch is chosen by runtime type. A Short, Character or other object falls through
        // to the last branch and is stored as its toString text. A null value throws a
        // NullPointerException there.
        if (value instanceof String) {
            mmkv.encode(key, (String) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Double) {
            mmkv.encode(key, (Double) value);
        } else if (value instanceof byte[]) {
            mmkv.encode(key, (byte[]) value);
        } else {
            mmkv.encode(key, value.toString());
        }
    }

    /**
     * MMKV 删除某个值
     */
    public void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            key = key.toLowerCase(Locale.ENGLISH);
        }
        mmkv.removeValueForKey(key);
    }

}
