package com.syvirio.todaywork.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import room.RoomDatabase;
import room.RoomSQLiteQuery;
import room.SharedSQLiteStatement;

import roomutil.CursorUtil;
import roomutil.DBUtil;
import roomutil.StringUtil;

import sqlite.SupportSQLiteStatement;

/**
 * Implementation of {@link MemoDao} backed by the Room database.
 */
public final class MemoDao_Impl implements MemoDao {
  private final Converters __converters = new Converters();

  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLabelCrossById;

  @Override
  public void deleteById(final long id) {
    // Room's guard against running this blocking write inside a suspending transaction; it runs
    // before the shared statement is acquired, so a failing check never leaves it checked out.
    __db.assertNotSuspendingTransaction();
    // Each acquire must be matched by the release in the outer finally, or the cached compiled
    // statement stays checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The single placeholder in the shared DELETE is position 1.
    _stmt.bindLong(_argIndex, id);
    // Outer try so the statement is released even when beginTransaction or the delete throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Without this mark, endTransaction rolls the delete back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Deletes every Memo whose id is in ids. An empty array yields "IN ()", which SQLite accepts and
   * which matches no row. SQLite caps the number of bound parameters per statement, so a very
   * large array can fail to compile.
   */
  @Override
  public void deleteByIds(final int[] ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For ids {3, 7, 9} the text becomes "DELETE FROM Memo WHERE id IN (?,?,?)".
    _stringBuilder.append("DELETE FROM Memo WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call instead of shared, because the SQL text changes with the array length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each int widens to long. Positions run 1..n in array order, matching the placeholders one to
    // one.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same acquire, bind, transaction and release sequence as deleteById, on its own shared
   * statement.
   */
  @Override
  public void deleteLabelCrossById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLabelCrossById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteLabelCrossById.release(_stmt);
    }
  }

  /**
   * Returns the memos matching calendarDate under any of nine alternatives, ordered by sort
   * ascending. A row that satisfies several alternatives is still returned once, since WHERE
   * filters each row. If calendarDate is null, every comparison bound to it is NULL, so only the
   * isAllDay = 0 window test on today and todayEnd can still match.
   */
  @Override
  public List<Memo> findAll(final Date calendarDate, final int dayOfWeek, final int weekOfMonth,
      final int dayOfMonth, final Date today, final Date todayEnd,
      final String dateKeyForListCheck, final int month, final int month2, final int day,
      final int day2) {
    // AND binds tighter than OR. The parenthesis opened before "isAllDay = 0" only closes after
    // the last branch, so every group from the second on is an independent OR alternative. Moving
    // that closing parenthesis would nest the repeat branches under isAllDay = 0. The isAllDay = 0
    // window test is the only branch without a repeatExceptList check. The repeat branches do not
    // test isAllDay.
    final String _sql = "\n"
            + "        SELECT * FROM Memo\n"
            + "            WHERE (isAllDay = 1 AND (createdAt = ? OR (endDate NOT NULL AND createdAt <= ? AND endDate >= ?)) AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isAllDay = 0 AND ((? <= createdAt AND createdAt <= ?) OR (endDate NOT NULL AND ((createdAt <= ? AND ? <= endDate) OR (createdAt <= ? AND ? <= endDate))))\n"
            + "            OR (isRepeatWork = 1 AND repeatWork = ? AND isRepeatWeek = 0 AND createdAt <= ? AND (repeatEnd >= ? OR repeatEnd is NULL) AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWeek = 1 AND repeatWeek = ? AND isRepeatWork = 0 AND createdAt <= ? AND (repeatEnd >= ? OR repeatEnd is NULL) AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWork = 1 AND repeatWork = ? AND isRepeatWeek = 1 AND repeatWeek = ? AND createdAt <= ? AND (repeatEnd >= ? OR repeatEnd is NULL) AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 0 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndDay = ? AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 1 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndDay = ? AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 0 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndMonth = ? AND repeatDayEndDay = ? AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 1 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndMonth = ? AND repeatDayEndDay = ? AND NOT (repeatExceptList LIKE '%' || ? || '%')))\n"
            + "            order by sort asc\n"
            + "            ";
    // Must equal the number of "?" in _sql. Every position 1..45 is bound below in text order.
    // Adding or removing a placeholder shifts all later positions.
    final int _argCount = 45;
    // The query object comes from Room's pool and goes back there by release() in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Positions 1 and 2 compare createdAt to calendarDate, so an all-day memo matches by exact
    // equality with the stored millisecond value, or by a span that covers it.
    final Long _tmp = __converters.dateToTimestamp(calendarDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Long _tmp_2 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    // Position 4 is a long inside LIKE '%' || ? || '%'. SQLite concatenates its decimal text, so a
    // timestamp of 1000 becomes the pattern '%1000%', a substring search in the stored list text.
    final Long _tmp_3 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    // Positions 5 to 10 test the window [today, todayEnd], bounds inclusive. A timed memo matches
    // if createdAt lies inside it, or if its span covers today or covers todayEnd.
    final Long _tmp_4 = __converters.dateToTimestamp(today);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 6;
    final Long _tmp_5 = __converters.dateToTimestamp(todayEnd);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    _argIndex = 7;
    final Long _tmp_6 = __converters.dateToTimestamp(today);
    if (_tmp_6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_6);
    }
    _argIndex = 8;
    final Long _tmp_7 = __converters.dateToTimestamp(today);
    if (_tmp_7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_7);
    }
    _argIndex = 9;
    final Long _tmp_8 = __converters.dateToTimestamp(todayEnd);
    if (_tmp_8 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_8);
    }
    _argIndex = 10;
    final Long _tmp_9 = __converters.dateToTimestamp(todayEnd);
    if (_tmp_9 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_9);
    }
    // Compared to repeatWork as a string. When null, repeatWork = NULL is never true, so the two
    // branches using it drop out.
    _argIndex = 11;
    if (dateKeyForListCheck == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKeyForListCheck);
    }
    // Positions 12 to 14 repeat the pattern of each repeat branch: start no later than
    // calendarDate, repeatEnd not before it or absent, and calendarDate not in the exception list.
    _argIndex = 12;
    final Long _tmp_10 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_10 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_10);
    }
    _argIndex = 13;
    final Long _tmp_11 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_11 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_11);
    }
    _argIndex = 14;
    final Long _tmp_12 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_12 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_12);
    }
    // Compared to repeatWeek. Position 20 binds the same value for the branch that requires both
    // repeatWork and repeatWeek.
    _argIndex = 15;
    _statement.bindLong(_argIndex, dayOfWeek);
    _argIndex = 16;
    final Long _tmp_13 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_13 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_13);
    }
    _argIndex = 17;
    final Long _tmp_14 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_14 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_14);
    }
    _argIndex = 18;
    final Long _tmp_15 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_15 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_15);
    }
    _argIndex = 19;
    if (dateKeyForListCheck == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dateKeyForListCheck);
    }
    _argIndex = 20;
    _statement.bindLong(_argIndex, dayOfWeek);
    _argIndex = 21;
    final Long _tmp_16 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_16 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_16);
    }
    _argIndex = 22;
    final Long _tmp_17 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_17 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_17);
    }
    _argIndex = 23;
    final Long _tmp_18 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_18 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_18);
    }
    // Positions 24 to 45 feed the four repeatDay branches, which differ by isLunarRepeat and by
    // whether repeatDayEndMonth is tested. repeatDayEnd >= ? has no IS NULL alternative, so rows
    // with NULL repeatDayEnd never match these branches.
    _argIndex = 24;
    _statement.bindLong(_argIndex, day);
    _argIndex = 25;
    final Long _tmp_19 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_19 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_19);
    }
    _argIndex = 26;
    final Long _tmp_20 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_20 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_20);
    }
    _argIndex = 27;
    _statement.bindLong(_argIndex, dayOfMonth);
    _argIndex = 28;
    final Long _tmp_21 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_21 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_21);
    }
    _argIndex = 29;
    _statement.bindLong(_argIndex, day);
    _argIndex = 30;
    final Long _tmp_22 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_22 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_22);
    }
    _argIndex = 31;
    final Long _tmp_23 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_23 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_23);
    }
    _argIndex = 32;
    _statement.bindLong(_argIndex, month2);
    _argIndex = 33;
    final Long _tmp_24 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_24 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_24);
    }
    _argIndex = 34;
    _statement.bindLong(_argIndex, day2);
    _argIndex = 35;
    final Long _tmp_25 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_25 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_25);
    }
    _argIndex = 36;
    final Long _tmp_26 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_26 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_26);
    }
    _argIndex = 37;
    _statement.bindLong(_argIndex, weekOfMonth);
    _argIndex = 38;
    _statement.bindLong(_argIndex, dayOfMonth);
    _argIndex = 39;
    final Long _tmp_27 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_27 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_27);
    }
    _argIndex = 40;
    _statement.bindLong(_argIndex, day2);
    _argIndex = 41;
    final Long _tmp_28 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_28 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_28);
    }
    _argIndex = 42;
    final Long _tmp_29 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_29 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_29);
    }
    _argIndex = 43;
    _statement.bindLong(_argIndex, month);
    _argIndex = 44;
    _statement.bindLong(_argIndex, month2);
    _argIndex = 45;
    final Long _tmp_30 = __converters.dateToTimestamp(calendarDate);
    if (_tmp_30 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_30);
    }
    // Checked again right before the read, since the query runs on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once before the loop. Each call throws if SELECT * stops returning
      // that column name.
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
      // The stored column name is isAllDay, while the local keeps the name _tmpIs24hoursInDay.
      final int _cursorIndexOfIs24hoursInDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllDay");
      final int _cursorIndexOfRingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ringAt");
      final int _cursorIndexOfRingList = CursorUtil.getColumnIndexOrThrow(_cursor, "ringList");
      final int _cursorIndexOfRepeatExceptList = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatExceptList");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      // getCount() only sizes the list up front. Rows are still added one by one as the cursor
      // advances.
      final List<Memo> _result = new ArrayList<Memo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Memo _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpText;
        // Nullable columns are checked with isNull first, so SQL NULL becomes Java null instead of
        // a default value.
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final Date _tmpCreatedAt;
        final Long _tmp_31;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_31 = null;
        } else {
          _tmp_31 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __converters.fromTimestamp(_tmp_31);
        final Date _tmpEndDate;
        final Long _tmp_32;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_32 = null;
        } else {
          _tmp_32 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __converters.fromTimestamp(_tmp_32);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        final boolean _tmpIsRepeatWork;
        final int _tmp_33;
        _tmp_33 = _cursor.getInt(_cursorIndexOfIsRepeatWork);
        // Any nonzero stored integer reads as true, not only 1.
        _tmpIsRepeatWork = _tmp_33 != 0;
        final String _tmpRepeatWork;
        if (_cursor.isNull(_cursorIndexOfRepeatWork)) {
          _tmpRepeatWork = null;
        } else {
          _tmpRepeatWork = _cursor.getString(_cursorIndexOfRepeatWork);
        }
        final boolean _tmpIsRepeatWeek;
        final int _tmp_34;
        _tmp_34 = _cursor.getInt(_cursorIndexOfIsRepeatWeek);
        _tmpIsRepeatWeek = _tmp_34 != 0;
        final int _tmpRepeatWeek;
        _tmpRepeatWeek = _cursor.getInt(_cursorIndexOfRepeatWeek);
        final boolean _tmpIsRepeatDay;
        final int _tmp_35;
        _tmp_35 = _cursor.getInt(_cursorIndexOfIsRepeatDay);
        _tmpIsRepeatDay = _tmp_35 != 0;
        final int _tmpRepeatMode;
        _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
        final Date _tmpRepeatDayEnd;
        final Long _tmp_36;
        if (_cursor.isNull(_cursorIndexOfRepeatDayEnd)) {
          _tmp_36 = null;
        } else {
          _tmp_36 = _cursor.getLong(_cursorIndexOfRepeatDayEnd);
        }
        _tmpRepeatDayEnd = __converters.fromTimestamp(_tmp_36);
        final int _tmpRepeatDayEndMonth;
        _tmpRepeatDayEndMonth = _cursor.getInt(_cursorIndexOfRepeatDayEndMonth);
        final int _tmpRepeatDayEndDay;
        _tmpRepeatDayEndDay = _cursor.getInt(_cursorIndexOfRepeatDayEndDay);
        final boolean _tmpIsLunarRepeat;
        final int _tmp_37;
        _tmp_37 = _cursor.getInt(_cursorIndexOfIsLunarRepeat);
        _tmpIsLunarRepeat = _tmp_37 != 0;
        final int _tmpImageId;
        _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmpIsDo;
        final int _tmp_38;
        _tmp_38 = _cursor.getInt(_cursorIndexOfIsDo);
        _tmpIsDo = _tmp_38 != 0;
        final List<Date> _tmpDoList;
        final String _tmp_39;
        if (_cursor.isNull(_cursorIndexOfDoList)) {
          _tmp_39 = null;
        } else {
          _tmp_39 = _cursor.getString(_cursorIndexOfDoList);
        }
        // JSON-text columns are read as strings and handed to the matching Converters method to
        // become lists.
        _tmpDoList = __converters.jsonToDateList(_tmp_39);
        final String _tmpImageUri;
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _tmpImageUri = null;
        } else {
          _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        final Date _tmpRepeatEnd;
        final Long _tmp_40;
        if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
          _tmp_40 = null;
        } else {
          _tmp_40 = _cursor.getLong(_cursorIndexOfRepeatEnd);
        }
        _tmpRepeatEnd = __converters.fromTimestamp(_tmp_40);
        final boolean _tmpIs24hoursInDay;
        final int _tmp_41;
        _tmp_41 = _cursor.getInt(_cursorIndexOfIs24hoursInDay);
        _tmpIs24hoursInDay = _tmp_41 != 0;
        final List<Long> _tmpRingAt;
        final String _tmp_42;
        if (_cursor.isNull(_cursorIndexOfRingAt)) {
          _tmp_42 = null;
        } else {
          _tmp_42 = _cursor.getString(_cursorIndexOfRingAt);
        }
        _tmpRingAt = __converters.jsonToLongList(_tmp_42);
        final List<Integer> _tmpRingList;
        final String _tmp_43;
        if (_cursor.isNull(_cursorIndexOfRingList)) {
          _tmp_43 = null;
        } else {
          _tmp_43 = _cursor.getString(_cursorIndexOfRingList);
        }
        _tmpRingList = __converters.jsonToIntList(_tmp_43);
        final List<Long> _tmpRepeatExceptList;
        final String _tmp_44;
        if (_cursor.isNull(_cursorIndexOfRepeatExceptList)) {
          _tmp_44 = null;
        } else {
          _tmp_44 = _cursor.getString(_cursorIndexOfRepeatExceptList);
        }
        _tmpRepeatExceptList = __converters.jsonToLongList(_tmp_44);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        // Arguments are positional. Their order must follow the Memo constructor's parameter
        // order, so a reordered constructor silently swaps same-typed fields.
        _item_1 = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIs24hoursInDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs even when reading a row throws. The statement goes back to the pool and must not be
      // used after release.
      _cursor.close();
      _statement.release();
    }
  }
}
