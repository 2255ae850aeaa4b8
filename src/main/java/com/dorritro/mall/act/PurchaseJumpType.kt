/*
 * Turns the jump_type extra of an Intent into a PurchaseJumpType. It tries a serialized enum
 * first, then a string holding an enum name, then the codes "1" to "3", and returns DEFAULT_NULL
 * when nothing matches.
 */
package com.dorritro.mall.act

import android.content.Intent
import android.os.Build

enum class PurchaseJumpType {
    DEFAULT_NULL, // 默认为空
    FOR_CAR_START,
    FOR_CAR_SELECT, // 选车页面跳
    FOR_HISTORY_CAR; // 历史车跳

    companion object {
        const val EXTRA_KEY = "jump_type"

        /**
         * 从 Intent 中解析跳转类型
         */
        @JvmStatic
        fun fromIntent(intent: Intent): PurchaseJumpType {
            // 检查枚举类型
            val enumType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and newer, the typed overload is used. Older versions cast the value,
                // and a value of another type becomes null.
                intent.getSerializableExtra(EXTRA_KEY, PurchaseJumpType::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_KEY) as? PurchaseJumpType
            }
            if (enumType != null) return enumType

            // 检查字符串值
            val stringValue = intent.getStringExtra(EXTRA_KEY)
            if (stringValue != null) {
                // 尝试直接匹配枚举名称
                val typeFromString = values().find { it.name == stringValue }
                // Matching is case-sensitive. For example, "for_car_select" is not numeric either,
                // so it ends as DEFAULT_NULL.
                if (typeFromString != null) return typeFromString

                // 兼容可能的其他字符串表示
                when (stringValue) {
                    "1" -> return FOR_CAR_START
                    "2" -> return FOR_CAR_SELECT
                    "3" -> return FOR_HISTORY_CAR
                }
            }

            // 默认返回空值
            return DEFAULT_NULL
        }
    }
}
