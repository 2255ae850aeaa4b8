/*
 * Receives a rotation step in degrees plus its focus point.
 */
package com.dorritro.diagnose.core.widget;

interface OnRotateListener {
    void onRotate(float degree, float focusX, float focusY);
}
