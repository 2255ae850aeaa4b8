/*
 * Assigns each diagnostic function a bit position and turns that position into a single-bit
 * BigInteger mask equal to 2 raised to index. Because the mask is a BigInteger, many functions can
 * be flagged in one number wider than 64 bits. getCode encodes a position, and query decodes any
 * mask back into the list of set positions, which match the constants' index values. queryIndex
 * offers decoding without needing a particular constant. Each constant also carries a mask tag, an
 * INI tag and a description.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean

import com.dorritro.commons.util.LLogNoWrite
import java.math.BigInteger

/**
 * 诊断功能掩码
 *  index 掩码序号，如：0、3、5
 *  maskTag 功能掩码标识
 *  iniTag INI表功能掩码
 *  describe 功能描述
 */
enum class DiagEntryTypeMask(val index:Int, val maskTag:String, val iniTag:String, val describe:String = "功能掩码描述") {

    /**
     * Positions 0 to 5 cover basic diagnostics. The bit comes from index, not from declaration
     * order, so inserting a constant anywhere does not move another function's bit.
     */
    DETE_BASE_VER_POS(0, "DETE_BASE_VER", "BASE_VER", "支持基本功能_读版本信息"),
    DETE_BASE_RDTC_POS(1, "DETE_BASE_RDTC", "BASE_RDTC", "支持基本功能_读故障码"),
    DETE_BASE_CDTC_POS(2, "DETE_BASE_CDTC", "BASE_CDTC", "支持基本功能_清故障码"),
    DETE_BASE_RDS_POS(3, "DETE_BASE_RDS", "BASE_RDS", "支持基本功能_读数据流"),
    DETE_BASE_ACT_POS(4, "DETE_BASE_ACT", "BASE_ACT", "支持动作测试"),
    DETE_BASE_FFRAME_POS(5, "DETE_BASE_FFRAME", "BASE_FFRAME", "支持冻结帧"),

    DETE_OIL_RESET_POS(6, "DET_MT_OIL_RESET", "OILRESET", "保养归零"),
    DETE_THROTTLE_ADAPTATION_POS(7, "DET_MT_THROTTLE_ADAPTATION", "THROTTLE", "节气门匹配"),
    DETE_EPB_RESET_POS(8, "DET_MT_EPB_RESET", "EPB", "刹车片更换"),
    DETE_ABS_BLEEDING_POS(9, "DEF_MT_ABS_BLEEDING", "ABS", "ABS排气"),

    DEFE_STEERING_ANGLE_RESET_POS(10, "DEF_MT_STEERING_ANGLE_RESET", "STEERING", "转向角复位"),
    DEFE_DPF_REGENERATION_POS(11, "DEF_MT_DPF_REGENERATION", "DPF", "DPF再生"),
    DEFE_AIRBAG_RESET_POS(12, "DEF_MT_AIRBAG_RESET", "AIRBAG", "气囊复位"),
    DEFE_BMS_RESET_POS(13, "DEF_MT_BMS_RESET", "BMS", "电池匹配"),
    DEFE_ADAS_POS(14, "DEF_MT_ADAS", "ADAS", "ADAS校准"),
    DEFE_IMMO_POS(15, "DEF_MT_IMMO", "IMMO", "防盗匹配"),
    DEFE_SMART_KEY_POS(16, "DEF_MT_SMART_KEY", "SMART_KEY", "智能钥匙匹配"),
    DEFE_PASSWORD_READING_POS(17, "DEF_MT_PASSWORD_READING", "PASSWORD_READING", "密码读取"),
    DEFE_DYNAMIC_ADAS_POS(18, "DEF_MT_DYADAS", "DYADAS", "ADAS校准（动态）"),
    DEFE_INJECTOR_CODE_POS(19, "DEF_MT_INJECTOR_CODE", "INJECTOR_CODE", "喷油嘴编码"),


    DEFE_SUSPENSION_POS(20, "DEF_MT_SUSPENSION", "SUSPENSION", "悬挂匹配"),
    DEFE_TIRE_PRESSURE_POS(21, "DEF_MT_TIRE_PRESSURE", "TIRE_PRESSURE", "胎压复位"),
    DEFE_TRANSMISSION_POS(22, "DEF_MT_TRANSMISSION", "TRANSMISSION", "变速箱匹配"),
    DEFE_GEARBOX_LEARNING_POS(23, "DEF_MT_GEARBOX_LEARNING", "GEARBOX_LEARNING", "齿讯学习"),
    DEFE_TRANSPORT_MODE_POS(24, "DEF_MT_TRANSPORT_MODE", "TRANSPORT_MODE", "运输模式解除"),
    DEFE_HEAD_LIGHT_POS(25, "DEF_MT_HEAD_LIGHT", "HEAD_LIGHT", "大灯匹配"),
    DEFE_SUNROOF_INIT_POS(26, "DEF_MT_SUNROOF_INIT", "SUNROOF_INIT", "天窗初始化"),
    DEFE_SEAT_CALI_POS(27, "DEF_MT_SEAT_CALI", "SEAT_CALI", "座椅标定"),
    DEFE_WINDOW_CALI_POS(28, "DEF_MT_WINDOW_CALI", "WINDOW_CALI", "门窗标定"),
    DEFE_START_STOP_POS(29, "DEF_MT_START_STOP", "START_STOP", "启停设置"),
    DEFE_EGR_POS(30, "DEF_MT_EGR", "EGR", "ERG自学习"),
    DEFE_ODOMETER_POS(31, "DEF_MT_ODOMETER", "ODOMETER", "里程表"),

