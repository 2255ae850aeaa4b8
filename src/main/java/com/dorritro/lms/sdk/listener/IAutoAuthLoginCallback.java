/*
 * Single-method callback handed a token string by its caller.
 */
package com.dorritro.lms.sdk.listener;

public interface IAutoAuthLoginCallback {
    void callback(String token);
}
