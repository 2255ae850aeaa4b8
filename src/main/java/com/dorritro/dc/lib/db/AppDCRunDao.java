/*
 * Declares the Room queries for the app_dc_run table: inserts that replace on an id conflict,
 * reads by an inclusive create_time range or newest first, whole-row updates, and bulk deletion by
 * age.
 */
package com.dorritro.dc.lib.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dorritro.dc.lib.db.entity.AppDCRun;

import java.util.List;

@Dao
public interface AppDCRunDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AppDCRun audio);

    /**
     * 查询时间范围内的 uritList
     */
    @Query("SELECT * FROM app_dc_run where create_time >= :timestampStart AND create_time <= :timestampEnd ORDER BY create_time")
    List<AppDCRun> queryBetween(long timestampStart, long timestampEnd);

    /**
     * 查询最新一条 uritList
     */
    @Query("SELECT * FROM app_dc_run ORDER BY create_time DESC LIMIT 1")
    List<AppDCRun> queryLatest();

    @Update
    int update(AppDCRun audio);

    /**
     * Deletes every row whose create_time is at or below eventTime and returns how many rows went.
     */
    @Query("DELETE FROM app_dc_run WHERE create_time <= :eventTime ")
    int deleteBefore(long eventTime);
}
