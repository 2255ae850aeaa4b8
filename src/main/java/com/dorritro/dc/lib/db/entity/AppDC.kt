/*
 * Room entity for table app_dc, one row per recorded event. DCFeedbackTool reads these rows, sends
 * them as zipped JSON, and deletes them by id after a successful upload.
 */
package com.dorritro.dc.lib.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "app_dc")
class AppDC {
    /**
     * Left at 0 on insert so SQLite assigns the next id. The feedback upload later collects that
     * id to delete the row.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    /**
     * The defaultValue entries set SQL column defaults, which existing rows receive when
     * auto-migrations add a column. The Kotlin initialisers only apply to objects built in code.
     */
    @ColumnInfo(defaultValue = "''")
    var user_id: String = ""
    @ColumnInfo(defaultValue = "''")
    var device_sn: String = ""
    @ColumnInfo(defaultValue = "''")
    var event_public_id: String = ""
    @ColumnInfo(defaultValue = "''")
    var event_public_name: String = ""
    @ColumnInfo(defaultValue = "''")
    var event_public_key: String = ""
    @ColumnInfo(defaultValue = "''")
    var event_public_data: String = ""
    @ColumnInfo(defaultValue = "''")
    var event_public_data_base: String = ""
    @ColumnInfo(defaultValue = "''")
    var event_public_data_type: String = ""
    @ColumnInfo(defaultValue = "0")
    var time_start: Long = 0
    @ColumnInfo(defaultValue = "0")
    var time_end: Long = 0
    @ColumnInfo(defaultValue = "0")
    var use_time: Long = 0
    @ColumnInfo(defaultValue = "''")
    var canal_soft_code: String = ""
    @ColumnInfo(defaultValue = "0")
    var product_model: Long = 0
    @ColumnInfo(defaultValue = "1")
    var status: Int = 0
    var create_time: Long = 0

    override fun toString(): String {
        return "AppDC(id=$id, user_id='$user_id', device_sn='$device_sn', event_public_id='$event_public_id', event_public_name='$event_public_name', event_public_key='$event_public_key', event_public_data='$event_public_data', event_public_data_base='$event_public_data_base', event_public_data_type='$event_public_data_type', time_start=$time_start, time_end=$time_end, use_time=$use_time, canal_soft_code='$canal_soft_code', product_model=$product_model, status=$status, create_time=$create_time)"
    }
}
