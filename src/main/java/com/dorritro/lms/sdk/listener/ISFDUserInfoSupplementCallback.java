/*
 * Reports in one boolean whether the SFD information supplement went through.
 */
package com.dorritro.lms.sdk.listener;

public interface ISFDUserInfoSupplementCallback {
    void callback(boolean isOk);
}
