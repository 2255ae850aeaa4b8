package com.dorritro.diagnose.tool;

import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal;

public final class DiagnoseTool {

    public static final DiagnoseTool INSTANCE = new DiagnoseTool();

    /**
     * Each check compares a fixed enum constant's code with 13, so the result never changes at
     * runtime.
     */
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

    // The names that callers use for the CarPal VCI build.
    public static boolean isBrandedObdEdition() {
        return isCarpalVci();
    }

    public static boolean isCarPal() {
        return isCarpalVci();
    }

    public static boolean isCarPalBuild() {
        return isCarpalVci();
    }

    public static boolean isCarpal() {
        return isCarpalVci();
    }

    public static boolean isCarpalDevice() {
        return isCarpalVci();
    }

    public static boolean isCarplayVariant() {
        return isCarpalVci();
    }

    public static boolean isCompactAdasEdition() {
        return isCarpalVci();
    }

    public static boolean isCompactEdition() {
        return isCarpalVci();
    }

    public static boolean isCompactScanner() {
        return isCarpalVci();
    }

    public static boolean isDarkPopupEdition() {
        return isCarpalVci();
    }

    public static boolean isHandheldModel() {
        return isCarpalVci();
    }

    public static boolean isLicensedObdEdition() {
        return isCarpalVci();
    }

    public static boolean isTopvciCarpal() {
        return isCarpalVci();
    }

    public static boolean isVciApp() {
        return isCarpalVci();
    }

    public static boolean isVciProduct() {
        return isCarpalVci();
    }

    public static boolean usesBrandExpiryCheck() {
        return isCarpalVci();
    }

    // The names that callers use for the first OEM OBD build (DS100 device).
    public static boolean isAlternateStyle() {
        return isFirstOemObd();
    }

    public static boolean isCustomBrand() {
        return isFirstOemObd();
    }

    public static boolean isCustomObd() {
        return isFirstOemObd();
    }

    public static boolean isDarkTheme() {
        return isFirstOemObd();
    }

    public static boolean isDs100() {
        return isFirstOemObd();
    }

    public static boolean isDs100Build() {
        return isFirstOemObd();
    }

    public static boolean isDs100Device() {
        return isFirstOemObd();
    }

    public static boolean isDs100Obd() {
        return isFirstOemObd();
    }

    public static boolean isEngineInspectionDevice() {
        return isFirstOemObd();
    }

    public static boolean isFreeVehicleEdition() {
        return isFirstOemObd();
    }

    public static boolean isGoolooObd() {
        return isFirstOemObd();
    }

    public static boolean isHighlightTextBlack() {
        return isFirstOemObd();
    }

    public static boolean isNoMarkEdition() {
        return isFirstOemObd();
    }

    public static boolean isObdDevice() {
        return isFirstOemObd();
    }

    public static boolean isObdDongleModel() {
        return isFirstOemObd();
    }

    public static boolean isObdEdition() {
        return isFirstOemObd();
    }

    public static boolean isObdProduct() {
        return isFirstOemObd();
    }

    public static boolean isObdScanner() {
        return isFirstOemObd();
    }

    public static boolean isObdVariant() {
        return isFirstOemObd();
    }

    public static boolean isOemBrand() {
        return isFirstOemObd();
    }

    public static boolean isOemBuild() {
        return isFirstOemObd();
    }

    public static boolean isOemEdition() {
        return isFirstOemObd();
    }

    public static boolean isOemObd() {
        return isFirstOemObd();
    }

    public static boolean isPartnerBrand() {
        return isFirstOemObd();
    }

    public static boolean isPartnerObd() {
        return isFirstOemObd();
    }

    public static boolean isPartnerObdApp() {
        return isFirstOemObd();
    }

    public static boolean isPartnerObdBuild() {
        return isFirstOemObd();
    }

    public static boolean isPartnerObdEdition() {
        return isFirstOemObd();
    }

    public static boolean isPartnerObdVariant() {
        return isFirstOemObd();
    }

    public static boolean isPlainCodeEdition() {
        return isFirstOemObd();
    }

    public static boolean isRedAccentEdition() {
        return isFirstOemObd();
    }

    public static boolean isRedAccentTheme() {
        return isFirstOemObd();
    }

    public static boolean isRedTheme() {
        return isFirstOemObd();
    }

    public static boolean isSimpleMode() {
        return isFirstOemObd();
    }

