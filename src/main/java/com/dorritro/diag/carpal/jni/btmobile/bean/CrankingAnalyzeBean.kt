package com.dorritro.diag.carpal.jni.btmobile.bean

/**
 * Generated equals and hashCode compare volData by reference, so beans holding separate arrays
 * with equal samples are unequal.
 */
data class CrankingAnalyzeBean(
    /**
     * 车型
     */
    val type: Int,
    /**
     * 最低启动电压
     */
    val volMin: Float,
    /**
     * 起动电压
     */
    val volStart: Float,
    /**
     * 启动时间
     */
    val crankingTimeCount: Int,
    /**
     * 电压波形数据
     */
    val volData: FloatArray,
    val secondIndex: Int
) {
    // volData is left out of the text form
    override fun toString(): String {
        return "CrankingAnalyzeBean(type=$type, volMin=$volMin, volStart=$volStart, " +
                "crankingTimeCount=$crankingTimeCount, secondIndex=$secondIndex)"
    }
}
