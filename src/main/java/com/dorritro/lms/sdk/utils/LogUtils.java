/*
 * Abstract callback whose subclasses receive text through onMessage(String).
 */
package com.dorritro.lms.sdk.utils;


public abstract  class LogUtils {

    public abstract void onMessage(String message);
}
