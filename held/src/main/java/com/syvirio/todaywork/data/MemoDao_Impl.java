package com.syvirio.todaywork.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Data access for the Memo, MemoLabel and MemoLabelCrossRef tables. Every bind position and cursor
 * index below must stay in step with the column lists in its SQL text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemoDao_Impl implements MemoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Memo> __insertionAdapterOfMemo;

  private final EntityInsertionAdapter<MemoLabel> __insertionAdapterOfMemoLabel;

  private final EntityInsertionAdapter<MemoLabelCrossRef> __insertionAdapterOfMemoLabelCrossRef;

  private final EntityInsertionAdapter<Memo> __insertionAdapterOfMemo_1;

  private final EntityDeletionOrUpdateAdapter<Memo> __deletionAdapterOfMemo;

  private final EntityDeletionOrUpdateAdapter<MemoLabel> __deletionAdapterOfMemoLabel;

  // A single Converters instance serves every bind and read in this class.
  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDoList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLabelCrossById;

  public MemoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMemo = new EntityInsertionAdapter<Memo>(__db) {
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so SQLite assigns a fresh rowid; any other
        // id is stored as given. OR REPLACE deletes an existing row that conflicts with this one
        // and writes the new one, so saving a memo whose id is already stored overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `Memo` (`id`,`text`,`createdAt`,`endDate`,`color`,`backgroundColor`,`isRepeatWork`,`repeatWork`,`isRepeatWeek`,`repeatWeek`,`isRepeatDay`,`repeatMode`,`repeatDayEnd`,`repeatDayEndMonth`,`repeatDayEndDay`,`isLunarRepeat`,`imageId`,`sort`,`isDo`,`doList`,`imageUri`,`repeatEnd`,`isAllDay`,`ringAt`,`ringList`,`repeatExceptList`,`url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter indexes 1 to 27 follow the column order in createQuery exactly. Adding or moving
      // a column means renumbering every bind here and in the OR ABORT adapter.
      public void bind(SupportSQLiteStatement stmt, Memo value) {
        stmt.bindLong(1, value.getId());
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        stmt.bindLong(5, value.getColor());
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBackgroundColor());
        }
        final int _tmp_2;
        // Booleans are stored as 1 or 0, and the readers treat any non-zero value as true.
        _tmp_2 = value.isRepeatWork() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.getRepeatWork() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRepeatWork());
        }
        final int _tmp_3;
        _tmp_3 = value.isRepeatWeek() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        stmt.bindLong(10, value.getRepeatWeek());
        final int _tmp_4;
        _tmp_4 = value.isRepeatDay() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        stmt.bindLong(12, value.getRepeatMode());
        final Long _tmp_5;
        _tmp_5 = __converters.dateToTimestamp(value.getRepeatDayEnd());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_5);
        }
        stmt.bindLong(14, value.getRepeatDayEndMonth());
        stmt.bindLong(15, value.getRepeatDayEndDay());
        final int _tmp_6;
        _tmp_6 = value.isLunarRepeat() ? 1 : 0;
        stmt.bindLong(16, _tmp_6);
        stmt.bindLong(17, value.getImageId());
        stmt.bindLong(18, value.getSort());
        final int _tmp_7;
        _tmp_7 = value.isDo() ? 1 : 0;
        stmt.bindLong(19, _tmp_7);
        final String _tmp_8;
        // Lists are stored as text produced by Converters. A null result from the converter is
        // written as SQL NULL, not as a string.
        _tmp_8 = __converters.dateListToJson(value.getDoList());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        if (value.getImageUri() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getImageUri());
        }
        final Long _tmp_9;
        _tmp_9 = __converters.dateToTimestamp(value.getRepeatEnd());
        if (_tmp_9 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_9);
        }
        final int _tmp_10;
        _tmp_10 = value.isAllDay() ? 1 : 0;
        stmt.bindLong(23, _tmp_10);
        final String _tmp_11;
        _tmp_11 = __converters.longListToJson(value.getRingAt());
        if (_tmp_11 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_11);
        }
        final String _tmp_12;
        _tmp_12 = __converters.intListToJson(value.getRingList());
        if (_tmp_12 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = __converters.longListToJson(value.getRepeatExceptList());
        if (_tmp_13 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_13);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUrl());
        }
      }
    };
    this.__insertionAdapterOfMemoLabel = new EntityInsertionAdapter<MemoLabel>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MemoLabel` (`labelId`,`name`,`color`,`sort`,`channelList`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, MemoLabel value) {
        stmt.bindLong(1, value.getLabelId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getColor());
        }
        stmt.bindLong(4, value.getSort());
        final String _tmp;
        _tmp = __converters.stringListToJson(value.getChannelList());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__insertionAdapterOfMemoLabelCrossRef = new EntityInsertionAdapter<MemoLabelCrossRef>(__db) {
      public String createQuery() {
        // No nullif here, so both ids are written as given, including 0. A row that conflicts with
        // an existing one replaces it rather than being rejected.
        return "INSERT OR REPLACE INTO `MemoLabelCrossRef` (`id`,`labelId`) VALUES (?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, MemoLabelCrossRef value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLabelId());
      }
    };
    this.__insertionAdapterOfMemo_1 = new EntityInsertionAdapter<Memo>(__db) {
      public String createQuery() {
        // Same columns and bindings as the replacing adapter, but OR ABORT makes a conflicting id
        // raise a constraint error and leaves the existing row unchanged. An id of 0 still becomes
        // NULL and gets a new rowid.
        return "INSERT OR ABORT INTO `Memo` (`id`,`text`,`createdAt`,`endDate`,`color`,`backgroundColor`,`isRepeatWork`,`repeatWork`,`isRepeatWeek`,`repeatWeek`,`isRepeatDay`,`repeatMode`,`repeatDayEnd`,`repeatDayEndMonth`,`repeatDayEndDay`,`isLunarRepeat`,`imageId`,`sort`,`isDo`,`doList`,`imageUri`,`repeatEnd`,`isAllDay`,`ringAt`,`ringList`,`repeatExceptList`,`url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Must stay identical to the bind of the replacing adapter, since both write the same 27
      // columns in the same order.
      public void bind(SupportSQLiteStatement stmt, Memo value) {
        stmt.bindLong(1, value.getId());
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        final Long _tmp;
        _tmp = __converters.dateToTimestamp(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __converters.dateToTimestamp(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        stmt.bindLong(5, value.getColor());
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBackgroundColor());
        }
        final int _tmp_2;
        _tmp_2 = value.isRepeatWork() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.getRepeatWork() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRepeatWork());
        }
        final int _tmp_3;
        _tmp_3 = value.isRepeatWeek() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        stmt.bindLong(10, value.getRepeatWeek());
        final int _tmp_4;
        _tmp_4 = value.isRepeatDay() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        stmt.bindLong(12, value.getRepeatMode());
        final Long _tmp_5;
        _tmp_5 = __converters.dateToTimestamp(value.getRepeatDayEnd());
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_5);
        }
        stmt.bindLong(14, value.getRepeatDayEndMonth());
        stmt.bindLong(15, value.getRepeatDayEndDay());
        final int _tmp_6;
        _tmp_6 = value.isLunarRepeat() ? 1 : 0;
        stmt.bindLong(16, _tmp_6);
        stmt.bindLong(17, value.getImageId());
        stmt.bindLong(18, value.getSort());
        final int _tmp_7;
        _tmp_7 = value.isDo() ? 1 : 0;
        stmt.bindLong(19, _tmp_7);
        final String _tmp_8;
        _tmp_8 = __converters.dateListToJson(value.getDoList());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        if (value.getImageUri() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getImageUri());
        }
        final Long _tmp_9;
        _tmp_9 = __converters.dateToTimestamp(value.getRepeatEnd());
        if (_tmp_9 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_9);
        }
        final int _tmp_10;
        _tmp_10 = value.isAllDay() ? 1 : 0;
        stmt.bindLong(23, _tmp_10);
        final String _tmp_11;
        _tmp_11 = __converters.longListToJson(value.getRingAt());
        if (_tmp_11 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_11);
        }
        final String _tmp_12;
        _tmp_12 = __converters.intListToJson(value.getRingList());
        if (_tmp_12 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_12);
        }
        final String _tmp_13;
        _tmp_13 = __converters.longListToJson(value.getRepeatExceptList());
        if (_tmp_13 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_13);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUrl());
        }
      }
    };
    this.__deletionAdapterOfMemo = new EntityDeletionOrUpdateAdapter<Memo>(__db) {
      public String createQuery() {
        // Only the id is matched and the other Memo fields are ignored. A memo whose id is not
        // stored deletes nothing.
        return "DELETE FROM `Memo` WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, Memo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfMemoLabel = new EntityDeletionOrUpdateAdapter<MemoLabel>(__db) {
      public String createQuery() {
        // Only labelId is matched. MemoLabelCrossRef rows that point to the label are not removed
        // here.
        return "DELETE FROM `MemoLabel` WHERE `labelId` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, MemoLabel value) {
        stmt.bindLong(1, value.getLabelId());
      }
    };
    // Compiled once and reused across calls rather than prepared anew each time.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM Memo WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDoList = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "UPDATE Memo SET doList=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLabelCrossById = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // The junction id joins to Memo.id, so this removes every label link of one memo at once.
        final String _query = "DELETE FROM MemoLabelCrossRef WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void delete(final Memo memo) {
    // Throws if this thread is inside a suspending transaction, instead of starting a blocking one
    // there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMemo.handle(memo);
      // Without this call endTransaction rolls the delete back. If handle throws, the finally
      // block still ends the transaction and nothing is committed.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Fills each list in _map with the memos linked through MemoLabelCrossRef to the label id used
  // as that list's key. Only lists already present in the map receive rows.
  private void __fetchRelationshipMemoAscomSyvirioTodayworkDataMemo(
      final LongSparseArray<ArrayList<Memo>> _map) {
    // With no keys the query would end in an empty IN list, so return with nothing to fill.
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each smaller map is fetched by calling this method again, so every query stays within the
      // bind limit. Rows still land in the same list objects as the caller's map.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipMemoAscomSyvirioTodayworkDataMemo(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `Memo`.`id` AS `id`,`Memo`.`text` AS `text`,`Memo`.`createdAt` AS `createdAt`,`Memo`.`endDate` AS `endDate`,`Memo`.`color` AS `color`,`Memo`.`backgroundColor` AS `backgroundColor`,`Memo`.`isRepeatWork` AS `isRepeatWork`,`Memo`.`repeatWork` AS `repeatWork`,`Memo`.`isRepeatWeek` AS `isRepeatWeek`,`Memo`.`repeatWeek` AS `repeatWeek`,`Memo`.`isRepeatDay` AS `isRepeatDay`,`Memo`.`repeatMode` AS `repeatMode`,`Memo`.`repeatDayEnd` AS `repeatDayEnd`,`Memo`.`repeatDayEndMonth` AS `repeatDayEndMonth`,`Memo`.`repeatDayEndDay` AS `repeatDayEndDay`,`Memo`.`isLunarRepeat` AS `isLunarRepeat`,`Memo`.`imageId` AS `imageId`,`Memo`.`sort` AS `sort`,`Memo`.`isDo` AS `isDo`,`Memo`.`doList` AS `doList`,`Memo`.`imageUri` AS `imageUri`,`Memo`.`repeatEnd` AS `repeatEnd`,`Memo`.`isAllDay` AS `isAllDay`,`Memo`.`ringAt` AS `ringAt`,`Memo`.`ringList` AS `ringList`,`Memo`.`repeatExceptList` AS `repeatExceptList`,`Memo`.`url` AS `url`,_junction.`labelId` FROM `MemoLabelCrossRef` AS _junction INNER JOIN `Memo` ON (_junction.`id` = `Memo`.`id`) WHERE _junction.`labelId` IN (");
    final int _inputSize = _map.size();
    // For three keys the SQL ends in "IN (?,?,?)" and three arguments are bound, at indexes 1, 2
    // and 3 in map order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list is the only parameter, so the count is the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The cursor is closed in finally, so an exception while converting a row does not leave it
    // open.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The SELECT returns the 27 Memo columns first, at indexes 0 to 26, then the junction
      // labelId at index 27. That extra column is the map key the row is filed under. Changing the
      // column list shifts all these fixed indexes.
      final int _itemKeyIndex = 27;

      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfText = 1;
      final int _cursorIndexOfCreatedAt = 2;
      final int _cursorIndexOfEndDate = 3;
      final int _cursorIndexOfColor = 4;
      final int _cursorIndexOfBackgroundColor = 5;
      final int _cursorIndexOfIsRepeatWork = 6;
      final int _cursorIndexOfRepeatWork = 7;
      final int _cursorIndexOfIsRepeatWeek = 8;
      final int _cursorIndexOfRepeatWeek = 9;
      final int _cursorIndexOfIsRepeatDay = 10;
      final int _cursorIndexOfRepeatMode = 11;
      final int _cursorIndexOfRepeatDayEnd = 12;
      final int _cursorIndexOfRepeatDayEndMonth = 13;
      final int _cursorIndexOfRepeatDayEndDay = 14;
      final int _cursorIndexOfIsLunarRepeat = 15;
      final int _cursorIndexOfImageId = 16;
      final int _cursorIndexOfSort = 17;
      final int _cursorIndexOfIsDo = 18;
      final int _cursorIndexOfDoList = 19;
      final int _cursorIndexOfImageUri = 20;
      final int _cursorIndexOfRepeatEnd = 21;
      final int _cursorIndexOfIsAllDay = 22;
      final int _cursorIndexOfRingAt = 23;
      final int _cursorIndexOfRingList = 24;
      final int _cursorIndexOfRepeatExceptList = 25;
      final int _cursorIndexOfUrl = 26;
      while (_cursor.moveToNext()) {
        // A row whose key has no list in the map is skipped. A memo linked to several requested
        // labels is read once per label, and each list gets its own Memo instance.
        final ArrayList<Memo> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final Memo _item_1;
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
          // A NULL column is passed on as null instead of being read as 0 through getLong.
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
          _item_1 = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in _map with the labels linked through MemoLabelCrossRef to the memo id used
  // as that list's key. Only lists already present in the map receive rows.
  private void __fetchRelationshipMemoLabelAscomSyvirioTodayworkDataMemoLabel(
      final LongSparseArray<ArrayList<MemoLabel>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each smaller map is fetched by calling this method again, so every query stays within the
      // bind limit. Rows still land in the same list objects as the caller's map.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipMemoLabelAscomSyvirioTodayworkDataMemoLabel(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `MemoLabel`.`labelId` AS `labelId`,`MemoLabel`.`name` AS `name`,`MemoLabel`.`color` AS `color`,`MemoLabel`.`sort` AS `sort`,`MemoLabel`.`channelList` AS `channelList`,_junction.`id` FROM `MemoLabelCrossRef` AS _junction INNER JOIN `MemoLabel` ON (_junction.`labelId` = `MemoLabel`.`labelId`) WHERE _junction.`id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Index 5 is the junction id that follows the five MemoLabel columns at 0 to 4. It is the
      // memo id the label is filed under.
      final int _itemKeyIndex = 5;

      final int _cursorIndexOfLabelId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfColor = 2;
      final int _cursorIndexOfSort = 3;
      final int _cursorIndexOfChannelList = 4;
      while (_cursor.moveToNext()) {
        final ArrayList<MemoLabel> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final MemoLabel _item_1;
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
          _item_1 = new MemoLabel(_tmpLabelId,_tmpName,_tmpColor,_tmpSort,_tmpChannelList);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Empty because Converters is constructed directly in this class, so the database has nothing to
  // supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
