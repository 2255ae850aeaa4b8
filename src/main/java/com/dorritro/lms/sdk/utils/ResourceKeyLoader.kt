/*
 * Builds a key string from resources. Two Base64-decoded string parts wrap a middle built from a
 * string array, and a fixed literal suffix is appended.
 */
package com.dorritro.lms.sdk.utils

import android.content.Context
import android.util.Base64
import com.dorritro.lms.sdk.R

object ResourceKeyLoader {

    fun loadFromResources(context: Context): String {
        // 读取第一部分
        val part1Base64 = context.getString(R.string.key_part_1)
        val part1 = String(Base64.decode(part1Base64, Base64.DEFAULT))

        // 读取第二部分
        val part2Base64 = context.getString(R.string.key_part_2)
        val part2 = String(Base64.decode(part2Base64, Base64.DEFAULT))

        // 读取混淆数组
        val fragments = context.resources.getStringArray(R.array.key_fragments)

        // 按顺序重组
        val obfuscated = fragments.joinToString("")
        // The order is fixed as part1, then the joined fragments passed through
        // SystemUtil.hexToString, then part2, then the suffix; the fragments are joined with no
        // separator.
        return part1+SystemUtil.hexToString(obfuscated)+part2+"KEY_SUFFIX_PLACEHOLDER"
    }
}
