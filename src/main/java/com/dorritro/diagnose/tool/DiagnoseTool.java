/*
 * Answers which product this build targets. Each check compares one CArtiGlobal.eProductName
 * constant's code with 13, so the answers are fixed by those enum codes and do not change at run
 * time.
 */
package com.dorritro.diagnose.tool;

import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal;

public final class DiagnoseTool {

    /**
     * A single instance exists because the constructor is private, though every check is static
     * and needs no instance.
     */
    public static final DiagnoseTool INSTANCE = new DiagnoseTool();

    public static final boolean isCarpalVci() {
        return CArtiGlobal.eProductName.PD_NAME_TOPVCI_CARPAL.getCode() == 13;
    }

    public static final boolean isFirstOemObd() {
        return CArtiGlobal.eProductName.PD_NAME_GOOLOO_OBD.getCode() == 13;
    }

    public static final boolean isSecondOemObd() {
        return CArtiGlobal.eProductName.PD_NAME_RHINOVY_OBD.getCode() == 13;
    }

    public static final boolean isTp005Vci() {
        return CArtiGlobal.eProductName.PD_NAME_TP005_TOPVCI.getCode() == 13;
    }

    public static final boolean isVciPro() {
        return CArtiGlobal.eProductName.PD_NAME_TOPVCI_PRO.getCode() == 13;
    }

    // The Deepscan build.
    public static boolean isDeepScanBuild() {
        return CArtiGlobal.eProductName.PD_NAME_DEEPSCAN.getCode() == 13;
    }

    private DiagnoseTool() {
    }
}
