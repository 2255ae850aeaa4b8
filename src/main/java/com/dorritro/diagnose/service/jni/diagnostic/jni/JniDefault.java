/*
 * Holds plain integer codes for button menu items, message-box buttons, text alignment and test
 * types, plus an enum of special display types, with no behaviour of its own.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

public class JniDefault {



    //按钮菜单项ID定义
    public static final int DF_ID_FREEBTN_0 = 0x100;
    public static final int DF_ID_FREEBTN_1 = 0x101;
    public static final int DF_ID_FREEBTN_2 = 0x102;
    public static final int DF_ID_FREEBTN_3 = 0x103;


    //按钮定义
    public static final int DF_MB_NOBUTTON = 0x00;
    /**
     * DF_MB_YESNO is DF_MB_YES | DF_MB_NO (0x101 | 0x102 = 0x103), and DF_MB_OKCANCEL is DF_MB_OK
     * | DF_MB_CANCEL (0x104 | 0x108 = 0x10C). DF_MB_YES and DF_MB_NO share values with
     * DF_ID_FREEBTN_1 and DF_ID_FREEBTN_2.
     */
    public static final int DF_MB_YES = 0x101;
    public static final int DF_MB_NO = 0x102;
    public static final int DF_MB_YESNO = 0x103;
    public static final int DF_MB_OK = 0x104;
    public static final int DF_MB_CANCEL = 0x108;
    public static final int DF_MB_OKCANCEL = 0x10C;
    public static final int DF_MB_NEXTEXIT = 0x10D;


    public static final int DF_FUNCTION_APP_CURRENT_NOT_SUPPORT = -0x10;//不支持此功能


    //对齐方式定义
    public static final int DT_LEFT = 0x00;
    public static final int DT_CENTER = 0x01;
    public static final int DT_RIGHT = 0x02;
    /**
     * DT_LEFT and DT_TOP are both 0, so their OR is 0, unlike DT_LEFT_TOP (0x10); the corner codes
     * 0x10 to 0x13 are separate values, not ORs of the edge flags.
     */
    public static final int DT_TOP = 0x00;
    public static final int DT_BOTTOM = 0x08;
    public static final int DT_LEFT_TOP = 0x10;
    public static final int DT_RIGHT_TOP = 0x11;
    public static final int DT_LEFT_BOTTOM = 0x12;
    public static final int DT_RIGHT_BOTTOM = 0x13;


    //test type
    public static final int DF_TYPE_ENTRY_COMMING = 1;
    public static final int DF_TYPE_COMM_FAILED = 2;
    public static final int DF_TYPE_ACT_TEST_NOT_SUPPORT = 3;//act test not support
    public static final int DF_TYPE_THROTTLE_CARBON = 0x10;
    public static final int DF_TYPE_FULE_CORRECTION = 0x20;
    public static final int DF_TYPE_MAF_TEST = 0x30;
    public static final int DF_TYPE_INTAKE_PRESSURE = 0x40;
    public static final int DF_TYPE_INTAKE_PRESSURE_ACC = 0x41;
    public static final int DF_TYPE_OXYGEN_SENSOR = 0x50;
    public static final int DF_TYPE_ENGINE_TEST_NO_DTC = 0x60;



    // 特殊显示类型
    public enum eSpecialShowType {
        SST_FUNC_FCA_AUTH(0),
        SST_FUNC_RENAULT_AUTH(1),
        SST_FUNC_NISSAN_AUTH(2),
        SST_FUNC_VW_AUTH(3),
        /**
         * This entry's code is -0x10 (-16) while its ordinal is 4, so only the code field gives
         * its value.
         */
        SST_FUNC_DEMO_AUTH(-0x10),

        ;

        public final int code;
        private eSpecialShowType(int code){
            this.code = code;
        }
    }

}
