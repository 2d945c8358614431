/*
 * Implements StickerDao with Room over the Sticker table, whose columns are id, date and
 * stickerId. The constructor builds two insert adapters, a delete adapter and two shared
 * statements, all bound to one database and reused by every call. Each write wraps its adapter or
 * statement in a transaction, and the IN-list methods build SQL whose placeholder count follows
 * the input array. Reads look up column indexes by name and turn each row into a Sticker, passing
 * the date through the Converters field. The LiveData and Single variants keep their bound query
 * across repeated runs and release it in finalize; each blocking method first calls Room's
 * suspending-transaction guard.
 */
package com.syvirio.todaywork.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

/**
 * Each write runs in its own transaction, and each query maps rows the same way: id, a date that
 * may be NULL, and stickerId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerDao_Impl implements StickerDao {
    // The database that owns every adapter and statement below, and that supplies the transactions
    // and the invalidation tracker used by the live queries.
    private final RoomDatabase __db;

    // Used by insert; a row with a conflicting id is replaced.
    private final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker;

    // Used by insertAll; a conflicting id aborts the statement instead of replacing the row.
    private final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker_1;

    // One Converters instance per DAO turns a Date into the stored long and back.
    private final Converters __converters = new Converters();

    // Used by delete; only the object's id is bound, so its date and stickerId play no part in
    // which row goes.
    private final EntityDeletionOrUpdateAdapter<Sticker> __deletionAdapterOfSticker;

    // Shared statement for deleteById; it must be acquired and released around each use.
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    // Shared statement for deleteAll, acquired and released around each use in the same way as the
    // deleteById statement.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Only sets up the write helpers; all five use the same database and are reused across calls
    // instead of being rebuilt each time.
    public StickerDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSticker = new EntityInsertionAdapter<Sticker>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 is bound as NULL through nullif, so an unsaved object is not written
                // as row 0; any other id replaces the row with that id.
                return "INSERT OR REPLACE INTO `Sticker` (`id`,`date`,`stickerId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Sticker entity) {
                // The raw id is bound here, and nullif in the SQL decides whether it is kept, so
                // callers pass 0 for a new sticker rather than leaving the id unset.
                statement.bindLong(1, entity.getId());
                // A null date is stored as NULL rather than as a number.
                final Long _tmp = __converters.dateToTimestamp(entity.getDate());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                // Position 3 follows the column list in createQuery: id, then date, then
                // stickerId.
                statement.bindLong(3, entity.getStickerId());
            }
        };
        this.__insertionAdapterOfSticker_1 = new EntityInsertionAdapter<Sticker>(__db) {
            @Override
            public String createQuery() {
                // Same binding as above but with OR ABORT, so a duplicate id throws.
                return "INSERT OR ABORT INTO `Sticker` (`id`,`date`,`stickerId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Sticker entity) {
                // Bound position for position like the replacing adapter, so both adapters write
                // the same three columns in the same way.
                statement.bindLong(1, entity.getId());
                final Long _tmp = __converters.dateToTimestamp(entity.getDate());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                statement.bindLong(3, entity.getStickerId());
            }
        };
        this.__deletionAdapterOfSticker = new EntityDeletionOrUpdateAdapter<Sticker>(__db) {
            @Override
            public String createQuery() {
                // Matches by id alone; a Sticker whose id is not in the table deletes nothing.
                return "DELETE FROM `Sticker` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Sticker entity) {
                // Binds the single placeholder of the id-only DELETE; every other field of the
                // entity is ignored.
                statement.bindLong(1, entity.getId());
            }
        };
        // Does the same as the delete adapter but takes a bare id, so callers need no Sticker
        // object.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Sticker WHERE id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row of the table is removed.
                final String _query = "DELETE FROM Sticker";
                return _query;
            }
        };
    }

    @Override
    public long insert(final Sticker sticker) {
        // Room's guard against running this blocking call while a suspending transaction is open;
        // the other blocking methods begin with the same check.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back.
            final long _result = __insertionAdapterOfSticker.insertAndReturnId(sticker);
            __db.setTransactionSuccessful();
            // insertAndReturnId yields the id of the row written, so an object passed with id 0
            // comes back with the id the table gave it.
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    // The whole array shares one transaction; an empty array inserts nothing and still commits.
    @Override
    public void insertAll(final Sticker... stickers) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A duplicate id in any element throws here, so setTransactionSuccessful is skipped
            // and no element of the batch is kept.
            __insertionAdapterOfSticker_1.insert(stickers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Same behaviour as the varargs form for a List, using the same aborting adapter.
    @Override
    public void insertAll(final List<Sticker> stickers) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSticker_1.insert(stickers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The shared statement is acquired before the transaction and released in the outer finally,
    // so it goes back even when the delete throws.
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                // The returned count of deleted rows is discarded, so callers cannot tell whether
                // the table held anything.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void delete(final Sticker sticker) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's id and runs the id-only DELETE inside the transaction
            // opened above.
            __deletionAdapterOfSticker.handle(sticker);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(final long stickerId) {
        __db.assertNotSuspendingTransaction();
        // Bound before the transaction and released in the outer finally, so the statement goes
        // back even when the delete or the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, stickerId);
        try {
            __db.beginTransaction();
            try {
                // An id with no row deletes nothing and raises no error; the count is discarded as
                // in deleteAll.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    // An empty array appends no placeholders, which gives "IN ()"; SQLite accepts this and it
    // matches no row.
    @Override
    public void deleteByIds(final int[] stickerIds) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For ids {4, 9, 12} this builds "IN (?,?,?)" and binds 4, 9 and 12 at positions 1 to 3.
        _stringBuilder.append("DELETE FROM Sticker WHERE id IN (");
        final int _inputSize = stickerIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on every call because the placeholder count follows the array length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (int _item : stickerIds) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The statement comes from compileStatement rather than a shared pool, so no acquire and
        // release pair surrounds it.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Built the same way as deleteByIds: for {2, 5} the SQL ends in "stickerId IN (?,?)", with 2
    // and 5 bound at positions 1 and 2.
    @Override
    public void deleteByImageIds(final int[] stickerImageIds) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Matches the stickerId column, not id, so every sticker holding one of these values is
        // removed.
        _stringBuilder.append("DELETE FROM Sticker WHERE stickerId IN (");
        final int _inputSize = stickerImageIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (int _item : stickerImageIds) {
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

    // Blocking read of every row; the query has no ORDER BY, so row order is whatever SQLite
    // returns, and an empty table gives an empty list.
    @Override
    public List<Sticker> getAll() {
        final String _sql = "SELECT * FROM Sticker";
        // No arguments; the statement is released in finally, after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is used directly rather than copied into memory first, and null
        // means no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up once by name, so the row loop does not depend on the column
            // order of SELECT *; a missing column throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerId");
            // The list is sized from the row count up front.
            final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Sticker _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp;
                // A NULL date column stays null instead of being read through getLong.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                // The converter turns the stored value, or the null chosen above, back into the
                // Date field.
                _tmpDate = __converters.fromTimestamp(_tmp);
                final long _tmpStickerId;
                _tmpStickerId = _cursor.getLong(_cursorIndexOfStickerId);
                // Built with the three-argument constructor in column order: id, date, stickerId.
                _item = new Sticker(_tmpId,_tmpDate,_tmpStickerId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Nothing is queried here; the LiveData runs call while it is observed and runs it again when
    // the tracker reports a change to the Sticker table.
    @Override
    public LiveData<List<Sticker>> findAllAsync() {
        final String _sql = "SELECT * FROM Sticker";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable can run more than once, so the statement is released in finalize rather
        // than after a call.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Sticker"}, false, new Callable<List<Sticker>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<Sticker> call() throws Exception {
                // Only the cursor is closed per run; the statement stays bound for the next run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerId");
                    final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Sticker _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Date _tmpDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = __converters.fromTimestamp(_tmp);
                        final long _tmpStickerId;
                        _tmpStickerId = _cursor.getLong(_cursorIndexOfStickerId);
                        _item = new Sticker(_tmpId,_tmpDate,_tmpStickerId);
                        _result.add(_item);
                    }
                    // An empty table yields an empty list, so observers never receive null from
                    // this query.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Returns a raw Single, so the List<Sticker> element type is not checked for callers; each
    // subscription runs call once.
    @Override
    public Single findAllSingle() {
        final String _sql = "SELECT * FROM Sticker";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Released in finalize as in findAllAsync, since the statement outlives each call.
        return RxRoom.createSingle(new Callable<List<Sticker>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<Sticker> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerId");
                    final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Sticker _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Date _tmpDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = __converters.fromTimestamp(_tmp);
                        final long _tmpStickerId;
                        _tmpStickerId = _cursor.getLong(_cursorIndexOfStickerId);
                        _item = new Sticker(_tmpId,_tmpDate,_tmpStickerId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Rows come back in table order, not in the order of imageIds; ids with no row are simply
    // missing, and an id given twice still yields one row.
    @Override
    public List<Sticker> loadAllByIds(final int[] imageIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Each value is compared with the id column, the sticker's own key.
        _stringBuilder.append("SELECT * FROM Sticker WHERE id IN (");
        final int _inputSize = imageIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Placeholder count equals argument count; an array of two ids gives 2 for both.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Positions start at 1 and rise by one per element, so the nth array value fills the nth
        // placeholder.
        for (int _item : imageIds) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerId");
            final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Sticker _item_1;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = __converters.fromTimestamp(_tmp);
                final long _tmpStickerId;
                _tmpStickerId = _cursor.getLong(_cursorIndexOfStickerId);
                _item_1 = new Sticker(_tmpId,_tmpDate,_tmpStickerId);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns one Sticker or null, never a list, however many rows share the date.
    @Override
    public Sticker findFirst(final Date date) {
        // A null date binds NULL, and date = NULL matches no row, so the result is then null.
        final String _sql = "SELECT * FROM Sticker WHERE date=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Converted the same way as when a row is written, so a match needs a Date that converts
        // to exactly the stored value.
        final Long _tmp = __converters.dateToTimestamp(date);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerId");
            final Sticker _result;
            // Only the first row is read; with no ORDER BY, which of several rows with the same
            // date comes back is not fixed.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = __converters.fromTimestamp(_tmp_1);
                final long _tmpStickerId;
                _tmpStickerId = _cursor.getLong(_cursorIndexOfStickerId);
                _result = new Sticker(_tmpId,_tmpDate,_tmpStickerId);
            } else {
                // No matching row yields null, not an exception.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns null when no row has that id.
    @Override
    public Sticker findFirst(final long memoId) {
        // memoId is compared with the sticker's id column.
        final String _sql = "SELECT * FROM Sticker WHERE id=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, memoId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerId");
            final Sticker _result;
            // Only the first row is read, so at most one Sticker comes back.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final Date _tmpDate;
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = __converters.fromTimestamp(_tmp);
                final long _tmpStickerId;
                _tmpStickerId = _cursor.getLong(_cursorIndexOfStickerId);
                _result = new Sticker(_tmpId,_tmpDate,_tmpStickerId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The id is bound once here, so every later run of call queries that same id; when the row is
    // missing, observers receive null.
    @Override
    public LiveData<Sticker> findFirstLive(final long memoId) {
        final String _sql = "SELECT * FROM Sticker WHERE id=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, memoId);
        // Released in finalize, since the query may run again after the first result.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Sticker"}, false, new Callable<Sticker>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Sticker call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerId");
                    final Sticker _result;
                    // A deleted row turns the next emission into null rather than ending the
                    // LiveData.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Date _tmpDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = __converters.fromTimestamp(_tmp);
                        final long _tmpStickerId;
                        _tmpStickerId = _cursor.getLong(_cursorIndexOfStickerId);
                        _result = new Sticker(_tmpId,_tmpDate,_tmpStickerId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // No converter classes are listed; dates go through the Converters field instead.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
