/*
 * Runs toCurrentSchema, the same rebuild used by the 1-3 step, so both tables match the current
 * schema and keep their shared columns.
 */
package com.dorritro.dc.lib.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Brings app_event.db from schema version 5 to 6 (see AppDatabase_AutoMigration_1_3_Impl).
 */
final class AppDatabase_AutoMigration_5_6_Impl extends Migration {
  AppDatabase_AutoMigration_5_6_Impl() {
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    AppDatabase_AutoMigration_1_3_Impl.toCurrentSchema(db);
  }
}
