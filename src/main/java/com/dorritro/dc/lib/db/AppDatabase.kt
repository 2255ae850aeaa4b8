/*
 * Room database stored in app_event.db with two tables, app_dc and app_dc_run, and one DAO for
 * each. A single process-wide instance is built lazily on first request and then reused.
 */
package com.dorritro.dc.lib.db

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorritro.dc.lib.db.entity.AppDC
import com.dorritro.dc.lib.db.entity.AppDCRun

/**
 * Schema version 6 (AppDatabase_Impl). Any change to either entity needs a higher version, because
 * Room checks the stored schema against it.
 */
@Database(entities = [AppDCRun::class, AppDC::class], version = 6, exportSchema = false,
    autoMigrations = [AutoMigration(from = 1, to = 3), AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5), AutoMigration(from = 5, to = 6)])
abstract class AppDatabase: RoomDatabase() {

    abstract val appDCRunDao: AppDCRunDao
    abstract val appDCDao: AppDCDao

    companion object{
        @Volatile
        private var instance: AppDatabase ?= null
        fun getDatabase(context: Context):AppDatabase{
            // Double-checked locking: the volatile read avoids locking once the instance is built,
            // and the second null check inside synchronized stops two threads from each building a
            // database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // The application context keeps the singleton from holding on to an Activity or other
            // short-lived context.
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_event.db")
                .build()
        }
    }

}
