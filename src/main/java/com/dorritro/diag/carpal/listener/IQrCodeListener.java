package com.dorritro.diag.carpal.listener;

/**
 * Result of reading a device activation QR code: 0 with its serial and registration numbers, or
 * -1 when either is missing.
 */
public interface IQrCodeListener {
    void onQrCodeResult(int state, String sn, String rn);
}
