/*
 * Builds the list of maintenance functions shown to the user from a fixed enum table. funConfig
 * picks which enum entries appear and in what order, and maintainList turns each one into a
 * FunctionBean with its text read from resources. The enum's companion maps between an entry's
 * numeric id and its maintenanceValue key. Each entry holds all per-function data: id, string and
 * image resources, mask, key and click event name.
 */
package com.dorritro.diagnose.core.bean

import com.blankj.utilcode.util.Utils
import com.dorritro.diagnose.core.bean.tab.FunctionBean
import com.dorritro.diagnose.core.utils.tools.DiagnoseMaskTool
import com.dorritro.diagnose.view.R
import java.math.BigInteger

object MaintainTool {
    //已有功能列表配置
    private fun funConfig(): ArrayList<FunctionInfoEnum> {
        // The order of these adds is the order of maintainList's output; an entry left out here
        // still resolves through the companion lookups.
        val arrayList = ArrayList<FunctionInfoEnum>()
        arrayList.add(FunctionInfoEnum.OILRESET_INFO)
        arrayList.add(FunctionInfoEnum.THROTTLE_INFO)
        arrayList.add(FunctionInfoEnum.EPB_INFO)
        arrayList.add(FunctionInfoEnum.DPF_INFO)
        arrayList.add(FunctionInfoEnum.BMS_INFO)
        arrayList.add(FunctionInfoEnum.TIRE_PRESSURE_INFO)
        return arrayList
    }

    /**
     * Creates new FunctionBean objects on each call, so callers may change them without affecting
     * later calls; names and descriptions are read from resources when called.
     */
    @JvmStatic
    fun maintainList(): ArrayList<FunctionBean> {
        val arrayList = ArrayList<FunctionBean>()
        for (info in funConfig()) {
            val functionBean = FunctionBean()
            functionBean.name = Utils.getApp().getString(info.nameRes)
            functionBean.description = Utils.getApp().getString(info.descriptionRes)
            functionBean.imgRes = info.imgRes
            // BigInteger.toLong keeps only the low 64 bits, so diagValue equals diagMaskValue only
            // while the mask fits in a Long; diagMaskValue keeps the full value.
            functionBean.diagValue = info.funMask.toLong()
            functionBean.diagMaskValue = info.funMask
            functionBean.umClickString = info.umClickString
            functionBean.maintenanceValue = info.maintenanceValue
            arrayList.add(functionBean)
        }
        return arrayList
    }

    /**
     * Each entry's id is also the number passed to DiagnoseMaskTool.bitMask, and maintenanceValue
     * is the key used by the companion lookups; both must stay unique, because associateBy keeps
     * only the last entry for a repeated key.
     */
    enum class FunctionInfoEnum(
        var id: Int,
        var nameRes: Int,
        var descriptionRes: Int,
        var imgRes: Int,
        var funMask: BigInteger,
        var maintenanceValue: String,
        var umClickString: String
    ) {
        //新增功能在这里增加
        OILRESET_INFO(id = 6, nameRes = R.string.maintance_function_oil,  descriptionRes = R.string.special_function_oil_description, imgRes = R.mipmap.maintain_oil, funMask = DiagnoseMaskTool.bitMask(6), maintenanceValue = "oilreset", umClickString = "Event_ClickmaintenanceOil"),
        THROTTLE_INFO(id = 7, nameRes = R.string.maintance_function_throttle,  descriptionRes = R.string.special_function_throttle_description, imgRes = R.mipmap.maintain_throttle, funMask = DiagnoseMaskTool.bitMask(7), maintenanceValue = "throttle", umClickString = "Event_Clickmaintenancethrottle"),
        EPB_INFO(id = 8, nameRes = R.string.maintance_function_epb,  descriptionRes = R.string.special_function_epb_description, imgRes = R.mipmap.maintain_epb, funMask = DiagnoseMaskTool.bitMask(8), maintenanceValue = "epb", umClickString = "Event_ClickmaintenanceEPB"),
        DPF_INFO(id = 11, nameRes = R.string.maintance_function_dpf, descriptionRes = R.string.special_function_dpf_description, imgRes = R.mipmap.maintain_dpf, funMask = DiagnoseMaskTool.bitMask(11), maintenanceValue = "dpf", umClickString = "Event_ClickmaintenanceDPF"),
        BMS_INFO(id = 13, nameRes = R.string.maintance_function_bms, descriptionRes = R.string.special_function_bms_description, imgRes = R.mipmap.maintain_bms, funMask = DiagnoseMaskTool.bitMask(13), maintenanceValue = "bms", umClickString = "Event_ClickmaintenanceBMS"),
        TIRE_PRESSURE_INFO(id = 21, nameRes = R.string.maintance_function_tpms, descriptionRes = R.string.special_function_tpms_description, imgRes = R.mipmap.maintain_tpms, funMask = DiagnoseMaskTool.bitMask(21), maintenanceValue = "tire_pressure", umClickString = "Event_ClickmaintenanceTPMS");

        companion object {
            /**
             * Built once when the enum class initializes; for example "dpf" maps to DPF_INFO and
             * 21 maps to TIRE_PRESSURE_INFO.
             */
            private val valueMap = values().associateBy(FunctionInfoEnum::maintenanceValue)
            private val indexMap = values().associateBy(FunctionInfoEnum::id)

            @JvmStatic
            fun getIdByMaintenanceValue(value: String?): Long {
                // Null, empty and unknown keys all give 0, e.g. "epb" gives 8 while "abc" gives 0,
                // so 0 means no match.
                return if (value.isNullOrEmpty()) {
                    0
                } else {
                    valueMap[value]?.id?.toLong() ?: 0
                }
            }

            @JvmStatic
            fun getMaintenanceValueById(index: Int): String {
                // An id with no entry, such as 9, yields an empty string rather than null.
                return indexMap[index]?.maintenanceValue ?: ""
            }
        }
    }
}
