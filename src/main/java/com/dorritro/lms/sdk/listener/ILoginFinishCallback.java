package com.dorritro.lms.sdk.listener;

public interface ILoginFinishCallback {
    /** @param isLoginSuccess whether the login screens ended logged in */
    void callback(boolean isLoginSuccess);
}
