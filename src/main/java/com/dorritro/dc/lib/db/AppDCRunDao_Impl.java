/*
 * Implements AppDCRunDao against a RoomDatabase, turning each DAO call into SQL on the app_dc_run
 * table. The constructor builds the insert and update adapters and one shared delete statement
 * once per instance, and the methods then reuse them. Writes (insert, update, deleteBefore) each
 * run inside their own transaction, which commits only if the statement finishes without throwing.
 * Reads open a cursor, copy each row into a new AppDCRun, and close the cursor and release the
 * query in a finally block. Beyond these prepared statements the instance keeps no state between
 * calls.
 */
package com.dorritro.dc.lib.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorritro.dc.lib.db.entity.AppDCRun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDCRunDao_Impl implements AppDCRunDao {
  // Database that every adapter and query runs against; its transaction calls wrap all writes.
  public final RoomDatabase __db;

  // Writes a whole AppDCRun with INSERT OR REPLACE; used by insert.
  public final EntityInsertionAdapter<AppDCRun> __insertionAdapterOfAppDCRun;

  public final EntityDeletionOrUpdateAdapter<AppDCRun> __deletionAdapterOfAppDCRun;

  // Rewrites every column of the row whose id matches the entity's id; used by update.
  public final EntityDeletionOrUpdateAdapter<AppDCRun> __updateAdapterOfAppDCRun;

  // Backs deleteBefore: its SQL is prepared once and rebound with a new time on each call.
  public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public AppDCRunDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppDCRun = new EntityInsertionAdapter<AppDCRun>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks a fresh AUTOINCREMENT id. For
        // example, an unsaved entity with id 0 gets a new row, while id 7 replaces the existing
        // row 7 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `app_dc_run` (`id`,`timestamp_start`,`timestamp_end`,`describe`,`status`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDCRun value) {
        // Placeholder order must match the column list: 1 id, 2 timestamp_start, 3 timestamp_end,
        // 4 describe, 5 status, 6 create_time.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp_start());
        stmt.bindLong(3, value.getTimestamp_end());
        // A null describe is bound as SQL NULL, because bindString does not accept null.
        if (value.getDescribe() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescribe());
        }
        stmt.bindLong(5, value.getStatus());
        stmt.bindLong(6, value.getCreate_time());
      }
    };
    this.__deletionAdapterOfAppDCRun = new EntityDeletionOrUpdateAdapter<AppDCRun>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `app_dc_run` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDCRun value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAppDCRun = new EntityDeletionOrUpdateAdapter<AppDCRun>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure undo this statement and throw, instead of replacing
        // rows.
        return "UPDATE OR ABORT `app_dc_run` SET `id` = ?,`timestamp_start` = ?,`timestamp_end` = ?,`describe` = ?,`status` = ?,`create_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDCRun value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp_start());
        stmt.bindLong(3, value.getTimestamp_end());
        if (value.getDescribe() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescribe());
        }
        stmt.bindLong(5, value.getStatus());
        stmt.bindLong(6, value.getCreate_time());
        // The seventh placeholder feeds the WHERE clause from the same entity's id, so the row is
        // located by the id the object carries.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This one statement is shared across calls and is handed out and returned again by
        // deleteBefore.
        final String _query = "DELETE FROM app_dc_run WHERE create_time <= ? ";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AppDCRun audio) {
    // Room's check that this blocking call is not made inside a coroutine-suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the written row: the new id when the entity's id was 0,
      // otherwise that id.
      final long _result = __insertionAdapterOfAppDCRun.insertAndReturnId(audio);
      // Without this mark, endTransaction in the finally block rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppDCRun> queryBetween(final long timestampStart, final long timestampEnd) {
    // Both bounds are inclusive. With start 100 and end 200, rows created at 100, 150 and 200 are
    // returned, in ascending create_time.
    final String _sql = "SELECT * FROM app_dc_run where create_time >= ? AND create_time <= ? ORDER BY create_time";
    // Takes a pooled query object sized for two arguments; the finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestampStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampEnd);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * gives no fixed column order, so each index is looked up by name, and a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTimestampStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_start");
      final int _cursorIndexOfTimestampEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_end");
      final int _cursorIndexOfDescribe = CursorUtil.getColumnIndexOrThrow(_cursor, "describe");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The cursor's row count sizes the list. A range with no rows yields an empty list, not
      // null.
      final List<AppDCRun> _result = new ArrayList<AppDCRun>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppDCRun _item;
        _item = new AppDCRun();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTimestamp_start;
        _tmpTimestamp_start = _cursor.getLong(_cursorIndexOfTimestampStart);
        _item.setTimestamp_start(_tmpTimestamp_start);
        final long _tmpTimestamp_end;
        _tmpTimestamp_end = _cursor.getLong(_cursorIndexOfTimestampEnd);
        _item.setTimestamp_end(_tmpTimestamp_end);
        final String _tmpDescribe;
        if (_cursor.isNull(_cursorIndexOfDescribe)) {
          _tmpDescribe = null;
        } else {
          _tmpDescribe = _cursor.getString(_cursorIndexOfDescribe);
        }
        _item.setDescribe(_tmpDescribe);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppDCRun> queryLatest() {
    // Columns are listed explicitly, so the reads below can use fixed positions 0 to 5 in this
    // order.
    final String _sql = "SELECT `app_dc_run`.`id` AS `id`, `app_dc_run`.`timestamp_start` AS `timestamp_start`, `app_dc_run`.`timestamp_end` AS `timestamp_end`, `app_dc_run`.`describe` AS `describe`, `app_dc_run`.`status` AS `status`, `app_dc_run`.`create_time` AS `create_time` FROM app_dc_run ORDER BY create_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Because of LIMIT 1, the list is empty on an empty table and otherwise holds the one row
      // with the largest create_time.
      final List<AppDCRun> _result = new ArrayList<AppDCRun>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppDCRun _item;
        _item = new AppDCRun();
        final long _tmpId;
        _tmpId = _cursor.getLong(0);
        _item.setId(_tmpId);
        final long _tmpTimestamp_start;
        _tmpTimestamp_start = _cursor.getLong(1);
        _item.setTimestamp_start(_tmpTimestamp_start);
        final long _tmpTimestamp_end;
        _tmpTimestamp_end = _cursor.getLong(2);
        _item.setTimestamp_end(_tmpTimestamp_end);
        final String _tmpDescribe;
        if (_cursor.isNull(3)) {
          _tmpDescribe = null;
        } else {
          _tmpDescribe = _cursor.getString(3);
        }
        _item.setDescribe(_tmpDescribe);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(4);
        _item.setStatus(_tmpStatus);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(5);
        _item.setCreate_time(_tmpCreate_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int update(final AppDCRun audio) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows matched the entity's id. A result of 0 means no row had that
      // id and nothing changed.
      _total +=__updateAdapterOfAppDCRun.handle(audio);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBefore(final long eventTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    int _argIndex = 1;
    // The bound is inclusive: with eventTime 500, rows created at exactly 500 are deleted too.
    _stmt.bindLong(_argIndex, eventTime);
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is 0 when no row is old enough.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released only after endTransaction, so it goes back once the transaction
      // has finished, whether it committed or rolled back.
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  // Supplies the empty list of type converter classes this DAO needs; AppDatabase_Impl reads it
  // when reporting required converters.
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
