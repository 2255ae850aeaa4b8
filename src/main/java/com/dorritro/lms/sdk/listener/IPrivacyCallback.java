/*
 * Hands a single URL string back to the caller.
 */
package com.dorritro.lms.sdk.listener;

public interface IPrivacyCallback {
    void callback(String url);
}
