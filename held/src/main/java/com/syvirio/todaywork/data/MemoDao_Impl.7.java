package com.syvirio.todaywork.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import k2.a3_2;
import k2.f2_2;
import k2.n2_2;
import m2.b_2;
import m2.c_2;

/**
 * Maps rows of the Memo table to Memo objects for two queries. Each query has its own copy of the
 * row mapping, so a column added, renamed or retyped must be changed in both places and in the
 * Memo constructor call.
 */
public final class MemoDao_Impl implements MemoDao {
  /**
   * One Converters instance serves both queries. Every timestamp and JSON column goes through it.
   */
  private final Converters __converters = new Converters();
  private final f2_2 __db;

  @Override
  public pd.p0_2 findAllSingle() {
    final n2_2 _statement = n2_2.acquire("SELECT * FROM Memo", 0);
    return a3_2.createSingle(new Callable<List<Memo>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<Memo> call() throws Exception {
        // Reaches the database through the outer instance. Unlike findFirst, this path makes no
        // assertNotSuspendingTransaction check before querying.
        final Cursor _cursor = c_2.query(MemoDao_Impl.accessDb(MemoDao_Impl.this), _statement, false, null);
        try {
          // Column indices are looked up by name once, before any row is read, so the column order
          // that SELECT * returns does not matter.
          final int _cursorIndexOfId = b_2.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = b_2.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfCreatedAt = b_2.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfEndDate = b_2.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfColor = b_2.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfBackgroundColor = b_2.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfIsRepeatWork = b_2.getColumnIndexOrThrow(_cursor, "isRepeatWork");
          final int _cursorIndexOfRepeatWork = b_2.getColumnIndexOrThrow(_cursor, "repeatWork");
          final int _cursorIndexOfIsRepeatWeek = b_2.getColumnIndexOrThrow(_cursor, "isRepeatWeek");
          final int _cursorIndexOfRepeatWeek = b_2.getColumnIndexOrThrow(_cursor, "repeatWeek");
          final int _cursorIndexOfIsRepeatDay = b_2.getColumnIndexOrThrow(_cursor, "isRepeatDay");
          final int _cursorIndexOfRepeatMode = b_2.getColumnIndexOrThrow(_cursor, "repeatMode");
          final int _cursorIndexOfRepeatDayEnd = b_2.getColumnIndexOrThrow(_cursor, "repeatDayEnd");
          final int _cursorIndexOfRepeatDayEndMonth = b_2.getColumnIndexOrThrow(_cursor, "repeatDayEndMonth");
          final int _cursorIndexOfRepeatDayEndDay = b_2.getColumnIndexOrThrow(_cursor, "repeatDayEndDay");
          final int _cursorIndexOfIsLunarRepeat = b_2.getColumnIndexOrThrow(_cursor, "isLunarRepeat");
          final int _cursorIndexOfImageId = b_2.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfSort = b_2.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfIsDo = b_2.getColumnIndexOrThrow(_cursor, "isDo");
          final int _cursorIndexOfDoList = b_2.getColumnIndexOrThrow(_cursor, "doList");
          final int _cursorIndexOfImageUri = b_2.getColumnIndexOrThrow(_cursor, "imageUri");
          final int _cursorIndexOfRepeatEnd = b_2.getColumnIndexOrThrow(_cursor, "repeatEnd");
          final int _cursorIndexOfIsAllDay = b_2.getColumnIndexOrThrow(_cursor, "isAllDay");
          final int _cursorIndexOfRingAt = b_2.getColumnIndexOrThrow(_cursor, "ringAt");
          final int _cursorIndexOfRingList = b_2.getColumnIndexOrThrow(_cursor, "ringList");
          final int _cursorIndexOfRepeatExceptList = b_2.getColumnIndexOrThrow(_cursor, "repeatExceptList");
          final int _cursorIndexOfUrl = b_2.getColumnIndexOrThrow(_cursor, "url");
          // The list is sized from the row count up front. An empty table yields an empty list,
          // never null.
          final List<Memo> _result = new ArrayList<Memo>(_cursor.getCount());
          // A fresh cursor sits before the first row, so moveToNext reads row one on the first
          // pass and returns false at once when there are no rows.
          while(_cursor.moveToNext()) {
            final Memo _item;
            final long _tmpId;
            // id is read without a null check and goes into a primitive long.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final Date _tmpCreatedAt;
            final Long _tmp;
            // isNull is checked first because getLong on a NULL column returns 0. Without the
            // check, a missing createdAt would reach fromTimestamp as 0L instead of null and could
            // become the 1970 epoch instead of no date.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = MemoDao_Impl.accessConverters(MemoDao_Impl.this).fromTimestamp(_tmp);
            final Date _tmpEndDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEndDate = MemoDao_Impl.accessConverters(MemoDao_Impl.this).fromTimestamp(_tmp_1);
            final int _tmpColor;
            // color has no null check, so a NULL value reads as 0.
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final Integer _tmpBackgroundColor;
            // backgroundColor is an Integer, so a NULL column stays null here rather than turning
            // into 0.
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            }
            final boolean _tmpIsRepeatWork;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsRepeatWork);
            // Booleans are stored as integers. Any nonzero value is true, so 1 and 2 both give
            // true, while 0 and NULL give false.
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
            _tmpRepeatDayEnd = MemoDao_Impl.accessConverters(MemoDao_Impl.this).fromTimestamp(_tmp_5);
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
            // doList is stored as text and parsed by the converter. A NULL column is passed on as
            // a null string, not as an empty one.
            _tmpDoList = MemoDao_Impl.accessConverters(MemoDao_Impl.this).jsonToDateList(_tmp_8);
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
            _tmpRepeatEnd = MemoDao_Impl.accessConverters(MemoDao_Impl.this).fromTimestamp(_tmp_9);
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
            // ringAt and repeatExceptList both go through jsonToLongList, while ringList uses
            // jsonToIntList. The element type must match the Memo field.
            _tmpRingAt = MemoDao_Impl.accessConverters(MemoDao_Impl.this).jsonToLongList(_tmp_11);
            final List<Integer> _tmpRingList;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfRingList)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfRingList);
            }
            _tmpRingList = MemoDao_Impl.accessConverters(MemoDao_Impl.this).jsonToIntList(_tmp_12);
            final List<Long> _tmpRepeatExceptList;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfRepeatExceptList)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfRepeatExceptList);
            }
            _tmpRepeatExceptList = MemoDao_Impl.accessConverters(MemoDao_Impl.this).jsonToLongList(_tmp_13);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            // Arguments are positional and must follow the Memo constructor's parameter order.
            // Several neighbouring ints and booleans share a type, so swapping two of them still
            // compiles but stores values in the wrong fields.
            _item = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a converter that throws partway through a row does
          // not leave it open.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Memo findFirst(long id) {
    final String _sql = "SELECT * FROM Memo WHERE id=? ";
    // The second argument reserves one bind slot, which matches the single ? in the SQL.
    final n2_2 _statement = n2_2.acquire(_sql, 1);
    // Bind indices start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This check runs before the cursor is opened and outside the try block below.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = b_2.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCreatedAt = b_2.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfEndDate = b_2.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfColor = b_2.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfBackgroundColor = b_2.getColumnIndexOrThrow(_cursor, "backgroundColor");
      final int _cursorIndexOfIsRepeatWork = b_2.getColumnIndexOrThrow(_cursor, "isRepeatWork");
      final int _cursorIndexOfRepeatWork = b_2.getColumnIndexOrThrow(_cursor, "repeatWork");
      final int _cursorIndexOfIsRepeatWeek = b_2.getColumnIndexOrThrow(_cursor, "isRepeatWeek");
      final int _cursorIndexOfRepeatWeek = b_2.getColumnIndexOrThrow(_cursor, "repeatWeek");
      final int _cursorIndexOfIsRepeatDay = b_2.getColumnIndexOrThrow(_cursor, "isRepeatDay");
      final int _cursorIndexOfRepeatMode = b_2.getColumnIndexOrThrow(_cursor, "repeatMode");
      final int _cursorIndexOfRepeatDayEnd = b_2.getColumnIndexOrThrow(_cursor, "repeatDayEnd");
      final int _cursorIndexOfRepeatDayEndMonth = b_2.getColumnIndexOrThrow(_cursor, "repeatDayEndMonth");
      final int _cursorIndexOfRepeatDayEndDay = b_2.getColumnIndexOrThrow(_cursor, "repeatDayEndDay");
      final int _cursorIndexOfIsLunarRepeat = b_2.getColumnIndexOrThrow(_cursor, "isLunarRepeat");
      final int _cursorIndexOfImageId = b_2.getColumnIndexOrThrow(_cursor, "imageId");
      final int _cursorIndexOfSort = b_2.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIsDo = b_2.getColumnIndexOrThrow(_cursor, "isDo");
      final int _cursorIndexOfDoList = b_2.getColumnIndexOrThrow(_cursor, "doList");
      final int _cursorIndexOfImageUri = b_2.getColumnIndexOrThrow(_cursor, "imageUri");
      final int _cursorIndexOfRepeatEnd = b_2.getColumnIndexOrThrow(_cursor, "repeatEnd");
      final int _cursorIndexOfIsAllDay = b_2.getColumnIndexOrThrow(_cursor, "isAllDay");
      final int _cursorIndexOfRingAt = b_2.getColumnIndexOrThrow(_cursor, "ringAt");
      final int _cursorIndexOfRingList = b_2.getColumnIndexOrThrow(_cursor, "ringList");
      final int _cursorIndexOfRepeatExceptList = b_2.getColumnIndexOrThrow(_cursor, "repeatExceptList");
      final int _cursorIndexOfUrl = b_2.getColumnIndexOrThrow(_cursor, "url");
      final Memo _result;
      // Only the first row is mapped, and any further rows with the same id are ignored. With no
      // row, the method returns null rather than throwing.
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
        // Uses the field directly. It is the same Converters instance that findAllSingle reaches
        // through accessConverters.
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
        _result = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen whether or not
      // mapping threw.
      _cursor.close();
      // Here the statement belongs to this one call, so it is released right away, unlike in
      // findAllSingle where it outlives each query.
      _statement.release();
    }
  }

}
