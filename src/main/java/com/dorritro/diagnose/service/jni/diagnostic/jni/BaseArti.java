/*
 * Provides the shared log tag, the shared cmd code and a blocking handoff in which lock waits on a
 * queue until another thread passes a code through unLock.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import com.dorritro.diagnose.module.Constant;

import java.util.concurrent.LinkedBlockingQueue;

public class BaseArti {
    public static String TAG = "diag_app";
    //与CS通讯的cmd
    public static int cmd = Constant.getCode04000000();

    static LinkedBlockingQueue<Integer> queue = new LinkedBlockingQueue<Integer>();

    public static void clearLock() {
        queue.clear();
    }

    /**
     * Leftover codes are discarded: after unLock(5) then unLock(7), lock returns 5 and drops 7.
     */
    public static int lock() {
        try {
            int retCmd = queue.take();
            clearLock();
            return retCmd;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return Constant.getCode04000000();
        }
    }

    public static void unLock(int retCmd) {
        queue.add(retCmd);
    }
}
