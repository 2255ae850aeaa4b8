/*
 * Carries two calls, reset and putRecord, across processes. Proxy writes each call into a Parcel,
 * and onTransact reads it back in the same order before running the subclass's own method:
 * interface token, a 1/0 flag, the descriptor when the flag is 1, the file name, then the length.
 * setRemoteBinder turns a binder into a store kept in the static field remote, and the Client
 * singleton from getInstance forwards both calls to that store. So setRemoteBinder has to come
 * first: until then reset does nothing and putRecord throws.
 */
package com.dorritro.diagnose.ashmem;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * The Binder side of IMemoryManager. MemoryManagerService (in the UI process, returned by
 * RemoteService) is the record store; the diagnosis process reaches it through setRemoteBinder and
 * getInstance().putFileDescriptor.
 */
public abstract class MemoryManagerNative extends Binder implements IMemoryManager {
    /**
     * Proxy writes this token first and enforceInterface checks it, so both processes must use the
     * same string or every call is rejected.
     */
    public static final String DESCRIPTOR = "com.dorritro.diagnose.ashmem.IMemoryManager";
    /**
     * Proxy sends these codes and onTransact switches on them, so both sides must agree on each
     * value.
     */
    static final int TRANSACTION_RESET = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_PUT_RECORD = IBinder.FIRST_CALL_TRANSACTION + 1;

    /**
     * Volatile so that a store set by setRemoteBinder on one thread is seen by Client calls made
     * on another.
     */
    private static volatile IMemoryManager remote;

    public MemoryManagerNative() {
        // Lets queryLocalInterface find this object, so asInterface hands back the object itself
        // inside its own process.
        attachInterface(this, DESCRIPTOR);
    }

    public static IMemoryManager asInterface(IBinder binder) {
        // A null binder gives null, so setRemoteBinder(null) empties the store and later putRecord
        // calls throw.
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IMemoryManager) {
            return (IMemoryManager) local;
        }
        // The binder lives in another process, so each call goes through transact.
        return new Proxy(binder);
    }

    /**
     * Keeps the record store that RemoteService's binder leads to.
     */
    public static void setRemoteBinder(IBinder binder) {
        remote = asInterface(binder);
    }

    /**
     * The caller side: its putRecord goes to the store set by setRemoteBinder.
     */
    public static MemoryManagerNative getInstance() {
        return Client.INSTANCE;
    }

    /**
     * Hands a shared-memory file's descriptor, name and length to the record store.
     */
    public void putFileDescriptor(ParcelFileDescriptor descriptor, String fileName, int len) throws RemoteException {
        putRecord(descriptor, fileName, len);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_RESET:
                data.enforceInterface(DESCRIPTOR);
                reset();
                reply.writeNoException();
                return true;
            case TRANSACTION_PUT_RECORD:
                data.enforceInterface(DESCRIPTOR);
                // Flag 1 means a descriptor follows and 0 means null; this mirrors the writes in
                // Proxy.putRecord.
                ParcelFileDescriptor descriptor = data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null;
                String fileName = data.readString();
                int len = data.readInt();
                putRecord(descriptor, fileName, len);
                // Lets the caller's readException return normally.
                reply.writeNoException();
                return true;
            default:
                // Any other code goes to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static final class Proxy implements IMemoryManager {
        private final IBinder binder;

        Proxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        @Override
        public void reset() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                binder.transact(TRANSACTION_RESET, data, reply, 0);
                reply.readException();
            } catch (RemoteException e) {
                // A failed reset is printed, not rethrown, so reset never throws to its caller.
                e.printStackTrace();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void putRecord(ParcelFileDescriptor descriptor, String fileName, int len) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (descriptor != null) {
                    data.writeInt(1);
                    descriptor.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeString(fileName);
                data.writeInt(len);
                // Flags 0 makes the call wait for the reply; a RemoteException here goes on to the
                // caller.
                binder.transact(TRANSACTION_PUT_RECORD, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    private static final class Client extends MemoryManagerNative {
        static final Client INSTANCE = new Client();

        @Override
        public void reset() {
            // Read once into a local, so a store cleared between the check and the call cannot
            // turn null.
            IMemoryManager store = remote;
            if (store != null) {
                store.reset();
            }
        }

        @Override
        public void putRecord(ParcelFileDescriptor descriptor, String fileName, int len) throws RemoteException {
            IMemoryManager store = remote;
            if (store == null) {
                throw new RemoteException("memory manager not bound");
            }
            store.putRecord(descriptor, fileName, len);
        }
    }
}
