/*
 * Stores AppDC objects as rows of the app_dc SQLite table through Room, and reads them back, with
 * every call blocking. The constructor builds one insert adapter, one update adapter and a set of
 * shared delete statements, all tied to a single RoomDatabase. Each write method binds its
 * arguments, runs its one statement inside its own transaction, and returns either the new row id
 * or the number of rows changed. Each read method binds into a pooled RoomSQLiteQuery, walks the
 * cursor, and copies the sixteen columns into a new AppDC, turning NULL text into null. Cursors,
 * pooled queries and acquired shared statements are handed back in finally blocks, so they return
 * to Room even when a call throws.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorritro.dc.lib.db.entity.AppDC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The unchecked warnings are silenced for the whole class. All state sits in final fields that are
 * set once in the constructor, so a single instance serves every call made on the same
 * RoomDatabase.
 */
@SuppressWarnings("unchecked")
public final class AppDCDao_Impl implements AppDCDao {
  /**
   * Every adapter and statement below is built against this database. Every write method begins
   * and ends its transaction on it, and every read runs its cursor query through it.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole AppDC with INSERT OR REPLACE. It is used only by insert, which returns the row
   * id this adapter reports.
   */
  public final EntityInsertionAdapter<AppDC> __insertionAdapterOfAppDC;

  public final EntityDeletionOrUpdateAdapter<AppDC> __deletionAdapterOfAppDC;

  /**
   * Rewrites every column of the row whose id matches the entity's own id. It is used by update.
   */
  public final EntityDeletionOrUpdateAdapter<AppDC> __updateAdapterOfAppDC;

