/*
 * Callback that receives a log string along with an int state and an int progress.
 */
package com.dorritro.diagnose.core.listener;

public interface CallBackLogListener {
    void onLog(int state , String log, int progress);
}
