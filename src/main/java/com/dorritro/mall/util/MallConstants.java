/*
 * Holds one static mutable flag, isTest, which is false until some caller sets it.
 */
package com.dorritro.mall.util;

public abstract class MallConstants {
    public static boolean isTest ;
}
