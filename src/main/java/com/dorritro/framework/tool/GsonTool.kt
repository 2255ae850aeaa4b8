package com.dorritro.framework.tool

import android.text.TextUtils
import com.google.gson.JsonObject

/**
 * 把add中的字段合并到json中，跳过字符串形式为""的值
 */
object GsonTool {
    /**
     * Merges add into json; json.add replaces a key that json already has, so add's value wins.
     */
    @JvmStatic
    fun mergeInto(json: JsonObject, add: JsonObject) {
        for (entry in add.entrySet()) {
            val key = entry.key
            val value = entry.value
            if (!TextUtils.isEmpty(value.toString())) {
                json.add(key, value)
            }
        }
    }
}
