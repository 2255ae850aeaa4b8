/*
 * Converts a software record's function mask to BigInteger. It prefers the string field
 * largeSoftFunctionMask, parsed as a decimal number, and falls back to the numeric
 * softFunctionMask when that field is blank or unparsable, e.g. "12a".
 */
package com.dorritro.diagnose.core.utils.tools

import com.dorritro.diagnose.core.bean.VehicleSoftBean
import java.math.BigInteger

/**
 * 掩码工具
 *
 */
internal object MaskTool {

    /**
     * BigInteger类型掩码
     *
     */
    @JvmStatic
    fun toMask(records: VehicleSoftBean.Records): BigInteger {
        return try {
            // 优先采用大掩码字段
            if (records.largeSoftFunctionMask.isNullOrBlank()) {
                // 再采用固定longInt类型掩码
                BigInteger.valueOf(records.softFunctionMask)
            } else {
                // String类型掩码
                BigInteger(records.largeSoftFunctionMask)
            }
        } catch (ex: Exception) {
            // Reached when the large mask is non-blank but not a valid decimal integer.
            BigInteger.valueOf(records.softFunctionMask)
        }
    }
}
