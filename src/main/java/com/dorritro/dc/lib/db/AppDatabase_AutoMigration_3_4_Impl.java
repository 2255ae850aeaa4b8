/*
 * Runs toCurrentSchema, the same rebuild used by the 1-3 step, so both tables match the current
 * schema and keep their shared columns.
 */
package com.dorritro.dc.lib.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Brings app_event.db from schema version 3 to 4 (see AppDatabase_AutoMigration_1_3_Impl).
 */
final class AppDatabase_AutoMigration_3_4_Impl extends Migration {
  AppDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    AppDatabase_AutoMigration_1_3_Impl.toCurrentSchema(db);
  }
}
