/*
 * Parses simple INI files into a map from section name to a key/value map. readIni walks the lines
 * in order and files each key under the last header seen. findValue reads that map, falling back
 * to a case-insensitive search.
 */
package com.dorritro.diag.carpal.utils.tools

import com.dorritro.commons.util.LLog
import java.io.File

object IniTool {

    /**
     * Takes the first word=non-space run in the line. "Version=V1.2 ;x" gives ("Version", "V1.2").
     * "Version = V1.2" has no match, because of the spaces, and gives ("", "").
     */
    private fun parseKeyValue(test: String) : Pair<String, String> {
        var pair = Pair("", "")
        val result = "(\\w+)=(\\S+)".toRegex().find(test)
        result?.let {
            val kv =  result.groupValues
            pair = Pair(kv[1], kv[2])
        }
        return pair
    }

    /**
     * The match is lazy, so "[[Main]]" gives "Main". A line with no match gives "".
     */
    private fun parseSection(s: String) : String {
        val result = "\\[+(.*?)]+".toRegex().find(s)
        return result?.groupValues?.get(1) ?: ""
    }

    fun readIni(path: String) : HashMap<String, HashMap<String, String>> {
        val map : HashMap<String, HashMap<String, String>> = HashMap()
        val file = File(path)
        if (file.exists() && file.isFile) {
            // Keys that appear before any header are stored under the "" section.
            var section = ""
            file.readLines().forEach {
                val line = it.trim()
                when {
                    // The header test runs first, so a key line holding both brackets, such as
                    // "a=[x]", is read as a section header.
                    line.contains("[") && line.contains("]") -> {
                        section = parseSection(line)
                    }
                    line.contains("=") -> {
                        val kvPair = parseKeyValue(line)
                        val sectionMap = map[section]
                        if (sectionMap == null) {
                            map[section] = hashMapOf(kvPair.first to kvPair.second)
                        } else {
                            // A repeated key overwrites the earlier value, so the last one wins.
                            sectionMap[kvPair.first] = kvPair.second
                        }
                    }
                }
            }
        } else {
            LLog.logInfo("bcf", "file not exists")
        }
        return map
    }

    /**
     * Returns the key as stored together with its value. If the exact lookup gives a missing or
     * blank value, sections and keys are matched ignoring case. For example, ("diag", "version")
     * can return ("Version", "V1.2"). If nothing matches, the result is (secondKey, "") or the
     * blank value that was found.
     */
    fun findValue(data: HashMap<String, HashMap<String, String>>, firstKey: String, secondKey: String) : Pair<String, String> {
        var pair = Pair(secondKey, data[firstKey]?.get(secondKey) ?: "")
        // 未找到时忽略大小写再查找
        if (pair.second.isBlank()) {
            data.entries.forEach {
                if (firstKey.uppercase() == it.key.uppercase()) {
                    it.value.entries.forEach { values ->
                        if (secondKey.uppercase() == values.key.uppercase()) {
                            pair = Pair(values.key, values.value)
                            return pair
                        }
                    }
                    // Only the first section whose name matches ignoring case is searched.
                    return pair
                }
            }
        }
        return pair
    }
}
