/*
 * Implements StickerImageDao on a Room database by mapping StickerImage objects to rows of the
 * StickerImage table and back. The constructor builds each write adapter and shared statement
 * once, and every call on this instance reuses them. Each write runs in its own transaction that
 * commits only if setTransactionSuccessful is reached, so an exception rolls the write back. Reads
 * bind their arguments into a pooled RoomSQLiteQuery, walk the cursor and rebuild each
 * StickerImage, looking columns up by name and turning the integer isPremium column into a
 * boolean. The LiveData and Single reads wrap the same query in a Callable that runs later, so
 * their statement lives until that Callable is collected.
 */
package com.syvirio.todaywork.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;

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

public final class StickerImageDao_Impl implements StickerImageDao {
  /**
   * Database that runs every query here; it supplies the transactions and the invalidation tracker
   * that drives the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter used by the single-object insert; OR REPLACE means a row with a conflicting key
   * is replaced instead of the insert failing.
   */
  private final EntityInsertionAdapter<StickerImage> __insertionAdapterOfStickerImage;

  /**
   * Insert adapter used by the list insert; OR ABORT means a conflicting key makes the statement
   * throw instead of replacing the row.
   */
  private final EntityInsertionAdapter<StickerImage> __insertionAdapterOfStickerImage_1;

  /**
   * Delete adapter that matches rows by id alone, so the other fields of the object passed in play
   * no part.
   */
  private final EntityDeletionOrUpdateAdapter<StickerImage> __deletionAdapterOfStickerImage;

  /**
   * Update adapter that rewrites every column of the row whose id matches the object's id.
   */
  private final EntityDeletionOrUpdateAdapter<StickerImage> __updateAdapterOfStickerImage;

