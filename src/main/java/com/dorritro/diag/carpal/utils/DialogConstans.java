package com.dorritro.diag.carpal.utils;

/**
 * App-wide state of the popups and of the VCI link that decides which dialog may show next. Every flag
 * starts false and every time starts at 0.
 */
public class DialogConstans {
    /** A diagnosis-exception dialog is showing, when it was shown last, and whether the user cancelled it. */
    public static boolean isShowing = false;
    public static long lastShowTime;
    public static boolean isCanceled = false;

    /** The user is on the way to the QR scanner, so no other dialog interrupts. */
    public static boolean isGoScan = false;

    /** The diagnosis-progress dialog is showing. */
    public static boolean isDiagProcessShow = false;
    /** The low-VCI-voltage dialog is showing, or the user chose to ignore it. */
    public static boolean isVciVolShow = false;
    public static boolean isVciVolIgnore = false;

    /** Bluetooth state seen by the main screen, and when Bluetooth went off. */
    public static boolean isBlueStatus = false;
    public static boolean isBlueGlobalStatus = false;
    public static boolean isBlueOff = false;
    public static long blueOffStartTime;

    public static boolean isDiagnoseProcess = false;
    public static boolean isExitDialog = false;
    public static boolean isUpgradeRunning = false;
}
