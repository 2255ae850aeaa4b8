/*
 * Callback interface that hands its implementer a progress value as one int.
 */
package com.dorritro.diagnose.core.listener;

public interface CallBackListener {
    void onProgress(int i);
}
