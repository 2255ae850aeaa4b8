/*
 * Converts between a JSON array of value/type/attribute objects and a list of these models.
 * parseModels keeps, in input order, each entry whose attribute does not contain LINK in any
 * letter case, and appends a LINK entry at the end only when exactly one was found. toJsonString
 * writes the three fields back in list order.
 */
package com.dorritro.diag.carpal.viewmodel

import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

data class XMLUpdateModel(var value: String,val type: String,val attribute: String) {

    companion object {
        /**
         * JSON 数组转换为 List<XMLUpdateModel>
         */
        fun parseModels(json: String): List<XMLUpdateModel> {
            val modelList = mutableListOf<XMLUpdateModel>()
            val linkOptions = mutableListOf<XMLUpdateModel>()

            try {
                val array = JSONArray(json)
                for (i in 0 until array.length()) {
                    val obj = array.getJSONObject(i)
                    val attribute = obj.optString("attribute", "")
                    // Locale.ENGLISH makes the match independent of the device locale, where for
                    // example Turkish rules would upper-case the i in link differently.
                    val upperAttribute = attribute.uppercase(Locale.ENGLISH)

                    if (upperAttribute.contains("LINK")) {
                        linkOptions.add(
                            XMLUpdateModel(
                                value = obj.optString("value", ""),
                                type = obj.optString("type", ""),
                                attribute = attribute
                            )
                        )
                    } else {
                        modelList.add(
                            XMLUpdateModel(
                                value = obj.optString("value", ""),
                                type = obj.optString("type", ""),
                                attribute = attribute
                            )
                        )
                    }
                }

                // Example: attributes name, link1, Link2 yield only name; name, link1 yield name
                // then link1.
                if (linkOptions.size == 1) {
                    modelList.add(linkOptions[0])
                }
            } catch (e: Exception) {
                // On a parse error the entries read so far are returned, and a pending single LINK
                // entry is not appended because this check is skipped.
                e.printStackTrace()
            }

            return modelList
        }

        /**
         * List<XMLUpdateModel> 转换为 JSON 字符串
         */
        fun toJsonString(models: List<XMLUpdateModel>): String {
            // Keys missing at parse time became empty strings, so a round trip writes them out as
            // empty values.
            val array = JSONArray()
            for (model in models) {
                val obj = JSONObject()
                obj.put("value", model.value)
                obj.put("type", model.type)
                obj.put("attribute", model.attribute)
                array.put(obj)
            }
            return array.toString()
        }
    }
}
