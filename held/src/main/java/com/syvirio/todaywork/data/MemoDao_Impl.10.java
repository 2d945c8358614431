package com.syvirio.todaywork.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room access to Memo and MemoLabel rows. Each query takes a pooled statement, binds its
 * arguments, maps the cursor into objects and hands both back in a finally block.
 */
public final class MemoDao_Impl implements MemoDao {
  private final RoomDatabase __db;

  /**
   * One Converters instance handles every Date and JSON list column for all queries here, in both
   * directions.
   */
  private final Converters __converters = new Converters();

  /**
   * Finds a memo whose text and createdAt both equal the arguments. If either argument is null, no
   * row matches, because SQL "= NULL" is never true, and the method returns null.
   */
  @Override
  public Memo findSameMemo(final String title, final Date createdAt) {
    final String _sql = "SELECT * FROM Memo WHERE text=? AND createdAt=?";
    // The count 2 must equal the number of ? placeholders in the SQL. The statement comes from a
    // shared pool and is returned in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind indexes are 1-based and follow the placeholders in order. Here title is compared
    // against the text column.
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    _argIndex = 2;
    // The Date is bound as the Long the converter returns, so the match is on that exact number.
    // Two dates one millisecond apart give different values and do not match.
    final Long _tmp = __converters.dateToTimestamp(createdAt);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // This check runs before the query. It throws instead of querying when a suspending
    // transaction is active on this thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result. Adding or renaming a Memo
      // column means changing these lookups and the constructor call together. The positions are
      // resolved once and then used for every read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
      final int _cursorIndexOfIsRepeatWork = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeatWork");
      final int _cursorIndexOfRepeatWork = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatWork");
      final int _cursorIndexOfIsRepeatWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeatWeek");
      final int _cursorIndexOfRepeatWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatWeek");
      final int _cursorIndexOfIsRepeatDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeatDay");
      final int _cursorIndexOfRepeatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatMode");
      final int _cursorIndexOfRepeatDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDayEnd");
      final int _cursorIndexOfRepeatDayEndMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDayEndMonth");
      final int _cursorIndexOfRepeatDayEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDayEndDay");
      final int _cursorIndexOfIsLunarRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunarRepeat");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIsDo = CursorUtil.getColumnIndexOrThrow(_cursor, "isDo");
      final int _cursorIndexOfDoList = CursorUtil.getColumnIndexOrThrow(_cursor, "doList");
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
      final int _cursorIndexOfRepeatEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatEnd");
      final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllDay");
      final int _cursorIndexOfRingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ringAt");
      final int _cursorIndexOfRingList = CursorUtil.getColumnIndexOrThrow(_cursor, "ringList");
      final int _cursorIndexOfRepeatExceptList = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatExceptList");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final Memo _result;
      // Only the first row is used. With no ORDER BY, which of several equal rows comes first is
      // unspecified. An empty result gives null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpText;
        // Nullable columns are tested with isNull first, so SQL NULL stays null instead of turning
        // into 0 or a default before it reaches the field or converter.
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final Date _tmpCreatedAt;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __converters.fromTimestamp(_tmp_1);
        final Date _tmpEndDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __converters.fromTimestamp(_tmp_2);
        final int _tmpColor;
        // Columns read without an isNull test go straight into primitives, so the Memo fields for
        // them cannot be null.
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        final boolean _tmpIsRepeatWork;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRepeatWork);
        // Booleans are stored as integers and any nonzero value reads as true. For example, 0
        // gives false, while 1 or 2 give true.
        _tmpIsRepeatWork = _tmp_3 != 0;
        final String _tmpRepeatWork;
        if (_cursor.isNull(_cursorIndexOfRepeatWork)) {
          _tmpRepeatWork = null;
        } else {
          _tmpRepeatWork = _cursor.getString(_cursorIndexOfRepeatWork);
        }
        final boolean _tmpIsRepeatWeek;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRepeatWeek);
        _tmpIsRepeatWeek = _tmp_4 != 0;
        final int _tmpRepeatWeek;
        _tmpRepeatWeek = _cursor.getInt(_cursorIndexOfRepeatWeek);
        final boolean _tmpIsRepeatDay;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRepeatDay);
        _tmpIsRepeatDay = _tmp_5 != 0;
        final int _tmpRepeatMode;
        _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
        final Date _tmpRepeatDayEnd;
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfRepeatDayEnd)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfRepeatDayEnd);
        }
        _tmpRepeatDayEnd = __converters.fromTimestamp(_tmp_6);
        final int _tmpRepeatDayEndMonth;
        _tmpRepeatDayEndMonth = _cursor.getInt(_cursorIndexOfRepeatDayEndMonth);
        final int _tmpRepeatDayEndDay;
        _tmpRepeatDayEndDay = _cursor.getInt(_cursorIndexOfRepeatDayEndDay);
        final boolean _tmpIsLunarRepeat;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsLunarRepeat);
        _tmpIsLunarRepeat = _tmp_7 != 0;
        final int _tmpImageId;
        _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmpIsDo;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsDo);
        _tmpIsDo = _tmp_8 != 0;
        final List<Date> _tmpDoList;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfDoList)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfDoList);
        }
        // doList is stored as JSON text and decoded into a list of dates. ringAt, ringList and
        // repeatExceptList below follow the same pattern with their own element types.
        _tmpDoList = __converters.jsonToDateList(_tmp_9);
        final String _tmpImageUri;
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _tmpImageUri = null;
        } else {
          _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        final Date _tmpRepeatEnd;
        final Long _tmp_10;
        if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfRepeatEnd);
        }
        _tmpRepeatEnd = __converters.fromTimestamp(_tmp_10);
        final boolean _tmpIsAllDay;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsAllDay);
        _tmpIsAllDay = _tmp_11 != 0;
        final List<Long> _tmpRingAt;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfRingAt)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfRingAt);
        }
        _tmpRingAt = __converters.jsonToLongList(_tmp_12);
        final List<Integer> _tmpRingList;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfRingList)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfRingList);
        }
        _tmpRingList = __converters.jsonToIntList(_tmp_13);
        final List<Long> _tmpRepeatExceptList;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfRepeatExceptList)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfRepeatExceptList);
        }
        _tmpRepeatExceptList = __converters.jsonToLongList(_tmp_14);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        // The arguments are positional and must stay in the exact order of the Memo constructor's
        // parameters. Swapping two fields of the same type would still compile and silently
        // misassign them.
        _result = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. After release the pooled statement
      // may be reused, so nothing here may touch it afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a label whose name and color both equal the arguments. The rules match findSameMemo: a
   * null argument matches nothing, only the first row counts, and no row gives null.
   */
  @Override
  public MemoLabel findSameMemoLabel(final String name, final String color) {
    final String _sql = "SELECT * FROM MemoLabel WHERE name=? AND color=?";
    // Two placeholders, name then color. The count must match the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (color == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, color);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channelList");
      final MemoLabel _result;
      if (_cursor.moveToFirst()) {
        final long _tmpLabelId;
        _tmpLabelId = _cursor.getLong(_cursorIndexOfLabelId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final List<String> _tmpChannelList;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChannelList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChannelList);
        }
        // channelList is stored as JSON text and decoded into a list of strings by the shared
        // converter.
        _tmpChannelList = __converters.jsonToStringList(_tmp);
        _result = new MemoLabel(_tmpLabelId,_tmpName,_tmpColor,_tmpSort,_tmpChannelList);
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
   * Returns every memo whose text contains keyword. The list is never null and is empty when
   * nothing matches.
   */
  @Override
  public List<Memo> findTextContain(final String keyword) {
    // The keyword is concatenated between two % wildcards with no ESCAPE clause, so a % or _
    // inside it also acts as a wildcard. For example, "a_c" matches "abc". SQLite's LIKE ignores
    // case for ASCII letters by default. An empty keyword gives "%%", which matches every row with
    // non-null text. A null keyword makes the whole pattern NULL and matches no rows. Rows whose
    // text is NULL never match.
    final String _sql = "SELECT * FROM Memo WHERE text LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
      final int _cursorIndexOfIsRepeatWork = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeatWork");
      final int _cursorIndexOfRepeatWork = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatWork");
      final int _cursorIndexOfIsRepeatWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeatWeek");
      final int _cursorIndexOfRepeatWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatWeek");
      final int _cursorIndexOfIsRepeatDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeatDay");
      final int _cursorIndexOfRepeatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatMode");
      final int _cursorIndexOfRepeatDayEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDayEnd");
      final int _cursorIndexOfRepeatDayEndMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDayEndMonth");
      final int _cursorIndexOfRepeatDayEndDay = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDayEndDay");
      final int _cursorIndexOfIsLunarRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "isLunarRepeat");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIsDo = CursorUtil.getColumnIndexOrThrow(_cursor, "isDo");
      final int _cursorIndexOfDoList = CursorUtil.getColumnIndexOrThrow(_cursor, "doList");
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
      final int _cursorIndexOfRepeatEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatEnd");
      final int _cursorIndexOfIsAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllDay");
      final int _cursorIndexOfRingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ringAt");
      final int _cursorIndexOfRingList = CursorUtil.getColumnIndexOrThrow(_cursor, "ringList");
      final int _cursorIndexOfRepeatExceptList = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatExceptList");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      // The list is sized to the row count up front, so it does not grow while rows are added.
      final List<Memo> _result = new ArrayList<Memo>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row in turn. Row order
      // is unspecified because the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final Memo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __converters.fromTimestamp(_tmp);
        final Date _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __converters.fromTimestamp(_tmp_1);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        final boolean _tmpIsRepeatWork;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsRepeatWork);
        _tmpIsRepeatWork = _tmp_2 != 0;
        final String _tmpRepeatWork;
        if (_cursor.isNull(_cursorIndexOfRepeatWork)) {
          _tmpRepeatWork = null;
        } else {
          _tmpRepeatWork = _cursor.getString(_cursorIndexOfRepeatWork);
        }
        final boolean _tmpIsRepeatWeek;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsRepeatWeek);
        _tmpIsRepeatWeek = _tmp_3 != 0;
        final int _tmpRepeatWeek;
        _tmpRepeatWeek = _cursor.getInt(_cursorIndexOfRepeatWeek);
        final boolean _tmpIsRepeatDay;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsRepeatDay);
        _tmpIsRepeatDay = _tmp_4 != 0;
        final int _tmpRepeatMode;
        _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
        final Date _tmpRepeatDayEnd;
        final Long _tmp_5;
        if (_cursor.isNull(_cursorIndexOfRepeatDayEnd)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfRepeatDayEnd);
        }
        _tmpRepeatDayEnd = __converters.fromTimestamp(_tmp_5);
        final int _tmpRepeatDayEndMonth;
        _tmpRepeatDayEndMonth = _cursor.getInt(_cursorIndexOfRepeatDayEndMonth);
        final int _tmpRepeatDayEndDay;
        _tmpRepeatDayEndDay = _cursor.getInt(_cursorIndexOfRepeatDayEndDay);
        final boolean _tmpIsLunarRepeat;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLunarRepeat);
        _tmpIsLunarRepeat = _tmp_6 != 0;
        final int _tmpImageId;
        _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmpIsDo;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDo);
        _tmpIsDo = _tmp_7 != 0;
        final List<Date> _tmpDoList;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfDoList)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfDoList);
        }
        _tmpDoList = __converters.jsonToDateList(_tmp_8);
        final String _tmpImageUri;
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _tmpImageUri = null;
        } else {
          _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        final Date _tmpRepeatEnd;
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfRepeatEnd);
        }
        _tmpRepeatEnd = __converters.fromTimestamp(_tmp_9);
        final boolean _tmpIsAllDay;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsAllDay);
        _tmpIsAllDay = _tmp_10 != 0;
        final List<Long> _tmpRingAt;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfRingAt)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfRingAt);
        }
        _tmpRingAt = __converters.jsonToLongList(_tmp_11);
        final List<Integer> _tmpRingList;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfRingList)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfRingList);
        }
        _tmpRingList = __converters.jsonToIntList(_tmp_12);
        final List<Long> _tmpRepeatExceptList;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfRepeatExceptList)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfRepeatExceptList);
        }
        _tmpRepeatExceptList = __converters.jsonToLongList(_tmp_13);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        // The argument order must match the Memo constructor, the same rule as in findSameMemo.
        _item = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping a row throws
      // partway through the loop.
      _cursor.close();
      _statement.release();
    }
  }
}
