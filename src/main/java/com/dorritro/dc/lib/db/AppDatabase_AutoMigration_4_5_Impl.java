/*
 * Runs toCurrentSchema, the same rebuild used by the 1-3 step, so both tables match the current
 * schema and keep their shared columns.
 */
package com.dorritro.dc.lib.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Brings app_event.db from schema version 4 to 5 (see AppDatabase_AutoMigration_1_3_Impl).
 */
final class AppDatabase_AutoMigration_4_5_Impl extends Migration {
  AppDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    AppDatabase_AutoMigration_1_3_Impl.toCurrentSchema(db);
  }
}
