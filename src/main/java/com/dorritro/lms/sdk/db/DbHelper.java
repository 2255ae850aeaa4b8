/*
 * Lazily opens one database session for the process with double-checked locking. The first
 * getInstance call builds it from LMS.mContext, which must already be set, and later calls return
 * the same instance.
 */
package com.dorritro.lms.sdk.db;

import com.dorritro.lms.sdk.LMS;

/**
 * The SDK's own database ("lms.db"), opened on first use with the SDK's context.
 */
public class DbHelper {
    private static final String DB_NAME = "lms.db";
    /**
     * volatile, so a thread that reads it outside the lock sees a fully built instance.
     */
    private static volatile DbHelper instance;
    private final DaoSession daoSession;

    private DbHelper() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(LMS.mContext, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DbHelper getInstance() {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
