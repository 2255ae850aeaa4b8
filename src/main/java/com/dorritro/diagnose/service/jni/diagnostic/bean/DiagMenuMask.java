/*
 * Gives each vehicle system class one bit of a 64-bit mask, from bit 0 for the engine to bit 12
 * for body control, so a set of supported systems is the OR of their codes. DMM_OTHER_CLASS equals
 * 2^32 - 1, which sets bits 0 to 31 and so covers every single-system bit here.
 * DMM_ALL_SYSTEM_SUPPORT sets bits 0 to 62, and DMM_INVALID's -1 sets all 64 bits.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

/**
 * 诊断菜单支持的系统掩码
 */
public enum DiagMenuMask {
    /**
     * 不支持任何系统
     */
    DMM_SUPPORT_NONE_SYSTEM((long) 0),
    /**
     * 发动机
     */
    DMM_ECM_CLASS((long) 1 << 0),
    /**
     * 自动变速器
     */
    DMM_TCM_CLASS((long) 1 << 1),
    /**
     * ABS防抱死制动系统
     */
    DMM_ABS_CLASS((long) 1 << 2),
    /**
     * SRS气囊系统
     */
    DMM_SRS_CLASS((long) 1 << 3),
    /**
     * HVAC空调部分
     */
    DMM_HVAC_CLASS((long) 1 << 4),
    /**
     * ADAS驾驶辅助
     */
    DMM_ADAS_CLASS((long) 1 << 5),
    /**
     * IMMO防盗系统
     */
    DMM_IMMO_CLASS((long) 1 << 6),
    /**
     * 蓄电池管理系统
     */
    DMM_BMS_CLASS((long) 1 << 7),
    /**
     * EPS电子助力转向系统
     */
    DMM_EPS_CLASS((long) 1 << 8),
    /**
     * LED
     */
    DMM_LED_CLASS ((long) 1 << 9),
    /**
     * IC仪表 中控
     */
    DMM_IC_CLASS ((long) 1 << 10),
    /**
     * 信息娱乐
     */
    DMM_INFORMA_CLASS ((long) 1 << 11),
    /**
     * 车身控制
     */
    DMM_BCM_CLASS((long) 1 << 12),
    /**
     * 其他系统
     */
    DMM_OTHER_CLASS(((long) 1 << 32) - 1) ,
    /**
     * 支持所有系统
     */
    DMM_ALL_SYSTEM_SUPPORT(Long.MAX_VALUE),
    DMM_INVALID((long)-1);

    private final long code;

    DiagMenuMask(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }
}
