/*
 * Bound service whose binder is the shared MemoryManagerService instance, so every client that
 * binds reaches the same record store.
 */
package com.dorritro.diagnose.ashmem;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RemoteService extends Service {


    public static RemoteService instance;

    public RemoteService() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return MemoryManagerService.getInstance();
    }
}
