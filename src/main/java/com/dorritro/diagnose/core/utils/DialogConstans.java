/*
 * Holds four global boolean flags and one timestamp as mutable static state shared by all callers.
 */
package com.dorritro.diagnose.core.utils;

public abstract class DialogConstans {

    public static boolean dialogFlagA = false;

    public static boolean dialogFlagB = false;

    public static boolean dialogFlagC = false;

    public static boolean dialogFlagD = false;

    public static long dialogTimestamp;
}
