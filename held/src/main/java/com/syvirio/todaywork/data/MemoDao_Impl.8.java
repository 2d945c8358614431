package com.syvirio.todaywork.data;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room implementation of MemoDao. A single Converters instance turns Date and list fields to and
 * from their column values for both queries.
 */
public final class MemoDao_Impl implements MemoDao {
  private final Converters __converters = new Converters();

  private final RoomDatabase __db;

  @Override
  public Memo findFirstForAlarm(final long id, final Date dayTime, final int dayOfWeek,
      final int weekDay, final int weekNth, final Date scheduleStart, final Date scheduleEnd,
      final String dayString, final int nth, final int month, final int dayNth, final int lunar) {
    // By SQL precedence (AND before OR) the filter reads: id matches AND (all-day group OR
    // ((isAllDay = 0 AND time range) OR any repeat branch)). So the repeat branches apply whatever
    // isAllDay holds. Inside the all-day group only the endDate branch checks repeatExceptList;
    // the createdAt equality branch does not.
    final String _sql = "\n"
            + "        SELECT * FROM Memo\n"
            + "            WHERE id = ? \n"
            + "            AND ((isAllDay = 1 AND createdAt = ? OR (endDate NOT null AND createdAt <= ? AND endDate >= ?) AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
            + "            OR (isAllDay = 0 AND ((? <= createdAt AND createdAt <= ?) OR (endDate NOT null AND ? <= endDate AND endDate <= ?))\n"
            + "            OR (isRepeatWork = 1 AND repeatWork = ? AND isRepeatWeek = 0 AND (repeatEnd >= ? OR repeatEnd is NULL))\n"
            + "            OR (isRepeatWeek = 1 AND repeatWeek = ? AND isRepeatWork = 0) AND (repeatEnd >= ? OR repeatEnd is NULL)\n"
            + "            OR (isRepeatWork = 1 AND repeatWork = ? AND isRepeatWeek = 1 AND repeatWeek = ? AND (repeatEnd >= ? OR repeatEnd is NULL))\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 0 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndDay = ?)\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 1 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndDay = ?)\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 0 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndMonth = ? AND repeatDayEndDay = ?)\n"
            + "            OR (isRepeatWork = 0 AND isRepeatWeek = 0 AND isRepeatDay = 1 AND isLunarRepeat = 1 AND repeatMode = ? AND createdAt <= ? AND repeatDayEnd >= ? AND repeatDayEndMonth = ? AND repeatDayEndDay = ?)))\n"
            + "            ";
    // Must equal the number of ? in _sql. Binding is positional, so adding, removing or reordering
    // a clause shifts every later slot.
    final int _argCount = 34;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // Each Date goes through dateToTimestamp. A null result binds SQL NULL, and no comparison
    // against NULL is true, so every clause using that slot stops matching.
    final Long _tmp = __converters.dateToTimestamp(dayTime);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1 = __converters.dateToTimestamp(dayTime);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    final Long _tmp_2 = __converters.dateToTimestamp(dayTime);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    // Slot 5 builds the LIKE pattern from the timestamp's decimal digits and matches them as a
    // substring of the stored repeatExceptList text. For example, dayTime 1000 also matches an
    // entry 21000. A null value makes the pattern NULL, so NOT(...) is NULL and that branch never
    // matches.
    _argIndex = 5;
    final Long _tmp_3 = __converters.dateToTimestamp(dayTime);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 6;
    // Slots 6 to 9 bind scheduleStart and scheduleEnd twice each. A timed memo matches when
    // createdAt or endDate lies within [scheduleStart, scheduleEnd], inclusive at both ends.
    final Long _tmp_4 = __converters.dateToTimestamp(scheduleStart);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 7;
    final Long _tmp_5 = __converters.dateToTimestamp(scheduleEnd);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    _argIndex = 8;
    final Long _tmp_6 = __converters.dateToTimestamp(scheduleStart);
    if (_tmp_6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_6);
    }
    _argIndex = 9;
    final Long _tmp_7 = __converters.dateToTimestamp(scheduleEnd);
    if (_tmp_7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_7);
    }
    _argIndex = 10;
    // Slots 10 and 14 compare dayString with repeatWork by exact text equality.
    if (dayString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dayString);
    }
    _argIndex = 11;
    // Slots 11, 13 and 16 are the repeatEnd lower bound. A NULL repeatEnd counts as never ending.
    final Long _tmp_8 = __converters.dateToTimestamp(dayTime);
    if (_tmp_8 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_8);
    }
    _argIndex = 12;
    // Slots 12 and 15 compare dayOfWeek with repeatWeek. The repeatWork branch needs isRepeatWeek
    // = 0, the repeatWeek branch needs isRepeatWork = 0, and the combined branch needs both set,
    // so at most one of the three fits a row.
    _statement.bindLong(_argIndex, dayOfWeek);
    _argIndex = 13;
    final Long _tmp_9 = __converters.dateToTimestamp(dayTime);
    if (_tmp_9 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_9);
    }
    _argIndex = 14;
    if (dayString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dayString);
    }
    _argIndex = 15;
    _statement.bindLong(_argIndex, dayOfWeek);
    _argIndex = 16;
    final Long _tmp_10 = __converters.dateToTimestamp(dayTime);
    if (_tmp_10 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_10);
    }
    // First repeatDay branch (solar), slots 17 to 20: repeatMode = dayNth, createdAt <= dayTime,
    // repeatDayEnd >= dayTime, and repeatDayEndDay = weekNth.
    _argIndex = 17;
    _statement.bindLong(_argIndex, dayNth);
    _argIndex = 18;
    final Long _tmp_11 = __converters.dateToTimestamp(dayTime);
    if (_tmp_11 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_11);
    }
    _argIndex = 19;
    final Long _tmp_12 = __converters.dateToTimestamp(dayTime);
    if (_tmp_12 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_12);
    }
    _argIndex = 20;
    _statement.bindLong(_argIndex, weekNth);
    // Second branch (lunar), slots 21 to 24: repeatMode = dayNth, the same two dayTime bounds, and
    // repeatDayEndDay = month.
    _argIndex = 21;
    _statement.bindLong(_argIndex, dayNth);
    _argIndex = 22;
    final Long _tmp_13 = __converters.dateToTimestamp(dayTime);
    if (_tmp_13 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_13);
    }
    _argIndex = 23;
    final Long _tmp_14 = __converters.dateToTimestamp(dayTime);
    if (_tmp_14 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_14);
    }
    _argIndex = 24;
    _statement.bindLong(_argIndex, month);
    // Third branch (solar), slots 25 to 29: repeatMode = lunar, the two dayTime bounds,
    // repeatDayEndMonth = weekDay and repeatDayEndDay = weekNth.
    _argIndex = 25;
    _statement.bindLong(_argIndex, lunar);
    _argIndex = 26;
    final Long _tmp_15 = __converters.dateToTimestamp(dayTime);
    if (_tmp_15 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_15);
    }
    _argIndex = 27;
    final Long _tmp_16 = __converters.dateToTimestamp(dayTime);
    if (_tmp_16 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_16);
    }
    _argIndex = 28;
    _statement.bindLong(_argIndex, weekDay);
    _argIndex = 29;
    _statement.bindLong(_argIndex, weekNth);
    // Fourth branch (lunar), slots 30 to 34: repeatMode = lunar, the two dayTime bounds,
    // repeatDayEndMonth = nth and repeatDayEndDay = month.
    _argIndex = 30;
    _statement.bindLong(_argIndex, lunar);
    _argIndex = 31;
    final Long _tmp_17 = __converters.dateToTimestamp(dayTime);
    if (_tmp_17 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_17);
    }
    _argIndex = 32;
    final Long _tmp_18 = __converters.dateToTimestamp(dayTime);
    if (_tmp_18 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_18);
    }
    _argIndex = 33;
    _statement.bindLong(_argIndex, nth);
    _argIndex = 34;
    _statement.bindLong(_argIndex, month);
    // Room's guard that throws if this blocking query is called from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied, reading straight from the database; null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name and the lookup throws if one is absent. Renaming a Memo
      // column without updating these names therefore fails on the first query rather than
      // returning wrong data.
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
      // Only the first row is mapped and any further rows are ignored. With no rows the result is
      // null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final Date _tmpCreatedAt;
        final Long _tmp_19;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __converters.fromTimestamp(_tmp_19);
        final Date _tmpEndDate;
        final Long _tmp_20;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __converters.fromTimestamp(_tmp_20);
        final int _tmpColor;
        // Columns read with getInt have no null check here, unlike backgroundColor, which stays a
        // nullable Integer.
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        final boolean _tmpIsRepeatWork;
        final int _tmp_21;
        _tmp_21 = _cursor.getInt(_cursorIndexOfIsRepeatWork);
        // Booleans are stored as integers, and any nonzero value reads as true.
        _tmpIsRepeatWork = _tmp_21 != 0;
        final String _tmpRepeatWork;
        if (_cursor.isNull(_cursorIndexOfRepeatWork)) {
          _tmpRepeatWork = null;
        } else {
          _tmpRepeatWork = _cursor.getString(_cursorIndexOfRepeatWork);
        }
        final boolean _tmpIsRepeatWeek;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_cursorIndexOfIsRepeatWeek);
        _tmpIsRepeatWeek = _tmp_22 != 0;
        final int _tmpRepeatWeek;
        _tmpRepeatWeek = _cursor.getInt(_cursorIndexOfRepeatWeek);
        final boolean _tmpIsRepeatDay;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_cursorIndexOfIsRepeatDay);
        _tmpIsRepeatDay = _tmp_23 != 0;
        final int _tmpRepeatMode;
        _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
        final Date _tmpRepeatDayEnd;
        final Long _tmp_24;
        if (_cursor.isNull(_cursorIndexOfRepeatDayEnd)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getLong(_cursorIndexOfRepeatDayEnd);
        }
        _tmpRepeatDayEnd = __converters.fromTimestamp(_tmp_24);
        final int _tmpRepeatDayEndMonth;
        _tmpRepeatDayEndMonth = _cursor.getInt(_cursorIndexOfRepeatDayEndMonth);
        final int _tmpRepeatDayEndDay;
        _tmpRepeatDayEndDay = _cursor.getInt(_cursorIndexOfRepeatDayEndDay);
        final boolean _tmpIsLunarRepeat;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfIsLunarRepeat);
        _tmpIsLunarRepeat = _tmp_25 != 0;
        final int _tmpImageId;
        _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmpIsDo;
        final int _tmp_26;
        _tmp_26 = _cursor.getInt(_cursorIndexOfIsDo);
        _tmpIsDo = _tmp_26 != 0;
        final List<Date> _tmpDoList;
        final String _tmp_27;
        if (_cursor.isNull(_cursorIndexOfDoList)) {
          _tmp_27 = null;
        } else {
          _tmp_27 = _cursor.getString(_cursorIndexOfDoList);
        }
        // doList, ringAt, ringList and repeatExceptList are stored as JSON text. A NULL column
        // reaches the converter as a null string.
        _tmpDoList = __converters.jsonToDateList(_tmp_27);
        final String _tmpImageUri;
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _tmpImageUri = null;
        } else {
          _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        final Date _tmpRepeatEnd;
        final Long _tmp_28;
        if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
          _tmp_28 = null;
        } else {
          _tmp_28 = _cursor.getLong(_cursorIndexOfRepeatEnd);
        }
        _tmpRepeatEnd = __converters.fromTimestamp(_tmp_28);
        final boolean _tmpIsAllDay;
        final int _tmp_29;
        _tmp_29 = _cursor.getInt(_cursorIndexOfIsAllDay);
        _tmpIsAllDay = _tmp_29 != 0;
        final List<Long> _tmpRingAt;
        final String _tmp_30;
        if (_cursor.isNull(_cursorIndexOfRingAt)) {
          _tmp_30 = null;
        } else {
          _tmp_30 = _cursor.getString(_cursorIndexOfRingAt);
        }
        _tmpRingAt = __converters.jsonToLongList(_tmp_30);
        final List<Integer> _tmpRingList;
        final String _tmp_31;
        if (_cursor.isNull(_cursorIndexOfRingList)) {
          _tmp_31 = null;
        } else {
          _tmp_31 = _cursor.getString(_cursorIndexOfRingList);
        }
        _tmpRingList = __converters.jsonToIntList(_tmp_31);
        final List<Long> _tmpRepeatExceptList;
        final String _tmp_32;
        if (_cursor.isNull(_cursorIndexOfRepeatExceptList)) {
          _tmp_32 = null;
        } else {
          _tmp_32 = _cursor.getString(_cursorIndexOfRepeatExceptList);
        }
        _tmpRepeatExceptList = __converters.jsonToLongList(_tmp_32);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        // Arguments are positional and must follow Memo's parameter order. Swapping two of the
        // same type still compiles but silently mixes fields.
        _result = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's shared pool. Both happen in
      // finally, so a mapping exception still frees them. The statement must not be used after
      // release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Memo> findFirstLive(final long id) {
    final String _sql = "SELECT * FROM Memo WHERE id=? ";
    final int _argCount = 1;
    // Acquired and bound once here, then reused by every rerun of the Callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Room reruns the Callable each time the Memo table is invalidated while the LiveData is
    // observed. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Memo"}, false, new Callable<Memo>() {
      @Override
      public Memo call() throws Exception {
        // Runs on Room's query executor rather than the caller's thread, with the statement bound
        // once above.
        final Cursor _cursor = DBUtil.query(MemoDao_Impl.getDb(MemoDao_Impl.this), _statement, false, null);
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
          final Memo _result;
          if(_cursor.moveToFirst()) {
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
            _tmpCreatedAt = MemoDao_Impl.getConverters(MemoDao_Impl.this).fromTimestamp(_tmp);
            final Date _tmpEndDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEndDate = MemoDao_Impl.getConverters(MemoDao_Impl.this).fromTimestamp(_tmp_1);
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
            _tmpRepeatDayEnd = MemoDao_Impl.getConverters(MemoDao_Impl.this).fromTimestamp(_tmp_5);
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
            _tmpDoList = MemoDao_Impl.getConverters(MemoDao_Impl.this).jsonToDateList(_tmp_8);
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
            _tmpRepeatEnd = MemoDao_Impl.getConverters(MemoDao_Impl.this).fromTimestamp(_tmp_9);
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
            _tmpRingAt = MemoDao_Impl.getConverters(MemoDao_Impl.this).jsonToLongList(_tmp_11);
            final List<Integer> _tmpRingList;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfRingList)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfRingList);
            }
            _tmpRingList = MemoDao_Impl.getConverters(MemoDao_Impl.this).jsonToIntList(_tmp_12);
            final List<Long> _tmpRepeatExceptList;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfRepeatExceptList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfRepeatExceptList);
            }
            _tmpRepeatExceptList = MemoDao_Impl.getConverters(MemoDao_Impl.this).jsonToLongList(_tmp_13);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            _result = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays bound for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement returns to the pool only when the garbage collector finalizes this
        // Callable, after the LiveData can no longer be reached.
        _statement.release();
      }
    });
  }
}
