/*
 * Reads and writes single typed values in the private "share_data" SharedPreferences file through
 * the context from BaseApp. The runtime type of the default or of the value chooses the getter or
 * putter. SharedPreferencesCompat looks up Editor.apply once by reflection and falls back to
 * commit.
 */
package com.dorritro.diagnose.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorritro.diagnose.view.BaseApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SPUtils {

    public static Object getSharedPreferenceValue(String key, Object defValue) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // The type of defValue picks the getter: a default of 0 reads an int, while 0L reads a
        // long. Reading a key stored under another type throws ClassCastException. Other default
        // types, or null, are returned without reading.
        if (defValue instanceof String) {
            return prefs.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return prefs.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return prefs.getLong(key, (Long) defValue);
        } else return defValue;
    }

    public static void putSharedPreferenceValue(final String key, final Object value) {
        SharedPreferences prefs = BaseApp.getContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their toString, so a Double 1.5 is saved as the string
            // "1.5" and must be read back with a String default. A null value throws
            // NullPointerException here.
            editor.putString(key, value.toString());
        }
        SharedPreferencesCompat.applyEditor(editor);
    }

    public static abstract class SharedPreferencesCompat {
        /**
         * Resolved once when the class initializes, so reflection is not repeated on each write.
         */
        public static final Method applyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public static Method findApplyMethod() {
            Method applyMethod = null;
            try {
                Class cls = SharedPreferences.Editor.class;
                applyMethod = cls.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }

            return applyMethod;
        }

        //如果找到则使用apply执行，否则使用commit
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // apply writes to disk asynchronously and returns at once.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ignored) {

            }
            // Reached when apply was not found or its invocation threw. commit writes
            // synchronously, and its boolean result is ignored.
            editor.commit();
        }
    }
}
