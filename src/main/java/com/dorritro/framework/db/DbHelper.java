/*
 * Holds one process-wide greenDAO session over a database opened through GreenDaoContext. The
 * first call to either init or getInstance builds the singleton, and getInstance falls back to the
 * "CarPal" database without encryption. The static encrypted flag decides whether the constructor
 * opens an encrypted or a plain writable database.
 */
package com.dorritro.framework.db;

import android.text.TextUtils;

import com.dorritro.framework.db.dao.DaoMaster;
import com.dorritro.framework.db.dao.DaoSession;
import com.dorritro.lms.sdk.encryption.Encryption;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DbHelper {

    public DaoSession daoSession;

    /**
     * Volatile so the double-checked locking in init and getInstance publishes a fully built
     * instance.
     */
    public volatile static DbHelper INSTANCE = null;
    public static boolean encrypted = true;

    public static DbHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (DbHelper.class) {
                if (INSTANCE == null) {
                    DbHelper.init("CarPal", false);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化DbHelper,这个方法不需要调用
     * 默认的数据库名称为"CarPal",没有加密,数据库存储在"/Database/"文件夹下
     */
    public static void init(String dbName, boolean needEncrypted) {
        // Only the first initialisation takes effect; later calls, including their encryption
        // choice, are ignored once INSTANCE is set.
        if (INSTANCE == null) {
            synchronized (DbHelper.class) {
                if (INSTANCE == null) {
                    encrypted = needEncrypted;
                    INSTANCE = new DbHelper(dbName, null);
                }
            }
        }
    }

    /**
     * A null or empty property keeps the default "Database" subfolder of GreenDaoContext. The
     * constructor reads the static encrypted flag, so a direct call uses whatever value init last
     * stored.
     */
    public DbHelper(String dbName, String property) {
        GreenDaoContext context;
        if (TextUtils.isEmpty(property)) {
            context = new GreenDaoContext();
        } else {
            context = new GreenDaoContext(property);
        }

        DatabaseOpenHelper helper = new DorritroDaoMaster(context, dbName, null);
        // The encrypted open uses the key from Encryption.greendaoKey(), and the same key is
        // needed every time the database is reopened.
        Database database = encrypted ? helper.getEncryptedWritableDb(Encryption.greendaoKey()) : helper.getWritableDb();

        DaoMaster daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
