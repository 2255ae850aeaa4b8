/*
 * Holds one function entry as plain mutable fields: a display name, icon resource and caption,
 * plus diagnosis values as a Long and as a BigInteger mask. It is Serializable, so it can be
 * passed whole.
 */
package com.dorritro.diagnose.core.bean.tab

import androidx.annotation.DrawableRes
import java.io.Serializable
import java.math.BigInteger

class FunctionBean : Serializable {
    /** 名称 */
    var name: String? = null
    /** 图标 */
    @DrawableRes
    var imgRes: Int = 0
    /** 下方说明字段 */
    var description: String? = null

    var diagValue: Long = 0

    /** 自定义掩码字段，android里面最大是64位，超过64位需要自定义掩码字段 */
    var diagMaskValue: BigInteger = BigInteger.ZERO

    var maintenanceValue: String? = null

    var umClickString: String? = null

}
