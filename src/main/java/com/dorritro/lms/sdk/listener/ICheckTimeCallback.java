package com.dorritro.lms.sdk.listener;

public interface ICheckTimeCallback {
    /** @param isExpired true when the last token refresh is older than the effective time */
    void refreshTokenTimeCallback(boolean isExpired);

    /** @param isAbnormal true when the server clock is too far ahead of the local one */
    void serverTimeCallback(boolean isAbnormal);
}
