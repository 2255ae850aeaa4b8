/*
 * Binder interface with two calls: one to clear state and one to hand over a file descriptor with
 * its name and length.
 */
package com.dorritro.diagnose.ashmem;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IMemoryManager extends IInterface {
    public void reset();
    public void putRecord(ParcelFileDescriptor descriptor, String fileName, int len) throws RemoteException;
}
