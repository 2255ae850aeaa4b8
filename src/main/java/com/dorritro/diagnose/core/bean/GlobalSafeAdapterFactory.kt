/*
 * Wraps each type's normal Gson adapter so malformed JSON falls back to typed defaults instead of
 * failing the parse. Reads peek at the next token: null becomes an empty value, numeric types use
 * a lenient text parser, strings and lists given the wrong container are skipped, and everything
 * else goes through a parsed tree to the delegate.
 */
package com.dorritro.diagnose.core.bean

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.dorritro.commons.util.LLog

class GlobalSafeAdapterFactory : TypeAdapterFactory {

    /**
     * 核心 1：空壳数字默认值
     */
    private fun getDefaultNumber(c: Class<*>): Any {
        // Long, Integer and Float get a matching zero; anything else, Double included, gets 0.0.
        return when {
            c == java.lang.Long.TYPE || c == java.lang.Long::class.java -> 0L
            c == java.lang.Integer.TYPE || c == java.lang.Integer::class.java -> 0
            c == java.lang.Float.TYPE || c == java.lang.Float::class.java -> 0f
            else -> 0.0
        }
    }

    /**
     * 核心 2：多类型安全默认值路由
     */
    private fun getSafeDefaultValue(c: Class<*>): Any? {
        // Only strings, numbers, booleans, lists and maps get non-null defaults; a bean type gets
        // null.
        return when {
            c == String::class.java -> "" // 是字符串丢空串
            isNumberType(c) -> getDefaultNumber(c) // 是数字丢 0
            c == java.lang.Boolean.TYPE || c == java.lang.Boolean::class.java -> false // 是布尔丢 false
            MutableList::class.java.isAssignableFrom(c) -> mutableListOf<Any>() // 是列表丢空数组 []
            MutableMap::class.java.isAssignableFrom(c) -> mutableMapOf<Any, Any>() // 是字典丢空对象 {}
            else -> null // 其他类型返回 null
        }
    }

    private fun isNumberType(c: Class<*>): Boolean {
        return c == java.lang.Long.TYPE || c == java.lang.Long::class.java ||
                c == java.lang.Integer.TYPE || c == java.lang.Integer::class.java ||
                c == java.lang.Double.TYPE || c == java.lang.Double::class.java ||
                c == java.lang.Float.TYPE || c == java.lang.Float::class.java
    }

    /**
     * 核心 3：智能清道夫读取器
     */
    private fun readAsSafeNumber(reader: JsonReader, c: Class<*>, token: JsonToken): Any? {
        // A container cannot be a number, so it is skipped whole to keep the reader aligned.
        if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
            skipValue(reader)
            return getDefaultNumber(c) // 遇到数字解析错乱，降级给 0，绝不影响外层对象
        }

        // Quoted and bare numbers both arrive here as text; a boolean token throws here and is
        // handled by the caller's catch.
        val rawStr = reader.nextString()
        if (rawStr.isNullOrBlank()) {
            return getDefaultNumber(c)
        }

        return try {
            when {
                // An exact parse first keeps large values precise; "12.7" falls back through
                // Double to 12.
                c == java.lang.Long.TYPE || c == java.lang.Long::class.java -> rawStr.toLongOrNull() ?: rawStr.toDouble().toLong()
                // Integer always goes through Double, so "3.9" truncates to 3.
                c == java.lang.Integer.TYPE || c == java.lang.Integer::class.java -> rawStr.toDouble().toInt()
                c == java.lang.Float.TYPE || c == java.lang.Float::class.java -> rawStr.toFloat()
                else -> rawStr.toDouble()
            }
        } catch (e: Exception) {
            getDefaultNumber(c)
        }
    }

    /**
     * When skipValue throws, one nextString attempt consumes the token instead.
     */
    private fun skipValue(reader: JsonReader) {
        try {
            reader.skipValue()
        } catch (e: Exception) {
            try { reader.nextString() } catch (_: Exception) {}
        }
    }

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // The delegate is the adapter Gson would use without this factory.
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        val rawType = type.rawType

        // 用 Any 包装读写，最后转换为 TypeAdapter<T>
        return object : TypeAdapter<Any>() {
            override fun write(out: JsonWriter, value: Any?) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    (delegateAdapter as TypeAdapter<Any>).write(out, value)
                } catch (e: Exception) {
                    out.nullValue()
                }
            }

            override fun read(reader: JsonReader): Any? {
                // Tracks whether the tree parse consumed the value, so the catch skips only a
                // value still unread.
                var consumed = false
                return try {
                    val peek = reader.peek()

                    // An explicit null for a String field therefore reads as an empty string.
                    if (peek == JsonToken.NULL) {
                        reader.nextNull()
                        return getSafeDefaultValue(rawType) // 返回安全空壳
                    }

                    if (isNumberType(rawType)) {
                        return readAsSafeNumber(reader, rawType, peek)
                    }

                    if (rawType == String::class.java) {
                        // Only containers are rejected; number and boolean tokens still reach the
                        // delegate.
                        if (peek == JsonToken.BEGIN_OBJECT || peek == JsonToken.BEGIN_ARRAY) {
                            skipValue(reader)
                            return "" // 字符串遇到对象或数组时返回空字符串而不是 null
                        }
                    }

                    // 兼容 List 被污染为 Object
                    if (MutableList::class.java.isAssignableFrom(rawType) && peek == JsonToken.BEGIN_OBJECT) {
                        // A list given an object becomes an empty list rather than an error.
                        skipValue(reader)
                        return mutableListOf<Any>()
                    }

                    // 默认路由到下游标准反序列化
                    val tree = JsonParser.parseReader(reader)
                    // Once the value is consumed, a failure in fromJsonTree must not skip the
                    // following value.
                    consumed = true
                    val result = delegateAdapter.fromJsonTree(tree)
                    // 如果标准解析结果为 null，我们也给它一个空壳托底。
                    result ?: getSafeDefaultValue(rawType)

                } catch (e: Exception) {
                    // Errors are logged and replaced by the type's default, so a bad value yields
                    // a fallback instead of throwing.
                    LLog.logDebug("SafeGson", "解析类型 [${type.type}] 出错，已跳过并返回默认值。Error: ${e.message}")
                    if (!consumed) skipValue(reader)
                    getSafeDefaultValue(rawType)
                }
            }
        } as TypeAdapter<T> // Unchecked Cast
    }
}