    DEFE_LANGUAGE_POS(32, "DEF_MT_LANGUAGE", "LANGUAGE", "语言设置"),
    DEFE_TIRE_MODIFIED_POS(33, "DEF_MT_TIRE_MODIFIED", "TIRE_MODIFIED", "轮胎改装"),
    DEFE_A_F_ADJ_POS(34, "DEF_MT_A_F_ADJ", "A_F_ADJ", "A/F 调校"),
    DEFE_ELECTRONIC_PUMP_POS(35, "DEF_MT_ELECTRONIC_PUMP", "ELECTRONIC_PUMP", "电子水泵激活"),
    DEFE_NOx_RESET_POS(36, "DEF_MT_NOx_RESET", "NOX_RESET", "NOx 复位"),
    DEFE_UREA_RESET_POS(37, "DEF_MT_UREA_RESET", "UREA_RESET", "尿素复位"),
    DEFE_TURBINE_LEARNING_POS(38, "DEF_MT_TURBINE_LEARNING", "TURBINE_LEARNING", "涡轮增加匹配"),
    DEFE_CYLINDER_POS(39, "DEF_MT_CYLINDER", "CYLINDER", "气缸平衡测试"),
    DEFE_EEPROM_POS(40, "DEF_MT_EEPROM", "EEPROM", "EEPROM适配器"),
    DEFE_EXHAUST_PROCESSING_POS(41, "DEF_MT_EXHAUST_PROCESSING", "EXHAUST_PROCESSING", "尾气后处理"),
    DEFE_RFID_POS(42, "DEF_MT_RFID", "RFID", "RFID"),
    DETE_SPEC_FUNC_POS(43, "DET_MT_SPEC_FUNC", "SPEC_FUNC", "特殊功能"),

    DEFE_CLUTCH_POS(44, "DEF_MT_CLUTCH", "CLUTCH", "离合器匹配"),
    DEFE_SPEED_PTO_POS(45, "DEF_MT_SPEED_PTO", "SPEED_PTO", "速度与功率"),
    DEFE_FRM_RESET_POS(46, "DEF_MT_FRM_RESET", "FRM_RESET", "FRM复位"),
    DEFE_VIN_POS(47, "DEF_MT_VIN", "VIN", "VIN"),
    DEFE_HV_BATTERY_POS(48, "DEF_MT_HV_BATTERY", "HV_BAT", "高压电池"),
    DEFE_ACC_POS(49, "DEF_MT_ACC", "ACC", "巡航校准"),
    DEFE_AC_LEARNING_POS(50, "DEF_MT_AC_LEARNING", "AC_LEARNING", "空调学习"),
    DEFE_RAIN_LIGHT_SENSOR_POS(51, "DEF_MT_RAIN_LIGHT_SENSOR", "RAIN_LIGH", "雨水/光传感器"),
    DEFE_RESET_CONTROL_UNIT_POS(52, "DEF_MT_RESET_CONTROL_UNIT", "ECURESET", "控制单元复位"),
    /**
     * Index 53 is skipped, as are 59, 60 and 67 further down, so those bits decode to positions
     * that no constant here carries.
     */
    DEFE_RELATIVE_COMPRESSION_POS(54, "DEF_MT_RELATIVE_COMPRESSION", "REL_COMP", "相对压缩"),
    DEFE_HV_DE_ENERGIZATION_POS(55, "DEF_MT_HV_DE_ENERGIZATION", "HVPO", "高压断电/启用"),
    DEFE_COOLANT_REFRIGERANT_CHANGE_POS(56, "DEF_MT_COOLANT_REFRIGERANT_CHANGE", "COOL_REPL", "冷却液/制冷剂更换"),
    DEFE_RESOLVER_SENSOR_CALIBRATION_POS(57, "DEF_MT_RESOLVER_SENSOR_CALIBRATION", "RESOLVER_CALI", "旋变传感器标定"),
    DEFE_CAMSHAFT_LEARNING_POS(58, "DEF_MT_CAMSHAFT_LEARNING", "CAMSHAFT", "凸轮轴学习"),
    DEFE_MT_CUSTOMIZE_POS(61, "DEF_MT_CUSTOMIZE", "CUSTOMIZE", "个性化设置"),
    DEFE_MT_MOTOR_ANGLE_POS(62, "DEF_MT_MOTOR_ANGLE", "MOTOR_ANGLE", "电机角位置传感器标定"),
    /**
     * Index 63 is the first position past the Long shortcut in getCode, so this constant and every
     * later one get their mask from the binary-string branch.
     */
    DEFE_MT_EV_COMPRESSION_POS(63, "DEF_MT_EV_COMPRESSION", "EV_COMPRESSION_TEST", "压缩机测试"),

