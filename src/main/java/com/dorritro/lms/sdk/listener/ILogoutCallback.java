/*
 * Called with no data once a logout has been handled.
 */
package com.dorritro.lms.sdk.listener;

public interface ILogoutCallback {
    void callback();
}
