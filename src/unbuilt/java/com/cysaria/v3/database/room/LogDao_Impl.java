/*
 * Implements LogDao over one RoomDatabase for the api_record table. The constructor builds the
 * insertion adapter and two shared statements once. log, updateExceptionInfo, trimOldRecords and
 * deleteByRequestIds run their write between __db.f() and __db.g() in finally, calling __db.h()
 * only once the write returns. getAll and count read through a cursor that is closed in finally.
 */
package com.cysaria.v3.database.room;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.cysaria.v3.database.room.entity.ApiRecord;

import java.util.ArrayList;
import java.util.List;

public class LogDao_Impl implements LogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfApiRecord;

  private final SharedSQLiteStatement __preparedStmtOfUpdateExceptionInfo;

  private final SharedSQLiteStatement __preparedStmtOfTrimOldRecords;

  public LogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiRecord = new LogDao_Impl$1(this, __db);
    this.__preparedStmtOfUpdateExceptionInfo = new LogDao_Impl$2(this, __db);
    this.__preparedStmtOfTrimOldRecords = new LogDao_Impl$3(this, __db);
  }

  @Override
  public void log(ApiRecord record) {
    __db.f();
    try {
      __insertionAdapterOfApiRecord.a(record);
      __db.h();
    } finally {
      __db.g();
    }
  }

  @Override
  public void updateExceptionInfo(String requestId, String exName, String exMsg) {
    // The statement is taken from the shared holder before f() and handed back through a(_stmt) in
    // finally, after g(), so it returns on both normal and failing paths.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExceptionInfo.c();
    __db.f();
    try {
      // Parameter order follows the SQL, not the signature: exName is 1, exMsg is 2, and
      // requestId, which selects the rows, is 3. A null argument takes the index-only call.
      int _argIndex = 1;
      if (exName == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, exName);
      }
      _argIndex = 2;
      if (exMsg == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, exMsg);
      }
      _argIndex = 3;
      if (requestId == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, requestId);
      }
      _stmt.a();
      __db.h();
    } finally {
      __db.g();
      __preparedStmtOfUpdateExceptionInfo.a(_stmt);
    }
  }

  @Override
  public void trimOldRecords() {
    // Same take, run and give-back pattern as updateExceptionInfo, with nothing to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfTrimOldRecords.c();
    __db.f();
    try {
      _stmt.a();
      __db.h();
    } finally {
      __db.g();
      __preparedStmtOfTrimOldRecords.a(_stmt);
    }
  }

  @Override
  public List<ApiRecord> getAll() {
    // Rows come back oldest first by dateSeconds. With no rows the loop never runs and an empty
    // list is returned.
    final String _sql = "SELECT * FROM api_record ORDER BY dateSeconds ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(_sql, 0);
    final Cursor _cursor = __db.a(_statement);
    try {
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfRequestId = _cursor.getColumnIndexOrThrow("requestId");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      // dateSeconds is read as a double into the elapsed argument, mirroring position 6 in the
      // insert adapter.
      final int _cursorIndexOfElapsed = _cursor.getColumnIndexOrThrow("dateSeconds");
      final int _cursorIndexOfTookMs = _cursor.getColumnIndexOrThrow("tookMs");
      final int _cursorIndexOfHttpCode = _cursor.getColumnIndexOrThrow("httpCode");
      final int _cursorIndexOfHasCookies = _cursor.getColumnIndexOrThrow("hasCookies");
      final int _cursorIndexOfExName = _cursor.getColumnIndexOrThrow("exName");
      final int _cursorIndexOfExMsg = _cursor.getColumnIndexOrThrow("exMsg");
      final int _cursorIndexOfResBody = _cursor.getColumnIndexOrThrow("resBody");
      final int _cursorIndexOfAuthed = _cursor.getColumnIndexOrThrow("authed");
      final List<ApiRecord> _result = new ArrayList<ApiRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApiRecord _item;
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpRequestId;
        _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final double _tmpElapsed;
        _tmpElapsed = _cursor.getDouble(_cursorIndexOfElapsed);
        final long _tmpTookMs;
        _tmpTookMs = _cursor.getLong(_cursorIndexOfTookMs);
        final int _tmpHttpCode;
        _tmpHttpCode = _cursor.getInt(_cursorIndexOfHttpCode);
        final boolean _tmpHasCookies;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasCookies);
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false. authed below
        // is read the same way.
        _tmpHasCookies = _tmp != 0;
        final String _tmpExName;
        _tmpExName = _cursor.getString(_cursorIndexOfExName);
        final String _tmpExMsg;
        _tmpExMsg = _cursor.getString(_cursorIndexOfExMsg);
        final String _tmpResBody;
        _tmpResBody = _cursor.getString(_cursorIndexOfResBody);
        final boolean _tmpAuthed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAuthed);
        _tmpAuthed = _tmp_1 != 0;
        _item = new ApiRecord(_tmpUuid,_tmpRequestId,_tmpUrl,_tmpType,_tmpDate,_tmpElapsed,_tmpTookMs,_tmpHttpCode,_tmpHasCookies,_tmpExName,_tmpExMsg,_tmpResBody,_tmpAuthed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both calls sit in finally, so the cursor is closed even when getColumnIndexOrThrow throws
      // for a missing column.
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM api_record";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(_sql, 0);
    final Cursor _cursor = __db.a(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row, so the 0 fallback only covers a cursor with no first row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public void deleteByRequestIds(List<String> ids) {
    // The SQL is built on each call because the IN list depends on ids.size(). A null list throws
    // NullPointerException at size().
    final StringBuilder _stringBuilder = StringUtil.a();
    _stringBuilder.append("DELETE FROM api_record WHERE requestId IN (");
    final int _inputSize = ids.size();
    StringUtil.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.a(_sql);
    // Placeholders are numbered from 1 in iteration order, so for ids [x, y], x binds to 1 and y
    // to 2. A null element takes the index-only call.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before f(), so only execution sits inside the f/h/g bracket. The statement
    // comes from __db.a(_sql) on each call and is not handed back to a holder.
    __db.f();
    try {
      _stmt.a();
      __db.h();
    } finally {
      __db.g();
    }
  }
}
