/*
 * Key-value storage backed by a multi-process MMKV instance and shared through a lazily created
 * singleton. On construction, any entries in the "lms_data" SharedPreferences are imported and
 * then cleared. put, get and remove all lowercase the key when the LMS flag mmkvToLowerCase is
 * set. The flag must therefore be the same when writing and reading: with it on, "UserId" is
 * stored as "userid".
 */
package com.dorritro.lms.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.dorritro.lms.sdk.LMS;

import java.util.Locale;

public class SPUtils {
    public static SPUtils instance;
    private MMKV mmkv;

    public static SPUtils getInstance(Context context) {
        // Later calls ignore their context and return the first instance.
        if (instance == null) {
            instance = new SPUtils(context);
        }
        return instance;
    }

    public SPUtils(Context context) {
        mmkv = MMKV.mmkvWithID("dorritro", MMKV.MULTI_PROCESS_MODE);
        SharedPreferences sp = context.getSharedPreferences("lms_data", Context.MODE_PRIVATE);
        // move old SharedPreferences data into MMKV once
        if (mmkv != null && !sp.getAll().isEmpty()) {
            mmkv.importFromSharedPreferences(sp);
            // Clearing the old store stops later constructions from importing the same entries
            // again.
            sp.edit().clear().apply();
        }
    }

    public void clear() {
        mmkv.clearAll();
    }

    public Object get(String key) {
        // The default is the text "null", so a missing key returns that string rather than null.
        return get(key, "null");
    }

    public void put(String key, Object object) {
        if (LMS.getInstance().mmkvToLowerCase()) {
            if (!TextUtils.isEmpty(key)) {
                key = key.toLowerCase(Locale.ENGLISH);
            }
        }
        if (object instanceof String) {
            mmkv.encode(key, (String) object);
        } else if (object instanceof Integer) {
            mmkv.encode(key, (Integer) object);
        } else if (object instanceof Boolean) {
            mmkv.encode(key, (Boolean) object);
        } else if (object instanceof Float) {
            mmkv.encode(key, (Float) object);
        } else if (object instanceof Long) {
            mmkv.encode(key, (Long) object);
        } else {
            // Other types, such as Double, are stored as their toString text and can only be read
            // back as a String.
            mmkv.encode(key, object.toString());
        }
    }

    public void remove(String key) {
        if (LMS.getInstance().mmkvToLowerCase()) {
            if (!TextUtils.isEmpty(key)) {
                key = key.toLowerCase(Locale.ENGLISH);
            }
        }
        mmkv.removeValueForKey(key);
    }

    public Object get(String key, Object defaultObject) {
        if (LMS.getInstance().mmkvToLowerCase()) {
            if (!TextUtils.isEmpty(key)) {
                key = key.toLowerCase(Locale.ENGLISH);
            }
        }
        // The default's type picks the decoder, so it must match the type given to put; a default
        // of 5 reads an int.
        if (defaultObject instanceof String) {
            return mmkv.decodeString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mmkv.decodeInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mmkv.decodeBool(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mmkv.decodeFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mmkv.decodeLong(key, (Long) defaultObject);
        } else {
            // A null default or an unhandled type returns null without reading anything.
            return null;
        }
    }
}
