package com.syvirio.todaywork.data;

import android.database.Cursor;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import room.RoomDatabase;
import room.RoomSQLiteQuery;

/**
 * Room DAO implementation for the Memo table. Each query method binds its arguments into a pooled
 * RoomSQLiteQuery and maps result rows back to Memo objects through Converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemoDao_Impl implements MemoDao {
  // One Converters instance serves every binding and row read. It turns Date into Long timestamps
  // and JSON text into lists.
  private final Converters __converters = new Converters();
  private final RoomDatabase __db;

  // Returns a LiveData of the memos to show for one day, ordered by sort ascending. A row matches
  // if any of nine OR branches holds: an all-day memo, a timed memo that overlaps [startOfDay,
  // endOfDay], or one of seven repeat kinds picked out by the isRepeatWork, isRepeatWeek,
  // isRepeatDay and isLunarRepeat flags.
  @Override
  public LiveData<List<Memo>> findAllAsyncRange(final Date date,
      final int day, final int month, final int year, final Date startOfDay, final Date endOfDay,
      final String epochDay, final int calendarDay, final int epochLunarDay, final int epochMonth,
      final int calendarMonth) {
    // Placeholder order, 45 in all. Slots 1-4 take date. Slots 5-10 take startOfDay, endOfDay,
    // startOfDay, startOfDay, endOfDay, endOfDay. Then 11 epochDay, 15 day, 19-20 epochDay and
    // day, 24 epochMonth, 27 year, 29 epochMonth, 32 epochLunarDay, 34 calendarMonth, 37-38 month
    // and year, 40 calendarMonth, 43-44 calendarDay and epochLunarDay. Every other slot takes
    // date. If repeatExceptList is NULL, the LIKE yields NULL and NOT NULL is still NULL, so no
    // branch that tests the list can match that row.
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
    // The argument count must equal the number of ? markers. Adding or removing a condition means
    // changing 45 and renumbering every later _argIndex.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 45);
    int _argIndex = 1;
    // A null date binds NULL. Any comparison with NULL is NULL, so every branch that uses date
    // matches nothing, and only the startOfDay/endOfDay branch can still select rows.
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
    // This timestamp is concatenated into '%' || ? || '%', so SQLite compares it as text. With
    // 1700000000000 the pattern becomes '%1700000000000%', which matches when those digits appear
    // anywhere in the stored exception-list text.
    _argIndex = 4;
    final Long _tmp_3 = __converters.dateToTimestamp(date);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    // Slots 5-10 test overlap with the day. The memo starts inside the day, or it spans
    // startOfDay, or it spans endOfDay. Example: a memo that ends at 10:00 today but started the
    // previous evening has createdAt <= startOfDay <= endDate, so it matches.
    final Long _tmp_4 = __converters.dateToTimestamp(startOfDay);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 6;
    final Long _tmp_5 = __converters.dateToTimestamp(endOfDay);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    _argIndex = 7;
    final Long _tmp_6 = __converters.dateToTimestamp(startOfDay);
    if (_tmp_6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_6);
    }
    _argIndex = 8;
    final Long _tmp_7 = __converters.dateToTimestamp(startOfDay);
    if (_tmp_7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_7);
    }
    _argIndex = 9;
    final Long _tmp_8 = __converters.dateToTimestamp(endOfDay);
    if (_tmp_8 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_8);
    }
    _argIndex = 10;
    final Long _tmp_9 = __converters.dateToTimestamp(endOfDay);
    if (_tmp_9 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_9);
    }
    _argIndex = 11;
    // epochDay is bound as text against repeatWork. A null epochDay binds NULL, so neither
    // repeatWork branch can match.
    if (epochDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, epochDay);
    }
    _argIndex = 12;
    final Long _tmp_10 = __converters.dateToTimestamp(date);
    if (_tmp_10 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_10);
    }
    _argIndex = 13;
    final Long _tmp_11 = __converters.dateToTimestamp(date);
    if (_tmp_11 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_11);
    }
    _argIndex = 14;
    final Long _tmp_12 = __converters.dateToTimestamp(date);
    if (_tmp_12 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_12);
    }
    _argIndex = 15;
    // day is bound as an integer against repeatWeek. The same value fills slot 20 for the branch
    // that has both flags set.
    _statement.bindLong(_argIndex, day);
    _argIndex = 16;
    final Long _tmp_13 = __converters.dateToTimestamp(date);
    if (_tmp_13 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_13);
    }
    _argIndex = 17;
    final Long _tmp_14 = __converters.dateToTimestamp(date);
    if (_tmp_14 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_14);
    }
    _argIndex = 18;
    final Long _tmp_15 = __converters.dateToTimestamp(date);
    if (_tmp_15 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_15);
    }
    _argIndex = 19;
    if (epochDay == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, epochDay);
    }
    _argIndex = 20;
    _statement.bindLong(_argIndex, day);
    _argIndex = 21;
    final Long _tmp_16 = __converters.dateToTimestamp(date);
    if (_tmp_16 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_16);
    }
    _argIndex = 22;
    final Long _tmp_17 = __converters.dateToTimestamp(date);
    if (_tmp_17 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_17);
    }
    _argIndex = 23;
    final Long _tmp_18 = __converters.dateToTimestamp(date);
    if (_tmp_18 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_18);
    }
    _argIndex = 24;
    // Slots 24-45 feed the four isRepeatDay branches. Each branch begins with the value compared
    // to repeatMode: epochMonth for the first two branches, calendarMonth for the last two.
    _statement.bindLong(_argIndex, epochMonth);
    _argIndex = 25;
    final Long _tmp_19 = __converters.dateToTimestamp(date);
    if (_tmp_19 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_19);
    }
    _argIndex = 26;
    final Long _tmp_20 = __converters.dateToTimestamp(date);
    if (_tmp_20 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_20);
    }
    _argIndex = 27;
    _statement.bindLong(_argIndex, year);
    _argIndex = 28;
    final Long _tmp_21 = __converters.dateToTimestamp(date);
    if (_tmp_21 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_21);
    }
    _argIndex = 29;
    _statement.bindLong(_argIndex, epochMonth);
    _argIndex = 30;
    final Long _tmp_22 = __converters.dateToTimestamp(date);
    if (_tmp_22 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_22);
    }
    _argIndex = 31;
    final Long _tmp_23 = __converters.dateToTimestamp(date);
    if (_tmp_23 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_23);
    }
    _argIndex = 32;
    _statement.bindLong(_argIndex, epochLunarDay);
    _argIndex = 33;
    final Long _tmp_24 = __converters.dateToTimestamp(date);
    if (_tmp_24 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_24);
    }
    _argIndex = 34;
    _statement.bindLong(_argIndex, calendarMonth);
    _argIndex = 35;
    final Long _tmp_25 = __converters.dateToTimestamp(date);
    if (_tmp_25 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_25);
    }
    _argIndex = 36;
    final Long _tmp_26 = __converters.dateToTimestamp(date);
    if (_tmp_26 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_26);
    }
    _argIndex = 37;
    _statement.bindLong(_argIndex, month);
    _argIndex = 38;
    _statement.bindLong(_argIndex, year);
    _argIndex = 39;
    final Long _tmp_27 = __converters.dateToTimestamp(date);
    if (_tmp_27 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_27);
    }
    _argIndex = 40;
    _statement.bindLong(_argIndex, calendarMonth);
    _argIndex = 41;
    final Long _tmp_28 = __converters.dateToTimestamp(date);
    if (_tmp_28 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_28);
    }
    _argIndex = 42;
    final Long _tmp_29 = __converters.dateToTimestamp(date);
    if (_tmp_29 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_29);
    }
    _argIndex = 43;
    _statement.bindLong(_argIndex, calendarDay);
    _argIndex = 44;
    _statement.bindLong(_argIndex, epochLunarDay);
    _argIndex = 45;
    final Long _tmp_30 = __converters.dateToTimestamp(date);
    if (_tmp_30 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_30);
    }
    // The query runs again whenever the Memo table is invalidated, and each run reuses this
    // statement. Its bindings are fixed here, so a different day needs a new call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Memo"}, false, new Callable<List<Memo>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<Memo> call() throws Exception {
        // Runs on a background thread each time the LiveData becomes active or Memo changes.
        final Cursor _cursor = roomutil.DBUtil.query(__db, _statement, false, null);
        // The finally block closes the cursor even when a column lookup or conversion throws.
        try {
          // Indexes are found by name, so table column order does not matter. A missing column
          // throws before any row is read.
          final int _cursorIndexOfId = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfCreatedAt = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfEndDate = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfColor = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfBackgroundColor = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfIsRepeatWork = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeatWork");
          final int _cursorIndexOfRepeatWork = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "repeatWork");
          final int _cursorIndexOfIsRepeatWeek = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeatWeek");
          final int _cursorIndexOfRepeatWeek = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "repeatWeek");
          final int _cursorIndexOfIsRepeatDay = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "isRepeatDay");
          final int _cursorIndexOfRepeatMode = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "repeatMode");
          final int _cursorIndexOfRepeatDayEnd = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDayEnd");
          final int _cursorIndexOfRepeatDayEndMonth = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDayEndMonth");
          final int _cursorIndexOfRepeatDayEndDay = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "repeatDayEndDay");
          final int _cursorIndexOfIsLunarRepeat = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "isLunarRepeat");
          final int _cursorIndexOfImageId = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfSort = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfIsDo = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "isDo");
          final int _cursorIndexOfDoList = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "doList");
          final int _cursorIndexOfImageUri = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
          final int _cursorIndexOfRepeatEnd = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "repeatEnd");
          final int _cursorIndexOfIsAllDay = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "isAllDay");
          final int _cursorIndexOfRingAt = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "ringAt");
          final int _cursorIndexOfRingList = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "ringList");
          final int _cursorIndexOfRepeatExceptList = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "repeatExceptList");
          final int _cursorIndexOfUrl = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          // getCount() only sizes the list up front. Rows are still added one by one below.
          final List<Memo> _result = new ArrayList<Memo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Memo _item;
            final long _tmpId;
            // id, color, repeatWeek, repeatMode and the other primitive fields are read without a
            // null check.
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
            // The Long stays null when the column is NULL, and fromTimestamp then receives null.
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
            // Flags are stored as integers, and any nonzero value counts as true: 1 and 2 both
            // give true, and 0 gives false.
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
            // doList, ringAt, ringList and repeatExceptList are stored as JSON text. A NULL column
            // is passed to the converter as null.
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
            // Arguments are positional and must follow the parameter order of Memo's constructor.
            // A mismatch between two fields of the same type would compile but swap their values.
            _item = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here also ends this run's use of the cursor. The statement stays open for the
          // next run.
          _cursor.close();
        }
      }
    });
  }
}
