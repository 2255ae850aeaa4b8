/*
 * Answers product questions for the diagnostic layer: the current software code from preferences,
 * the product name and group codes, the hardware model of the current device, and whether a named
 * class declares a named method. The software code and model lookups return an empty string when
 * their source is missing, and the method check returns false on any failure.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.content.Context;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.utils.DealSPUtils;
import com.dorritro.diagnose.module.DiagnoseService;
import com.dorritro.diagnose.tool.DiagnoseTool;

import java.lang.reflect.Method;

public class CAppProduct extends BaseArti {
    /**
     * 当前诊断软件代码
     */
    public static String CurVehSoftCode(int nIndex) {
        // nIndex is not used; the code comes from the last_diagsoftcode preference.
        Context context = DiagnoseService.appContext;
        if (context == null) {
            return "";
        }
        return PreUtil.getInstance(context).getString("last_diagsoftcode");
    }

    /**
     * 产品名称特征值
     */
    public static int Name() {
        // Either OEM OBD case maps to the TOPVCI_CARPAL name code; every other case returns 13.
        if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            LLog.logInfo(TAG, "重新设置northwind productName");
            return CArtiGlobal.eProductName.PD_NAME_TOPVCI_CARPAL.getCode();
        }
        return 13;
    }

    /**
     * 返回产品功能分组特征值
     */
    public static int Group() {
        return eAppProductGroup.PD_GROUP_CARPAL_LIKE.getCode();
    }

    /**
     * 硬件产品型号
     */
    public static String HwProductModel(int nIndex) {
        if (DealSPUtils.getCurrentDevice() != null) {
            return DealSPUtils.getCurrentDevice().getProductModel();
        } else {
            return "";
        }
    }

    /**
     * 判断某个功能是否支持
     *
     * @param strClass  类名
     * @param strName   函数名
     * @param uFunction 功能值，仅 -1 时检查类中是否存在该函数
     */
    public static boolean IsSupported(String strClass, String strName, int uFunction) {
        LLog.logError(TAG, "CAppProduct IsSupported: strClass:" + strClass + ",strName:" + strName + ",uFunction:" + uFunction);
        if (uFunction != -1) {
            return false;
        }
        try {
            // Needs a fully qualified class name, and initialize is true, so the class's static
            // initializers run on first load; any failure, such as an unknown class, yields false.
            Class<?> arti = Class.forName(strClass, true, CAppProduct.class.getClassLoader());
            return checkMethodExists(arti, strName);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Looks only at methods the class itself declares and matches by name alone, so inherited
     * methods such as BaseArti.lock are not found, while any overload counts.
     */
    private static boolean checkMethodExists(Class<?> clz, String name) {
        try {
            Method[] declaredMethods = clz.getDeclaredMethods();
            for (Method method : declaredMethods) {
                if (method.getName().equals(name)) {
                    return true;
                }
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    public enum eAppProductGroup {
        PD_GROUP_AD900_LIKE(0x00010000),
        PD_GROUP_TOPSCAN_LIKE(0x00020000),
        PD_GROUP_CARPAL_LIKE(0x00030000),
        PD_GROUP_AD500_LIKE(0x00040000),
        PD_GROUP_DORRITRO_ONE_LIKE(0x00050000),
        /**
         * 0xffffffff stored in an int is -1.
         */
        PD_GROUP_INVALID(0xffffffff);

        private int code;

        eAppProductGroup(int i) {
            code = i;
        }

        public int getCode() {
            return code;
        }
    }

}
