package com.dorritro.dc.lib.db;

import androidx.room.Dao;
import androidx.room.Insert;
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
    @Insert
    long insert(AppDC audio);

    /**
     * 存储多个
     *
     * @return 成功存储的个数
     */
    @Insert
    int batchInsert(ArrayList<AppDC> audioList);

    /**
     * 查询最新一条
     */
    @Query("SELECT * FROM app_dc where status = :status order by create_time DESC limit 1")
    AppDC queryByStatus(int status);

    /**
     * Returns at most count rows with this status and create_time at or after time, newest first.
     * A negative count removes the limit in SQLite.
     */
    @Query("SELECT * FROM app_dc where status = :status and create_time >= :time order by create_time DESC limit :count")
    List<AppDC> queryUploadLatestList(int status, int count, long time);

    @Query("SELECT * FROM app_dc where user_id = :userId and device_sn = :deviceSN")
    List<AppDC> queryByUserAndDevice(String userId, String deviceSN);

    @Query("SELECT * FROM app_dc where id = :id")
    AppDC queryById(int id);

    @Query("SELECT * FROM app_dc where user_id = :userId")
    List<AppDC> queryByUserId(String userId);

    @Query("update app_dc set status = :status where id = :id")
    int updateStatus(int status, long id);

    /**
     * The bound is inclusive, so rows whose create_time equals eventTime are deleted.
     * deleteOlderThan keeps those rows.
     */
    @Query("DELETE FROM app_dc WHERE create_time <= :eventTime")
    int deleteByTimestamp(long eventTime);

    /**
     * Deletes at most limit matching rows. The subquery has no ORDER BY, so the oldest rows are
     * not guaranteed to go first.
     */
    @Query("DELETE FROM app_dc WHERE id in (select id from app_dc where user_id = :userId and device_sn = :deviceSN and create_time <= :eventTime limit :limit)")
    int deleteTimeStatus(String userId, String deviceSN, long eventTime, int limit);

    @Query("DELETE FROM app_dc WHERE create_time < :create")
    int deleteOlderThan(long create);

    @Query("DELETE FROM app_dc WHERE id = :id")
    int deleteEventById(long id);

    @Update
    int update(AppDC audio);

    @Query("select count(*) from app_dc where status = :status")
    int countByStatus(int status);
}
