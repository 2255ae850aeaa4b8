/*
 * Wraps one shared Gson instance with parsing helpers that catch Gson's exceptions instead of
 * passing them on. fromJson and fromJsonList log each failure through LLog and fall back to the
 * same type-based defaults getDefaultValue gives: zero, false or an empty string for
 * primitive-like types, a new empty ArrayList or HashSet for list and set types, and null
 * otherwise. fromJsonList parses each array element on its own so one bad element does not lose
 * the rest.
 */
package com.dorritro.diagnose.core.bean

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.dorritro.commons.util.LLog

object SafeGsonUtils {
    /**
     * Map keys that are objects are written as arrays of key-value pairs, and characters such as <
     * > & are written as-is instead of as unicode escapes.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(GlobalSafeAdapterFactory())
        .enableComplexMapKeySerialization()
        .disableHtmlEscaping()
        .create()

    // 泛型安全解析对象
    inline fun <reified T : Any> fromJson(json: String?): T? {
        if (json.isNullOrEmpty()) return getDefaultValue<T>()
        return try {
            // The anonymous TypeToken subclass keeps the full reified type, so for T = List<Foo>
            // the elements are built as Foo rather than as generic maps; the JSON literal null
            // gives null.
            gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            LLog.logDebug("SafeGson", "解析错误: ${e.message}")
            when (T::class) {
                String::class -> "" as T?
                Int::class -> 0 as T?
                Long::class -> 0L as T?
                Double::class -> 0.0 as T?
                Float::class -> 0f as T?
                Boolean::class -> false as T?
                Short::class -> 0.toShort() as T?
                Byte::class -> 0.toByte() as T?
                else -> when {
                    List::class.java.isAssignableFrom(T::class.java) -> ArrayList<Any>() as T?
                    Set::class.java.isAssignableFrom(T::class.java) -> HashSet<Any>() as T?
                    else -> null
                }
            }
        }
    }

    // 兼容 List 解析
    inline fun <reified T : Any> fromJsonList(json: String?): List<T> {
        val list = ArrayList<T>()
        if (json.isNullOrEmpty()) return list
        try {
            val jsonArray = JsonParser.parseString(json)
            // A top-level object or primitive yields an empty list rather than a one-element list.
            if (!jsonArray.isJsonArray) return list

            // Each element is turned back into JSON text and parsed alone, so a failure stays
            // within that element: for T = Int, [1,"x",3] gives [1,0,3].
            jsonArray.asJsonArray.forEach { element ->
                val elementStr = element.toString()
                val value: T? = if (elementStr.isNullOrEmpty()) {
                    getDefaultValue<T>()
                } else {
                    try {
                        gson.fromJson<T>(elementStr, object : TypeToken<T>() {}.type)
                    } catch (e: Exception) {
                        LLog.logDebug("SafeGson", "解析错误: ${e.message}")
                        when (T::class) {
                            String::class -> "" as T?
                            Int::class -> 0 as T?
                            Long::class -> 0L as T?
                            Double::class -> 0.0 as T?
                            Float::class -> 0f as T?
                            Boolean::class -> false as T?
                            Short::class -> 0.toShort() as T?
                            Byte::class -> 0.toByte() as T?
                            else -> when {
                                List::class.java.isAssignableFrom(T::class.java) -> ArrayList<Any>() as T?
                                Set::class.java.isAssignableFrom(T::class.java) -> HashSet<Any>() as T?
                                else -> null
                            }
                        }
                    }
                }
                // Elements that end as null, such as a JSON null or a failed non-primitive type,
                // are dropped, so [1,null,3] gives [1,3].
                if (value != null) {
                    list.add(value)
                }
            }
        } catch (e: Exception) {
            // Reached when the text itself is not valid JSON and parseString throws; the list is
            // then empty.
            LLog.logDebug("SafeGson", "List解析失败")
        }
        return list
    }



    // 获取类型安全默认值
    inline fun <reified T : Any> getDefaultValue(): T? {
        return when (T::class) {
            String::class -> "" as T
            Int::class -> 0 as T
            Long::class -> 0L as T
            Double::class -> 0.0 as T
            Float::class -> 0f as T
            Boolean::class -> false as T
            Short::class -> 0.toShort() as T
            Byte::class -> 0.toByte() as T
            else -> when {
                List::class.java.isAssignableFrom(T::class.java)  -> ArrayList<Any>() as T
                Set::class.java.isAssignableFrom(T::class.java)   -> HashSet<Any>() as T
                else -> null
            }
        }
    }
}
