/*
 * Rebuilds app_dc and app_dc_run to match the fixed CREATE statements, and the 3-4, 4-5 and 5-6
 * steps reuse it through toCurrentSchema, so it runs once per step. For each table it reads the
 * existing column names, builds a _new_ copy, copies the columns both share, drops the old table
 * and renames the copy into place; a table already in the current shape is copied onto an
 * identical one.
 */
package com.dorritro.dc.lib.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings app_event.db from schema version 1 to 3. The earlier schemas are not kept, so every step
 * rebuilds both tables in the shape of the current version (6), keeping the columns that the old
 * and the new table share; rows keep their values and new columns take their defaults.
 */
final class AppDatabase_AutoMigration_1_3_Impl extends Migration {
  /**
   * Paired by index with CREATE: TABLES[i] is the table that CREATE[i] builds.
   */
  private static final String[] TABLES = {"app_dc", "app_dc_run"};
  private static final String[] CREATE = {
      "CREATE TABLE IF NOT EXISTS `app_dc` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL DEFAULT '', `device_sn` TEXT NOT NULL DEFAULT '', `event_public_id` TEXT NOT NULL DEFAULT '', `event_public_name` TEXT NOT NULL DEFAULT '', `event_public_key` TEXT NOT NULL DEFAULT '', `event_public_data` TEXT NOT NULL DEFAULT '', `event_public_data_base` TEXT NOT NULL DEFAULT '', `event_public_data_type` TEXT NOT NULL DEFAULT '', `time_start` INTEGER NOT NULL DEFAULT 0, `time_end` INTEGER NOT NULL DEFAULT 0, `use_time` INTEGER NOT NULL DEFAULT 0, `canal_soft_code` TEXT NOT NULL DEFAULT '', `product_model` INTEGER NOT NULL DEFAULT 0, `status` INTEGER NOT NULL DEFAULT 1, `create_time` INTEGER NOT NULL)",
      "CREATE TABLE IF NOT EXISTS `app_dc_run` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp_start` INTEGER NOT NULL DEFAULT 0, `timestamp_end` INTEGER NOT NULL DEFAULT 0, `describe` TEXT NOT NULL DEFAULT '', `status` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER NOT NULL)"};

  AppDatabase_AutoMigration_1_3_Impl() {
    super(1, 3);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    toCurrentSchema(db);
  }

  static void toCurrentSchema(SupportSQLiteDatabase db) {
    for (int i = 0; i < TABLES.length; i++) {
      String table = TABLES[i];
      List<String> oldColumns = columns(db, table);
      if (oldColumns.isEmpty()) {
        db.execSQL(CREATE[i]);
        continue;
      }
      String tmp = "_new_" + table;
      // Clears a leftover copy so that the CREATE TABLE IF NOT EXISTS below does not keep an older
      // shape.
      db.execSQL("DROP TABLE IF EXISTS `" + tmp + "`");
      db.execSQL(CREATE[i].replace("`" + table + "`", "`" + tmp + "`"));
      // Columns are read from the created copy rather than parsed from the SQL; the loop keeps the
      // old table's order, e.g. old id, user_id, extra gives `id`,`user_id`.
      List<String> newColumns = columns(db, tmp);
      StringBuilder shared = new StringBuilder();
      for (String c : oldColumns) {
        if (newColumns.contains(c)) {
          if (shared.length() > 0) {
            shared.append(',');
          }
          shared.append('`').append(c).append('`');
        }
      }
      if (shared.length() > 0) {
        // create_time has no default, so if the old table lacks that column, any rows it holds
        // fail this insert on NOT NULL.
        db.execSQL("INSERT INTO `" + tmp + "` (" + shared + ") SELECT " + shared + " FROM `" + table + "`");
      }
      db.execSQL("DROP TABLE `" + table + "`");
      db.execSQL("ALTER TABLE `" + tmp + "` RENAME TO `" + table + "`");
    }
  }

  private static List<String> columns(SupportSQLiteDatabase db, String table) {
    List<String> names = new ArrayList<>();
    Cursor c = db.query("PRAGMA table_info(`" + table + "`)");
    try {
      int nameIndex = c.getColumnIndex("name");
      while (c.moveToNext()) {
        names.add(c.getString(nameIndex));
      }
    } finally {
      c.close();
    }
    return names;
  }
}