  /**
   * This statement is shared and reused by deleteTimeStatus. Its four placeholders run in this
   * order: public id, public data, status, create time.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByEventAndStatementBeforeTime;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  /**
   * Although its name mentions a timestamp, the query held here matches on id alone.
   * deleteEventById uses it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByTimestamp;

  /**
   * Although its name says update, the query held here deletes by status and create time.
   * deleteByStatusBefore uses it.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateStatus_1;

  /**
   * Deletes every row whose create_time is at or before one bound value. deleteBefore uses it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  /**
   * Although its name says by id, the query held here deletes rows by the length of
   * event_public_data. deleteBigData uses it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteEventById;

  /**
   * No SQL runs here. The constructor only wires each adapter and shared statement to the
   * database. Each one's SQL text comes from its createQuery override when Room compiles it.
   */
  public AppDCDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppDC = new EntityInsertionAdapter<AppDC>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. Any other id is written as given, and with OR
        // REPLACE a row that clashes on a unique or primary key is replaced rather than causing a
        // failure. The sixteen placeholders follow the column list in order, so bind must use the
        // same slot numbers.
        return "INSERT OR REPLACE INTO `app_dc` (`id`,`user_id`,`device_sn`,`event_public_id`,`event_public_name`,`event_public_key`,`event_public_data`,`event_public_data_base`,`event_public_data_type`,`time_start`,`time_end`,`use_time`,`canal_soft_code`,`product_model`,`status`,`create_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDC value) {
        // Slot 1 feeds the nullif wrapper. An AppDC whose id is still 0 therefore inserts NULL in
        // the id column, while an id of 42 targets row 42.
        stmt.bindLong(1, value.getId());
        // Binding a null with bindString is not accepted by the Android SQLite binding, so each
        // nullable text field checks for null and binds SQL NULL instead. The same pattern repeats
        // for slots 3 to 9 and slot 13.
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getDevice_sn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDevice_sn());
        }
        if (value.getEvent_public_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEvent_public_id());
        }
        if (value.getEvent_public_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEvent_public_name());
        }
        if (value.getEvent_public_key() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEvent_public_key());
        }
        if (value.getEvent_public_data() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEvent_public_data());
        }
        if (value.getEvent_public_data_base() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEvent_public_data_base());
        }
        if (value.getEvent_public_data_type() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEvent_public_data_type());
        }
        // The time fields, use_time, product_model, status and create_time come from primitive
        // getters and have no null case. They are bound straight as integers.
        stmt.bindLong(10, value.getTime_start());
        stmt.bindLong(11, value.getTime_end());
        stmt.bindLong(12, value.getUse_time());
        if (value.getCanal_soft_code() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCanal_soft_code());
        }
        // Slots 14 to 16 must stay in the same order as the last three names in the column list,
        // or values would land in the wrong columns without any error.
        stmt.bindLong(14, value.getProduct_model());
        stmt.bindLong(15, value.getStatus());
        stmt.bindLong(16, value.getCreate_time());
      }
    };
    this.__deletionAdapterOfAppDC = new EntityDeletionOrUpdateAdapter<AppDC>(__db) {
      @Override
      public String createQuery() {
        // Only the id takes part in matching, so the other fields of the passed AppDC do not
        // affect which row is deleted.
        return "DELETE FROM `app_dc` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDC value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAppDC = new EntityDeletionOrUpdateAdapter<AppDC>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail the statement and undo its change. This query has
        // seventeen placeholders: sixteen for SET, then one for the WHERE id.
        return "UPDATE OR ABORT `app_dc` SET `id` = ?,`user_id` = ?,`device_sn` = ?,`event_public_id` = ?,`event_public_name` = ?,`event_public_key` = ?,`event_public_data` = ?,`event_public_data_base` = ?,`event_public_data_type` = ?,`time_start` = ?,`time_end` = ?,`use_time` = ?,`canal_soft_code` = ?,`product_model` = ?,`status` = ?,`create_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDC value) {
        // Slot 1 writes the id back into the id column. Because slot 17 reads the same getter, the
        // row keeps its id; for example, an entity with id 42 updates row 42 and sets its id to 42
        // again.
        stmt.bindLong(1, value.getId());
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getDevice_sn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDevice_sn());
        }
        if (value.getEvent_public_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEvent_public_id());
        }
        if (value.getEvent_public_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEvent_public_name());
        }
        if (value.getEvent_public_key() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEvent_public_key());
        }
        if (value.getEvent_public_data() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEvent_public_data());
        }
        if (value.getEvent_public_data_base() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEvent_public_data_base());
        }
        if (value.getEvent_public_data_type() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEvent_public_data_type());
        }
        stmt.bindLong(10, value.getTime_start());
        stmt.bindLong(11, value.getTime_end());
        stmt.bindLong(12, value.getUse_time());
        if (value.getCanal_soft_code() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCanal_soft_code());
        }
        stmt.bindLong(14, value.getProduct_model());
        stmt.bindLong(15, value.getStatus());
        stmt.bindLong(16, value.getCreate_time());
        // Slot 17 is the WHERE id. An entity with no matching row changes nothing, and the handle
        // call in update then reports 0.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByEventAndStatementBeforeTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The create_time bound is strict, so a row created exactly at the given time is kept.
        // Compare deleteByStatusBefore and deleteBefore, which use <= and include that row.
        final String _query = "DELETE FROM app_dc WHERE event_public_id = ? AND event_public_data = ? AND status = ? AND create_time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE app_dc SET status = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTimestamp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_dc WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Here create_time is bounded with <=, so a row created exactly at the bound is deleted as
        // well.
        final String _query = "DELETE FROM app_dc WHERE status = ? AND create_time <= ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Status is not checked here. Every row at or before the bound goes, whatever its status.
        final String _query = "DELETE FROM app_dc WHERE create_time <= ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // length() counts characters when the value is text. A row whose event_public_data is NULL
        // gets a NULL length, fails the > test, and is kept.
        final String _query = "DELETE FROM app_dc WHERE id IN (SELECT id FROM app_dc WHERE length(event_public_data) > ?)";
        return _query;
      }
    };
  }

  /**
   * Runs the upsert in its own transaction and returns the id that the insertion adapter reports
   * for the written row.
   */
  @Override
  public long insert(final AppDC eventInfo) {
    // Room raises an error here if the thread is inside a suspending transaction, where this
    // blocking call must not run. The same guard opens every method in this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id comes back before setTransactionSuccessful. If the adapter throws, that line is
      // skipped.
      long _result = __insertionAdapterOfAppDC.insertAndReturnId(eventInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only when setTransactionSuccessful was reached. Otherwise the
      // insert is rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows the update adapter changed. This is 1 when a row with the entity's id
   * exists and 0 when none does.
   */
  @Override
  public int update(final AppDC eventInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all seventeen slots from the one entity and runs the UPDATE once.
      int _total = __updateAdapterOfAppDC.handle(eventInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The parameters arrive as id, data, createTime, status, but the SQL needs status before the
   * time. The binds below reorder them rather than following the signature.
   */
  @Override
  public int deleteTimeStatus(final String public_id, final String public_data, final long createTime,
      final int status) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement for reuse across calls. It must be given
    // back by the release call in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEventAndStatementBeforeTime.acquire();
    int _argIndex = 1;
    // A null public_id is bound as SQL NULL. Since event_public_id = NULL is never true in SQL,
    // such a call deletes nothing. The same holds for a null public_data.
    if (public_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, public_id);
    }
    _argIndex = 2;
    if (public_data == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, public_data);
    }
    _argIndex = 3;
    // Slot 3 takes status and slot 4 takes createTime. For example, status 1 and time 1000 delete
    // the matching rows with status 1 created before 1000.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, createTime);
    // Arguments are bound before the transaction opens, so a transaction is only opened once the
    // statement is fully prepared.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction. Releasing it also hands it back for the
      // next caller when executeUpdateDelete throws.
      __preparedStmtOfDeleteByEventAndStatementBeforeTime.release(_stmt);
    }
  }

  // Deletes the rows whose event_public_data is longer than the given length.
  @Override
  public int deleteBigData(final long size) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventById.acquire();
    int _argIndex = 1;
    // The single slot is the length limit. With size 100, rows holding 101 or more characters are
    // deleted and rows with exactly 100 are kept.
    _stmt.bindLong(_argIndex, size);
    __db.beginTransaction();
    try {
      // The count returned is the number of rows removed through the id subquery, which is 0 when
      // no text is longer than the limit.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventById.release(_stmt);
    }
  }

  // Deletes the row with the given id.
  @Override
  public int deleteEventById(final long id) {
    __db.assertNotSuspendingTransaction();
    // This reuses the shared statement whose query is DELETE ... WHERE id = ?, so at most one row
    // matches a given id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTimestamp.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns 1 when the id existed and 0 when it did not. No error is raised for a missing id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTimestamp.release(_stmt);
    }
  }

  // Deletes the rows with the given status created at or before the given time.
  @Override
  public int deleteByStatusBefore(final int status, final long id3) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus_1.acquire();
    int _argIndex = 1;
    // Slot 1 is the status and slot 2 is the time bound, which arrives in id3 and is compared with
    // create_time.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 2;
    // id3 is compared with <= against create_time. With status 2 and id3 5000, rows with status 2
    // created at 5000 or earlier are deleted.
    _stmt.bindLong(_argIndex, id3);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStatus_1.release(_stmt);
    }
  }

  /**
   * Deletes by create_time alone. For example, ts 5000 removes rows created at 5000 and before,
   * and the return value counts them.
   */
  @Override
  public int deleteBefore(final long ts) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ts);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows the DELETE removed. That number is what this
      // method returns.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  // Deletes the rows with the given ids.
  @Override
  public int deleteByIds(final ArrayList<Long> list) {
    __db.assertNotSuspendingTransaction();
    // The IN list is built per call because its length depends on the input. For three ids the SQL
    // becomes DELETE FROM app_dc WHERE id IN (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM app_dc WHERE id IN (");
    // A null list throws NullPointerException here, before any statement is compiled.
    final int _inputSize = list.size();
    // This appends one ? per element, separated by commas, so the placeholder count always equals
    // list.size().
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh from the text just built, rather than taken from the shared
    // pool, because its SQL text differs with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order, so the nth element binds to slot n.
    for (Long _item : list) {
      // A null element binds SQL NULL. id IN (NULL) matches no row, so a null element removes
      // nothing by itself.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // The returned count covers only ids that existed. Duplicate ids in the list still delete
      // their row once.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The query has LIMIT 1, so the returned list holds at most the newest row for the event id, or
   * is empty when nothing matches.
   */
  @Override
  public List<AppDC> queryByEventId(final String public_id) {
    final String _sql = "SELECT * FROM app_dc WHERE event_public_id = ? ORDER BY create_time DESC LIMIT 1";
    // The pooled query is sized for one argument. It goes back to the pool through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null public_id is bound as NULL. Since event_public_id = NULL never matches, the method
    // then returns an empty list.
    if (public_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, public_id);
    }
    __db.assertNotSuspendingTransaction();
    // The false argument reads the cursor directly without copying it first. The null argument
    // means the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name, so the order of columns that SELECT * returns does not
      // matter. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
      final int _cursorIndexOfEventPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_id");
      final int _cursorIndexOfEventPublicName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_name");
      final int _cursorIndexOfEventPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_key");
      final int _cursorIndexOfEventPublicData = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data");
      final int _cursorIndexOfEventPublicDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data_base");
      final int _cursorIndexOfEventPublicDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data_type");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfCanalSoftCode = CursorUtil.getColumnIndexOrThrow(_cursor, "canal_soft_code");
      final int _cursorIndexOfProductModel = CursorUtil.getColumnIndexOrThrow(_cursor, "product_model");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The list is presized to the cursor's row count. With LIMIT 1 that count is 0 or 1.
      final List<AppDC> _result = new ArrayList<AppDC>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppDC _item;
        _item = new AppDC();
        final long _tmpId;
        // id is read as a plain long with no null check, matching the primitive setter on AppDC.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUser_id;
        // Each text column is tested with isNull first, so a NULL cell reaches the entity as null
        // rather than as a string.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpDevice_sn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDevice_sn = null;
        } else {
          _tmpDevice_sn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        _item.setDevice_sn(_tmpDevice_sn);
        final String _tmpEvent_public_id;
        if (_cursor.isNull(_cursorIndexOfEventPublicId)) {
          _tmpEvent_public_id = null;
        } else {
          _tmpEvent_public_id = _cursor.getString(_cursorIndexOfEventPublicId);
        }
        _item.setEvent_public_id(_tmpEvent_public_id);
        final String _tmpEvent_public_name;
        if (_cursor.isNull(_cursorIndexOfEventPublicName)) {
          _tmpEvent_public_name = null;
        } else {
          _tmpEvent_public_name = _cursor.getString(_cursorIndexOfEventPublicName);
        }
        _item.setEvent_public_name(_tmpEvent_public_name);
        final String _tmpEvent_public_key;
        if (_cursor.isNull(_cursorIndexOfEventPublicKey)) {
          _tmpEvent_public_key = null;
        } else {
          _tmpEvent_public_key = _cursor.getString(_cursorIndexOfEventPublicKey);
        }
        _item.setEvent_public_key(_tmpEvent_public_key);
        final String _tmpEvent_public_data;
        if (_cursor.isNull(_cursorIndexOfEventPublicData)) {
          _tmpEvent_public_data = null;
        } else {
          _tmpEvent_public_data = _cursor.getString(_cursorIndexOfEventPublicData);
        }
        _item.setEvent_public_data(_tmpEvent_public_data);
        final String _tmpEvent_public_data_base;
        if (_cursor.isNull(_cursorIndexOfEventPublicDataBase)) {
          _tmpEvent_public_data_base = null;
        } else {
          _tmpEvent_public_data_base = _cursor.getString(_cursorIndexOfEventPublicDataBase);
        }
        _item.setEvent_public_data_base(_tmpEvent_public_data_base);
        final String _tmpEvent_public_data_type;
        if (_cursor.isNull(_cursorIndexOfEventPublicDataType)) {
          _tmpEvent_public_data_type = null;
        } else {
          _tmpEvent_public_data_type = _cursor.getString(_cursorIndexOfEventPublicDataType);
        }
        _item.setEvent_public_data_type(_tmpEvent_public_data_type);
        final long _tmpTime_start;
        _tmpTime_start = _cursor.getLong(_cursorIndexOfTimeStart);
        _item.setTime_start(_tmpTime_start);
        final long _tmpTime_end;
        _tmpTime_end = _cursor.getLong(_cursorIndexOfTimeEnd);
        _item.setTime_end(_tmpTime_end);
        final long _tmpUse_time;
        _tmpUse_time = _cursor.getLong(_cursorIndexOfUseTime);
        _item.setUse_time(_tmpUse_time);
        final String _tmpCanal_soft_code;
        if (_cursor.isNull(_cursorIndexOfCanalSoftCode)) {
          _tmpCanal_soft_code = null;
        } else {
          _tmpCanal_soft_code = _cursor.getString(_cursorIndexOfCanalSoftCode);
        }
        _item.setCanal_soft_code(_tmpCanal_soft_code);
        final long _tmpProduct_model;
        _tmpProduct_model = _cursor.getLong(_cursorIndexOfProductModel);
        _item.setProduct_model(_tmpProduct_model);
        final int _tmpStatus;
        // status is read with getInt while the other numeric columns use getLong, matching the int
        // bound by the queries that filter on it.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping throws, so the pooled query
      // is not lost.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows that have the given status. count(id) skips rows whose id is NULL.
   */
  @Override
  public int countByStatus(final int status) {
    final String _sql = "SELECT count(id) FROM app_dc WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query yields one row, so moveToFirst normally succeeds. The fallback of 0
      // covers a cursor that has no row at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows with the given status created strictly before createTime, newest
   * first.
   */
  @Override
  public List<AppDC> queryUploadLatestList(final int status, final int limit, final long createTime) {
    // The strict < keeps a row created exactly at createTime out of the result. ORDER BY
    // create_time DESC puts the newest rows first before LIMIT cuts the list.
    final String _sql = "SELECT * FROM app_dc WHERE status = ? AND create_time < ? ORDER BY create_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, createTime);
    _argIndex = 3;
    // limit is bound last because LIMIT ? is the third placeholder. In SQLite a negative limit
    // means no upper bound, so -1 returns every matching row.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
      final int _cursorIndexOfEventPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_id");
      final int _cursorIndexOfEventPublicName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_name");
      final int _cursorIndexOfEventPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_key");
      final int _cursorIndexOfEventPublicData = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data");
      final int _cursorIndexOfEventPublicDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data_base");
      final int _cursorIndexOfEventPublicDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data_type");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfCanalSoftCode = CursorUtil.getColumnIndexOrThrow(_cursor, "canal_soft_code");
      final int _cursorIndexOfProductModel = CursorUtil.getColumnIndexOrThrow(_cursor, "product_model");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final List<AppDC> _result = new ArrayList<AppDC>(_cursor.getCount());
      // Each cursor row becomes a new AppDC, so the list holds separate objects in the order the
      // query sorted them.
      while (_cursor.moveToNext()) {
        final AppDC _item;
        _item = new AppDC();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpDevice_sn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDevice_sn = null;
        } else {
          _tmpDevice_sn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        _item.setDevice_sn(_tmpDevice_sn);
        final String _tmpEvent_public_id;
        if (_cursor.isNull(_cursorIndexOfEventPublicId)) {
          _tmpEvent_public_id = null;
        } else {
          _tmpEvent_public_id = _cursor.getString(_cursorIndexOfEventPublicId);
        }
        _item.setEvent_public_id(_tmpEvent_public_id);
        final String _tmpEvent_public_name;
        if (_cursor.isNull(_cursorIndexOfEventPublicName)) {
          _tmpEvent_public_name = null;
        } else {
          _tmpEvent_public_name = _cursor.getString(_cursorIndexOfEventPublicName);
        }
        _item.setEvent_public_name(_tmpEvent_public_name);
        final String _tmpEvent_public_key;
        if (_cursor.isNull(_cursorIndexOfEventPublicKey)) {
          _tmpEvent_public_key = null;
        } else {
          _tmpEvent_public_key = _cursor.getString(_cursorIndexOfEventPublicKey);
        }
        _item.setEvent_public_key(_tmpEvent_public_key);
        final String _tmpEvent_public_data;
        if (_cursor.isNull(_cursorIndexOfEventPublicData)) {
          _tmpEvent_public_data = null;
        } else {
          _tmpEvent_public_data = _cursor.getString(_cursorIndexOfEventPublicData);
        }
        _item.setEvent_public_data(_tmpEvent_public_data);
        final String _tmpEvent_public_data_base;
        if (_cursor.isNull(_cursorIndexOfEventPublicDataBase)) {
          _tmpEvent_public_data_base = null;
        } else {
          _tmpEvent_public_data_base = _cursor.getString(_cursorIndexOfEventPublicDataBase);
        }
        _item.setEvent_public_data_base(_tmpEvent_public_data_base);
        final String _tmpEvent_public_data_type;
        if (_cursor.isNull(_cursorIndexOfEventPublicDataType)) {
          _tmpEvent_public_data_type = null;
        } else {
          _tmpEvent_public_data_type = _cursor.getString(_cursorIndexOfEventPublicDataType);
        }
        _item.setEvent_public_data_type(_tmpEvent_public_data_type);
        final long _tmpTime_start;
        _tmpTime_start = _cursor.getLong(_cursorIndexOfTimeStart);
        _item.setTime_start(_tmpTime_start);
        final long _tmpTime_end;
        _tmpTime_end = _cursor.getLong(_cursorIndexOfTimeEnd);
        _item.setTime_end(_tmpTime_end);
        final long _tmpUse_time;
        _tmpUse_time = _cursor.getLong(_cursorIndexOfUseTime);
        _item.setUse_time(_tmpUse_time);
        final String _tmpCanal_soft_code;
        if (_cursor.isNull(_cursorIndexOfCanalSoftCode)) {
          _tmpCanal_soft_code = null;
        } else {
          _tmpCanal_soft_code = _cursor.getString(_cursorIndexOfCanalSoftCode);
        }
        _item.setCanal_soft_code(_tmpCanal_soft_code);
        final long _tmpProduct_model;
        _tmpProduct_model = _cursor.getLong(_cursorIndexOfProductModel);
        _item.setProduct_model(_tmpProduct_model);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        _result.add(_item);
      }
      // An empty list, never null, comes back when no row matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest row with the given status, or null when no row has it.
   */
  @Override
  public AppDC queryByStatus(final int status) {
    final String _sql = "SELECT * FROM app_dc WHERE status = ? ORDER BY create_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    // Only the first row is read below, and LIMIT 1 in the SQL keeps the cursor at one row or
    // none.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
      final int _cursorIndexOfEventPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_id");
      final int _cursorIndexOfEventPublicName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_name");
      final int _cursorIndexOfEventPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_key");
      final int _cursorIndexOfEventPublicData = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data");
      final int _cursorIndexOfEventPublicDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data_base");
      final int _cursorIndexOfEventPublicDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data_type");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfCanalSoftCode = CursorUtil.getColumnIndexOrThrow(_cursor, "canal_soft_code");
      final int _cursorIndexOfProductModel = CursorUtil.getColumnIndexOrThrow(_cursor, "product_model");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final AppDC _result;
      // If moveToFirst finds no row, the method returns null instead of an empty AppDC, so callers
      // must check for null.
      if (_cursor.moveToFirst()) {
        _result = new AppDC();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUser_id(_tmpUser_id);
        final String _tmpDevice_sn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDevice_sn = null;
        } else {
          _tmpDevice_sn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        _result.setDevice_sn(_tmpDevice_sn);
        final String _tmpEvent_public_id;
        if (_cursor.isNull(_cursorIndexOfEventPublicId)) {
          _tmpEvent_public_id = null;
        } else {
          _tmpEvent_public_id = _cursor.getString(_cursorIndexOfEventPublicId);
        }
        _result.setEvent_public_id(_tmpEvent_public_id);
        final String _tmpEvent_public_name;
        if (_cursor.isNull(_cursorIndexOfEventPublicName)) {
          _tmpEvent_public_name = null;
        } else {
          _tmpEvent_public_name = _cursor.getString(_cursorIndexOfEventPublicName);
        }
        _result.setEvent_public_name(_tmpEvent_public_name);
        final String _tmpEvent_public_key;
        if (_cursor.isNull(_cursorIndexOfEventPublicKey)) {
          _tmpEvent_public_key = null;
        } else {
          _tmpEvent_public_key = _cursor.getString(_cursorIndexOfEventPublicKey);
        }
        _result.setEvent_public_key(_tmpEvent_public_key);
        final String _tmpEvent_public_data;
        if (_cursor.isNull(_cursorIndexOfEventPublicData)) {
          _tmpEvent_public_data = null;
        } else {
          _tmpEvent_public_data = _cursor.getString(_cursorIndexOfEventPublicData);
        }
        _result.setEvent_public_data(_tmpEvent_public_data);
        final String _tmpEvent_public_data_base;
        if (_cursor.isNull(_cursorIndexOfEventPublicDataBase)) {
          _tmpEvent_public_data_base = null;
        } else {
          _tmpEvent_public_data_base = _cursor.getString(_cursorIndexOfEventPublicDataBase);
        }
        _result.setEvent_public_data_base(_tmpEvent_public_data_base);
        final String _tmpEvent_public_data_type;
        if (_cursor.isNull(_cursorIndexOfEventPublicDataType)) {
          _tmpEvent_public_data_type = null;
        } else {
          _tmpEvent_public_data_type = _cursor.getString(_cursorIndexOfEventPublicDataType);
        }
        _result.setEvent_public_data_type(_tmpEvent_public_data_type);
        final long _tmpTime_start;
        _tmpTime_start = _cursor.getLong(_cursorIndexOfTimeStart);
        _result.setTime_start(_tmpTime_start);
        final long _tmpTime_end;
        _tmpTime_end = _cursor.getLong(_cursorIndexOfTimeEnd);
        _result.setTime_end(_tmpTime_end);
        final long _tmpUse_time;
        _tmpUse_time = _cursor.getLong(_cursorIndexOfUseTime);
        _result.setUse_time(_tmpUse_time);
        final String _tmpCanal_soft_code;
        if (_cursor.isNull(_cursorIndexOfCanalSoftCode)) {
          _tmpCanal_soft_code = null;
        } else {
          _tmpCanal_soft_code = _cursor.getString(_cursorIndexOfCanalSoftCode);
        }
        _result.setCanal_soft_code(_tmpCanal_soft_code);
        final long _tmpProduct_model;
        _tmpProduct_model = _cursor.getLong(_cursorIndexOfProductModel);
        _result.setProduct_model(_tmpProduct_model);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreate_time(_tmpCreate_time);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row at the given position, newest first.
  @Override
  public AppDC queryByOffset(final int offset) {
    // In SQLite, LIMIT a, b means skip a rows and take b. Offset 0 gives the newest row by
    // create_time and offset 2 gives the third newest. Rows that share a create_time have no fixed
    // order among themselves.
    final String _sql = "SELECT * FROM app_dc ORDER BY create_time DESC LIMIT ?, 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The offset fills the first part of LIMIT ?, 1. An offset equal to or beyond the row count
    // yields an empty cursor.
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
      final int _cursorIndexOfEventPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_id");
      final int _cursorIndexOfEventPublicName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_name");
      final int _cursorIndexOfEventPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_key");
      final int _cursorIndexOfEventPublicData = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data");
      final int _cursorIndexOfEventPublicDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data_base");
      final int _cursorIndexOfEventPublicDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data_type");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfCanalSoftCode = CursorUtil.getColumnIndexOrThrow(_cursor, "canal_soft_code");
      final int _cursorIndexOfProductModel = CursorUtil.getColumnIndexOrThrow(_cursor, "product_model");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final AppDC _result;
      // No row at the offset leads to the null result in the else branch below.
      if (_cursor.moveToFirst()) {
        _result = new AppDC();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUser_id(_tmpUser_id);
        final String _tmpDevice_sn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDevice_sn = null;
        } else {
          _tmpDevice_sn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        _result.setDevice_sn(_tmpDevice_sn);
        final String _tmpEvent_public_id;
        if (_cursor.isNull(_cursorIndexOfEventPublicId)) {
          _tmpEvent_public_id = null;
        } else {
          _tmpEvent_public_id = _cursor.getString(_cursorIndexOfEventPublicId);
        }
        _result.setEvent_public_id(_tmpEvent_public_id);
        final String _tmpEvent_public_name;
        if (_cursor.isNull(_cursorIndexOfEventPublicName)) {
          _tmpEvent_public_name = null;
        } else {
          _tmpEvent_public_name = _cursor.getString(_cursorIndexOfEventPublicName);
        }
        _result.setEvent_public_name(_tmpEvent_public_name);
        final String _tmpEvent_public_key;
        if (_cursor.isNull(_cursorIndexOfEventPublicKey)) {
          _tmpEvent_public_key = null;
        } else {
          _tmpEvent_public_key = _cursor.getString(_cursorIndexOfEventPublicKey);
        }
        _result.setEvent_public_key(_tmpEvent_public_key);
        final String _tmpEvent_public_data;
        if (_cursor.isNull(_cursorIndexOfEventPublicData)) {
          _tmpEvent_public_data = null;
        } else {
          _tmpEvent_public_data = _cursor.getString(_cursorIndexOfEventPublicData);
        }
        _result.setEvent_public_data(_tmpEvent_public_data);
        final String _tmpEvent_public_data_base;
        if (_cursor.isNull(_cursorIndexOfEventPublicDataBase)) {
          _tmpEvent_public_data_base = null;
        } else {
          _tmpEvent_public_data_base = _cursor.getString(_cursorIndexOfEventPublicDataBase);
        }
        _result.setEvent_public_data_base(_tmpEvent_public_data_base);
        final String _tmpEvent_public_data_type;
        if (_cursor.isNull(_cursorIndexOfEventPublicDataType)) {
          _tmpEvent_public_data_type = null;
        } else {
          _tmpEvent_public_data_type = _cursor.getString(_cursorIndexOfEventPublicDataType);
        }
        _result.setEvent_public_data_type(_tmpEvent_public_data_type);
        final long _tmpTime_start;
        _tmpTime_start = _cursor.getLong(_cursorIndexOfTimeStart);
        _result.setTime_start(_tmpTime_start);
        final long _tmpTime_end;
        _tmpTime_end = _cursor.getLong(_cursorIndexOfTimeEnd);
        _result.setTime_end(_tmpTime_end);
        final long _tmpUse_time;
        _tmpUse_time = _cursor.getLong(_cursorIndexOfUseTime);
        _result.setUse_time(_tmpUse_time);
        final String _tmpCanal_soft_code;
        if (_cursor.isNull(_cursorIndexOfCanalSoftCode)) {
          _tmpCanal_soft_code = null;
        } else {
          _tmpCanal_soft_code = _cursor.getString(_cursorIndexOfCanalSoftCode);
        }
        _result.setCanal_soft_code(_tmpCanal_soft_code);
        final long _tmpProduct_model;
        _tmpProduct_model = _cursor.getLong(_cursorIndexOfProductModel);
        _result.setProduct_model(_tmpProduct_model);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreate_time(_tmpCreate_time);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most the newest row matching both the event id and the data text, wrapped in a list
   * that is empty when nothing matches.
   */
  @Override
  public List<AppDC> queryByEventAndData(final String public_id, final String public_data) {
    // Both conditions are exact equality on text, so data that differs only in case or spacing
    // does not match.
    final String _sql = "SELECT * FROM app_dc WHERE event_public_id = ? AND event_public_data = ? ORDER BY create_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding NULL for either argument makes that comparison false for every row, so a null
    // argument yields an empty list.
    if (public_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, public_id);
    }
    _argIndex = 2;
    if (public_data == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, public_data);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfDeviceSn = CursorUtil.getColumnIndexOrThrow(_cursor, "device_sn");
      final int _cursorIndexOfEventPublicId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_id");
      final int _cursorIndexOfEventPublicName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_name");
      final int _cursorIndexOfEventPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_key");
      final int _cursorIndexOfEventPublicData = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data");
      final int _cursorIndexOfEventPublicDataBase = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data_base");
      final int _cursorIndexOfEventPublicDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_public_data_type");
      final int _cursorIndexOfTimeStart = CursorUtil.getColumnIndexOrThrow(_cursor, "time_start");
      final int _cursorIndexOfTimeEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "time_end");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfCanalSoftCode = CursorUtil.getColumnIndexOrThrow(_cursor, "canal_soft_code");
      final int _cursorIndexOfProductModel = CursorUtil.getColumnIndexOrThrow(_cursor, "product_model");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // The list is sized from the cursor count. With LIMIT 1 that count is at most one element.
      final List<AppDC> _result = new ArrayList<AppDC>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppDC _item;
        _item = new AppDC();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpDevice_sn;
        if (_cursor.isNull(_cursorIndexOfDeviceSn)) {
          _tmpDevice_sn = null;
        } else {
          _tmpDevice_sn = _cursor.getString(_cursorIndexOfDeviceSn);
        }
        _item.setDevice_sn(_tmpDevice_sn);
        final String _tmpEvent_public_id;
        if (_cursor.isNull(_cursorIndexOfEventPublicId)) {
          _tmpEvent_public_id = null;
        } else {
          _tmpEvent_public_id = _cursor.getString(_cursorIndexOfEventPublicId);
        }
        _item.setEvent_public_id(_tmpEvent_public_id);
        final String _tmpEvent_public_name;
        if (_cursor.isNull(_cursorIndexOfEventPublicName)) {
          _tmpEvent_public_name = null;
        } else {
          _tmpEvent_public_name = _cursor.getString(_cursorIndexOfEventPublicName);
        }
        _item.setEvent_public_name(_tmpEvent_public_name);
        final String _tmpEvent_public_key;
        if (_cursor.isNull(_cursorIndexOfEventPublicKey)) {
          _tmpEvent_public_key = null;
        } else {
          _tmpEvent_public_key = _cursor.getString(_cursorIndexOfEventPublicKey);
        }
        _item.setEvent_public_key(_tmpEvent_public_key);
        final String _tmpEvent_public_data;
        if (_cursor.isNull(_cursorIndexOfEventPublicData)) {
          _tmpEvent_public_data = null;
        } else {
          _tmpEvent_public_data = _cursor.getString(_cursorIndexOfEventPublicData);
        }
        _item.setEvent_public_data(_tmpEvent_public_data);
        final String _tmpEvent_public_data_base;
        if (_cursor.isNull(_cursorIndexOfEventPublicDataBase)) {
          _tmpEvent_public_data_base = null;
        } else {
          _tmpEvent_public_data_base = _cursor.getString(_cursorIndexOfEventPublicDataBase);
        }
        _item.setEvent_public_data_base(_tmpEvent_public_data_base);
        final String _tmpEvent_public_data_type;
        if (_cursor.isNull(_cursorIndexOfEventPublicDataType)) {
          _tmpEvent_public_data_type = null;
        } else {
          _tmpEvent_public_data_type = _cursor.getString(_cursorIndexOfEventPublicDataType);
        }
        _item.setEvent_public_data_type(_tmpEvent_public_data_type);
        final long _tmpTime_start;
        _tmpTime_start = _cursor.getLong(_cursorIndexOfTimeStart);
        _item.setTime_start(_tmpTime_start);
        final long _tmpTime_end;
        _tmpTime_end = _cursor.getLong(_cursorIndexOfTimeEnd);
        _item.setTime_end(_tmpTime_end);
        final long _tmpUse_time;
        _tmpUse_time = _cursor.getLong(_cursorIndexOfUseTime);
        _item.setUse_time(_tmpUse_time);
        final String _tmpCanal_soft_code;
        if (_cursor.isNull(_cursorIndexOfCanalSoftCode)) {
          _tmpCanal_soft_code = null;
        } else {
          _tmpCanal_soft_code = _cursor.getString(_cursorIndexOfCanalSoftCode);
        }
        _item.setCanal_soft_code(_tmpCanal_soft_code);
        final long _tmpProduct_model;
        _tmpProduct_model = _cursor.getLong(_cursorIndexOfProductModel);
        _item.setProduct_model(_tmpProduct_model);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        _result.add(_item);
      }
      // The caller gets a fresh ArrayList it can modify.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns Collections.emptyList(), which is immutable, so callers cannot add classes to it.
   */
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
