package com.dorritro.lms.sdk.utils;

import com.dorritro.lms.sdk.LMS;

public final class LoginTypeToolKt {
    public static final boolean isTopscan() {
        return LMS.mLoginType == 0;
    }

    public static final boolean isTopScanHd() {
        return LMS.mLoginType == 10;
    }

    public static final boolean isKeyNow() {
        return LMS.mLoginType == 1;
    }

    public static final boolean isEc002() {
        return LMS.mLoginType == 2;
    }

    public static final boolean isDoi() {
        return LMS.mLoginType == 3;
    }

    public static final boolean isTs001() {
        return LMS.mLoginType == 4;
    }

    public static final boolean isTs001Classic() {
        return LMS.mLoginType == 5;
    }

    public static final boolean isBattery() {
        return LMS.mLoginType == 6;
    }

    public static final boolean isTopVci() {
        return LMS.mLoginType == 7;
    }

    public static final boolean isTopVciPro() {
        return LMS.mLoginType == 8;
    }

    public static final boolean isArtiDiag() {
        return LMS.mLoginType == 9;
    }

    public static final boolean isCarPal() {
        return LMS.mLoginType == 11;
    }

    public static final boolean isGoolooObd() {
        return LMS.mLoginType == 12;
    }

    public static final boolean isDorritroOne() {
        return LMS.mLoginType == 13;
    }

    public static final boolean isDorritroOnePro() {
        return LMS.mLoginType == 14;
    }

    public static final boolean isRhinovyObd() {
        return LMS.mLoginType == 15;
    }

    public static final boolean isUltraDiag() {
        return LMS.mLoginType == 9 && !isArtiDiag500() && !isArtiDiag800();
    }

    public static final boolean isArtiDiag500() {
        return LMS.mLoginType == 9 && (LMS.getInstance().getSoftwareCode().equals("ArtiDiag500_DisplaySW_Adr") || LMS.getInstance().getSoftwareCode().equals("ArtiDiag_Moto_DisplaySW_Adr") || LMS.getInstance().getSoftwareCode().equals("DS600_DisplaySW_Adr"));
    }

    public static final boolean isArtiDiag800() {
        return LMS.mLoginType == 9 && LMS.getInstance().getSoftwareCode().equals("ArtiDiag800_BT_2_DisplaySW_Adr");
    }

    public static final boolean isDiagonseType() {
        return isTopVci() || isTopscan() || isTopVciPro() || isArtiDiag() || isCarPal() || isGoolooObd() || isRhinovyObd() || isDorritroOne();
    }
}
