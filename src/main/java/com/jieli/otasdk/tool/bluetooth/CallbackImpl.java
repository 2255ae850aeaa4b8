/*
 * Declares a one-method callback that is handed an untyped data object.
 */
package com.jieli.otasdk.tool.bluetooth;

public interface CallbackImpl<T> {

    void onCallback(Object data);
}
