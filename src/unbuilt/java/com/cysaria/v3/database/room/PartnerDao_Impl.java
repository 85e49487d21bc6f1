/*
 * Implements PartnerDao over one RoomDatabase for the Partner table. Writes go through the
 * insertion adapter built once in the constructor, each between __db.f() and __db.g() in finally,
 * with __db.h() only after the write returns. Reads bind their arguments into a RoomSQLiteQuery,
 * walk the cursor and close it in finally.
 */
package com.cysaria.v3.database.room;

import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.cysaria.v3.model.Partner;

import java.util.ArrayList;
import java.util.List;

public class PartnerDao_Impl implements PartnerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPartner;

  public PartnerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPartner = new PartnerDao_Impl$1(this, __db);
  }

  @Override
  public void insert(Partner partner) {
    // If the adapter throws, h() is skipped while g() still runs in finally.
    __db.f();
    try {
      __insertionAdapterOfPartner.a(partner);
      __db.h();
    } finally {
      __db.g();
    }
  }

  @Override
  public void insertAll(List<Partner> partners) {
    // The whole list goes to the adapter in one call inside a single f/h/g bracket, so an
    // exception partway through skips the one h() for the entire list.
    __db.f();
    try {
      __insertionAdapterOfPartner.a(partners);
      __db.h();
    } finally {
      __db.g();
    }
  }

  @Override
  public Partner findById(long userId) {
    // The query names the table as lowercase partner while the insert uses `Partner`; SQLite
    // matches table names case-insensitively, so both refer to the same table.
    final String _sql = "SELECT * FROM partner WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, userId);
    final Cursor _cursor = __db.a(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfUserUrl = _cursor.getColumnIndexOrThrow("userUrl");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNameColor = _cursor.getColumnIndexOrThrow("nameColor");
      final int _cursorIndexOfAvatarUri = _cursor.getColumnIndexOrThrow("avatarUri");
      final int _cursorIndexOfThumbnailColor = _cursor.getColumnIndexOrThrow("thumbnailColor");
      final int _cursorIndexOfNewMessagesCount = _cursor.getColumnIndexOrThrow("newMessagesCount");
      final int _cursorIndexOfLastMessage = _cursor.getColumnIndexOrThrow("lastMessage");
      final int _cursorIndexOfLastMessagesTimeMillis = _cursor.getColumnIndexOrThrow("lastMessagesTimeMillis");
      final int _cursorIndexOfLastMessageTimeText = _cursor.getColumnIndexOrThrow("lastMessageTimeText");
      final int _cursorIndexOfIsBusinessAccount = _cursor.getColumnIndexOrThrow("isBusinessAccount");
      final Partner _result;
      // Only the first row is mapped. If no row has this userId, null is returned.
      if(_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpUserUrl;
        _tmpUserUrl = _cursor.getString(_cursorIndexOfUserUrl);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Integer _tmpNameColor;
        // nameColor and lastMessagesTimeMillis are checked with isNull, so a stored NULL becomes
        // null rather than a number. The other numeric columns are read directly.
        if (_cursor.isNull(_cursorIndexOfNameColor)) {
          _tmpNameColor = null;
        } else {
          _tmpNameColor = _cursor.getInt(_cursorIndexOfNameColor);
        }
        final String _tmpAvatarUri;
        _tmpAvatarUri = _cursor.getString(_cursorIndexOfAvatarUri);
        final int _tmpThumbnailColor;
        _tmpThumbnailColor = _cursor.getInt(_cursorIndexOfThumbnailColor);
        final int _tmpNewMessagesCount;
        _tmpNewMessagesCount = _cursor.getInt(_cursorIndexOfNewMessagesCount);
        final String _tmpLastMessage;
        _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        final Long _tmpLastMessagesTimeMillis;
        if (_cursor.isNull(_cursorIndexOfLastMessagesTimeMillis)) {
          _tmpLastMessagesTimeMillis = null;
        } else {
          _tmpLastMessagesTimeMillis = _cursor.getLong(_cursorIndexOfLastMessagesTimeMillis);
        }
        final String _tmpLastMessageTimeText;
        _tmpLastMessageTimeText = _cursor.getString(_cursorIndexOfLastMessageTimeText);
        final boolean _tmpIsBusinessAccount;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsBusinessAccount);
        // Any nonzero value reads as true, matching the 1 or 0 the insert adapter writes.
        _tmpIsBusinessAccount = _tmp != 0;
        _result = new Partner(_tmpUserId,_tmpUserUrl,_tmpName,_tmpNameColor,_tmpAvatarUri,_tmpThumbnailColor,_tmpNewMessagesCount,_tmpLastMessage,_tmpLastMessagesTimeMillis,_tmpLastMessageTimeText,_tmpIsBusinessAccount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public List<Long> getAllUserIds() {
    // Despite the method name, only partners with newMessagesCount above zero are returned. If
    // none match, the list is empty.
    final String _sql = "SELECT userId from partner where newMessagesCount > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(_sql, 0);
    final Cursor _cursor = __db.a(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // The list can hold null for a row whose userId is NULL, because isNull is checked before
        // getLong.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
