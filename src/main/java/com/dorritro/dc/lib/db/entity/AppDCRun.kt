package com.dorritro.dc.lib.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_dc_run")
class AppDCRun {
    /**
     * Caller-assigned as well; rows left at the default 0 collide.
     */
    @PrimaryKey
    var id: Long = 0
    var timestamp_start: Long = 0
    var timestamp_end: Long = 0
    var status: Int = 0
    var describe: String = ""
    var create_time: Long = 0
}
