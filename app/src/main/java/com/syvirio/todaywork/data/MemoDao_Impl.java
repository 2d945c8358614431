package com.syvirio.todaywork.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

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

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMemo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLabel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRel;

  private final SharedSQLiteStatement __preparedStmtOfAttachMemoToLabel;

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
    this.__preparedStmtOfDeleteAllMemo = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM Memo";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllLabel = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM MemoLabel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRel = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM MemoLabelCrossRef WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfAttachMemoToLabel = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "INSERT INTO MemoLabelCrossRef (id, labelId) VALUES (?, ?)";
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
  @Override
  public void deleteAllMemo() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMemo.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllMemo.release(_stmt);
    }
  }

  @Override
  public void deleteAllLabel() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLabel.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllLabel.release(_stmt);
    }
  }

  @Override
  public void insertLabel(final List<MemoLabel> labels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMemoLabel.insert(labels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRel(final long memoId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRel.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, memoId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllRel.release(_stmt);
    }
  }

  @Override
  public void attachMemoToLabel(final long labelId, final long memoId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAttachMemoToLabel.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, memoId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, labelId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeInsert();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfAttachMemoToLabel.release(_stmt);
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

    @Override
    public LiveData<List<Memo>> findAllAsync() {
        // The query has no bind arguments, so the same pooled statement can be reused on every
        // re-run of the observer below; it must not be released while the LiveData can still
        // query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Memo", 0);

        // Observing the "Memo" table makes Room re-run call() after any write to that table, so
        // observers always get a fresh full list rather than a diff. The false flag runs the query
        // outside a transaction.
        return __db.getInvalidationTracker().createLiveData(
                new String[]{"Memo"},
                false,
                new Callable<List<Memo>>() {
                    // Hands the pooled query back once the observer is collected.
                    @Override
                    public void finalize() {
                        statement.release();
                    }

                    @Override
                    public List<Memo> call() throws Exception {
                        // A null cancellation signal means a running query cannot be interrupted;
                        // a large table is always read to the end.
                        Cursor cursor = DBUtil.query(MemoDao_Impl.getDatabase(MemoDao_Impl.this), statement, false, null);
                        try {
                            // Columns are resolved by name once per query, not once per row, so
                            // the column order from SELECT * does not matter. A renamed or missing
                            // column throws here before any row is read.
                            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            final int columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
                            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundColor");
                            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "isRepeatWork");
                            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "repeatWork");
                            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "isRepeatWeek");
                            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "repeatWeek");
                            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "isRepeatDay");
                            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "repeatMode");
                            final int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "repeatDayEnd");
                            final int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "repeatDayEndMonth");
                            final int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "repeatDayEndDay");
                            final int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "isLunarRepeat");
                            final int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
                            final int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "sort");
                            final int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "isDo");
                            final int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "doList");
                            final int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUri");
                            final int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "repeatEnd");
                            final int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "isAllDay");
                            final int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "ringAt");
                            final int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "ringList");
                            final int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "repeatExceptList");
                            final int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "url");

                            // Presizing to the row count avoids regrowth; an empty table yields an
                            // empty list, never null.
                            final List<Memo> _result = new ArrayList<Memo>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                // id is read as a primitive with no null check, so every row is
                                // expected to carry one.
                                final long _tmpId = cursor.getLong(columnIndexOrThrow);
                                final String _tmpText;
                                if (cursor.isNull(columnIndexOrThrow1)) {
                                    _tmpText = null;
                                } else {
                                    _tmpText = cursor.getString(columnIndexOrThrow1);
                                }
                                final Long _tmp;
                                if (cursor.isNull(columnIndexOrThrow2)) {
                                    _tmp = null;
                                } else {
                                    _tmp = cursor.getLong(columnIndexOrThrow2);
                                }
                                // A null timestamp is still handed to the converter, so how a
                                // missing date is represented is up to fromTimestamp.
                                final Date _tmpCreatedAt = MemoDao_Impl.getConverters(MemoDao_Impl.this).fromTimestamp(_tmp);
                                final Long _tmp_1;
                                if (cursor.isNull(columnIndexOrThrow3)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = cursor.getLong(columnIndexOrThrow3);
                                }
                                final Date _tmpEndDate = MemoDao_Impl.getConverters(MemoDao_Impl.this).fromTimestamp(_tmp_1);
                                // color is a primitive, and Cursor.getInt returns 0 for SQL NULL,
                                // so a missing color reads as 0. backgroundColor below is boxed
                                // precisely so that NULL stays distinguishable.
                                final int _tmpColor = cursor.getInt(columnIndexOrThrow4);
                                final Integer _tmpBackgroundColor;
                                if (cursor.isNull(columnIndexOrThrow5)) {
                                    _tmpBackgroundColor = null;
                                } else {
                                    _tmpBackgroundColor = cursor.getInt(columnIndexOrThrow5);
                                }
                                final boolean _tmpIsRepeatWork;
                                final int _tmp_2;
                                _tmp_2 = cursor.getInt(columnIndexOrThrow6);
                                // Booleans are stored as integers; any nonzero value, for example
                                // 2, reads as true, and NULL reads as false.
                                _tmpIsRepeatWork = _tmp_2 != 0;
                                final String _tmpRepeatWork;
                                if (cursor.isNull(columnIndexOrThrow7)) {
                                    _tmpRepeatWork = null;
                                } else {
                                    _tmpRepeatWork = cursor.getString(columnIndexOrThrow7);
                                }
                                final boolean _tmpIsRepeatWeek;
                                final int _tmp_3;
                                _tmp_3 = cursor.getInt(columnIndexOrThrow8);
                                _tmpIsRepeatWeek = _tmp_3 != 0;
                                final int _tmpRepeatWeek;
                                // Like the other primitive int columns, repeatWeek cannot report
                                // NULL; it arrives as 0.
                                _tmpRepeatWeek = cursor.getInt(columnIndexOrThrow9);
                                final boolean _tmpIsRepeatDay;
                                final int _tmp_4;
                                _tmp_4 = cursor.getInt(columnIndexOrThrow10);
                                _tmpIsRepeatDay = _tmp_4 != 0;
                                final int _tmpRepeatMode;
                                _tmpRepeatMode = cursor.getInt(columnIndexOrThrow11);
                                final Long _tmp_5;
                                if (cursor.isNull(columnIndexOrThrow12)) {
                                    _tmp_5 = null;
                                } else {
                                    _tmp_5 = cursor.getLong(columnIndexOrThrow12);
                                }
                                final Date _tmpRepeatDayEnd = MemoDao_Impl.getConverters(MemoDao_Impl.this).fromTimestamp(_tmp_5);
                                final int _tmpRepeatDayEndMonth;
                                _tmpRepeatDayEndMonth = cursor.getInt(columnIndexOrThrow13);
                                final int _tmpRepeatDayEndDay;
                                _tmpRepeatDayEndDay = cursor.getInt(columnIndexOrThrow14);
                                final boolean _tmpIsLunarRepeat;
                                final int _tmp_6;
                                _tmp_6 = cursor.getInt(columnIndexOrThrow15);
                                _tmpIsLunarRepeat = _tmp_6 != 0;
                                final int _tmpImageId;
                                _tmpImageId = cursor.getInt(columnIndexOrThrow16);
                                final int _tmpSort;
                                _tmpSort = cursor.getInt(columnIndexOrThrow17);
                                final boolean _tmpIsDo;
                                final int _tmp_7;
                                _tmp_7 = cursor.getInt(columnIndexOrThrow18);
                                _tmpIsDo = _tmp_7 != 0;
                                final String _tmpDoList;
                                if (cursor.isNull(columnIndexOrThrow19)) {
                                    _tmpDoList = null;
                                } else {
                                    _tmpDoList = cursor.getString(columnIndexOrThrow19);
                                }
                                final List<Date> _tmpDoList_1;
                                // doList is stored as JSON text and decoded into dates; a NULL
                                // column is passed through as null to the converter.
                                _tmpDoList_1 = MemoDao_Impl.getConverters(MemoDao_Impl.this).jsonToDateList(_tmpDoList);
                                final String _tmpImageUri;
                                if (cursor.isNull(columnIndexOrThrow20)) {
                                    _tmpImageUri = null;
                                } else {
                                    _tmpImageUri = cursor.getString(columnIndexOrThrow20);
                                }
                                final Long _tmp_8;
                                if (cursor.isNull(columnIndexOrThrow21)) {
                                    _tmp_8 = null;
                                } else {
                                    _tmp_8 = cursor.getLong(columnIndexOrThrow21);
                                }
                                final Date _tmpRepeatEnd = MemoDao_Impl.getConverters(MemoDao_Impl.this).fromTimestamp(_tmp_8);
                                final boolean _tmpIsAllDay;
                                final int _tmp_9;
                                _tmp_9 = cursor.getInt(columnIndexOrThrow22);
                                _tmpIsAllDay = _tmp_9 != 0;
                                final String _tmpRingAt;
                                if (cursor.isNull(columnIndexOrThrow23)) {
                                    _tmpRingAt = null;
                                } else {
                                    _tmpRingAt = cursor.getString(columnIndexOrThrow23);
                                }
                                final List<Long> _tmpRingAt_1;
                                // ringAt holds a JSON list of longs, decoded with the same
                                // converter as repeatExceptList.
                                _tmpRingAt_1 = MemoDao_Impl.getConverters(MemoDao_Impl.this).jsonToLongList(_tmpRingAt);
                                final String _tmpRingList;
                                if (cursor.isNull(columnIndexOrThrow24)) {
                                    _tmpRingList = null;
                                } else {
                                    _tmpRingList = cursor.getString(columnIndexOrThrow24);
                                }
                                final List<Integer> _tmpRingList_1;
                                // ringList holds a JSON list of integers, so it needs
                                // jsonToIntList rather than jsonToLongList.
                                _tmpRingList_1 = MemoDao_Impl.getConverters(MemoDao_Impl.this).jsonToIntList(_tmpRingList);
                                final String _tmpRepeatExceptList;
                                if (cursor.isNull(columnIndexOrThrow25)) {
                                    _tmpRepeatExceptList = null;
                                } else {
                                    _tmpRepeatExceptList = cursor.getString(columnIndexOrThrow25);
                                }
                                final List<Long> _tmpRepeatExceptList_1;
                                _tmpRepeatExceptList_1 = MemoDao_Impl.getConverters(MemoDao_Impl.this).jsonToLongList(_tmpRepeatExceptList);
                                final String _tmpUrl;
                                if (cursor.isNull(columnIndexOrThrow26)) {
                                    _tmpUrl = null;
                                } else {
                                    _tmpUrl = cursor.getString(columnIndexOrThrow26);
                                }
                                // The arguments are positional and must follow the Memo
                                // constructor's parameter order exactly; adding a column means
                                // adding its index lookup, its read, and its slot here. Swapping
                                // two values of the same type, such as two ints, would compile but
                                // silently store data in the wrong field.
                                final Memo _item = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList_1,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt_1,_tmpRingList_1,_tmpRepeatExceptList_1,_tmpUrl);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Closing in finally also covers a converter throwing midway, which
                            // otherwise would leak one cursor on every invalidation.
                            cursor.close();
                        }
                    }
                });
    }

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
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // The finally block closes the cursor even when a column lookup or conversion throws.
        try {
          // Indexes are found by name, so table column order does not matter. A missing column
          // throws before any row is read.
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

    // Returns memos matching any of the date or repeat clauses, each paired with its labels and
    // ordered by sort. now is bound at many slots, so it is converted anew at each one.
    @Override
    public List<MemoWithLabels> findAllRangeWithLabel(Date now, int nowYear, int nowWeekOfYear,
            int nowMonth, Date startDate, Date endDate, String now2, int nowWeekOfMonth,
            int nowDay, int nowDayOfWeek, int nowDayOfYear) {
        // The filter is one WHERE made of ten OR'd clauses, so a row that meets several clauses
        // still comes back once. Every clause except the second also needs NOT (repeatExceptList
        // LIKE ...). A row whose repeatExceptList is NULL gives NULL there, so it can match only
        // through the second clause. Rows with equal sort come back in no fixed order.
        final String _sql = "\n"
                + "        SELECT * FROM Memo\n"
                + "            WHERE (isAllDay = 1 AND (createdAt = ? OR (endDate NOT NULL AND createdAt <= ? AND endDate >= ?)) AND NOT (repeatExceptList LIKE '%' || ? || '%'))\n"
                + "            OR (isAllDay = 0 AND ((? <= createdAt AND createdAt <= ?)\n"
                + "                OR (endDate NOT NULL AND ((createdAt <= ? AND ? <= endDate) OR (createdAt <= ? AND ? <= endDate)))))\n"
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
        // Must equal the number of ? in _sql. Each bind below goes to a fixed position, so editing
        // the SQL means renumbering every later slot and keeping this count in step.
        final int _argCount = 48;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Slots 1-4 belong to the all-day clause. Slot 1 is an exact createdAt = now test, so a
        // row matches it only when it holds the same millisecond value as now.
        int _argIndex = 1;
        final Long _tmp = __converters.dateToTimestamp(now);
        // A null now binds NULL, and any comparison or LIKE pattern built from it is never true.
        // Every clause that uses now then matches nothing, and only the startDate/endDate clause
        // can still return rows.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1 = __converters.dateToTimestamp(now);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 3;
        final Long _tmp_2 = __converters.dateToTimestamp(now);
        if (_tmp_2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_2);
        }
        // The long is concatenated into a LIKE pattern as its decimal digits, e.g. 1700000000000
        // gives '%1700000000000%', matched anywhere in the stored repeatExceptList text.
        _argIndex = 4;
        final Long _tmp_3 = __converters.dateToTimestamp(now);
        if (_tmp_3 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_3);
        }
        // Slots 5-10 serve the timed (isAllDay = 0) clause. A row matches if it starts inside
        // [startDate, endDate], or if its span covers startDate or covers endDate. This clause has
        // no exception-list test.
        _argIndex = 5;
        final Long _tmp_4 = __converters.dateToTimestamp(startDate);
        if (_tmp_4 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_4);
        }
        _argIndex = 6;
        final Long _tmp_5 = __converters.dateToTimestamp(endDate);
        if (_tmp_5 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_5);
        }
        _argIndex = 7;
        final Long _tmp_6 = __converters.dateToTimestamp(startDate);
        if (_tmp_6 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_6);
        }
        _argIndex = 8;
        final Long _tmp_7 = __converters.dateToTimestamp(startDate);
        if (_tmp_7 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_7);
        }
        _argIndex = 9;
        final Long _tmp_8 = __converters.dateToTimestamp(endDate);
        if (_tmp_8 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_8);
        }
        _argIndex = 10;
        final Long _tmp_9 = __converters.dateToTimestamp(endDate);
        if (_tmp_9 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_9);
        }
        // Slots 11-13 serve the ranged clause, which is not gated on isAllDay and so can also pick
        // up timed rows.
        _argIndex = 11;
        final Long _tmp_10 = __converters.dateToTimestamp(now);
        if (_tmp_10 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_10);
        }
        _argIndex = 12;
        final Long _tmp_11 = __converters.dateToTimestamp(now);
        if (_tmp_11 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_11);
        }
        _argIndex = 13;
        final Long _tmp_12 = __converters.dateToTimestamp(now);
        if (_tmp_12 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_12);
        }
        // Slots 14-17 serve the isRepeatWork-only clause. now2 is bound as text for the repeatWork
        // equality; the rest are now.
        _argIndex = 14;
        // A null now2 makes repeatWork = ? never true, so both clauses that test repeatWork return
        // nothing.
        if (now2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, now2);
        }
        _argIndex = 15;
        final Long _tmp_13 = __converters.dateToTimestamp(now);
        if (_tmp_13 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_13);
        }
        _argIndex = 16;
        final Long _tmp_14 = __converters.dateToTimestamp(now);
        if (_tmp_14 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_14);
        }
        _argIndex = 17;
        final Long _tmp_15 = __converters.dateToTimestamp(now);
        if (_tmp_15 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_15);
        }
        // Slots 18-21 serve the isRepeatWeek-only clause: slot 18 gets nowYear, the rest now. The
        // int widens to long without loss.
        _argIndex = 18;
        _statement.bindLong(_argIndex, nowYear);
        _argIndex = 19;
        final Long _tmp_16 = __converters.dateToTimestamp(now);
        if (_tmp_16 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_16);
        }
        _argIndex = 20;
        final Long _tmp_17 = __converters.dateToTimestamp(now);
        if (_tmp_17 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_17);
        }
        _argIndex = 21;
        final Long _tmp_18 = __converters.dateToTimestamp(now);
        if (_tmp_18 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_18);
        }
        // Slots 22-26 serve the clause with both repeat flags set: now2, nowYear, then now three
        // times.
        _argIndex = 22;
        if (now2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, now2);
        }
        _argIndex = 23;
        _statement.bindLong(_argIndex, nowYear);
        _argIndex = 24;
        final Long _tmp_19 = __converters.dateToTimestamp(now);
        if (_tmp_19 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_19);
        }
        _argIndex = 25;
        final Long _tmp_20 = __converters.dateToTimestamp(now);
        if (_tmp_20 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_20);
        }
        _argIndex = 26;
        final Long _tmp_21 = __converters.dateToTimestamp(now);
        if (_tmp_21 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_21);
        }
        // Slots 27-31 serve the non-lunar repeatDay clause without a month test: nowDayOfWeek,
        // now, now, nowMonth, now.
        _argIndex = 27;
        _statement.bindLong(_argIndex, nowDayOfWeek);
        _argIndex = 28;
        final Long _tmp_22 = __converters.dateToTimestamp(now);
        if (_tmp_22 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_22);
        }
        _argIndex = 29;
        final Long _tmp_23 = __converters.dateToTimestamp(now);
        if (_tmp_23 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_23);
        }
        _argIndex = 30;
        _statement.bindLong(_argIndex, nowMonth);
        _argIndex = 31;
        final Long _tmp_24 = __converters.dateToTimestamp(now);
        if (_tmp_24 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_24);
        }
        // Slots 32-36 serve the lunar counterpart: nowDayOfWeek, now, now, nowDay, now.
        _argIndex = 32;
        _statement.bindLong(_argIndex, nowDayOfWeek);
        _argIndex = 33;
        final Long _tmp_25 = __converters.dateToTimestamp(now);
        if (_tmp_25 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_25);
        }
        _argIndex = 34;
        final Long _tmp_26 = __converters.dateToTimestamp(now);
        if (_tmp_26 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_26);
        }
        _argIndex = 35;
        _statement.bindLong(_argIndex, nowDay);
        _argIndex = 36;
        final Long _tmp_27 = __converters.dateToTimestamp(now);
        if (_tmp_27 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_27);
        }
        // Slots 37-42 serve the non-lunar repeatDay clause with a month test: nowDayOfYear, now,
        // now, nowWeekOfYear, nowMonth, now.
        _argIndex = 37;
        _statement.bindLong(_argIndex, nowDayOfYear);
        _argIndex = 38;
        final Long _tmp_28 = __converters.dateToTimestamp(now);
        if (_tmp_28 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_28);
        }
        _argIndex = 39;
        final Long _tmp_29 = __converters.dateToTimestamp(now);
        if (_tmp_29 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_29);
        }
        _argIndex = 40;
        _statement.bindLong(_argIndex, nowWeekOfYear);
        _argIndex = 41;
        _statement.bindLong(_argIndex, nowMonth);
        _argIndex = 42;
        final Long _tmp_30 = __converters.dateToTimestamp(now);
        if (_tmp_30 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_30);
        }
        // Slots 43-48 serve the lunar counterpart: nowDayOfYear, now, now, nowWeekOfMonth, nowDay,
        // now.
        _argIndex = 43;
        _statement.bindLong(_argIndex, nowDayOfYear);
        _argIndex = 44;
        final Long _tmp_31 = __converters.dateToTimestamp(now);
        if (_tmp_31 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_31);
        }
        _argIndex = 45;
        final Long _tmp_32 = __converters.dateToTimestamp(now);
        if (_tmp_32 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_32);
        }
        _argIndex = 46;
        _statement.bindLong(_argIndex, nowWeekOfMonth);
        _argIndex = 47;
        _statement.bindLong(_argIndex, nowDay);
        _argIndex = 48;
        final Long _tmp_33 = __converters.dateToTimestamp(now);
        if (_tmp_33 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_33);
        }
        // Room throws here if this blocking query runs inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The cursor is read twice, with the label lookup running between the passes, so the
        // copying mode of DBUtil.query is requested.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
            // Each lookup throws if the column is absent, so a renamed or dropped Memo column
            // fails here before any row is read.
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
            // First pass collects the memo ids so their labels can be loaded in one batch
            final LongSparseArray<ArrayList<MemoLabel>> _collectionMemoLabel = new LongSparseArray<ArrayList<MemoLabel>>();
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                // Duplicate ids in the result keep a single list. Every id seen here is given an
                // empty list before the label lookup runs.
                if (!_collectionMemoLabel.containsKey(_tmpKey)) {
                    _collectionMemoLabel.put(_tmpKey, new ArrayList<MemoLabel>());
                }
            }
            // Rewinds to before the first row so the second loop sees every row again.
            _cursor.moveToPosition(-1);
            // Gets the map only after all ids are in it and before any MemoWithLabels is built.
            // The lists handed out below are the same objects held in this map.
            __fetchRelationshipMemoLabelAscomSyvirioTodayworkDataMemoLabel(_collectionMemoLabel);
            // On an empty result both loops are skipped, and an empty list is returned.
            final List<MemoWithLabels> _result = new ArrayList<MemoWithLabels>(_cursor.getCount());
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
                final Long _tmp_34;
                // A NULL column is passed to the converter as null rather than read as 0.
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_34 = null;
                } else {
                    _tmp_34 = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = __converters.fromTimestamp(_tmp_34);
                final Date _tmpEndDate;
                final Long _tmp_35;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                    _tmp_35 = null;
                } else {
                    _tmp_35 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = __converters.fromTimestamp(_tmp_35);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                final Integer _tmpBackgroundColor;
                if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                    _tmpBackgroundColor = null;
                } else {
                    _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                }
                final boolean _tmpIsRepeatWork;
                final int _tmp_36;
                // Flags are stored as integers, and any nonzero value reads as true.
                _tmp_36 = _cursor.getInt(_cursorIndexOfIsRepeatWork);
                _tmpIsRepeatWork = _tmp_36 != 0;
                final String _tmpRepeatWork;
                if (_cursor.isNull(_cursorIndexOfRepeatWork)) {
                    _tmpRepeatWork = null;
                } else {
                    _tmpRepeatWork = _cursor.getString(_cursorIndexOfRepeatWork);
                }
                final boolean _tmpIsRepeatWeek;
                final int _tmp_37;
                _tmp_37 = _cursor.getInt(_cursorIndexOfIsRepeatWeek);
                _tmpIsRepeatWeek = _tmp_37 != 0;
                final int _tmpRepeatWeek;
                _tmpRepeatWeek = _cursor.getInt(_cursorIndexOfRepeatWeek);
                final boolean _tmpIsRepeatDay;
                final int _tmp_38;
                _tmp_38 = _cursor.getInt(_cursorIndexOfIsRepeatDay);
                _tmpIsRepeatDay = _tmp_38 != 0;
                final int _tmpRepeatMode;
                _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
                final Date _tmpRepeatDayEnd;
                final Long _tmp_39;
                if (_cursor.isNull(_cursorIndexOfRepeatDayEnd)) {
                    _tmp_39 = null;
                } else {
                    _tmp_39 = _cursor.getLong(_cursorIndexOfRepeatDayEnd);
                }
                _tmpRepeatDayEnd = __converters.fromTimestamp(_tmp_39);
                final int _tmpRepeatDayEndMonth;
                _tmpRepeatDayEndMonth = _cursor.getInt(_cursorIndexOfRepeatDayEndMonth);
                final int _tmpRepeatDayEndDay;
                _tmpRepeatDayEndDay = _cursor.getInt(_cursorIndexOfRepeatDayEndDay);
                final boolean _tmpIsLunarRepeat;
                final int _tmp_40;
                _tmp_40 = _cursor.getInt(_cursorIndexOfIsLunarRepeat);
                _tmpIsLunarRepeat = _tmp_40 != 0;
                final int _tmpImageId;
                _tmpImageId = _cursor.getInt(_cursorIndexOfImageId);
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final boolean _tmpIsDo;
                final int _tmp_41;
                _tmp_41 = _cursor.getInt(_cursorIndexOfIsDo);
                _tmpIsDo = _tmp_41 != 0;
                final String _tmp_42;
                if (_cursor.isNull(_cursorIndexOfDoList)) {
                    _tmp_42 = null;
                } else {
                    _tmp_42 = _cursor.getString(_cursorIndexOfDoList);
                }
                final List<Date> _tmpDoList;
                // The stored text is turned into a list by the converter; a NULL column goes in as
                // null.
                _tmpDoList = __converters.jsonToDateList(_tmp_42);
                final String _tmpImageUri;
                if (_cursor.isNull(_cursorIndexOfImageUri)) {
                    _tmpImageUri = null;
                } else {
                    _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
                }
                final Date _tmpRepeatEnd;
                final Long _tmp_43;
                if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
                    _tmp_43 = null;
                } else {
                    _tmp_43 = _cursor.getLong(_cursorIndexOfRepeatEnd);
                }
                _tmpRepeatEnd = __converters.fromTimestamp(_tmp_43);
                final boolean _tmpIsAllDay;
                final int _tmp_44;
                _tmp_44 = _cursor.getInt(_cursorIndexOfIsAllDay);
                _tmpIsAllDay = _tmp_44 != 0;
                final List<Long> _tmpRingAt;
                final String _tmp_45;
                if (_cursor.isNull(_cursorIndexOfRingAt)) {
                    _tmp_45 = null;
                } else {
                    _tmp_45 = _cursor.getString(_cursorIndexOfRingAt);
                }
                _tmpRingAt = __converters.jsonToLongList(_tmp_45);
                final List<Integer> _tmpRingList;
                final String _tmp_46;
                if (_cursor.isNull(_cursorIndexOfRingList)) {
                    _tmp_46 = null;
                } else {
                    _tmp_46 = _cursor.getString(_cursorIndexOfRingList);
                }
                _tmpRingList = __converters.jsonToIntList(_tmp_46);
                final List<Long> _tmpRepeatExceptList;
                final String _tmp_47;
                if (_cursor.isNull(_cursorIndexOfRepeatExceptList)) {
                    _tmp_47 = null;
                } else {
                    _tmp_47 = _cursor.getString(_cursorIndexOfRepeatExceptList);
                }
                _tmpRepeatExceptList = __converters.jsonToLongList(_tmp_47);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                // Arguments are positional and must follow the Memo constructor's parameter order
                // exactly.
                _item = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
                final ArrayList<MemoLabel> _tmpMemoLabelsCollection;
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                // Every id read here was put in the map in the first pass, and rows sharing an id
                // share one list instance.
                _tmpMemoLabelsCollection = _collectionMemoLabel.get(_tmpKey_1);
                _result.add(new MemoWithLabels(_item,_tmpMemoLabelsCollection));
            }
            return _result;
        } finally {
            // Runs even when a column lookup or converter throws. The statement goes back to the
            // pool only after the cursor is closed, and must not be used afterwards.
            _cursor.close();
            _statement.release();
        }
    }

  @Override
  public Single findAllSingle() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Memo", 0);
    return RxRoom.createSingle(new Callable<List<Memo>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<Memo> call() throws Exception {
        // Reaches the database through the outer instance. Unlike findFirst, this path makes no
        // assertNotSuspendingTransaction check before querying.
        final Cursor _cursor = DBUtil.query(MemoDao_Impl.accessDb(MemoDao_Impl.this), _statement, false, null);
        try {
          // Column indices are looked up by name once, before any row is read, so the column order
          // that SELECT * returns does not matter.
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind indices start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This check runs before the cursor is opened and outside the try block below.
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

  /**
   * Returns the label with this labelId, or null when no row has it.
   */
  @Override
  public MemoLabel findLabel(final long labelId) {
    final String _sql = "SELECT * FROM MemoLabel WHERE labelId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, labelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and "name = NULL" is never true in SQL. So a null name always makes
    // this method return null, even if some label has a null name.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 16);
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. This keeps "SELECT *"
      // working whatever order the table stores its columns in.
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channelList");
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
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channelList");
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
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        final int _cursorIndexOfChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channelList");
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
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            + "        AND endDate NOT NULL\n"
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

    @Override
    public List<Memo> loadAllByIds(final long[] ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM Memo WHERE id IN (");
        final int _inputSize = ids.length;
        // Adds one placeholder per id, so the bound values always match the markers. For ids {3,
        // 7, 9} this gives "IN (?,?,?)" with three arguments. An empty array gives an empty list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The id list is the query's only argument. The count is therefore exactly ids.length.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Bind indexes start at 1, so the id at array index i goes to slot i + 1.
        int _argIndex = 1;
        for (long _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Checked before any database work, so a call made while a transaction is suspended fails
        // early instead of running the query.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once, before the loop, rather than per row. A column
            // missing from the result throws here, before any rows are read.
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
            // Sized to the row count up front, so adding rows does not grow the list.
            final List<Memo> _result = new ArrayList<Memo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Memo _item_1;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpText;
                // Nullable text columns are checked with isNull first, so a SQL NULL stays null
                // rather than being read as a string.
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _tmpText = null;
                } else {
                    _tmpText = _cursor.getString(_cursorIndexOfText);
                }
                final Date _tmpCreatedAt;
                // Timestamps are read as a boxed Long. A NULL column then reaches the converter as
                // null and not as 0.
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
                // Columns with no isNull check are read straight into primitives for the Memo
                // constructor.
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
                // Booleans are stored as integers. Any nonzero value reads as true, and only 0
                // reads as false.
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
                // doList is stored as a JSON string and turned back into dates by the same
                // converter class that writes it in updateDoList.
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
                // The arguments follow the Memo constructor's parameter order. Adding or
                // reordering a column means updating both this call and the one in
                // getMemoWithLabels.
                _item_1 = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void setWorkTypeNameChange(final String oldName, final String newName) {
        MemoDao.DefaultImpls.setWorkTypeNameChange(this, oldName, newName);
    }

    @Override
    public void updateDoList(final long memoId, final List<? extends Date> updatedDoList) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared prepared statement. Every path must hand it back through release
        // below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDoList.acquire();
        int _argIndex = 1;
        // The list is turned into JSON before binding. A null JSON string is bound as SQL NULL,
        // because bindString takes no null.
        final String _tmp = __converters.dateListToJson(updatedDoList);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        // The statement takes the JSON list in slot 1 and the memo id in slot 2. Swapping the two
        // slots would write the wrong column.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, memoId);
        // The shared statement is released in the outer finally, so it goes back for reuse even
        // when beginTransaction or the update throws.
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateDoList.release(_stmt);
        }
    }

    @Override
    public void delete(final MemoLabel label) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMemoLabel.handle(label);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final MemoLabel label) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfMemoLabel.insertAndReturnId(label);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(final MemoLabelCrossRef crossRef) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfMemoLabelCrossRef.insertAndReturnId(crossRef);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<MemoLabel> findLabel(final long[] ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM MemoLabel WHERE ");
        _stringBuilder.append("labelId");
        _stringBuilder.append(" IN (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The ORDER BY clause comes after the closing parenthesis of the IN list, so it sorts the
        // whole result.
        _stringBuilder.append(") order by sort asc");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (long _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "labelId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfChannelList = CursorUtil.getColumnIndexOrThrow(_cursor, "channelList");
            final List<MemoLabel> _result = new ArrayList<MemoLabel>(_cursor.getCount());
            while(_cursor.moveToNext()) {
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
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfChannelList)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfChannelList);
                }
                final List<String> _tmpChannelList;
                // channelList is stored as JSON. A NULL column reaches the converter as null.
                _tmpChannelList = __converters.jsonToStringList(_tmp);
                // The arguments follow the MemoLabel constructor's parameter order: id, name,
                // color, sort, channels.
                _item_1 = new MemoLabel(_tmpLabelId,_tmpName,_tmpColor,_tmpSort,_tmpChannelList);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads one memo by id together with its labels. Returns null when no memo has that id.
     */
    @Override
    public MemoWithLabels getMemoWithLabels(final long memoId) {
        final String _sql = "SELECT * FROM Memo WHERE id=? order by sort asc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, memoId);
        __db.assertNotSuspendingTransaction();
        // The memo query and the label fetch run in one transaction, so the labels match the memo
        // rows read here. The transaction is committed only after the result is built, and
        // endTransaction runs even if reading or mapping throws.
        __db.beginTransaction();
        try {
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
                final LongSparseArray<ArrayList<MemoLabel>> _collectionLabels = new LongSparseArray<ArrayList<MemoLabel>>();
                // First pass over the rows. It gives every memo id an empty label list, so the
                // relationship fetch has a key to fill for each memo. The containsKey check means
                // a repeated id keeps the one list it already has.
                while (_cursor.moveToNext()) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_cursorIndexOfId);
                    if (!_collectionLabels.containsKey(_tmpKey)) {
                        _collectionLabels.put(_tmpKey, new ArrayList<MemoLabel>());
                    }
                }
                // Rewinds to before the first row because the key-collecting pass above left the
                // cursor past the last row. The moveToFirst call below then reads the memo from
                // the start again.
                _cursor.moveToPosition(-1);
                // Fills the lists in the sparse array, keyed by memo id. This must run after every
                // key is registered and before any memo is built, so each MemoWithLabels gets a
                // filled list rather than an empty one.
                __fetchRelationshipMemoLabelAscomSyvirioTodayworkDataMemoLabel(_collectionLabels);
                final MemoWithLabels _result;
                // Only the first row becomes the result. Any other rows only added keys to the
                // sparse array. With no matching row the method returns null, not an empty
                // wrapper.
                if (_cursor.moveToFirst()) {
                    final Memo _tmpMemo;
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
                    _tmpMemo = new Memo(_tmpId,_tmpText,_tmpCreatedAt,_tmpEndDate,_tmpColor,_tmpBackgroundColor,_tmpIsRepeatWork,_tmpRepeatWork,_tmpIsRepeatWeek,_tmpRepeatWeek,_tmpIsRepeatDay,_tmpRepeatMode,_tmpRepeatDayEnd,_tmpRepeatDayEndMonth,_tmpRepeatDayEndDay,_tmpIsLunarRepeat,_tmpImageId,_tmpSort,_tmpIsDo,_tmpDoList,_tmpImageUri,_tmpRepeatEnd,_tmpIsAllDay,_tmpRingAt,_tmpRingList,_tmpRepeatExceptList,_tmpUrl);
                    final ArrayList<MemoLabel> _tmpLabelsCollection;
                    final long _tmpKey_1;
                    _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                    // The key was registered in the first pass, so this finds the list the
                    // relationship fetch worked on for this memo id.
                    _tmpLabelsCollection = _collectionLabels.get(_tmpKey_1);
                    _result = new MemoWithLabels(_tmpMemo,_tmpLabelsCollection);
                } else {
                    _result = null;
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

  // Accessors that the anonymous Callables of the LiveData and Single queries call for the
  // enclosing instance's database and converters.
  static RoomDatabase getDatabase(MemoDao_Impl dao) {
    return dao.__db;
  }

  static RoomDatabase accessDb(MemoDao_Impl dao) {
    return dao.__db;
  }

  static RoomDatabase getDb(MemoDao_Impl dao) {
    return dao.__db;
  }

  static Converters getConverters(MemoDao_Impl dao) {
    return dao.__converters;
  }

  static Converters accessConverters(MemoDao_Impl dao) {
    return dao.__converters;
  }

  // Empty because Converters is constructed directly in this class, so the database has nothing to
  // supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
