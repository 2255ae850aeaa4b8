/*
 * Stores shared-memory file records and is served over Binder through a single, lazily created
 * instance. putRecord replaces everything the map held with the new record and closes the
 * descriptors of the records it drops. getRecord looks a record up by file name. Both methods lock
 * the same map.
 */
package com.dorritro.diagnose.ashmem;

import android.os.ParcelFileDescriptor;
import android.util.ArrayMap;

import java.io.IOException;

public class MemoryManagerService extends MemoryManagerNative{

    public final ArrayMap<String, MemoryFileRecord> records = new ArrayMap<>();

    /**
     * The holder class is initialised only on the first call, so by Java class-loading rules the
     * instance is created once and on demand.
     */
    public static MemoryManagerService getInstance(){
        return MemoryManagerServiceHolder.instance;
    }


    public static abstract class MemoryManagerServiceHolder{
        public static MemoryManagerService instance = new MemoryManagerService();
    }

    @Override
    public void reset() {
    }

    @Override
    public void putRecord(ParcelFileDescriptor descriptor, String fileName, int len) {
        // Closes every stored descriptor other than the incoming one, then empties the map, so
        // after this call the map holds only the new record; passing the same descriptor again
        // leaves it open.
        synchronized (records){
            for (int i = 0; i < records.size(); i++) {
                MemoryFileRecord old = records.valueAt(i);
                if (old.descriptor != null && old.descriptor != descriptor) {
                    try {
                        old.descriptor.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            records.clear();
            MemoryFileRecord record = new MemoryFileRecord(descriptor, fileName, len);
            records.put(fileName, record);
        }
    }

    public MemoryFileRecord getRecord(String fileName){
        synchronized (records){
            return records.get(fileName);
        }
    }


    public static class MemoryFileRecord{
        public ParcelFileDescriptor descriptor;
        public String fileName;
        public int len;

        public MemoryFileRecord(ParcelFileDescriptor descriptor, String fileName, int len) {
            this.descriptor = descriptor;
            this.fileName = fileName;
            this.len = len;
        }

        @Override
        public String toString() {
            return "MemoryFileRecord{" +
                    "descriptor=" + descriptor +
                    ", fileName='" + fileName + '\'' +
                    ", len=" + len +
                    '}';
        }
    }
}
