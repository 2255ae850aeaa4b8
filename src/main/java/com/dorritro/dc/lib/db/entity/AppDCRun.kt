package com.dorritro.dc.lib.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room entity for table app_dc_run. Each row holds a start and end timestamp, a status, a
 * description and a creation time.
 */
@Entity(tableName = "app_dc_run")
class AppDCRun {
    /**
     * 0 lets the database assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    @ColumnInfo(defaultValue = "0")
    var timestamp_start: Long = 0
    @ColumnInfo(defaultValue = "0")
    var timestamp_end: Long = 0
    @ColumnInfo(defaultValue = "0")
    var status: Int = 0
    @ColumnInfo(defaultValue = "''")
    var describe: String = ""
    var create_time: Long = 0
}