  /**
   * Single-id delete statement kept as one SharedSQLiteStatement so that repeated calls can reuse
   * it instead of building a new one each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public StickerImageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerImage = new EntityInsertionAdapter<StickerImage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `StickerImage` (`id`,`groupId`,`sort`,`serverVersion`,`localVersion`,`imageKey`,`imageUri`,`isPremium`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerImage value) {
        // Positions 1 to 8 follow the column order in the INSERT text above, so a column added or
        // moved in one place has to be matched in the other.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getSort());
        stmt.bindLong(4, value.getServerVersion());
        stmt.bindLong(5, value.getLocalVersion());
        // A null key is bound as SQL NULL through bindNull rather than handed to bindString.
        if (value.getImageKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageKey());
        }
        if (value.getImageUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUri());
        }
        // The boolean is stored as the integer 1 or 0; the reads below treat any nonzero value as
        // true.
        final int _tmp = value.isPremium() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    // Binds exactly as the REPLACE adapter does; the two differ only in the conflict clause of
    // their SQL.
    this.__insertionAdapterOfStickerImage_1 = new EntityInsertionAdapter<StickerImage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `StickerImage` (`id`,`groupId`,`sort`,`serverVersion`,`localVersion`,`imageKey`,`imageUri`,`isPremium`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerImage value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getSort());
        stmt.bindLong(4, value.getServerVersion());
        stmt.bindLong(5, value.getLocalVersion());
        if (value.getImageKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageKey());
        }
        if (value.getImageUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUri());
        }
        final int _tmp = value.isPremium() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__deletionAdapterOfStickerImage = new EntityDeletionOrUpdateAdapter<StickerImage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `StickerImage` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerImage value) {
        // Only the id is bound, so a StickerImage whose other fields differ from the stored row
        // still deletes that row.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfStickerImage = new EntityDeletionOrUpdateAdapter<StickerImage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `StickerImage` SET `id` = ?,`groupId` = ?,`sort` = ?,`serverVersion` = ?,`localVersion` = ?,`imageKey` = ?,`imageUri` = ?,`isPremium` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerImage value) {
        // Positions 1 to 8 fill the SET list in column order, and position 9 fills the WHERE
        // clause.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGroupId());
        stmt.bindLong(3, value.getSort());
        stmt.bindLong(4, value.getServerVersion());
        stmt.bindLong(5, value.getLocalVersion());
        if (value.getImageKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImageKey());
        }
        if (value.getImageUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUri());
        }
        final int _tmp = value.isPremium() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Binds the same id as the SET list, so the row keeps its key; if no row has this id,
        // nothing is updated.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Runs the same delete as deleteByIds does for a single id, but with a fixed SQL text that
        // can be compiled once and shared.
        final String _query = "DELETE FROM StickerImage WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction so that either every object is stored or none is.
   */
  @Override
  public void insert(final List<? extends StickerImage> sticker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR ABORT, a key conflict throws before setTransactionSuccessful is reached, so
      // endTransaction rolls back the rows of the list that were already inserted; for a list of
      // three whose second item conflicts, the table ends up unchanged.
      __insertionAdapterOfStickerImage_1.insert(sticker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final StickerImage sticker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id SQLite gives the new row.
      final long _result = __insertionAdapterOfStickerImage.insertAndReturnId(sticker);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final StickerImage sticker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, which is 1 when a row with this id exists and 0
      // when none does; the count is added to _total and returned.
      _total += __updateAdapterOfStickerImage.handle(sticker);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StickerImage sticker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows that handle returns is discarded, so deleting an object with no
      // matching row passes silently.
      __deletionAdapterOfStickerImage.handle(sticker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // Each acquire is paired with the release in the outer finally, which hands the statement back
    // for the next call even when execution or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction begins; only the execution runs inside it.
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
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(final int[] ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is rebuilt on every call because the number of placeholders depends on the array
    // length; for example [4, 7, 9] gives "IN (?,?,?)" with 4, 7 and 9 bound at positions 1, 2 and
    // 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM StickerImage WHERE id IN (");
    final int _inputSize = ids.length;
    // An empty array appends no placeholders and binds nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled for this call alone rather than taken from a shared one, since its
    // text changes with the size of the array.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : ids) {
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

  @Override
  public List<StickerImage> getAll() {
    // Reads every row of the table on the calling thread.
    final String _sql = "SELECT * FROM StickerImage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the column order of SELECT
      // * does not matter; a missing column makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfServerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "serverVersion");
      final int _cursorIndexOfLocalVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "localVersion");
      final int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
      // The list is sized to the cursor's row count so it does not grow while rows are added.
      final List<StickerImage> _result = new ArrayList<StickerImage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StickerImage _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final int _tmpServerVersion;
        _tmpServerVersion = _cursor.getInt(_cursorIndexOfServerVersion);
        final int _tmpLocalVersion;
        _tmpLocalVersion = _cursor.getInt(_cursorIndexOfLocalVersion);
        final String _tmpImageKey;
        // NULL columns are checked explicitly and mapped to a Java null string.
        if (_cursor.isNull(_cursorIndexOfImageKey)) {
          _tmpImageKey = null;
        } else {
          _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
        }
        final String _tmpImageUri;
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _tmpImageUri = null;
        } else {
          _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        final boolean _tmpIsPremium;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        // Any nonzero stored value counts as premium, so 2 would read as true as well as 1.
        _tmpIsPremium = _tmp != 0;
        _item = new StickerImage(_tmpId,_tmpGroupId,_tmpSort,_tmpServerVersion,_tmpLocalVersion,_tmpImageKey,_tmpImageUri,_tmpIsPremium);
        _result.add(_item);
      }
      // An empty table gives an empty list, not null.
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query to Room whether the loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StickerImage> loadAllByIds(final int[] userIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM StickerImage WHERE id IN (");
    final int _inputSize = userIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of placeholders, so the pooled query gets exactly one
    // binding slot per array element.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : userIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfServerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "serverVersion");
      final int _cursorIndexOfLocalVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "localVersion");
      final int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
      final List<StickerImage> _result = new ArrayList<StickerImage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final StickerImage _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final int _tmpServerVersion;
        _tmpServerVersion = _cursor.getInt(_cursorIndexOfServerVersion);
        final int _tmpLocalVersion;
        _tmpLocalVersion = _cursor.getInt(_cursorIndexOfLocalVersion);
        final String _tmpImageKey;
        if (_cursor.isNull(_cursorIndexOfImageKey)) {
          _tmpImageKey = null;
        } else {
          _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
        }
        final String _tmpImageUri;
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _tmpImageUri = null;
        } else {
          _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        final boolean _tmpIsPremium;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmpIsPremium = _tmp != 0;
        _item_1 = new StickerImage(_tmpId,_tmpGroupId,_tmpSort,_tmpServerVersion,_tmpLocalVersion,_tmpImageKey,_tmpImageUri,_tmpIsPremium);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<StickerImage>> findAllAsync() {
    final String _sql = "SELECT * FROM StickerImage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells the invalidation tracker to rerun the Callable on a background
    // thread whenever StickerImage changes while the LiveData is observed; false means the query
    // does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"StickerImage"}, false, new Callable<List<StickerImage>>() {
      @Override
      public List<StickerImage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfServerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "serverVersion");
          final int _cursorIndexOfLocalVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "localVersion");
          final int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
          final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
          final List<StickerImage> _result = new ArrayList<StickerImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StickerImage _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpServerVersion;
            _tmpServerVersion = _cursor.getInt(_cursorIndexOfServerVersion);
            final int _tmpLocalVersion;
            _tmpLocalVersion = _cursor.getInt(_cursorIndexOfLocalVersion);
            final String _tmpImageKey;
            if (_cursor.isNull(_cursorIndexOfImageKey)) {
              _tmpImageKey = null;
            } else {
              _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
            }
            final String _tmpImageUri;
            if (_cursor.isNull(_cursorIndexOfImageUri)) {
              _tmpImageUri = null;
            } else {
              _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
            }
            final boolean _tmpIsPremium;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
            _tmpIsPremium = _tmp != 0;
            _item = new StickerImage(_tmpId,_tmpGroupId,_tmpSort,_tmpServerVersion,_tmpLocalVersion,_tmpImageKey,_tmpImageUri,_tmpIsPremium);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run, because the statement is needed again for
          // the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to Room only when the Callable itself is
        // garbage-collected, which is after the LiveData no longer holds it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<StickerImage>> findAllSingle() {
    final String _sql = "SELECT * FROM StickerImage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs the Callable at subscribe time and passes on its result, or its exception
    // as an error.
    return RxRoom.createSingle(new Callable<List<StickerImage>>() {
      @Override
      public List<StickerImage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfServerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "serverVersion");
          final int _cursorIndexOfLocalVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "localVersion");
          final int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
          final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
          final List<StickerImage> _result = new ArrayList<StickerImage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StickerImage _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpServerVersion;
            _tmpServerVersion = _cursor.getInt(_cursorIndexOfServerVersion);
            final int _tmpLocalVersion;
            _tmpLocalVersion = _cursor.getInt(_cursorIndexOfLocalVersion);
            final String _tmpImageKey;
            if (_cursor.isNull(_cursorIndexOfImageKey)) {
              _tmpImageKey = null;
            } else {
              _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
            }
            final String _tmpImageUri;
            if (_cursor.isNull(_cursorIndexOfImageUri)) {
              _tmpImageUri = null;
            } else {
              _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
            }
            final boolean _tmpIsPremium;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
            _tmpIsPremium = _tmp != 0;
            _item = new StickerImage(_tmpId,_tmpGroupId,_tmpSort,_tmpServerVersion,_tmpLocalVersion,_tmpImageKey,_tmpImageUri,_tmpIsPremium);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement is left open here for the same reason as in findAllAsync: another
          // subscription may run the Callable again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public StickerImage findFirst(final long id) {
    final String _sql = "SELECT * FROM StickerImage WHERE id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfServerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "serverVersion");
      final int _cursorIndexOfLocalVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "localVersion");
      final int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
      final StickerImage _result;
      // moveToFirst returns false on an empty cursor, which is the case that returns null below.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final int _tmpServerVersion;
        _tmpServerVersion = _cursor.getInt(_cursorIndexOfServerVersion);
        final int _tmpLocalVersion;
        _tmpLocalVersion = _cursor.getInt(_cursorIndexOfLocalVersion);
        final String _tmpImageKey;
        if (_cursor.isNull(_cursorIndexOfImageKey)) {
          _tmpImageKey = null;
        } else {
          _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
        }
        final String _tmpImageUri;
        if (_cursor.isNull(_cursorIndexOfImageUri)) {
          _tmpImageUri = null;
        } else {
          _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        }
        final boolean _tmpIsPremium;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmpIsPremium = _tmp != 0;
        _result = new StickerImage(_tmpId,_tmpGroupId,_tmpSort,_tmpServerVersion,_tmpLocalVersion,_tmpImageKey,_tmpImageUri,_tmpIsPremium);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<StickerImage> findFirstLive(final long id) {
    final String _sql = "SELECT * FROM StickerImage WHERE id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here; every rerun reuses the binding, so a different id needs a new
    // LiveData.
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"StickerImage"}, false, new Callable<StickerImage>() {
      @Override
      public StickerImage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfServerVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "serverVersion");
          final int _cursorIndexOfLocalVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "localVersion");
          final int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
          final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
          final StickerImage _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final int _tmpServerVersion;
            _tmpServerVersion = _cursor.getInt(_cursorIndexOfServerVersion);
            final int _tmpLocalVersion;
            _tmpLocalVersion = _cursor.getInt(_cursorIndexOfLocalVersion);
            final String _tmpImageKey;
            if (_cursor.isNull(_cursorIndexOfImageKey)) {
              _tmpImageKey = null;
            } else {
              _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
            }
            final String _tmpImageUri;
            if (_cursor.isNull(_cursorIndexOfImageUri)) {
              _tmpImageUri = null;
            } else {
              _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
            }
            final boolean _tmpIsPremium;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
            _tmpIsPremium = _tmp != 0;
            _result = new StickerImage(_tmpId,_tmpGroupId,_tmpSort,_tmpServerVersion,_tmpLocalVersion,_tmpImageKey,_tmpImageUri,_tmpIsPremium);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement when the Callable is collected, not after each run, since every
        // rerun needs the bound id.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every column is converted inline, including the
   * boolean-to-integer mapping, so no type converter class is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
