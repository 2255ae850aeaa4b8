package com.dorritro.dc.lib.type;

/**
 * 约定的参数 key.
 *
 * 
 */
public final class DCKey {

    /**
     * The constructor is private, so this is the only instance; the keys themselves are static
     * constants.
     */
    public static final DCKey INSTANCE = new DCKey();

    /**
     * 用户ID key.
     */
    public static final String USER_ID = "DorritroID";
    /**
     * SN 设备 key.
     */
    public static final String SN = "SN";
    /**
     * VIN.
     */
    public static final String VIN = "VIN";
    /**
     * 品牌名称.
     */
    public static final String MAKE = "Make";

    private DCKey() {}

}
