package com.syvirio.todaywork.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import sqldb.SqlDatabase;
import sqldb.SqlStatement;
import sqlutil.CursorUtil;
import sqlutil.QueryUtil;

/**
 * Data access for MemoLabel and Memo rows. Each query binds its arguments, runs one statement and
 * copies the cursor rows into new objects. __converters turns Date values to and from Long
 * timestamps and parses the JSON text columns into lists.
 */
public final class MemoDao_Impl implements MemoDao {
  private final SqlDatabase __db;

  private final Converters __converters = new Converters();

  /**
   * Returns the label with this labelId, or null when no row has it.
   */
  @Override
  public MemoLabel findLabel(final long labelId) {
    final String _sql = "SELECT * FROM MemoLabel WHERE labelId=?";
    final SqlStatement _statement = SqlStatement.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, labelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A column renamed in
      // the table breaks here, before any row is mapped.
      final int _cursorIndexOfLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channelList");
      final MemoLabel _result;
      // Only the first row is read. An empty result leaves _result null instead of throwing.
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
        // A NULL channelList reaches the converter as a null String. The converter decides what
        // list, if any, that becomes.
        if (_cursor.isNull(_cursorIndexOfChannelList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChannelList);
        }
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
   * Looks up a label by exact name. If several rows share the name, only the first row the cursor
   * returns is mapped.
   */
  @Override
  public MemoLabel findLabelWithName(final String name) {
    final String _sql = "SELECT * FROM MemoLabel WHERE name=?";
    final SqlStatement _statement = SqlStatement.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and "name = NULL" is never true in SQL. So a null name always makes
    // this method return null, even if some label has a null name.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryUtil.query(__db, _statement, false, null);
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
   * Returns every Memo that has a non-null endDate and meets the date tests in _sql, in whatever
   * order the database returns them. The result is an empty list, not null, when nothing matches.
   */
  @Override
  public List<Memo> findRangeMemo(final Date rangeStart, final Date rangeEnd, final Date dayStart,
      final Date dayEnd) {
    // There are 16 placeholders, and the binding order below must follow them one for one. Slots 1
    // to 8 form the isAllDay = 0 group and take rangeStart/rangeEnd. Slots 9 to 16 form the
    // isAllDay = 1 group and take dayStart/dayEnd. Within each group of eight the order is start,
    // end, start, end, start, start, end, end.
    final String _sql = "\n"
            + "        SELECT * FROM Memo\n"
            + "            WHERE endDate NOT NULL\n"
            + "            AND ((isAllDay = 0 AND (? <= endDate AND endDate <= ?)\n"
            + "            OR (? <= createdAt AND createdAt <= ?)\n"
            + "            OR (createdAt <= ? AND ? <= endDate)\n"
            + "            OR (createdAt <= ? AND ? <= endDate))\n"
            + "            OR (isAllDay = 1 AND (? <= endDate AND endDate <= ?)\n"
            + "            OR (? <= createdAt AND createdAt <= ?)\n"
            + "            OR (createdAt <= ? AND ? <= endDate)\n"
            + "            OR (createdAt <= ? AND ? <= endDate)))\n"
            + "            ";
    // The 16 here must equal the number of '?' in _sql. If the query gains or loses a placeholder,
    // change this count and the bindings together.
    final SqlStatement _statement = SqlStatement.acquire(_sql, 16);
    int _argIndex = 1;
    // A null Date binds SQL NULL. Any comparison with NULL is never true, so every sub-clause that
    // uses that slot matches no rows.
    final Long _tmp = __converters.dateToTimestamp(rangeStart);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __converters.dateToTimestamp(rangeEnd);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Long _tmp_2 = __converters.dateToTimestamp(rangeStart);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final Long _tmp_3 = __converters.dateToTimestamp(rangeEnd);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    // Slots 5 and 6 both take rangeStart for "createdAt <= ? AND ? <= endDate". That matches a
    // memo that begins before rangeStart and ends after it. Slots 7 and 8 test rangeEnd the same
    // way. With rangeStart = 100 and rangeEnd = 200, a memo with createdAt 50 and endDate 300
    // fails both inner tests but passes the rangeStart test.
    final Long _tmp_4 = __converters.dateToTimestamp(rangeStart);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 6;
    final Long _tmp_5 = __converters.dateToTimestamp(rangeStart);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    _argIndex = 7;
    final Long _tmp_6 = __converters.dateToTimestamp(rangeEnd);
    if (_tmp_6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_6);
    }
    _argIndex = 8;
    final Long _tmp_7 = __converters.dateToTimestamp(rangeEnd);
    if (_tmp_7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_7);
    }
    _argIndex = 9;
    // From here on the same pattern repeats with dayStart/dayEnd for the isAllDay = 1 group. Slots
    // 13 and 14 are both dayStart, and slots 15 and 16 are both dayEnd.
    final Long _tmp_8 = __converters.dateToTimestamp(dayStart);
    if (_tmp_8 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_8);
    }
    _argIndex = 10;
    final Long _tmp_9 = __converters.dateToTimestamp(dayEnd);
    if (_tmp_9 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_9);
    }
    _argIndex = 11;
    final Long _tmp_10 = __converters.dateToTimestamp(dayStart);
    if (_tmp_10 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_10);
    }
    _argIndex = 12;
    final Long _tmp_11 = __converters.dateToTimestamp(dayEnd);
    if (_tmp_11 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_11);
    }
    _argIndex = 13;
    final Long _tmp_12 = __converters.dateToTimestamp(dayStart);
    if (_tmp_12 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_12);
    }
    _argIndex = 14;
    final Long _tmp_13 = __converters.dateToTimestamp(dayStart);
    if (_tmp_13 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_13);
    }
    _argIndex = 15;
    final Long _tmp_14 = __converters.dateToTimestamp(dayEnd);
    if (_tmp_14 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_14);
    }
    _argIndex = 16;
    final Long _tmp_15 = __converters.dateToTimestamp(dayEnd);
    if (_tmp_15 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_15);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryUtil.query(__db, _statement, false, null);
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
      // Sized to the row count so the list does not grow while rows are added.
      final List<Memo> _result = new ArrayList<Memo>(_cursor.getCount());
      // A fresh cursor sits before the first row, so the first moveToNext lands on row one.
      while (_cursor.moveToNext()) {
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
        final Long _tmp_16;
        // Timestamps are read as Long only when the column is not NULL. That way a NULL reaches
        // fromTimestamp as null rather than as 0.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __converters.fromTimestamp(_tmp_16);
        final Date _tmpEndDate;
        final Long _tmp_17;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __converters.fromTimestamp(_tmp_17);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final Integer _tmpBackgroundColor;
        // backgroundColor keeps NULL as a null Integer, while color is read as a plain int with no
        // NULL check.
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        final boolean _tmpIsRepeatWork;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsRepeatWork);
        // Flag columns are stored as integers, and any non-zero value counts as true.
        _tmpIsRepeatWork = _tmp_18 != 0;
        final String _tmpRepeatWork;
        if (_cursor.isNull(_cursorIndexOfRepeatWork)) {
          _tmpRepeatWork = null;
        } else {
          _tmpRepeatWork = _cursor.getString(_cursorIndexOfRepeatWork);
        }
        final boolean _tmpIsRepeatWeek;
        final int _tmp_19;
        _tmp_19 = _cursor.getInt(_cursorIndexOfIsRepeatWeek);
        _tmpIsRepeatWeek = _tmp_19 != 0;
        final int _tmpRepeatWeek;
        _tmpRepeatWeek = _cursor.getInt(_cursorIndexOfRepeatWeek);
        final boolean _tmpIsRepeatDay;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsRepeatDay);
        _tmpIsRepeatDay = _tmp_20 != 0;
        final int _tmpRepeatMode;
        _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
        final Date _tmpRepeatDayEnd;
        final Long _tmp_21;
        if (_cursor.isNull(_cursorIndexOfRepeatDayEnd)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getLong(_cursorIndexOfRepeatDayEnd);
        }
        _tmpRepeatDayEnd = __converters.fromTimestamp(_tmp_21);
        final int _tmpRepeatDayEndMonth;
        _tmpRepeatDayEndMonth = _cursor.getInt(_cursorIndexOfRepeatDayEndMonth);
        final int _tmpRepeatDayEndDay;
        _tmpRepeatDayEndDay = _cursor.getInt(_cursorIndexOfRepeatDayEndDay);
        final boolean _tmpIsLunarRepeat;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfIsLunarRepeat);
        _tmpIsLunarRepeat = _tmp_22 != 0;
        final int _tmpImageId;
        _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmpIsDo;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfIsDo);
        _tmpIsDo = _tmp_23 != 0;
        final List<Date> _tmpDoList;
        final String _tmp_24;
        if (_cursor.isNull(_cursorIndexOfDoList)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getString(_cursorIndexOfDoList);
        }
        // doList, ringAt, ringList and repeatExceptList are JSON text. A NULL column is passed to
        // the converter as null.
        _tmpDoList = __converters.jsonToDateList(_tmp_24);
        final String _tmpImageUri;
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _tmpImageUri = null;
        } else {
          _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        final Date _tmpRepeatEnd;
        final Long _tmp_25;
        if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
          _tmp_25 = null;
        } else {
          _tmp_25 = _cursor.getLong(_cursorIndexOfRepeatEnd);
        }
        _tmpRepeatEnd = __converters.fromTimestamp(_tmp_25);
        final boolean _tmpIsAllDay;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfIsAllDay);
        _tmpIsAllDay = _tmp_26 != 0;
        final List<Long> _tmpRingAt;
        final String _tmp_27;
        if (_cursor.isNull(_cursorIndexOfRingAt)) {
          _tmp_27 = null;
        } else {
          _tmp_27 = _cursor.getString(_cursorIndexOfRingAt);
        }
        _tmpRingAt = __converters.jsonToLongList(_tmp_27);
        final List<Integer> _tmpRingList;
        final String _tmp_28;
        if (_cursor.isNull(_cursorIndexOfRingList)) {
          _tmp_28 = null;
        } else {
          _tmp_28 = _cursor.getString(_cursorIndexOfRingList);
        }
        _tmpRingList = __converters.jsonToIntList(_tmp_28);
        final List<Long> _tmpRepeatExceptList;
        final String _tmp_29;
        if (_cursor.isNull(_cursorIndexOfRepeatExceptList)) {
          _tmp_29 = null;
        } else {
          _tmp_29 = _cursor.getString(_cursorIndexOfRepeatExceptList);
        }
        _tmpRepeatExceptList = __converters.jsonToLongList(_tmp_29);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
