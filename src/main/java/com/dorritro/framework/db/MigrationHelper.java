/*
 * Rebuilds a greenDAO schema while keeping its rows. migrate first copies every existing table of
 * the given DAOs into a temporary copy. It then has the listener drop and create all tables, and
 * finally inserts back the columns that the old and new tables share. The steps must run in this
 * order: the copies exist only between the first loop and the last, and the last loop drops them.
 */
package com.dorritro.framework.db;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades the database schema without losing rows: the rows of each listed table are copied
 * aside, all tables are dropped and created anew through the listener, and the rows are copied
 * back for the columns that the new table still has.
 */
public final class MigrationHelper {
    /**
     * Temporary copy names are the table name plus this suffix, so a real table must not already
     * use such a name.
     */
    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    /** Drops and creates the whole schema. */
    public interface ReCreateAllTableListener {
        void createAllTables(Database db, boolean ifNotExists);

        void dropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig reads the table name from the DAO class. Repeated names are skipped, so
            // each table is copied only once.
            String table = new DaoConfig(db, daoClass).tablename;
            if (!tables.contains(table)) {
                tables.add(table);
            }
        }
        List<String> saved = new ArrayList<>();
        for (String table : tables) {
            // A table that does not exist yet, such as one for a new entity, is not copied; the
            // listener only creates it.
            if (tableExists(db, table)) {
                // Removes a copy left over from an earlier run that stopped before its final drop,
                // so the CREATE below does not fail.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                // CREATE TABLE AS SELECT copies the rows and the column names, but not the keys or
                // constraints.
                db.execSQL("CREATE TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
                saved.add(table);
            }
        }
        listener.dropAllTables(db, true);
        // ifNotExists is false because every table was just dropped.
        listener.createAllTables(db, false);
        for (String table : saved) {
            String temp = table + TEMP_SUFFIX;
            // Only columns present in both tables are copied. If old (A,B,C) becomes new (A,C,D),
            // then A and C are copied, D takes its default and B is lost.
            List<String> kept = new ArrayList<>(getColumns(db, table));
            kept.retainAll(getColumns(db, temp));
            // When no column is shared, the new table stays empty and the old rows are dropped
            // with the copy.
            if (!kept.isEmpty()) {
                List<String> quoted = new ArrayList<>();
                for (String column : kept) {
                    quoted.add("\"" + column + "\"");
                }
                String columns = TextUtils.join(",", quoted);
                db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + columns + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> getColumns(Database db, String table) {
        // LIMIT 0 returns no rows but still yields the column names.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return cursor == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        }
    }
}
