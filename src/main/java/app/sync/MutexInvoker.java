/*
 * Adapts a three-argument Kotlin function onto a held MutexImpl. invoke first hands its first
 * argument to l_2.a, then delegates to MutexImpl.u.
 */
package app.sync;

import androidx.appcompat.app.l_2;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.sync.MutexImpl;

public final class MutexInvoker implements Function3 {
    public final MutexImpl mutex;

    public MutexInvoker(MutexImpl mutexImpl) {
        this.mutex = mutexImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        MutexImpl mutexImpl = this.mutex;
        l_2.a(obj);
        // MutexImpl.u gets a null in place of the first argument, and its result is returned
        // unchanged.
        return MutexImpl.u(mutexImpl, null, obj2, obj3);
    }
}