    DEFE_MT_EV_OBC_POS(64, "DEF_MT_EV_OBC", "EV_OBC", "车载充电机(OBC)"),
    DEFE_MT_EV_DCDC_POS(65, "DEF_MT_EV_DCDC", "EV_DCDC", "直流转换器(DCDC)"),
    DEFE_MT_EV_48V_POS(66, "DEF_MT_EV_48V", "EV_48V", "48V轻混部件"),
    DEFE_MT_IDLE_ADJ_POS(68, "DEF_MT_IDLE_ADJ", "IDLE_ADJ", "怠速调整"),
    DEFE_MT_CO_ADJ_POS(69, "DEF_MT_CO_ADJ", "CO_ADJ", "一氧化碳调整"),
    DEFE_MT_ECU_FLASH_POS(70, "DEF_MT_ECU_FLASH", "ECU_FLASH", "模块刷写"),
    DEFE_MT_SOFT_EXPIRATION_POS(71, "DEFE_MT_SOFT_EXPIRATION", "SOFT_EXPIRE", "软件过期"),
    DEFE_AF_HOTFUN_POS(72, "DEFE_AF_HOTFUN_POS", "HOTFUNCTIONS", "常用特殊功能"),
    DEFE_AF_INIT_POS(73, "DEFE_AF_INIT_POS", "INITIALIZE", "初始化"),
    DEFE_AF_CODING_POS(74, "DEFE_AF_CODING_POS", "CODING", "设码"),
    DEFE_AF_ADAPTATION_POS(75, "DEFE_AF_ADAPTATION_POS", "ADAPTATION", "匹配"),
    DEFE_AF_PROGRAMMING_POS(76, "DEFE_AF_PROGRAMMING_POS", "PROGRAMMING", "编程"),
    DEFE_AF_ECUCLONING_POS(77, "DEFE_AF_ECUCLONING_POS", "ECUCLONING", "ECU克隆"),
    DEFE_AF_CUSTOMIZE_POS(78, "DEFE_AF_CUSTOMIZE_POS", "CUSTOMIZE", "刷隐藏"),
    DEFE_AF_GUIDE_FUNC_POS(79, "DEFE_AF_GUIDE_FUNC_POS", "GUIDE_FUNCTIONS", "引导功能"),
    DEFE_AF_DS_FUSION_POS(80, "DEFE_AF_DS_FUSION_POS", "DS_FUSION", "数据流融合"),
    DEFE_MT_MISFIRE_POS(81, "DEFE_MT_MISFIRE_POS", "MISFIRE", "失火测试"),
    DEFE_AF_GRAPH_DIAG_POS(82, "DEFE_AF_GRAPH_DIAG_POS", "GRAPH_DIAG", "图形化诊断"),
    DEFE_AF_PMI_POS(83, "DEFE_AF_PMI_POS", "PMI", "可编程模块安装");

    /**
     * 获取功能掩码码
     */
    @JvmOverloads
    fun getCode(index: Int = this.index) : BigInteger {
        // The parameter only defaults to this constant's index, so any position can be encoded,
        // and @JvmOverloads gives Java both getCode() and getCode(int). A negative index yields
        // ZERO, which query turns into an empty list.
        return if (index < 0) {
            BigInteger.ZERO
        } else if (index in 0..62) {
            BigInteger((1L shl index).toString(), 10)
        } else {
            // Builds "1" followed by index zeros and reads it in base 2. For example, index 70
            // gives a 71-character string, which is 2^70 and does not fit in a Long.
            var bin = "1"
            var i = 0
            while (i < index) {
                bin += "0"
                i++
            }
            BigInteger(bin, 2)
        }
    }

    /**
     * 查询掩码码中为 1 的位的序号
     */
    @JvmOverloads
    fun query(mask: BigInteger = getCode(index)) : List<Int> {
        // With no argument the mask is this constant's own code, so the result is just [index].
        // Any other mask, such as several codes combined, lists every set bit in ascending order.
        val list = ArrayList<Int>()
        // Positions count from bit 0, as getCode(index) is 2^index: mask 10 ("1010") gives
        // [1, 3], and ZERO gives an empty list.
        for (i in 0 until mask.bitLength()) {
            if (mask.testBit(i)) {
                list.add(i)
            }
        }
        // Every call logs the positions found under the "app_log" tag before returning them.
        LLogNoWrite.logE("app_log","掩码序号: $list")
        return list
    }

    companion object {
        /**
         * 查询掩码码 mask 中为 1 的位的序号
         */
        @JvmStatic
        fun queryIndex(mask: BigInteger) = DETE_BASE_VER_POS.query(mask)
    }
}
