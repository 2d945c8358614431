package com.syvirio.todaywork.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Room access object for the Memo table. Each read that also loads labels runs inside a
 * transaction, so the memo rows and their label rows come from the same database state.
 */
public final class MemoDao_Impl implements MemoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Memo> __insertionAdapterOfMemo;

  /**
   * Turns Date columns into long timestamps and back, and list columns into JSON text and back.
   * All queries here share it.
   */
  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<Memo> __insertionAdapterOfMemo_1;

  @Override
  public List<MemoWithLabels> getMemoWithLabels() {
    final String _sql = "SELECT * FROM Memo order by sort asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking calls must not run on a thread that holds a suspending transaction; this check
    // fails fast if one does.
    __db.assertNotSuspendingTransaction();
    // The label lookup is a second query, and the transaction keeps a write from landing between
    // it and the memo query.
    __db.beginTransaction();
    try {
      // The cursor is walked twice below. Passing true allows the result to be copied into memory,
      // which keeps both passes over the same rows.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Indexes are looked up by name once. A missing column throws here instead of misreading
        // later rows.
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
        // First pass: collect the memo ids so their labels can be loaded in one go.
        final LongSparseArray<ArrayList<MemoLabel>> _collectionMemoLabel = new LongSparseArray<ArrayList<MemoLabel>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          // An id seen twice still gets only one list, so each memo's labels are keyed by id and
          // not duplicated.
          if (!_collectionMemoLabel.containsKey(_tmpKey)) {
            _collectionMemoLabel.put(_tmpKey, new ArrayList<MemoLabel>());
          }
        }
        // Rewinds to before the first row. Without it the second loop's first moveToNext would
        // return false and the result would be empty.
        _cursor.moveToPosition(-1);
        // Fills each prepared list in place. Memos with no labels keep their empty list.
        __fetchRelationshipMemoLabelAscomSyvirioTodayworkDataMemoLabel(_collectionMemoLabel);
        // Capacity equals the row count, so 12 memos reserve room for 12 results up front.
        final List<MemoWithLabels> _result = new ArrayList<MemoWithLabels>(_cursor.getCount());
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
          // Checking isNull first keeps SQL NULL apart from timestamp 0, because getLong on a NULL
          // cell returns 0.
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
          // color is a primitive int with no null check, so a NULL cell reads as 0. The same holds
          // for the other int and boolean columns below.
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
          // Booleans are stored as integers. Any nonzero value, for example 2, reads as true, and
          // NULL reads as false.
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
          // doList holds JSON text. A NULL cell reaches the converter as null, not as an empty
          // string.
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
          // Argument order must match the Memo constructor exactly. Neighbours such as
          // repeatDayEndMonth and repeatDayEndDay are both int, so swapping them would still
          // compile.
          _item = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
          // Never null here, because the first pass put a list under every id in the cursor.
          final ArrayList<MemoLabel> _tmpLabelEntries = _collectionMemoLabel.get(_cursor.getLong(_cursorIndexOfId));
          final MemoWithLabels _item_1 = new MemoWithLabels(_item,_tmpLabelEntries);
          _result.add(_item_1);
        }
        // Marked successful only after every row is built. An exception ends the transaction
        // without this mark.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the pooled statement are released before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getNextSort(final Date createdAt) {
    final String _sql = "\n"
            + "        SELECT MAX(sort) FROM Memo\n"
            + "        WHERE createdAt = ?\n"
            + "        AND endDate != null\n"
            + "        AND isRepeatWork = 0\n"
            + "        AND isRepeatWeek = 0\n"
            + "        ANd isRepeatDay = 0\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // When the converter yields null, NULL is bound, and createdAt = NULL matches no row, so the
    // result is then 0.
    final Long _tmp = __converters.dateToTimestamp(createdAt);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY always returns one row. The else branch covers only an empty
      // cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MemoWithLabels> getTextContainMemoWithLabels(final String keyword) {
    // The pattern is built in SQL, so keyword stays a bound parameter. A % or _ inside keyword
    // still acts as a LIKE wildcard, so "a_c" also matches "abc". Memos with NULL text never
    // match.
    final String _sql = "SELECT * FROM Memo WHERE text LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null keyword makes the whole pattern NULL, so LIKE matches no row and the result is empty.
    if (keyword == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, keyword);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same two-pass read as getMemoWithLabels: collect ids, load labels, then build results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
        // First pass: collect the memo ids so their labels can be loaded in one go.
        final LongSparseArray<ArrayList<MemoLabel>> _collectionMemoLabel = new LongSparseArray<ArrayList<MemoLabel>>();
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          if (!_collectionMemoLabel.containsKey(_tmpKey)) {
            _collectionMemoLabel.put(_tmpKey, new ArrayList<MemoLabel>());
          }
        }
        // Rewind so the build loop starts again from the first row.
        _cursor.moveToPosition(-1);
        __fetchRelationshipMemoLabelAscomSyvirioTodayworkDataMemoLabel(_collectionMemoLabel);
        final List<MemoWithLabels> _result = new ArrayList<MemoWithLabels>(_cursor.getCount());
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
          _item = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
          final ArrayList<MemoLabel> _tmpLabelEntries = _collectionMemoLabel.get(_cursor.getLong(_cursorIndexOfId));
          final MemoWithLabels _item_1 = new MemoWithLabels(_item,_tmpLabelEntries);
          _result.add(_item_1);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final Memo memo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMemo.insertAndReturnId(memo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Memo... memo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemo_1.insert(memo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

}
