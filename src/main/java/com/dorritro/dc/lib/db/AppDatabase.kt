package com.dorritro.dc.lib.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dorritro.dc.lib.db.entity.AppDC
import com.dorritro.dc.lib.db.entity.AppDCRun

/**
 * Any change to either entity needs a higher version, because Room checks the stored schema
 * against it.
 */
@Database(entities = [AppDCRun::class, AppDC::class], version = 1,exportSchema = false)
abstract class AppDatabase: RoomDatabase() {

    abstract fun getAppDCRunDao(): AppDCRunDao
    abstract fun getAppDCDao(): AppDCDao

    companion object{
        @Volatile
        private var instance: AppDatabase ?= null
        fun getDatabase(context: Context):AppDatabase{
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // Uses the application context, so the cached instance holds no Activity.
            return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_event.db")
                .build()
        }
    }

}
