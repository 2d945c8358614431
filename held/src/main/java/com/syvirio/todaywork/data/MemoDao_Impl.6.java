package com.syvirio.todaywork.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemoDao_Impl implements MemoDao {
    private final RoomDatabase __db;

    // Turns Date values into stored longs and JSON text into lists, in both directions, for the
    // Memo columns.
    private final Converters __converters = new Converters();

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

}
