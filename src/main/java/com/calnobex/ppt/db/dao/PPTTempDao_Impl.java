/*
 * Reads rows of the ppt_photo table into PPTTemp objects through a RoomDatabase given at
 * construction. Each of the three queries acquires a pooled RoomSQLiteQuery on the caller's thread
 * and binds any argument there. It then hands a Callable to CoroutinesRoom.execute, which runs the
 * read off the caller and resumes the suspended Kotlin caller with the list. The Callables share
 * one mapping: they look up seven column indices by name, walk the cursor row by row into the
 * seven-argument constructor, then close the cursor and release the statement. None of them writes
 * to the database or opens a transaction.
 */
package com.calnobex.ppt.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.calnobex.ppt.db.entity.PPTTemp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class PPTTempDao_Impl implements PPTTempDao {
  // Used by every query, both to run the statement and to dispatch the coroutine work.
  private final RoomDatabase db;

  public PPTTempDao_Impl(RoomDatabase db) {
    this.db = db;
  }

  // Returns, through the continuation, every ppt_photo row in the order SQLite yields them; an
  // empty table gives an empty list. The Object return type is the Kotlin suspend convention: it
  // holds either the result or a suspension marker.
  @Override
  public Object obtainAll(Continuation<? super List<PPTTemp>> $completion) {
    final String _sql = "select * from ppt_photo";
    // Zero bind arguments, because the SQL has no placeholders. The statement comes from a shared
    // pool and must be released exactly once, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means no transaction is opened around this read.
    return CoroutinesRoom.execute(db, false, new Callable<List<PPTTemp>>() {
      @Override
      public List<PPTTemp> call() throws Exception {
        // No cursor copy is made and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Indices are resolved by name once per query, not once per row. A missing column throws
          // IllegalArgumentException before any row is read, so renaming a table column means
          // changing these strings too.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The row count only presizes the list.
          final List<PPTTemp> _result = new ArrayList<PPTTemp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PPTTemp _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCreate_time;
            _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            // Argument order must match the PPTTemp constructor: id, create_time, status, title,
            // content, url, type. getString gives null for a NULL cell.
            _item = new PPTTemp(_tmpId,_tmpCreate_time,_tmpStatus,_tmpTitle,_tmpContent,_tmpUrl,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement goes back to the pool, and both steps run
          // even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Uses the same mapping as obtainAll, but the SQL caps the result. In limit 0,10 the first
  // number is the offset and the second is the count, so a 25-row table yields 10 items and a
  // 4-row table yields 4.
  @Override
  public Object obtainPortion(Continuation<? super List<PPTTemp>> $completion) {
    final String _sql = "select * from ppt_photo limit 0,10";
    // No placeholders, so zero bind arguments; the statement is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(db, false, new Callable<List<PPTTemp>>() {
      @Override
      public List<PPTTemp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<PPTTemp> _result = new ArrayList<PPTTemp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PPTTemp _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCreate_time;
            _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item = new PPTTemp(_tmpId,_tmpCreate_time,_tmpStatus,_tmpTitle,_tmpContent,_tmpUrl,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The query filters on the type column, not on title, using the value passed as type. For
  // example, "x" matches only rows whose type is exactly "x".
  @Override
  public Object obtainByTitle(final String type, Continuation<? super List<PPTTemp>> $completion) {
    final String _sql = "select * from ppt_photo where type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions are 1-based, and the SQL has a single placeholder.
    int _argIndex = 1;
    // A null argument binds SQL NULL. Because type = NULL is never true in SQL, the result is then
    // an empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // Binding is already done on the caller's thread before this Callable is dispatched.
    return CoroutinesRoom.execute(db, false, new Callable<List<PPTTemp>>() {
      @Override
      public List<PPTTemp> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<PPTTemp> _result = new ArrayList<PPTTemp>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PPTTemp _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCreate_time;
            _tmpCreate_time = _cursor.getString(_cursorIndexOfCreateTime);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item = new PPTTemp(_tmpId,_tmpCreate_time,_tmpStatus,_tmpTitle,_tmpContent,_tmpUrl,_tmpType);
            _result.add(_item);
          }
          // An empty list comes back when no row matches.
          return _result;
        } finally {
          // Same cleanup order as the other queries: close the cursor, then return the statement
          // to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