    public static boolean isSimpleStyle() {
        return isFirstOemObd();
    }

    public static boolean isUnbrandedEdition() {
        return isFirstOemObd();
    }

    public static boolean isWhiteTextEdition() {
        return isFirstOemObd();
    }

    public static boolean isWhiteTheme() {
        return isFirstOemObd();
    }

    public static boolean useAltValueColors() {
        return isFirstOemObd();
    }

    public static boolean usesPlainReportNumber() {
        return isFirstOemObd();
    }

    // The names that callers use for the second OEM OBD build (RD30 device).
    public static boolean isAltObdDevice() {
        return isSecondOemObd();
    }

    public static boolean isAltOemObd() {
        return isSecondOemObd();
    }

    public static boolean isAltPartnerObdBuild() {
        return isSecondOemObd();
    }

    public static boolean isAltWhiteTextEdition() {
        return isSecondOemObd();
    }

    public static boolean isAlternateEdition() {
        return isSecondOemObd();
    }

    public static boolean isBannerlessEdition() {
        return isSecondOemObd();
    }

    public static boolean isCompactObdModel() {
        return isSecondOemObd();
    }

    public static boolean isEngineInspectionDongle() {
        return isSecondOemObd();
    }

    public static boolean isLightObdEdition() {
        return isSecondOemObd();
    }

    public static boolean isLightTheme() {
        return isSecondOemObd();
    }

    public static boolean isLiteEdition() {
        return isSecondOemObd();
    }

    public static boolean isLmsEdition() {
        return isSecondOemObd();
    }

    public static boolean isNoAiEdition() {
        return isSecondOemObd();
    }

    public static boolean isObdAdapter() {
        return isSecondOemObd();
    }

    public static boolean isObdLiteProduct() {
        return isSecondOemObd();
    }

    public static boolean isOdmObd() {
        return isSecondOemObd();
    }

    public static boolean isOemObdLight() {
        return isSecondOemObd();
    }

    public static boolean isOtherPartnerObd() {
        return isSecondOemObd();
    }

    public static boolean isOtherPartnerObdVariant() {
        return isSecondOemObd();
    }

    public static boolean isPartnerObdWithoutSupport() {
        return isSecondOemObd();
    }

    public static boolean isPlainDisclaimerEdition() {
        return isSecondOemObd();
    }

    public static boolean isRd30() {
        return isSecondOemObd();
    }

    public static boolean isRd30Build() {
        return isSecondOemObd();
    }

    public static boolean isRd30Device() {
        return isSecondOemObd();
    }

    public static boolean isRd30Obd() {
        return isSecondOemObd();
    }

    public static boolean isRhinovyObd() {
        return isSecondOemObd();
    }

    public static boolean isSecondPartnerBrand() {
        return isSecondOemObd();
    }

    public static boolean isSecondPartnerObd() {
        return isSecondOemObd();
    }

    public static boolean isSecondPartnerObdApp() {
        return isSecondOemObd();
    }

    public static boolean isSpecialDevice() {
        return isSecondOemObd();
    }

    public static boolean isThemedOemEdition() {
        return isSecondOemObd();
    }

    public static boolean isYellowAccentEdition() {
        return isSecondOemObd();
    }

    public static boolean isYellowAccentTheme() {
        return isSecondOemObd();
    }

    public static boolean isYellowTheme() {
        return isSecondOemObd();
    }

    public static boolean useTransparentBackground() {
        return isSecondOemObd();
    }

    // The names that callers use for the TP005 tablet build.
    public static boolean isAiAssistantDisabled() {
        return isTp005Vci();
    }

    public static boolean isAiAssistantHidden() {
        return isTp005Vci();
    }

    public static boolean isBlackTextEdition() {
        return isTp005Vci();
    }

    public static boolean isFreezeFrameEdition() {
        return isTp005Vci();
    }

    public static boolean isTp005Topvci() {
        return isTp005Vci();
    }

    // The names that callers use for the TopVci Pro build.
    public static boolean isProEdition() {
        return isVciPro();
    }

    public static boolean isTopvciPro() {
        return isVciPro();
    }

    // The Deepscan build.
    public static boolean isDeepScanBuild() {
        return CArtiGlobal.eProductName.PD_NAME_DEEPSCAN.getCode() == 13;
    }

    public static boolean isDeepScanLmsBuild() {
        return isDeepScanBuild();
    }

    private DiagnoseTool() {
    }
}
