/*
 * Keeps an assistant's conversation history in a Room database, with one table of page rows keyed
 * by a start time and an id, and one table of message rows. Each write runs inside a database
 * transaction through Room's coroutine helper, so the suspending caller resumes only after commit
 * or rollback. Each read acquires a pooled query, binds its arguments, maps the cursor on Room's
 * executor and returns the query to the pool. Pages and messages share no foreign key; they are
 * linked only by equal dorritroId and startTime values. Message rows are rewritten by matching on
 * createTime.
 */
package com.dorritro.ai.assistant.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorritro.ai.assistant.db.entity.AiImEntity;
import com.dorritro.ai.assistant.db.entity.AiPageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All DAO methods go through the single RoomDatabase given to the constructor, so transactions and
 * query pooling belong to that database instance.
 */
public final class AiDao_Impl implements AiDao {
   private final RoomDatabase __db;
   /**
    * Holds the SQL and binding code for page inserts; Room prepares the statement from createQuery
    * when the adapter is used.
    */
   private final EntityInsertionAdapter<AiPageEntity> __insertionAdapterOfAiPageEntity;
   private final EntityInsertionAdapter<AiImEntity> __insertionAdapterOfAiImEntity;
   /**
    * Used only by updateIm; it turns one message entity into one UPDATE that matches on
    * createTime.
    */
   private final EntityDeletionOrUpdateAdapter<AiImEntity> __updateAdapterOfAiImEntity;

