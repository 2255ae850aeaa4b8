/*
 * Holds one static, process-wide cache map, and clearCache empties it in place for every holder of
 * the reference.
 */
package com.dorritro.diagnose.core.module.diagnose.menu;

import java.util.HashMap;
import java.util.Map;

public abstract class MenuConstant {
    public static Map cache = new HashMap<>();

    public static void clearCache() {
        cache.clear();
    }

}
