/*
 * Holds one static method whose body does nothing when called.
 */
package com.dorritro.diag.carpal.utils;

public abstract class PlaceholderUtils {

    public static void run() {

    }

}
