package com.syvirio.todaywork.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import room.RoomDatabase;
import room.RoomSQLiteQuery;

/**
 * Reads Memo and MemoLabel rows into objects. Each blocking query takes a pooled statement and
 * hands it back in a finally block, so an exception while reading rows still returns it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemoDao_Impl implements MemoDao {
  private final RoomDatabase __db;

  // Turns stored timestamps and JSON text back into Date and list values. This one instance is
  // shared by every query in this class.
  private final Converters __converters = new Converters();

  // Returns memos whose repeatWork equals the argument. A null argument binds SQL NULL, and "=
  // NULL" matches no row, so null always gives an empty list.
  @Override
  public List<Memo> findWithWorkTypeName(final String workType) {
    final String _sql = "\n"
            + "        SELECT * FROM Memo\n"
            + "            WHERE repeatWork = ?\n"
            + "            ";
    // The second argument is the number of bind slots. It must match the single "?" in the SQL
    // above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1, not 0.
    int _argIndex = 1;
    if (workType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workType);
    }
    // Called before the query so this blocking read fails fast instead of running inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = roomutil.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. This keeps "SELECT *"
      // working whatever order the table stores its columns in.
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
      // The list is sized from the row count, so it does not grow while rows are added.
      final List<Memo> _result = new ArrayList<Memo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Memo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpText;
        // The primitive getters cannot return null, so isNull is checked first. This keeps a
        // stored NULL distinct from an empty or zero value.
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final Date _tmpCreatedAt;
        // A boxed Long carries NULL through to the converter. The converter, not this method,
        // decides what a missing date becomes.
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
        // Read without a null check because the value goes into an int.
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        final boolean _tmpIsRepeatWork;
        final int _tmp_2;
        // Flags are stored as integers. Any nonzero value reads as true, so 2 or -1 are true as
        // well as 1.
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
        // List columns are stored as JSON text. A NULL column passes null to the converter rather
        // than an empty string.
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
        // The arguments are positional and must follow the constructor's parameter order. Swapping
        // two values of the same type, such as the int fields, would still compile.
        _item = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
        _result.add(_item);
      }
      // A query with no matching rows returns an empty list, never null.
      return _result;
    } finally {
      // The cursor is closed before the statement is returned to the pool. The statement must not
      // be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every memo with the same row mapping as findWithWorkTypeName. A change to the Memo
  // columns has to be made in both places.
  @Override
  public List<Memo> getAll() {
    final String _sql = "SELECT * FROM Memo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same guard as in findWithWorkTypeName: this read blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = roomutil.DBUtil.query(__db, _statement, false, null);
    try {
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
      final List<Memo> _result = new ArrayList<Memo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Memo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpText;
        // Null checks follow the same rule as above: only reference-typed fields are read through
        // isNull.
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
        // The argument order must match findWithWorkTypeName and the Memo constructor.
        _item = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
        _result.add(_item);
      }
      // An empty table gives an empty list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads all labels in ascending sort order. Labels with equal sort values come back in no fixed
  // order.
  @Override
  public List<MemoLabel> getAllLabel() {
    final String _sql = "SELECT * FROM MemoLabel order by sort asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = roomutil.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLabelId = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
      final int _cursorIndexOfName = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfSort = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfChannelList = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "channelList");
      final List<MemoLabel> _result = new ArrayList<MemoLabel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MemoLabel _item;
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
        // A NULL channelList reaches the converter as null. The converter's result is stored as it
        // is.
        _tmpChannelList = __converters.jsonToStringList(_tmp);
        _item = new MemoLabel(_tmpLabelId,_tmpName,_tmpColor,_tmpSort,_tmpChannelList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns labels that re-query whenever MemoLabel changes. The callable runs on each refresh,
  // not when this method is called.
  @Override
  public LiveData<List<MemoLabel>> getAllLabelAsync() {
    final String _sql = "SELECT * FROM MemoLabel order by sort asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the MemoLabel table is observed, so changes to Memo alone do not trigger a refresh
    // here.
    return __db.getInvalidationTracker().createLiveData(new String[] {"MemoLabel"}, false, new Callable<List<MemoLabel>>() {
      @Override
      public List<MemoLabel> call() throws Exception {
        // The thread guard is not used here because this runs on whatever thread the tracker
        // refreshes on.
        final Cursor _cursor = roomutil.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLabelId = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
          final int _cursorIndexOfName = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfColor = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfSort = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfChannelList = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "channelList");
          final List<MemoLabel> _result = new ArrayList<MemoLabel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MemoLabel _item;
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
            _item = new MemoLabel(_tmpLabelId,_tmpName,_tmpColor,_tmpSort,_tmpChannelList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must survive for the next refresh.
          _cursor.close();
        }
      }

      // The query is reused on every refresh, so it is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads every label together with its memos, in label sort order. Reading both tables inside one
  // transaction keeps labels and memos from the same state of the database.
  @Override
  public List<LabelWithMemos> getLabelWithMemos() {
    final String _sql = "SELECT * FROM MemoLabel order by sort asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The transaction starts before the label query, so the related-memo fetch sees the same rows.
    __db.beginTransaction();
    try {
      final Cursor _cursor = roomutil.DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfLabelId = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
        final int _cursorIndexOfName = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfColor = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "color");
        final int _cursorIndexOfSort = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        final int _cursorIndexOfChannelList = roomutil.CursorUtil.getColumnIndexOrThrow(_cursor, "channelList");
        // First pass: collect every label id so the related memos can be loaded in one go.
        final LongSparseArray<ArrayList<Memo>> _collectionMems = new LongSparseArray<ArrayList<Memo>>();
        // containsKey skips duplicate ids. Each label id gets exactly one list, and it starts
        // empty.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfLabelId);
          if (!_collectionMems.containsKey(_tmpKey)) {
            _collectionMems.put(_tmpKey, new ArrayList<Memo>());
          }
        }
        // Rewinds to before the first row so the second loop's moveToNext starts again at row 0.
        _cursor.moveToPosition(-1);
        // Fills the lists in _collectionMems in place, keyed by label id. Labels with no memos
        // keep their empty list.
        __fetchRelationshipMemoAscomSyvirioTodayworkDataMemo(_collectionMems);
        // The second pass builds the result objects. Its rows match the first pass one for one.
        final List<LabelWithMemos> _result = new ArrayList<LabelWithMemos>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final LabelWithMemos _item;
          final MemoLabel _tmpMemoLabel;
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
          _tmpMemoLabel = new MemoLabel(_tmpLabelId,_tmpName,_tmpColor,_tmpSort,_tmpChannelList);
          // Every label id was added in the first pass, so this lookup finds a list, possibly
          // empty.
          final ArrayList<Memo> _tmpMemosCollection = _collectionMems.get(_cursor.getLong(_cursorIndexOfLabelId));
          _item = new LabelWithMemos(_tmpMemoLabel,_tmpMemosCollection);
          _result.add(_item);
        }
        // Reached only if every row was read without an exception. Any earlier throw skips this,
        // and the transaction is ended without being marked successful.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Runs after the cursor is closed and the statement released, because it sits in the outer
      // finally block.
      __db.endTransaction();
    }
  }

  // Returns the largest stored label sort value, not that value plus one.
  @Override
  public int getLabelNextSort() {
    final String _sql = "\n"
            + "        SELECT MAX(sort) FROM MemoLabel\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = roomutil.DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // MAX over an empty table still yields one row holding NULL. getInt on Android's SQLite
      // cursor reads that as 0, so an empty table and a maximum of 0 both return 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Used only if the cursor has no row at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
