/*
 * Generic event callback where an int code picks the event and an untyped Object carries its
 * argument.
 */
package com.dorritro.diagnose.core.listener;

public interface ICommonListener {
    void onCommonEvent(int what, Object arg);
}
