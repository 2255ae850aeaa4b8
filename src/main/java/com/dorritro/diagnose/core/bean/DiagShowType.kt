/*
 * Maps integer show-type codes to entries with a description; fromCode scans all entries and
 * returns null for a null or unmatched code, which getDescriptionByCode turns into an empty
 * string.
 */
package com.dorritro.diagnose.core.bean

enum class DiagShowType(
    val code: Int,
    val description: String
) {
    DIAG(0, "诊断类型"),
    IMMO(13, "防盗类型"),
    MOTO(14, "摩托类型"),
    TDarts(15, "TDarts类型"),
    Customized(16, "自定义/刷隐藏类型"),
    Maintain(1001, "汽车保养进车"),
    Maintain_MOTO(1002, "摩托保养进车"),
    IMMO_MOTO(1013, "摩托防盗进车"),
    ADAS(1014, "ADAS进车");

    companion object {
        fun fromCode(integer: Int?): DiagShowType? {
            return entries.find {
                integer != null && it.code == integer
            }
        }
        fun getDescriptionByCode(integer: Int?): String {
            val type = fromCode(integer)
            return type?.description ?: ""
        }
    }
}
