/*
 * Callback reporting a finished check's result flag, result map and integer code.
 */
package com.dorritro.diag.carpal.tab.download;

import java.util.HashMap;

public interface CheckTemFileMd5Listener {
    void onCheckFinished(boolean checked, HashMap hashMap, int code);
}
