package com.syvirio.todaywork.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import persistence.BoundQuery;
import persistence.DeletionAdapter;
import persistence.InsertionAdapter;
import persistence.SharedStatement;
import persistence.TransactionalDatabase;

import querysupport.CursorColumns;
import querysupport.QueryRunner;
import querysupport.QueryStrings;

import sqlite.MemoListHeaderDecoration;

/**
 * Database access for memos and their labels. Each write runs inside its own transaction. Each
 * read closes its cursor and releases its statement whether or not it succeeds.
 */
public final class MemoDao_Impl implements MemoDao {
    /**
     * One converter instance handles the timestamp and JSON-list columns on both the read and the
     * write side.
     */
    private final Converters __converters = new Converters();
    private final TransactionalDatabase __db;
    private final InsertionAdapter __insertionAdapterOfMemoLabel;
    private final InsertionAdapter __insertionAdapterOfMemoLabelCrossRef;
    private final DeletionAdapter __deletionAdapterOfMemoLabel;
    private final SharedStatement __preparedStmtOfUpdateDoList;

    @Override
    public List<Memo> loadAllByIds(final long[] ids) {
        final StringBuilder _stringBuilder = QueryStrings.newStringBuilder();
        _stringBuilder.append("SELECT * FROM Memo WHERE id IN (");
        final int _inputSize = ids.length;
        // Adds one placeholder per id, so the bound values always match the markers. For ids {3,
        // 7, 9} this gives "IN (?,?,?)" with three arguments. An empty array gives an empty list.
        QueryStrings.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The id list is the query's only argument. The count is therefore exactly ids.length.
        final int _argCount = 0 + _inputSize;
        final BoundQuery _statement = BoundQuery.acquire(_sql, _argCount);
        // Bind indexes start at 1, so the id at array index i goes to slot i + 1.
        int _argIndex = 1;
        for (long _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Checked before any database work, so a call made while a transaction is suspended fails
        // early instead of running the query.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = QueryRunner.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once, before the loop, rather than per row. A column
            // missing from the result throws here, before any rows are read.
            final int _cursorIndexOfId = CursorColumns.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfText = CursorColumns.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfCreatedAt = CursorColumns.getColumnIndexOrThrow(_cursor, "createdAt");
            final int _cursorIndexOfEndDate = CursorColumns.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfColor = CursorColumns.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfBackgroundColor = CursorColumns.getColumnIndexOrThrow(_cursor, "backgroundColor");
            final int _cursorIndexOfIsRepeatWork = CursorColumns.getColumnIndexOrThrow(_cursor, "isRepeatWork");
            final int _cursorIndexOfRepeatWork = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatWork");
            final int _cursorIndexOfIsRepeatWeek = CursorColumns.getColumnIndexOrThrow(_cursor, "isRepeatWeek");
            final int _cursorIndexOfRepeatWeek = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatWeek");
            final int _cursorIndexOfIsRepeatDay = CursorColumns.getColumnIndexOrThrow(_cursor, "isRepeatDay");
            final int _cursorIndexOfRepeatMode = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatMode");
            final int _cursorIndexOfRepeatDayEnd = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatDayEnd");
            final int _cursorIndexOfRepeatDayEndMonth = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatDayEndMonth");
            final int _cursorIndexOfRepeatDayEndDay = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatDayEndDay");
            final int _cursorIndexOfIsLunarRepeat = CursorColumns.getColumnIndexOrThrow(_cursor, "isLunarRepeat");
            final int _cursorIndexOfImageId = CursorColumns.getColumnIndexOrThrow(_cursor, "imageId");
            final int _cursorIndexOfSort = CursorColumns.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfIsDo = CursorColumns.getColumnIndexOrThrow(_cursor, "isDo");
            final int _cursorIndexOfDoList = CursorColumns.getColumnIndexOrThrow(_cursor, "doList");
            final int _cursorIndexOfImageUri = CursorColumns.getColumnIndexOrThrow(_cursor, "imageUri");
            final int _cursorIndexOfRepeatEnd = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatEnd");
            final int _cursorIndexOfIsAllDay = CursorColumns.getColumnIndexOrThrow(_cursor, "isAllDay");
            final int _cursorIndexOfRingAt = CursorColumns.getColumnIndexOrThrow(_cursor, "ringAt");
            final int _cursorIndexOfRingList = CursorColumns.getColumnIndexOrThrow(_cursor, "ringList");
            final int _cursorIndexOfRepeatExceptList = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatExceptList");
            final int _cursorIndexOfUrl = CursorColumns.getColumnIndexOrThrow(_cursor, "url");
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
        final MemoListHeaderDecoration _stmt = __preparedStmtOfUpdateDoList.acquire();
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
        final StringBuilder _stringBuilder = QueryStrings.newStringBuilder();
        _stringBuilder.append("SELECT * FROM MemoLabel WHERE ");
        _stringBuilder.append("labelId");
        _stringBuilder.append(" IN (");
        final int _inputSize = ids.length;
        QueryStrings.appendPlaceholders(_stringBuilder, _inputSize);
        // The ORDER BY clause comes after the closing parenthesis of the IN list, so it sorts the
        // whole result.
        _stringBuilder.append(") order by sort asc");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final BoundQuery _statement = BoundQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (long _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = QueryRunner.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfLabelId = CursorColumns.getColumnIndexOrThrow(_cursor, "labelId");
            final int _cursorIndexOfName = CursorColumns.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfColor = CursorColumns.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfSort = CursorColumns.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfChannelList = CursorColumns.getColumnIndexOrThrow(_cursor, "channelList");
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
        final BoundQuery _statement = BoundQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, memoId);
        __db.assertNotSuspendingTransaction();
        // The memo query and the label fetch run in one transaction, so the labels match the memo
        // rows read here. The transaction is committed only after the result is built, and
        // endTransaction runs even if reading or mapping throws.
        __db.beginTransaction();
        try {
            final Cursor _cursor = QueryRunner.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfId = CursorColumns.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfText = CursorColumns.getColumnIndexOrThrow(_cursor, "text");
                final int _cursorIndexOfCreatedAt = CursorColumns.getColumnIndexOrThrow(_cursor, "createdAt");
                final int _cursorIndexOfEndDate = CursorColumns.getColumnIndexOrThrow(_cursor, "endDate");
                final int _cursorIndexOfColor = CursorColumns.getColumnIndexOrThrow(_cursor, "color");
                final int _cursorIndexOfBackgroundColor = CursorColumns.getColumnIndexOrThrow(_cursor, "backgroundColor");
                final int _cursorIndexOfIsRepeatWork = CursorColumns.getColumnIndexOrThrow(_cursor, "isRepeatWork");
                final int _cursorIndexOfRepeatWork = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatWork");
                final int _cursorIndexOfIsRepeatWeek = CursorColumns.getColumnIndexOrThrow(_cursor, "isRepeatWeek");
                final int _cursorIndexOfRepeatWeek = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatWeek");
                final int _cursorIndexOfIsRepeatDay = CursorColumns.getColumnIndexOrThrow(_cursor, "isRepeatDay");
                final int _cursorIndexOfRepeatMode = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatMode");
                final int _cursorIndexOfRepeatDayEnd = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatDayEnd");
                final int _cursorIndexOfRepeatDayEndMonth = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatDayEndMonth");
                final int _cursorIndexOfRepeatDayEndDay = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatDayEndDay");
                final int _cursorIndexOfIsLunarRepeat = CursorColumns.getColumnIndexOrThrow(_cursor, "isLunarRepeat");
                final int _cursorIndexOfImageId = CursorColumns.getColumnIndexOrThrow(_cursor, "imageId");
                final int _cursorIndexOfSort = CursorColumns.getColumnIndexOrThrow(_cursor, "sort");
                final int _cursorIndexOfIsDo = CursorColumns.getColumnIndexOrThrow(_cursor, "isDo");
                final int _cursorIndexOfDoList = CursorColumns.getColumnIndexOrThrow(_cursor, "doList");
                final int _cursorIndexOfImageUri = CursorColumns.getColumnIndexOrThrow(_cursor, "imageUri");
                final int _cursorIndexOfRepeatEnd = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatEnd");
                final int _cursorIndexOfIsAllDay = CursorColumns.getColumnIndexOrThrow(_cursor, "isAllDay");
                final int _cursorIndexOfRingAt = CursorColumns.getColumnIndexOrThrow(_cursor, "ringAt");
                final int _cursorIndexOfRingList = CursorColumns.getColumnIndexOrThrow(_cursor, "ringList");
                final int _cursorIndexOfRepeatExceptList = CursorColumns.getColumnIndexOrThrow(_cursor, "repeatExceptList");
                final int _cursorIndexOfUrl = CursorColumns.getColumnIndexOrThrow(_cursor, "url");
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
}