   public AiDao_Impl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertionAdapterOfAiPageEntity = new EntityInsertionAdapter<AiPageEntity>(__db) {
         public String createQuery() {
            // Because of OR IGNORE, a page whose key already exists is dropped silently and the
            // stored row keeps its old values; insertAndReturnId then reports -1, as Android's
            // executeInsert does when no row was written.
            return "INSERT OR IGNORE INTO `AiPageEntity` (`startTime`,`dorritroId`) VALUES (?,?)";
         }

         public void bind(SupportSQLiteStatement statement, AiPageEntity entity) {
            // startTime is bound as a plain long and is never null. dorritroId may be null and is
            // then stored as NULL.
            statement.bindLong(1, entity.getStartTime());
            if (entity.getDorritroId() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getDorritroId());
            }

         }
      };
      this.__insertionAdapterOfAiImEntity = new EntityInsertionAdapter<AiImEntity>(__db) {
         public String createQuery() {
            // OR REPLACE makes a second insert with a conflicting key delete the old row and write
            // the new one, so the latest values win instead of an exception being thrown.
            return "INSERT OR REPLACE INTO `AiImEntity` (`createTime`,`startTime`,`dorritroId`,`itemType`,`timeStr`,`askText`,`imageWidth`,`imageHeight`,`imageName`,`recordId`,`answerText`,`answerGoodState`,`xmlFileUrl`,`xmlPath`,`xmlName`,`specialListJson`,`likeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // The placeholder numbers follow the column order of the query above, so adding, removing
         // or reordering a column in one place but not the other shifts every later value into the
         // wrong column.
         public void bind(SupportSQLiteStatement statement, AiImEntity entity) {
            statement.bindLong(1, entity.getCreateTime());
            statement.bindLong(2, entity.getStartTime());
            if (entity.getDorritroId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getDorritroId());
            }

            // Int fields are widened to long because SQLite binds all integers as 64-bit values;
            // reading them back with getInt narrows them again.
            statement.bindLong(4, (long)entity.getItemType());
            if (entity.getTimeStr() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getTimeStr());
            }

            if (entity.getAskText() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getAskText());
            }

            statement.bindLong(7, (long)entity.getImageWidth());
            statement.bindLong(8, (long)entity.getImageHeight());
            if (entity.getImageName() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getImageName());
            }

            // recordId is bound without a null check, so the entity supplies it as a primitive
            // long.
            statement.bindLong(10, entity.getRecordId());
            if (entity.getAnswerText() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getAnswerText());
            }

            statement.bindLong(12, (long)entity.getAnswerGoodState());
            if (entity.getXmlFileUrl() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getXmlFileUrl());
            }

            if (entity.getXmlPath() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, entity.getXmlPath());
            }

            if (entity.getXmlName() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getXmlName());
            }

            if (entity.getSpecialListJson() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.getSpecialListJson());
            }

            statement.bindLong(17, (long)entity.getLikeId());
         }
      };
      this.__updateAdapterOfAiImEntity = new EntityDeletionOrUpdateAdapter<AiImEntity>(__db) {
         public String createQuery() {
            // OR ABORT makes a constraint failure throw and undo this statement; inside updateIm
            // the exception also skips setTransactionSuccessful, so the whole transaction rolls
            // back. If no row has the given createTime, nothing changes and no error is raised.
            return "UPDATE OR ABORT `AiImEntity` SET `createTime` = ?,`startTime` = ?,`dorritroId` = ?,`itemType` = ?,`timeStr` = ?,`askText` = ?,`imageWidth` = ?,`imageHeight` = ?,`imageName` = ?,`recordId` = ?,`answerText` = ?,`answerGoodState` = ?,`xmlFileUrl` = ?,`xmlPath` = ?,`xmlName` = ?,`specialListJson` = ?,`likeId` = ? WHERE `createTime` = ?";
         }

         public void bind(SupportSQLiteStatement statement, AiImEntity entity) {
            statement.bindLong(1, entity.getCreateTime());
            statement.bindLong(2, entity.getStartTime());
            if (entity.getDorritroId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getDorritroId());
            }

            statement.bindLong(4, (long)entity.getItemType());
            if (entity.getTimeStr() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getTimeStr());
            }

            if (entity.getAskText() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getAskText());
            }

            statement.bindLong(7, (long)entity.getImageWidth());
            statement.bindLong(8, (long)entity.getImageHeight());
            if (entity.getImageName() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, entity.getImageName());
            }

            statement.bindLong(10, entity.getRecordId());
            if (entity.getAnswerText() == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.getAnswerText());
            }

            statement.bindLong(12, (long)entity.getAnswerGoodState());
            if (entity.getXmlFileUrl() == null) {
               statement.bindNull(13);
            } else {
               statement.bindString(13, entity.getXmlFileUrl());
            }

            if (entity.getXmlPath() == null) {
               statement.bindNull(14);
            } else {
               statement.bindString(14, entity.getXmlPath());
            }

            if (entity.getXmlName() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getXmlName());
            }

            if (entity.getSpecialListJson() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.getSpecialListJson());
            }

            statement.bindLong(17, (long)entity.getLikeId());
            // The eighteenth argument fills the WHERE clause. It is the same createTime already
            // written to position 1, so an update never moves a row to a different createTime. To
            // change createTime, insert a new row instead.
            statement.bindLong(18, entity.getCreateTime());
         }
      };
   }

   /**
    * Room asks each DAO for the type converters it needs; every column here is a long, an int or a
    * String, so the list is empty.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Passing true asks Room to run the work as a transaction. The begin, mark-successful, end
    * pattern means that if insert throws, the success flag is never set and endTransaction rolls
    * the insert back before the exception reaches the coroutine.
    */
   public Object insertIm(final AiImEntity entity, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            AiDao_Impl.this.__db.beginTransaction();

            Unit result;
            try {
               // Goes through the OR REPLACE adapter, so storing a message whose key exists
               // overwrites it rather than failing.
               AiDao_Impl.this.__insertionAdapterOfAiImEntity.insert(entity);
               AiDao_Impl.this.__db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               AiDao_Impl.this.__db.endTransaction();
            }

            return result;
         }
      }, $completion);
   }

   /**
    * Returns the SQLite row id of the new page. Because the insert uses OR IGNORE, a duplicate
    * page yields -1 instead of an exception, and callers can test for that value to detect an
    * existing page.
    */
   public Object insertPage(final AiPageEntity entity, Continuation<? super Long> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
         public Long call() throws Exception {
            AiDao_Impl.this.__db.beginTransaction();

            Long rowId;
            try {
               // insertAndReturnId boxes the primitive row id into the Long handed back to the
               // coroutine.
               rowId = AiDao_Impl.this.__insertionAdapterOfAiPageEntity.insertAndReturnId(entity);
               AiDao_Impl.this.__db.setTransactionSuccessful();
            } finally {
               AiDao_Impl.this.__db.endTransaction();
            }

            return rowId;
         }
      }, $completion);
   }

   /**
    * The statement is acquired and bound on the calling thread, then read and released inside the
    * callable, so each call uses its own query object and must not touch it after the callable
    * finishes.
    */
   public Object queryByStartTime(final String dorritroId, final long startTime, Continuation<? super List<AiImEntity>> $completion) {
      // With a null dorritroId the test is NULL == NULL, which SQL never treats as true. The list
      // then comes back empty rather than holding rows stored with a null id. Rows are ordered by
      // createTime, oldest first.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AiImEntity WHERE dorritroId == ? AND startTime == ? ORDER BY createTime", 2);
      if (dorritroId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, dorritroId);
      }

      // Only exact start times match; for a range of start times queryImCount shows the >= and <=
      // form.
      _statement.bindLong(2, startTime);
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<AiImEntity>>() {
         public List<AiImEntity> call() throws Exception {
            Cursor _cursor = DBUtil.query(AiDao_Impl.this.__db, _statement, false, (CancellationSignal)null);

            List items;
            try {
               // Every column index is looked up by name before any row is read, so a schema that
               // lacks one of these columns throws IllegalArgumentException at once rather than
               // returning half-filled entities.
               int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
               int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
               int _cursorIndexOfDorritroId = CursorUtil.getColumnIndexOrThrow(_cursor, "dorritroId");
               int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
               int _cursorIndexOfTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStr");
               int _cursorIndexOfAskText = CursorUtil.getColumnIndexOrThrow(_cursor, "askText");
               int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
               int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
               int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "imageName");
               int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
               int _cursorIndexOfAnswerText = CursorUtil.getColumnIndexOrThrow(_cursor, "answerText");
               int _cursorIndexOfAnswerGoodState = CursorUtil.getColumnIndexOrThrow(_cursor, "answerGoodState");
               int _cursorIndexOfXmlFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "xmlFileUrl");
               int _cursorIndexOfXmlPath = CursorUtil.getColumnIndexOrThrow(_cursor, "xmlPath");
               int _cursorIndexOfXmlName = CursorUtil.getColumnIndexOrThrow(_cursor, "xmlName");
               int _cursorIndexOfSpecialListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "specialListJson");
               int _cursorIndexOfLikeId = CursorUtil.getColumnIndexOrThrow(_cursor, "likeId");
               // The list is sized to the row count up front; when nothing matches it is empty,
               // never null.
               List _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  AiImEntity _item = new AiImEntity();
                  _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
                  _item.setStartTime(_cursor.getLong(_cursorIndexOfStartTime));
                  String _tmpDorritroId;
                  // SQL NULL text columns are turned back into Java null, so a string stored as
                  // null by the insert or update adapters reads back as null, not as an empty
                  // string.
                  if (_cursor.isNull(_cursorIndexOfDorritroId)) {
                     _tmpDorritroId = null;
                  } else {
                     _tmpDorritroId = _cursor.getString(_cursorIndexOfDorritroId);
                  }

                  _item.setDorritroId(_tmpDorritroId);
                  _item.setItemType(_cursor.getInt(_cursorIndexOfItemType));
                  String _tmpTimeStr;
                  if (_cursor.isNull(_cursorIndexOfTimeStr)) {
                     _tmpTimeStr = null;
                  } else {
                     _tmpTimeStr = _cursor.getString(_cursorIndexOfTimeStr);
                  }

                  _item.setTimeStr(_tmpTimeStr);
                  String _tmpAskText;
                  if (_cursor.isNull(_cursorIndexOfAskText)) {
                     _tmpAskText = null;
                  } else {
                     _tmpAskText = _cursor.getString(_cursorIndexOfAskText);
                  }

                  _item.setAskText(_tmpAskText);
                  _item.setImageWidth(_cursor.getInt(_cursorIndexOfImageWidth));
                  _item.setImageHeight(_cursor.getInt(_cursorIndexOfImageHeight));
                  String _tmpImageName;
                  if (_cursor.isNull(_cursorIndexOfImageName)) {
                     _tmpImageName = null;
                  } else {
                     _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
                  }

                  _item.setImageName(_tmpImageName);
                  // recordId is read back with getLong to match the bindLong used when writing it.
                  _item.setRecordId(_cursor.getLong(_cursorIndexOfRecordId));
                  String _tmpAnswerText;
                  if (_cursor.isNull(_cursorIndexOfAnswerText)) {
                     _tmpAnswerText = null;
                  } else {
                     _tmpAnswerText = _cursor.getString(_cursorIndexOfAnswerText);
                  }

                  _item.setAnswerText(_tmpAnswerText);
                  _item.setAnswerGoodState(_cursor.getInt(_cursorIndexOfAnswerGoodState));
                  String _tmpXmlFileUrl;
                  if (_cursor.isNull(_cursorIndexOfXmlFileUrl)) {
                     _tmpXmlFileUrl = null;
                  } else {
                     _tmpXmlFileUrl = _cursor.getString(_cursorIndexOfXmlFileUrl);
                  }

                  _item.setXmlFileUrl(_tmpXmlFileUrl);
                  String _tmpXmlPath;
                  if (_cursor.isNull(_cursorIndexOfXmlPath)) {
                     _tmpXmlPath = null;
                  } else {
                     _tmpXmlPath = _cursor.getString(_cursorIndexOfXmlPath);
                  }

                  _item.setXmlPath(_tmpXmlPath);
                  String _tmpXmlName;
                  if (_cursor.isNull(_cursorIndexOfXmlName)) {
                     _tmpXmlName = null;
                  } else {
                     _tmpXmlName = _cursor.getString(_cursorIndexOfXmlName);
                  }

                  _item.setXmlName(_tmpXmlName);
                  String _tmpSpecialListJson;
                  if (_cursor.isNull(_cursorIndexOfSpecialListJson)) {
                     _tmpSpecialListJson = null;
                  } else {
                     _tmpSpecialListJson = _cursor.getString(_cursorIndexOfSpecialListJson);
                  }

                  _item.setSpecialListJson(_tmpSpecialListJson);
                  _item.setLikeId(_cursor.getInt(_cursorIndexOfLikeId));
                  _result.add(_item);
               }

               items = _result;
            } finally {
               // Closing the cursor and releasing the statement sit in finally, so a failure while
               // mapping a row still frees the cursor and returns the query object to Room's pool.
               _cursor.close();
               _statement.release();
            }

            return items;
         }
      }, $completion);
   }

   /**
    * Example: stored messages with startTime 100, 200 and 300 for the same id, queried with
    * startTime 150 and startTime1 300, give a count of 2, because 200 and 300 fall inside the
    * inclusive range.
    */
   public Object queryImCount(final String dorritroId, final long startTime, final long startTime1, Continuation<? super Integer> $completion) {
      // Both bounds are inclusive. If startTime is greater than startTime1 the count is zero, and
      // a null dorritroId never matches, which also gives zero.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM AiImEntity WHERE dorritroId = ? AND startTime >= ? AND startTime <= ?", 3);
      if (dorritroId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, dorritroId);
      }

      _statement.bindLong(2, startTime);
      _statement.bindLong(3, startTime1);
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Integer>() {
         public Integer call() throws Exception {
            Cursor _cursor = DBUtil.query(AiDao_Impl.this.__db, _statement, false, (CancellationSignal)null);

            Integer count;
            try {
               Integer _result;
               // COUNT(*) yields one row, so the value comes from column 0 of the first row; the
               // boxed Integer lets the null branches pass null through to the caller unchanged.
               if (_cursor.moveToFirst()) {
                  Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }

                  _result = _tmp;
               } else {
                  _result = null;
               }

               count = _result;
            } finally {
               // Same cleanup order as the list query: the cursor is closed first, then the pooled
               // statement is released, both even on failure.
               _cursor.close();
               _statement.release();
            }

            return count;
         }
      }, $completion);
   }

   /**
    * Counts page rows, not messages; together with queryTimeList it lets a caller work out how
    * many pages of start times exist for one id.
    */
   public Object queryTimeCount(final String dorritroId, Continuation<? super Integer> $completion) {
      // A null dorritroId compares as unknown, so the count is zero, not the number of rows with a
      // null id.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM AiPageEntity WHERE dorritroId = ?", 1);
      if (dorritroId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, dorritroId);
      }

      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<Integer>() {
         public Integer call() throws Exception {
            Cursor _cursor = DBUtil.query(AiDao_Impl.this.__db, _statement, false, (CancellationSignal)null);

            Integer count;
            try {
               Integer _result;
               // The same read path as queryImCount: a single aggregate value from column 0 of the
               // first row.
               if (_cursor.moveToFirst()) {
                  Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }

                  _result = _tmp;
               } else {
                  _result = null;
               }

               count = _result;
            } finally {
               _cursor.close();
               _statement.release();
            }

            return count;
         }
      }, $completion);
   }

   public Object queryTimeList(final String dorritroId, final long startTime, final int page, final int pageSize, Continuation<? super List<Long>> $completion) {
      // Results come newest first, since they are sorted by startTime descending, and the
      // startTime argument is left out of the list. page counts from zero: with page 0 and
      // pageSize 20 the query is LIMIT 20 OFFSET 0 and returns rows 1 to 20; with page 2 it is
      // LIMIT 20 OFFSET 40 and returns rows 41 to 60. In SQLite a negative LIMIT means no upper
      // bound.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT startTime FROM AiPageEntity WHERE dorritroId = ? AND startTime != ? ORDER BY startTime DESC LIMIT ? OFFSET ? * ?", 5);
      if (dorritroId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, dorritroId);
      }

      _statement.bindLong(2, startTime);
      // pageSize is bound twice, once as the LIMIT and once as the factor in OFFSET page *
      // pageSize, because each placeholder takes its own argument.
      _statement.bindLong(3, (long)pageSize);
      _statement.bindLong(4, (long)page);
      _statement.bindLong(5, (long)pageSize);
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<List<Long>>() {
         public List<Long> call() throws Exception {
            Cursor _cursor = DBUtil.query(AiDao_Impl.this.__db, _statement, false, (CancellationSignal)null);

            List times;
            try {
               // Only the startTime column is selected, so values are read by index 0 rather than
               // looked up by name.
               List _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  Long _item;
                  // A row with a NULL startTime would add a null element, which is why the list
                  // holds boxed Long values.
                  if (_cursor.isNull(0)) {
                     _item = null;
                  } else {
                     _item = _cursor.getLong(0);
                  }

                  _result.add(_item);
               }

               times = _result;
            } finally {
               _cursor.close();
               _statement.release();
            }

            return times;
         }
      }, $completion);
   }

   /**
    * Runs one UPDATE inside a transaction with the same rollback-on-exception pattern as insertIm.
    * handle returns the number of rows changed, but the count is dropped here, so a caller cannot
    * tell whether any row matched the entity's createTime.
    */
   public Object updateIm(final AiImEntity entity, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         public Unit call() throws Exception {
            AiDao_Impl.this.__db.beginTransaction();

            Unit result;
            try {
               // The update matches on createTime only, so the entity passed in must carry the
               // createTime of the row it is meant to replace; every other column is overwritten
               // with the entity's values, including nulls.
               AiDao_Impl.this.__updateAdapterOfAiImEntity.handle(entity);
               AiDao_Impl.this.__db.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } finally {
               AiDao_Impl.this.__db.endTransaction();
            }

            return result;
         }
      }, $completion);
   }
}
