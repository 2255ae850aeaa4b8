package com.dorritro.dc.lib.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dorritro.dc.lib.db.entity.AppDC;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the app_dc table. Methods returning int report how many rows were affected, so 0
 * means nothing matched.
 */
@Dao
public interface AppDCDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AppDC audio);

    @Update
    int update(AppDC audio);

    /**
     * The newest row of this event, as a list of at most one.
     */
    @Query("SELECT * FROM app_dc WHERE event_public_id = :public_id ORDER BY create_time DESC LIMIT 1")
    List<AppDC> queryByEventId(String public_id);

    /**
     * The newest row of this event with exactly this data, as a list of at most one.
     */
    @Query("SELECT * FROM app_dc WHERE event_public_id = :public_id AND event_public_data = :public_data ORDER BY create_time DESC LIMIT 1")
    List<AppDC> queryByEventAndData(String public_id, String public_data);

    /**
     * 查询最新一条
     */
    @Query("SELECT * FROM app_dc WHERE status = :status ORDER BY create_time DESC LIMIT 1")
    AppDC queryByStatus(int status);

    /**
     * Returns at most limit rows with this status created before createTime, newest first.
     */
    @Query("SELECT * FROM app_dc WHERE status = :status AND create_time < :createTime ORDER BY create_time DESC LIMIT :limit")
    List<AppDC> queryUploadLatestList(int status, int limit, long createTime);

    @Query("SELECT * FROM app_dc ORDER BY create_time DESC LIMIT :offset, 1")
    AppDC queryByOffset(int offset);

    @Query("SELECT count(id) FROM app_dc WHERE status = :status")
    int countByStatus(int status);

    @Query("DELETE FROM app_dc WHERE event_public_id = :public_id AND event_public_data = :public_data AND status = :status AND create_time < :createTime")
    int deleteTimeStatus(String public_id, String public_data, long createTime, int status);

    @Query("DELETE FROM app_dc WHERE id IN (SELECT id FROM app_dc WHERE length(event_public_data) > :size)")
    int deleteBigData(long size);

    @Query("DELETE FROM app_dc WHERE id = :id")
    int deleteEventById(long id);

    /**
     * The bound is inclusive, so rows whose create_time equals the time are deleted.
     */
    @Query("DELETE FROM app_dc WHERE status = :status AND create_time <= :time")
    int deleteByStatusBefore(int status, long time);

    @Query("DELETE FROM app_dc WHERE create_time <= :time")
    int deleteBefore(long time);

    @Query("DELETE FROM app_dc WHERE id IN (:ids)")
    int deleteByIds(ArrayList<Long> ids);
}
