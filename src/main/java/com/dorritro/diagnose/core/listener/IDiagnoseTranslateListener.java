/*
 * Lets callers read an int translate mode from the implementer and pass it a translate mode.
 */
package com.dorritro.diagnose.core.listener;

public interface IDiagnoseTranslateListener {
    int getTranslateMode();
    void onTranslate(int translateMode);
}
