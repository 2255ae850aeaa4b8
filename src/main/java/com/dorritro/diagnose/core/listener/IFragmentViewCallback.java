/*
 * Callback that passes the implementer one boolean flag, hasBack.
 */
package com.dorritro.diagnose.core.listener;

public interface IFragmentViewCallback {
    void onCallback(boolean hasBack);
}
