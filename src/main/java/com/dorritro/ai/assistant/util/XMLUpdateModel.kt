/*
 * Converts between a JSON array of objects with value, type and attribute keys and a list of
 * XMLUpdateModel. from splits entries by whether the upper-cased attribute contains LINK: other
 * entries keep their input order, and a link entry is placed last. to writes the models back in
 * list order without re-splitting them, so to(from(x)) can differ from x.
 */
package com.dorritro.ai.assistant.util

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

data class XMLUpdateModel(
    var value: String,
    var type: String,
    var attribute: String
) {
    companion object {
        /**
         * Parses the JSON array; a "LINK" attribute entry is only appended when exactly one exists.
         */
        fun from(json: String): List<XMLUpdateModel> {
            val list = ArrayList<XMLUpdateModel>()
            val links = ArrayList<XMLUpdateModel>()
            try {
                val array = JSONArray(json)
                for (i in 0 until array.length()) {
                    val obj = array.getJSONObject(i)
                    val attr = obj.optString("attribute", "")
                    // Locale.ENGLISH keeps the upper-casing independent of the device locale, and
                    // contains matches at any position; for example, "hyperLink" becomes
                    // "HYPERLINK" and counts as a link.
                    if (attr.uppercase(Locale.ENGLISH).contains("LINK")) {
                        links.add(
                            XMLUpdateModel(
                                obj.optString("value", ""),
                                obj.optString("type", ""),
                                attr
                            )
                        )
                    } else {
                        list.add(
                            XMLUpdateModel(
                                obj.optString("value", ""),
                                obj.optString("type", ""),
                                attr
                            )
                        )
                    }
                }
                // With two or more link entries, every one of them is dropped.
                if (links.size == 1) {
                    list.add(links[0])
                }
            } catch (e: Exception) {
                // A failure partway through returns the non-link entries read so far, but any link
                // entry is lost because the size check above is never reached.
                e.printStackTrace()
            }
            return list
        }

        fun to(models: List<XMLUpdateModel>): String {
            val array = JSONArray()
            models.forEach { model ->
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
