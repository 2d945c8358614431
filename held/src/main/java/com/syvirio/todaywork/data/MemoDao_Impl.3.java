package com.syvirio.todaywork.data;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of MemoDao; every read goes through the database held in __db.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemoDao_Impl implements MemoDao {
    private final RoomDatabase __db;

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
}
