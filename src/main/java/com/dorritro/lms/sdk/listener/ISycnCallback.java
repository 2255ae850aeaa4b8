package com.dorritro.lms.sdk.listener;

public interface ISycnCallback {
    /** @param isSycnOk whether the account data was synchronised after login */
    void syncback(boolean isSycnOk);
}
