/*
 * Handler base that holds its target only weakly, so a pending message does not keep the target
 * from being collected.
 */
package com.dorritro.commons.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler<T> extends Handler {
    public final WeakReference<T> reference;

    public WeakReferenceHandler(T reference) {
        this.reference = new WeakReference<>(reference);
    }

    /**
     * Returns null once the target has been collected, so handling code must check the result.
     */
    public T getReferent() {
        return this.reference.get();
    }
}
