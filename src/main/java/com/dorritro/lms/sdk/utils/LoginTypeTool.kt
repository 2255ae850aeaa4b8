package com.dorritro.lms.sdk.utils

import com.dorritro.lms.sdk.LMS

fun isTopscan(): Boolean {
    return LMS.mLoginType == 0
}

fun isTopScanHd(): Boolean {
    return LMS.mLoginType == 10
}

fun isKeyNow(): Boolean {
    return LMS.mLoginType == 1
}

fun isEc002(): Boolean {
    return LMS.mLoginType == 2
}

fun isDoi(): Boolean {
    return LMS.mLoginType == 3
}

fun isTs001(): Boolean {
    return LMS.mLoginType == 4
}

fun isTs001Classic(): Boolean {
    return LMS.mLoginType == 5
}

fun isBattery(): Boolean {
    return LMS.mLoginType == 6
}

fun isTopVci(): Boolean {
    return LMS.mLoginType == 7
}

fun isTopVciPro(): Boolean {
    return LMS.mLoginType == 8
}

fun isArtiDiag(): Boolean {
    return LMS.mLoginType == 9
}

fun isCarPal(): Boolean {
    return LMS.mLoginType == 11
}

fun isGoolooObd(): Boolean {
    return LMS.mLoginType == 12
}

fun isDorritroOne(): Boolean {
    return LMS.mLoginType == 13
}

fun isDorritroOnePro(): Boolean {
    return LMS.mLoginType == 14
}

fun isRhinovyObd(): Boolean {
    return LMS.mLoginType == 15
}

fun isUltraDiag(): Boolean {
    return LMS.mLoginType == 9 && !isArtiDiag500() && !isArtiDiag800()
}

fun isArtiDiag500(): Boolean {
    return LMS.mLoginType == 9 && (LMS.getInstance().softwareCode.equals("ArtiDiag500_DisplaySW_Adr") || LMS.getInstance().softwareCode.equals("ArtiDiag_Moto_DisplaySW_Adr") || LMS.getInstance().softwareCode.equals("DS600_DisplaySW_Adr"))
}

fun isArtiDiag800(): Boolean {
    return LMS.mLoginType == 9 && LMS.getInstance().softwareCode.equals("ArtiDiag800_BT_2_DisplaySW_Adr")
}

fun isDiagonseType(): Boolean {
    return isTopVci() || isTopscan() || isTopVciPro() || isArtiDiag() || isCarPal() || isGoolooObd() || isRhinovyObd() || isDorritroOne()
}
