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
 * Room-backed implementation of MemoDao over __db. Date and list columns go through one Converters
 * instance that lives as long as this DAO.
 */
public final class MemoDao_Impl implements MemoDao {
  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  /**
   * Returns the memos that apply to one date, ordered by sort ascending. Rows with equal sort come
   * back in no fixed order.
   */
  @Override
  public List<Memo> findAllRange(Date date, final int repeatWeek, final int repeatDayEndMonth,
      final int repeatDayEndDay, final String repeatWork, final int lunarRepeatDayEndMonth,
      final int lunarRepeatDayEndDay, final int repeatMode, final int yearlyRepeatMode) {
    // Nine OR'd clauses, each for one kind of memo: a single day, a date range, repeat by
    // repeatWork, by repeatWeek, by both, two repeatDayEndDay clauses under repeatMode, and two
    // repeatDayEndMonth plus repeatDayEndDay clauses under yearlyRepeatMode. In each pair,
    // isLunarRepeat selects one clause or the other. The isRepeat flags keep a row from matching
    // under the wrong kind. Every clause also drops a row when the bound date's number appears
    // anywhere in the text of repeatExceptList.
    final String _sql = "\n"
            + "        SELECT * FROM Memo\n"
            + "            WHERE (createdAt = ? AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (endDate NOT NULL AND createdAt <= ? AND endDate >= ? AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWork = 1 AND repeatWork = ? AND isRepeatWeek = 0 AND createdAt <= ? AND (? <= repeatEnd OR repeatEnd is NULL) AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWeek = 1 AND repeatWeek = ? AND isRepeatWork = 0 AND createdAt <= ? AND (? <= repeatEnd OR repeatEnd is NULL) AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWork = 1 AND repeatWork = ? AND isRepeatWeek = 1 AND repeatWeek = ? AND createdAt <= ? AND (repeatEnd >= ? OR repeatEnd is NULL) AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 0 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndDay = ? AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 1 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndDay = ? AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 0 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndMonth = ? AND repeatDayEndDay = ? AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 1 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndMonth = ? AND repeatDayEndDay = ? AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            order by sort asc\n"
            + "            ";
    // This must equal the number of ? in _sql: 2+3+4+4+5+5+5+6+6 = 40. Each index below follows
    // placeholder order in the SQL, not parameter order. Adding or moving a condition means
    // renumbering every later bind.
    final int _argCount = 40;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Every date placeholder, including the except-list patterns, takes the same date.
    int _argIndex = 1;
    // If date is null, every date placeholder binds NULL. Every clause has a date comparison,
    // which is then never true, so the result is an empty list.
    final Long _tmp = __converters.dateToTimestamp(date);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __converters.dateToTimestamp(date);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Long _tmp_2 = __converters.dateToTimestamp(date);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final Long _tmp_3 = __converters.dateToTimestamp(date);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    final Long _tmp_4 = __converters.dateToTimestamp(date);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 6;
    // A null repeatWork makes repeatWork = ? never true. Only the two clauses that test repeatWork
    // (indexes 6 and 14) drop out; the others still apply.
    if (repeatWork == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, repeatWork);
    }
    _argIndex = 7;
    final Long _tmp_5 = __converters.dateToTimestamp(date);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    _argIndex = 8;
    final Long _tmp_6 = __converters.dateToTimestamp(date);
    if (_tmp_6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_6);
    }
    _argIndex = 9;
    final Long _tmp_7 = __converters.dateToTimestamp(date);
    if (_tmp_7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_7);
    }
    _argIndex = 10;
    // Index 10 is the repeatWeek-only clause. Index 15 binds the same value again for the clause
    // that needs both repeatWork and repeatWeek.
    _statement.bindLong(_argIndex, repeatWeek);
    _argIndex = 11;
    final Long _tmp_8 = __converters.dateToTimestamp(date);
    if (_tmp_8 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_8);
    }
    _argIndex = 12;
    final Long _tmp_9 = __converters.dateToTimestamp(date);
    if (_tmp_9 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_9);
    }
    _argIndex = 13;
    final Long _tmp_10 = __converters.dateToTimestamp(date);
    if (_tmp_10 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_10);
    }
    _argIndex = 14;
    if (repeatWork == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, repeatWork);
    }
    _argIndex = 15;
    _statement.bindLong(_argIndex, repeatWeek);
    _argIndex = 16;
    final Long _tmp_11 = __converters.dateToTimestamp(date);
    if (_tmp_11 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_11);
    }
    _argIndex = 17;
    final Long _tmp_12 = __converters.dateToTimestamp(date);
    if (_tmp_12 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_12);
    }
    _argIndex = 18;
    final Long _tmp_13 = __converters.dateToTimestamp(date);
    if (_tmp_13 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_13);
    }
    _argIndex = 19;
    // Index 19 binds repeatMode for the non-lunar repeatDayEndDay clause. Index 24 binds it again
    // for the lunar one, so both use one repeatMode value.
    _statement.bindLong(_argIndex, repeatMode);
    _argIndex = 20;
    final Long _tmp_14 = __converters.dateToTimestamp(date);
    if (_tmp_14 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_14);
    }
    _argIndex = 21;
    final Long _tmp_15 = __converters.dateToTimestamp(date);
    if (_tmp_15 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_15);
    }
    _argIndex = 22;
    // The non-lunar clause compares repeatDayEndDay with repeatDayEndDay. Index 27 uses
    // lunarRepeatDayEndDay for the lunar clause instead.
    _statement.bindLong(_argIndex, repeatDayEndDay);
    _argIndex = 23;
    final Long _tmp_16 = __converters.dateToTimestamp(date);
    if (_tmp_16 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_16);
    }
    _argIndex = 24;
    _statement.bindLong(_argIndex, repeatMode);
    _argIndex = 25;
    final Long _tmp_17 = __converters.dateToTimestamp(date);
    if (_tmp_17 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_17);
    }
    _argIndex = 26;
    final Long _tmp_18 = __converters.dateToTimestamp(date);
    if (_tmp_18 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_18);
    }
    _argIndex = 27;
    _statement.bindLong(_argIndex, lunarRepeatDayEndDay);
    _argIndex = 28;
    final Long _tmp_19 = __converters.dateToTimestamp(date);
    if (_tmp_19 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_19);
    }
    _argIndex = 29;
    // Both month-and-day clauses compare the repeatMode column against yearlyRepeatMode, not
    // repeatMode.
    _statement.bindLong(_argIndex, yearlyRepeatMode);
    _argIndex = 30;
    final Long _tmp_20 = __converters.dateToTimestamp(date);
    if (_tmp_20 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_20);
    }
    _argIndex = 31;
    final Long _tmp_21 = __converters.dateToTimestamp(date);
    if (_tmp_21 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_21);
    }
    _argIndex = 32;
    _statement.bindLong(_argIndex, repeatDayEndMonth);
    _argIndex = 33;
    _statement.bindLong(_argIndex, repeatDayEndDay);
    _argIndex = 34;
    final Long _tmp_22 = __converters.dateToTimestamp(date);
    if (_tmp_22 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_22);
    }
    _argIndex = 35;
    _statement.bindLong(_argIndex, yearlyRepeatMode);
    _argIndex = 36;
    final Long _tmp_23 = __converters.dateToTimestamp(date);
    if (_tmp_23 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_23);
    }
    _argIndex = 37;
    final Long _tmp_24 = __converters.dateToTimestamp(date);
    if (_tmp_24 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_24);
    }
    _argIndex = 38;
    // In the lunar month-and-day clause, month and day come from the lunar parameters, 38 then 39
    // in SQL order.
    _statement.bindLong(_argIndex, lunarRepeatDayEndMonth);
    _argIndex = 39;
    _statement.bindLong(_argIndex, lunarRepeatDayEndDay);
    _argIndex = 40;
    final Long _tmp_25 = __converters.dateToTimestamp(date);
    if (_tmp_25 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_25);
    }
    // Room throws IllegalStateException here if this blocking query runs inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // Passing false leaves the cursor uncopied. Passing null gives no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This throws IllegalArgumentException if a column is missing from the result, so the Memo
      // table must keep every column named here.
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
      // The list is sized from the row count. No rows gives an empty list, never null.
      final List<Memo> _result = new ArrayList<Memo>(_cursor.getCount());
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
        final Long _tmp_26;
        // Nullable columns are tested with isNull first, so a NULL reaches the converter as null
        // rather than 0.
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_26 = null;
        } else {
          _tmp_26 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __converters.fromTimestamp(_tmp_26);
        final Date _tmpEndDate;
        final Long _tmp_27;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_27 = null;
        } else {
          _tmp_27 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __converters.fromTimestamp(_tmp_27);
        final int _tmpColor;
        // Primitive columns are read directly with no null check.
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        final boolean _tmpIsRepeatWork;
        final int _tmp_28;
        _tmp_28 = _cursor.getInt(_cursorIndexOfIsRepeatWork);
        // Flags are stored as integers, and any nonzero value reads as true.
        _tmpIsRepeatWork = _tmp_28 != 0;
        final String _tmpRepeatWork;
        if (_cursor.isNull(_cursorIndexOfRepeatWork)) {
          _tmpRepeatWork = null;
        } else {
          _tmpRepeatWork = _cursor.getString(_cursorIndexOfRepeatWork);
        }
        final boolean _tmpIsRepeatWeek;
        final int _tmp_29;
        _tmp_29 = _cursor.getInt(_cursorIndexOfIsRepeatWeek);
        _tmpIsRepeatWeek = _tmp_29 != 0;
        final int _tmpRepeatWeek;
        _tmpRepeatWeek = _cursor.getInt(_cursorIndexOfRepeatWeek);
        final boolean _tmpIsRepeatDay;
        final int _tmp_30;
        _tmp_30 = _cursor.getInt(_cursorIndexOfIsRepeatDay);
        _tmpIsRepeatDay = _tmp_30 != 0;
        final int _tmpRepeatMode;
        _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
        final Date _tmpRepeatDayEnd;
        final Long _tmp_31;
        if (_cursor.isNull(_cursorIndexOfRepeatDayEnd)) {
          _tmp_31 = null;
        } else {
          _tmp_31 = _cursor.getLong(_cursorIndexOfRepeatDayEnd);
        }
        _tmpRepeatDayEnd = __converters.fromTimestamp(_tmp_31);
        final int _tmpRepeatDayEndMonth;
        _tmpRepeatDayEndMonth = _cursor.getInt(_cursorIndexOfRepeatDayEndMonth);
        final int _tmpRepeatDayEndDay;
        _tmpRepeatDayEndDay = _cursor.getInt(_cursorIndexOfRepeatDayEndDay);
        final boolean _tmpIsLunarRepeat;
        final int _tmp_32;
        _tmp_32 = _cursor.getInt(_cursorIndexOfIsLunarRepeat);
        _tmpIsLunarRepeat = _tmp_32 != 0;
        final int _tmpImageId;
        _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmpIsDo;
        final int _tmp_33;
        _tmp_33 = _cursor.getInt(_cursorIndexOfIsDo);
        _tmpIsDo = _tmp_33 != 0;
        final List<Date> _tmpDoList;
        final String _tmp_34;
        if (_cursor.isNull(_cursorIndexOfDoList)) {
          _tmp_34 = null;
        } else {
          _tmp_34 = _cursor.getString(_cursorIndexOfDoList);
        }
        // JSON text columns go through Converters. A NULL column passes null to the converter.
        _tmpDoList = __converters.jsonToDateList(_tmp_34);
        final String _tmpImageUri;
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _tmpImageUri = null;
        } else {
          _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        final Date _tmpRepeatEnd;
        final Long _tmp_35;
        if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
          _tmp_35 = null;
        } else {
          _tmp_35 = _cursor.getLong(_cursorIndexOfRepeatEnd);
        }
        _tmpRepeatEnd = __converters.fromTimestamp(_tmp_35);
        final boolean _tmpIsAllDay;
        final int _tmp_36;
        _tmp_36 = _cursor.getInt(_cursorIndexOfIsAllDay);
        _tmpIsAllDay = _tmp_36 != 0;
        final List<Long> _tmpRingAt;
        final String _tmp_37;
        if (_cursor.isNull(_cursorIndexOfRingAt)) {
          _tmp_37 = null;
        } else {
          _tmp_37 = _cursor.getString(_cursorIndexOfRingAt);
        }
        _tmpRingAt = __converters.jsonToLongList(_tmp_37);
        final List<Integer> _tmpRingList;
        final String _tmp_38;
        if (_cursor.isNull(_cursorIndexOfRingList)) {
          _tmp_38 = null;
        } else {
          _tmp_38 = _cursor.getString(_cursorIndexOfRingList);
        }
        _tmpRingList = __converters.jsonToIntList(_tmp_38);
        final List<Long> _tmpRepeatExceptList;
        final String _tmp_39;
        if (_cursor.isNull(_cursorIndexOfRepeatExceptList)) {
          _tmp_39 = null;
        } else {
          _tmp_39 = _cursor.getString(_cursorIndexOfRepeatExceptList);
        }
        _tmpRepeatExceptList = __converters.jsonToLongList(_tmp_39);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        // Argument order must match the Memo constructor exactly. Many neighbouring arguments
        // share a type, so swapping two of them would still compile.
        _item = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including a throw from a
      // column lookup. After release, _statement must not be used.
      _cursor.close();
      _statement.release();
    }
  }
}
