/*
 * Declares the Room database holding the AiPageEntity and AiImEntity tables at schema version 2.
 * It hands out a single process-wide instance, through which callers reach AiDao.
 */
package com.dorritro.ai.assistant.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dorritro.ai.assistant.db.dao.AiDao
import com.dorritro.ai.assistant.db.entity.AiImEntity
import com.dorritro.ai.assistant.db.entity.AiPageEntity

@Database(entities = [AiPageEntity::class, AiImEntity::class], version = 2, exportSchema = true)
abstract class DatabaseUtil: RoomDatabase() {

    companion object {
        private var instance: DatabaseUtil? = null

        /**版本迁移方案*/
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE AiImEntity ADD COLUMN xmlFileUrl TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE AiImEntity ADD COLUMN xmlPath TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE AiImEntity ADD COLUMN xmlName TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE AiImEntity ADD COLUMN specialListJson TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE AiImEntity ADD COLUMN likeId INT NOT NULL DEFAULT 0")
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DatabaseUtil {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    context.applicationContext, DatabaseUtil::class.java, "Ai.db")
                    .addMigrations(MIGRATION_1_2)
                    .build()
            }
            return instance!!
        }
    }

    abstract fun getAiDao(): AiDao
}
