/*
 * Stores and reads StickerGroup rows in a Room database, and joins each group to its StickerImage
 * rows. Writes go through statement adapters or shared statements that the constructor builds
 * once, and each write runs inside its own explicit transaction. Plain reads acquire a
 * RoomSQLiteQuery, map each cursor row to a StickerGroup by column name, then close the cursor and
 * release the query. The Single and LiveData reads put the query inside a Callable that runs later
 * and may run again, so their statement is released only in finalize. Relation reads make two
 * passes over the group cursor, and loadStickerImages fills the per-group image lists between the
 * two passes.
 */
package com.syvirio.todaywork.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;

import kotlin.Unit;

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
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StickerGroupDao_Impl implements StickerGroupDao {
  // The database that every method here uses. It is also handed to each adapter and shared
  // statement so they compile against the same connection.
  private final RoomDatabase db;

  // Used only by the single-object insert. Its REPLACE clause lets a caller save a StickerGroup
  // whether or not its id already exists.
  private final EntityInsertionAdapter<StickerGroup> insertionAdapterOfStickerGroup;

  // Used by both list inserts. It binds the same six columns as the REPLACE adapter, and only the
  // conflict clause differs.
  private final EntityInsertionAdapter<StickerGroup> insertOrAbortAdapterOfStickerGroup;

  // Used only by delete(StickerGroup). It binds just the id of the object passed in.
  private final EntityDeletionOrUpdateAdapter<StickerGroup> deletionAdapterOfStickerGroup;

  // Used only by update(StickerGroup). It writes all six columns of the row that matches the
  // object's id.
  private final EntityDeletionOrUpdateAdapter<StickerGroup> updateAdapterOfStickerGroup;

  // Shared statement for deleteById. Each call must acquire it, bind it and release it in that
  // order.
  private final SharedSQLiteStatement preparedStmtOfDeleteById;

  // Shared statement for deleteAll. It has no placeholders, so nothing is bound between acquire
  // and release.
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  // Every statement adapter is built once here and reused for every call on this instance.
  public StickerGroupDao_Impl(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfStickerGroup = new EntityInsertionAdapter<StickerGroup>(db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, an existing row with the same id is deleted and this row takes
        // its place. The single insert therefore does not fail on a duplicate id.
        return "INSERT OR REPLACE INTO `StickerGroup` (`id`,`title_image`,`name`,`sort`,`is_premium`,`is_alarm_game`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerGroup value) {
        // Parameter indexes 1 to 6 follow the column list in createQuery. The id is bound as
        // given, so the caller's id is what gets stored.
        stmt.bindLong(1, value.getId());
        // A null field is bound as SQL NULL; bindString is called only for non-null values.
        if (value.getTitle_image() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle_image());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // The sort value is later read back with getInt when rows are mapped to objects.
        stmt.bindLong(4, value.getSort());
        final int _tmp;
        // Booleans are stored as 1 or 0. Every read turns any nonzero value into true.
        _tmp = value.is_premium() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.is_alarm_game() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    // Same binding as the REPLACE adapter above. With ABORT, a row whose id already exists makes
    // the statement throw instead of replacing the stored row.
    this.insertOrAbortAdapterOfStickerGroup = new EntityInsertionAdapter<StickerGroup>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `StickerGroup` (`id`,`title_image`,`name`,`sort`,`is_premium`,`is_alarm_game`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerGroup value) {
        // The binding order here must match this adapter's own column list, which is the same as
        // the REPLACE adapter's.
        stmt.bindLong(1, value.getId());
        if (value.getTitle_image() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle_image());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getSort());
        final int _tmp;
        _tmp = value.is_premium() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.is_alarm_game() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.deletionAdapterOfStickerGroup = new EntityDeletionOrUpdateAdapter<StickerGroup>(db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone; the other fields of the object play no part.
        return "DELETE FROM `StickerGroup` WHERE `id` = ?";
      }

      // The id is the only value bound, so a StickerGroup with stale or null fields still deletes
      // the stored row that has its id.
      @Override
      public void bind(SupportSQLiteStatement stmt, StickerGroup value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapterOfStickerGroup = new EntityDeletionOrUpdateAdapter<StickerGroup>(db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops this statement on a constraint conflict. The id is bound twice:
        // once in SET and once in the WHERE key.
        return "UPDATE OR ABORT `StickerGroup` SET `id` = ?,`title_image` = ?,`name` = ?,`sort` = ?,`is_premium` = ?,`is_alarm_game` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerGroup value) {
        // Null name or title_image fields are written as NULL, so the stored row is overwritten
        // with them and does not keep its old values.
        stmt.bindLong(1, value.getId());
        if (value.getTitle_image() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle_image());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getSort());
        final int _tmp;
        _tmp = value.is_premium() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.is_alarm_game() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        // Parameter 7 is the WHERE key, and it must stay the same id as parameter 1.
        stmt.bindLong(7, value.getId());
      }
    };
    // The single placeholder is bound by deleteById after each acquire.
    this.preparedStmtOfDeleteById = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StickerGroup WHERE id = ?";
        return _query;
      }
    };
    // Removes every row of StickerGroup. StickerImage rows are not touched here.
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM StickerGroup";
        return _query;
      }
    };
  }

  // No type converters are needed, because every column maps to long, int, String or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final StickerGroup tab) {
    // This fails fast when called from inside a suspending transaction, where a blocking call like
    // this one cannot run.
    db.assertNotSuspendingTransaction();
    // Even a single statement runs in its own transaction. If setTransactionSuccessful is not
    // reached, endTransaction rolls the insert back.
    db.beginTransaction();
    try {
      // Returns the rowid of the inserted row.
      long _result = insertionAdapterOfStickerGroup.insertAndReturnId(tab);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction runs on both success and failure, and it commits only when the transaction
      // was marked successful first.
      db.endTransaction();
    }
  }

  @Override
  public void delete(final StickerGroup tab) {
    db.assertNotSuspendingTransaction();
    // The deletion runs in its own transaction, on the same pattern as insert.
    db.beginTransaction();
    try {
      // A missing id deletes nothing and does not throw.
      deletionAdapterOfStickerGroup.handle(tab);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(final StickerGroup tab) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The total starts at 0 and adds the one count returned by the update adapter.
      int _total = 0;
      // The total is the number of rows changed; 0 means no row had this id.
      _total += updateAdapterOfStickerGroup.handle(tab);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insert(final List<? extends StickerGroup> tab) {
    // When called inside an outer transaction, this begin nests, and the rows commit only when the
    // outer transaction commits.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Unlike the single-row insert, the list insert uses INSERT OR ABORT. A duplicate id throws,
      // setTransactionSuccessful is then skipped, and every row from the list is rolled back.
      insertOrAbortAdapterOfStickerGroup.insert(tab);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<StickerGroup> groups) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Same ABORT adapter and same single transaction as insert(List), so one conflicting id
      // leaves none of the groups stored.
      insertOrAbortAdapterOfStickerGroup.insert(groups);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the outer finally,
    // the same order deleteById uses.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    try {
      db.beginTransaction();
      try {
        // The number of rows removed is returned by executeUpdateDelete, but this method discards
        // it.
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long id) {
    db.assertNotSuspendingTransaction();
    // This statement is shared across calls. It is acquired before binding and must be released
    // once the call is done.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteById.acquire();
    // Binding happens right after acquire and before the try, so the shared statement carries this
    // call's id when it executes.
    _stmt.bindLong(1, id);
    try {
      db.beginTransaction();
      try {
        // If no row has this id, nothing is deleted and nothing is reported, because the
        // affected-row count is not returned.
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      // The release sits in the outer finally, so the shared statement goes back even when the
      // delete or the transaction throws.
      preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByIds(final int[] id) {
    db.assertNotSuspendingTransaction();
    // The SQL is rebuilt on every call, because the number of placeholders depends on the length
    // of the array.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM StickerGroup WHERE id IN (");
    // Each int id takes one placeholder and is widened to long when bound. An empty array yields
    // "IN ()", which SQLite accepts and which matches no row.
    final int _inputSize = id.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh for this call and is not one of the shared statements held
    // in the fields.
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are numbered from 1. For ids {4, 9}, the SQL reads "IN (?,?)", with 4 bound at
    // index 1 and 9 at index 2.
    for (long _item : id) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // All listed ids are deleted in one transaction, so a failure removes none of them.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Single<List<StickerGroup>> findAllSingle() {
    // Unlike getAll, this query has no ORDER BY, so list order is not fixed.
    final String _sql = "SELECT * FROM StickerGroup";
    // The query has no parameters, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs only when the Single is subscribed, and each subscription runs the callable
    // again.
    return RxRoom.createSingle(new Callable<List<StickerGroup>>() {
      // The statement is kept for later calls of the callable and goes back to the pool only when
      // the callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<StickerGroup> call() throws Exception {
        // No explicit transaction is opened here. The read sees whatever is committed when the
        // callable runs.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name, so their position in SELECT * does not matter. A missing
          // column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "title_image");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
          final int _cursorIndexOfIsAlarmGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_alarm_game");
          // The capacity comes from the row count. An empty table yields an empty list, not null.
          final List<StickerGroup> _result = new ArrayList<StickerGroup>(_cursor.getCount());
          // moveToNext starts before the first row, so every row is visited once and an empty
          // cursor skips the loop.
          while(_cursor.moveToNext()) {
            final StickerGroup _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle_image;
            // A NULL column becomes a null field, which matches how the adapters bind null fields
            // on write.
            if (_cursor.isNull(_cursorIndexOfTitleImage)) {
              _tmpTitle_image = null;
            } else {
              _tmpTitle_image = _cursor.getString(_cursorIndexOfTitleImage);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmp_is_premium;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
            _tmp_is_premium = _tmp != 0;
            final boolean _tmp_is_alarm_game;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlarmGame);
            _tmp_is_alarm_game = _tmp_1 != 0;
            // The constructor's argument order must match the order of its parameters: id,
            // title_image, name, sort, is_premium, is_alarm_game.
            _item = new StickerGroup(_tmpId,_tmpTitle_image,_tmpName,_tmpSort,_tmp_is_premium,_tmp_is_alarm_game);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays held for the next
          // invalidation.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<StickerGroup>> findAllAsync() {
    // Same SQL as findAllSingle, so the order of emitted lists is not fixed either.
    final String _sql = "SELECT * FROM StickerGroup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query reruns whenever the StickerGroup table is invalidated. For that reason the
    // statement is held for the life of the callable and released in finalize.
    return db.getInvalidationTracker().createLiveData(new String[]{"StickerGroup"}, false, new Callable<List<StickerGroup>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<StickerGroup> call() throws Exception {
        // The false passed to createLiveData means this callable is not wrapped in a transaction.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "title_image");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
          final int _cursorIndexOfIsAlarmGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_alarm_game");
          // Each rerun builds a new list, so every emission is a separate list object.
          final List<StickerGroup> _result = new ArrayList<StickerGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StickerGroup _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle_image;
            if (_cursor.isNull(_cursorIndexOfTitleImage)) {
              _tmpTitle_image = null;
            } else {
              _tmpTitle_image = _cursor.getString(_cursorIndexOfTitleImage);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmp_is_premium;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
            _tmp_is_premium = _tmp != 0;
            final boolean _tmp_is_alarm_game;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlarmGame);
            _tmp_is_alarm_game = _tmp_1 != 0;
            _item = new StickerGroup(_tmpId,_tmpTitle_image,_tmpName,_tmpSort,_tmp_is_premium,_tmp_is_alarm_game);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<StickerGroup> loadAllByIds(final int[] id) {
    // The statement is rebuilt on every call, because its placeholder count follows the length of
    // the array.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM StickerGroup WHERE id IN (");
    final int _inputSize = id.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Results come back ordered by sort, not in the order of the id array. Ids with no row are
    // left out, and a repeated id yields its row once.
    _stringBuilder.append(") order by sort asc");
    final String _sql = _stringBuilder.toString();
    // The IN list is the only source of parameters, so the count equals the number of ids.
    final int _argCount = 0 + _inputSize;
    // The query object is taken from Room's pool with room for exactly _argCount bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (long _item : id) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // This is a blocking read. The assert makes it fail at once inside a suspending transaction,
    // before the query runs.
    db.assertNotSuspendingTransaction();
    // The query runs on the calling thread and returns a filled cursor right away.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "title_image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
      final int _cursorIndexOfIsAlarmGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_alarm_game");
      // An empty array, or ids with no rows, yields an empty list rather than null.
      final List<StickerGroup> _result = new ArrayList<StickerGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StickerGroup _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle_image;
        if (_cursor.isNull(_cursorIndexOfTitleImage)) {
          _tmpTitle_image = null;
        } else {
          _tmpTitle_image = _cursor.getString(_cursorIndexOfTitleImage);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmp_is_premium;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmp_is_premium = _tmp != 0;
        final boolean _tmp_is_alarm_game;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlarmGame);
        _tmp_is_alarm_game = _tmp_1 != 0;
        _item_1 = new StickerGroup(_tmpId,_tmpTitle_image,_tmpName,_tmpSort,_tmp_is_premium,_tmp_is_alarm_game);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData and Single reads, this query is used once, so it is released together
      // with the cursor.
      _statement.release();
    }
  }

  @Override
  public List<StickerGroup> getAll() {
    // Rows that share a sort value come back in no fixed order relative to each other.
    final String _sql = "SELECT * FROM StickerGroup order by sort asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // getAll blocks the caller while the cursor is read.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "title_image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
      final int _cursorIndexOfIsAlarmGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_alarm_game");
      // The list capacity comes from the cursor's row count, and an empty table gives an empty
      // list.
      final List<StickerGroup> _result = new ArrayList<StickerGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StickerGroup _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle_image;
        if (_cursor.isNull(_cursorIndexOfTitleImage)) {
          _tmpTitle_image = null;
        } else {
          _tmpTitle_image = _cursor.getString(_cursorIndexOfTitleImage);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmp_is_premium;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmp_is_premium = _tmp != 0;
        final boolean _tmp_is_alarm_game;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlarmGame);
        _tmp_is_alarm_game = _tmp_1 != 0;
        _item = new StickerGroup(_tmpId,_tmpTitle_image,_tmpName,_tmpSort,_tmp_is_premium,_tmp_is_alarm_game);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StickerGroup findFirst(final long id) {
    final String _sql = "SELECT * FROM StickerGroup WHERE id=? ";
    // One placeholder, filled with the id just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The assert runs after binding and before the query, the same order the other blocking reads
    // use.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "title_image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
      final int _cursorIndexOfIsAlarmGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_alarm_game");
      final StickerGroup _result;
      // Only the first row is read, and no match returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle_image;
        if (_cursor.isNull(_cursorIndexOfTitleImage)) {
          _tmpTitle_image = null;
        } else {
          _tmpTitle_image = _cursor.getString(_cursorIndexOfTitleImage);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmp_is_premium;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmp_is_premium = _tmp != 0;
        final boolean _tmp_is_alarm_game;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlarmGame);
        _tmp_is_alarm_game = _tmp_1 != 0;
        // Only the row matched by id is built. Its fields are mapped exactly as in the list reads.
        _result = new StickerGroup(_tmpId,_tmpTitle_image,_tmpName,_tmpSort,_tmp_is_premium,_tmp_is_alarm_game);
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
  public LiveData<StickerGroup> findFirstLive(final long id) {
    final String _sql = "SELECT * FROM StickerGroup WHERE id=? ";
    // The id is bound once, so every rerun of the LiveData looks up the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This emits null while no row has the id. It reruns on any change to StickerGroup, not only
    // on changes to this row.
    return db.getInvalidationTracker().createLiveData(new String[]{"StickerGroup"}, false, new Callable<StickerGroup>() {
      @Override
      public void finalize() {
        // The bound statement is released only when the callable is finalized, because each
        // invalidation reruns it with the same binding.
        _statement.release();
      }

      @Override
      public StickerGroup call() throws Exception {
        // Each rerun opens and closes its own cursor over the one held statement.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "title_image");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
          final int _cursorIndexOfIsAlarmGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_alarm_game");
          final StickerGroup _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle_image;
            if (_cursor.isNull(_cursorIndexOfTitleImage)) {
              _tmpTitle_image = null;
            } else {
              _tmpTitle_image = _cursor.getString(_cursorIndexOfTitleImage);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmp_is_premium;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
            _tmp_is_premium = _tmp != 0;
            final boolean _tmp_is_alarm_game;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlarmGame);
            _tmp_is_alarm_game = _tmp_1 != 0;
            _result = new StickerGroup(_tmpId,_tmpTitle_image,_tmpName,_tmpSort,_tmp_is_premium,_tmp_is_alarm_game);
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

  @Override
  public List<StickerGroupAndImages> getStickerWithGroup() {
    final String _sql = "SELECT * FROM StickerGroup order by sort asc";
    // The groups come back in ascending sort order. That order is kept in the result list, because
    // the second pass walks the same cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // Group rows and image rows come from two separate queries. The transaction keeps both reads
    // on one consistent view of the data.
    db.beginTransaction();
    try {
      // The cursor flag is true only in the relation reads, where this cursor stays open while
      // loadStickerImages runs a second query.
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTitleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "title_image");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
        final int _cursorIndexOfIsAlarmGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_alarm_game");
        // Keyed by group id. LongSparseArray keeps its keys sorted, and loadStickerImages binds
        // them in that key order.
        final LongSparseArray<ArrayList<StickerImage>> _collectionImages = new LongSparseArray<ArrayList<StickerImage>>();
        // The first pass only gathers group ids. Each id gets an empty list up front, so a group
        // with no images ends up with an empty list rather than null.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          // The check keeps a single list per id even if the cursor returned an id more than once.
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, new ArrayList<StickerImage>());
          }
        }
        // The first pass left the cursor past the last row. Rewinding to before the first row lets
        // the second pass start at row one.
        _cursor.moveToPosition(-1);
        // Fills the seeded lists in place. This must run before the second pass, which hands those
        // same list objects to each result.
        loadStickerImages(_collectionImages);
        // Example: groups with id 3 and 7 are seeded as {3:[], 7:[]}. If StickerImage holds two
        // rows with groupId 7, the loader leaves {3:[], 7:[a, b]}, and the results pair group 3
        // with an empty list and group 7 with both images.
        final List<StickerGroupAndImages> _result = new ArrayList<StickerGroupAndImages>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final StickerGroupAndImages _item;
          final StickerGroup _tmpStickerGroup;
          final long _tmpId;
          // The cursor is at the same row as in the first pass, so this id is always among the
          // seeded keys.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpTitle_image;
          if (_cursor.isNull(_cursorIndexOfTitleImage)) {
            _tmpTitle_image = null;
          } else {
            _tmpTitle_image = _cursor.getString(_cursorIndexOfTitleImage);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpSort;
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
          final boolean _tmp_is_premium;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
          _tmp_is_premium = _tmp != 0;
          final boolean _tmp_is_alarm_game;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlarmGame);
          _tmp_is_alarm_game = _tmp_1 != 0;
          _tmpStickerGroup = new StickerGroup(_tmpId,_tmpTitle_image,_tmpName,_tmpSort,_tmp_is_premium,_tmp_is_alarm_game);
          final ArrayList<StickerImage> _tmpImagesCollection_1;
          final long _tmpKey_1;
          // The id is read a second time, this time as the map key for this row's image list.
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          // This is never null, because every id in the cursor was seeded in the first pass.
          _tmpImagesCollection_1 = _collectionImages.get(_tmpKey_1);
          // The result holds the same list object that loadStickerImages filled, and no copy is
          // made.
          _item = new StickerGroupAndImages(_tmpStickerGroup,_tmpImagesCollection_1);
          _result.add(_item);
        }
        // Reached only after every row is built. A failure in either query skips it, and
        // endTransaction then rolls back.
        db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // The transaction is ended after the cursor is closed and the statement released, because
      // the inner finally runs first.
      db.endTransaction();
    }
  }

  @Override
  public StickerGroupAndImages getStickerWithGroupById(final long id) {
    final String _sql = "SELECT * FROM StickerGroup WHERE id=?";
    // One placeholder, bound to the requested id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    // Both the group read and the image read run in this one transaction, as in
    // getStickerWithGroup.
    db.beginTransaction();
    try {
      // The cursor flag is true here, as in the other relation reads.
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTitleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "title_image");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
        final int _cursorIndexOfIsAlarmGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_alarm_game");
        final LongSparseArray<ArrayList<StickerImage>> _collectionImages = new LongSparseArray<ArrayList<StickerImage>>();
        // Normally this loop sees at most the one row for the id. An empty cursor leaves the map
        // empty, so loadStickerImages returns without a query.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, new ArrayList<StickerImage>());
          }
        }
        // Keys are collected from every row, but only the first row becomes the result; no match
        // returns null.
        _cursor.moveToPosition(-1);
        loadStickerImages(_collectionImages);
        final StickerGroupAndImages _result;
        // moveToFirst works here even though the first pass ran to the end, because it moves to
        // row 0 directly.
        if(_cursor.moveToFirst()) {
          final StickerGroup _tmpStickerGroup;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpTitle_image;
          if (_cursor.isNull(_cursorIndexOfTitleImage)) {
            _tmpTitle_image = null;
          } else {
            _tmpTitle_image = _cursor.getString(_cursorIndexOfTitleImage);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpSort;
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
          final boolean _tmp_is_premium;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
          _tmp_is_premium = _tmp != 0;
          final boolean _tmp_is_alarm_game;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlarmGame);
          _tmp_is_alarm_game = _tmp_1 != 0;
          _tmpStickerGroup = new StickerGroup(_tmpId,_tmpTitle_image,_tmpName,_tmpSort,_tmp_is_premium,_tmp_is_alarm_game);
          final ArrayList<StickerImage> _tmpImagesCollection_1;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          // Never null when a row was found, because the first pass seeded this id.
          _tmpImagesCollection_1 = _collectionImages.get(_tmpKey_1);
          _result = new StickerGroupAndImages(_tmpStickerGroup,_tmpImagesCollection_1);
        } else {
          _result = null;
        }
        // Marked successful even when no row matched, so an empty lookup still ends the
        // transaction cleanly.
        db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<StickerGroupAndImages> getStickerWithGroupByIds(final int[] id) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM StickerGroup WHERE id IN (");
    final int _inputSize = id.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Groups come back ordered by sort, not in array order, and ids with no row are left out.
    _stringBuilder.append(") order by sort asc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The argument count equals the length of the array, since the IN list is the only source of
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (long _item : id) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    db.assertNotSuspendingTransaction();
    // One transaction covers the group read and the image read.
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfTitleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "title_image");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
        final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
        final int _cursorIndexOfIsAlarmGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_alarm_game");
        final LongSparseArray<ArrayList<StickerImage>> _collectionImages = new LongSparseArray<ArrayList<StickerImage>>();
        // Repeated ids in the array return their row once, so each key is seeded once.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          if (!_collectionImages.containsKey(_tmpKey)) {
            _collectionImages.put(_tmpKey, new ArrayList<StickerImage>());
          }
        }
        _cursor.moveToPosition(-1);
        loadStickerImages(_collectionImages);
        // Each group from the cursor gets one entry in the result, in sort order.
        final List<StickerGroupAndImages> _result = new ArrayList<StickerGroupAndImages>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final StickerGroupAndImages _item_1;
          final StickerGroup _tmpStickerGroup;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpTitle_image;
          if (_cursor.isNull(_cursorIndexOfTitleImage)) {
            _tmpTitle_image = null;
          } else {
            _tmpTitle_image = _cursor.getString(_cursorIndexOfTitleImage);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpSort;
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
          final boolean _tmp_is_premium;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
          _tmp_is_premium = _tmp != 0;
          final boolean _tmp_is_alarm_game;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlarmGame);
          _tmp_is_alarm_game = _tmp_1 != 0;
          _tmpStickerGroup = new StickerGroup(_tmpId,_tmpTitle_image,_tmpName,_tmpSort,_tmp_is_premium,_tmp_is_alarm_game);
          final ArrayList<StickerImage> _tmpImagesCollection_1;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          // This is the same list object the loader filled for the key.
          _tmpImagesCollection_1 = _collectionImages.get(_tmpKey_1);
          _item_1 = new StickerGroupAndImages(_tmpStickerGroup,_tmpImagesCollection_1);
          _result.add(_item_1);
        }
        db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<StickerGroupAndImages> findStickerForGame() {
    // Only groups with is_alarm_game=1 are returned. There is no ORDER BY, so row order is not
    // fixed.
    final String _sql = "SELECT * FROM StickerGroup WHERE is_alarm_game=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // Unlike the other three relation reads, this one opens no transaction, so the group query and
    // the image query run as separate reads.
    final Cursor _cursor = DBUtil.query(db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitleImage = CursorUtil.getColumnIndexOrThrow(_cursor, "title_image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium");
      final int _cursorIndexOfIsAlarmGame = CursorUtil.getColumnIndexOrThrow(_cursor, "is_alarm_game");
      final LongSparseArray<ArrayList<StickerImage>> _collectionImages = new LongSparseArray<ArrayList<StickerImage>>();
      // Only groups flagged for the game are seeded, so the image query fetches images for those
      // groups alone.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        if (!_collectionImages.containsKey(_tmpKey)) {
          _collectionImages.put(_tmpKey, new ArrayList<StickerImage>());
        }
      }
      // Rewinds after the key pass so the building pass below starts at the first row.
      _cursor.moveToPosition(-1);
      loadStickerImages(_collectionImages);
      final List<StickerGroupAndImages> _result = new ArrayList<StickerGroupAndImages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StickerGroupAndImages _item;
        final StickerGroup _tmpStickerGroup;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle_image;
        if (_cursor.isNull(_cursorIndexOfTitleImage)) {
          _tmpTitle_image = null;
        } else {
          _tmpTitle_image = _cursor.getString(_cursorIndexOfTitleImage);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmp_is_premium;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmp_is_premium = _tmp != 0;
        final boolean _tmp_is_alarm_game;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlarmGame);
        _tmp_is_alarm_game = _tmp_1 != 0;
        _tmpStickerGroup = new StickerGroup(_tmpId,_tmpTitle_image,_tmpName,_tmpSort,_tmp_is_premium,_tmp_is_alarm_game);
        final ArrayList<StickerImage> _tmpImagesCollection_1;
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        _tmpImagesCollection_1 = _collectionImages.get(_tmpKey_1);
        _item = new StickerGroupAndImages(_tmpStickerGroup,_tmpImagesCollection_1);
        _result.add(_item);
      }
      // A table with no flagged groups returns an empty list, and loadStickerImages runs no query
      // in that case.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fills each list in _map with the StickerImage rows whose groupId equals that list's key. An
  // empty map returns at once, with no query.
  private void loadStickerImages(final LongSparseArray<ArrayList<StickerImage>> _map) {
    // An empty map means no groups were found. Returning here also keeps an empty IN list out of
    // the SQL.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one statement: fetch in chunks.
    if (_map.size() > 999) {
      // Each chunk re-enters this method with at most 999 keys, so it reaches the single-query
      // path below.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_param) -> {
        loadStickerImages(_param);
        return Unit.INSTANCE;
      });
      return;
    }
    // The columns are named explicitly, so the fixed indexes set further down match the select
    // order and not the table layout.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`groupId`,`sort`,`serverVersion`,`localVersion`,`imageKey`,`imageUri`,`isPremium` FROM `StickerImage` WHERE `groupId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The query object is taken from the pool with room for one binding per key, and it is not
    // released in this method.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in keyAt order, which is ascending for LongSparseArray. For keys {3, 7},
    // index 1 gets 3 and index 2 gets 7.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // No transaction is opened here. The relation reads that call this method open one before it
    // runs, and findStickerForGame does not.
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 for a missing column instead of throwing, which the check below
      // relies on.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "groupId");
      // Without a groupId column no image can be matched to a group, so every list stays as
      // seeded.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the column order of the SELECT list built above, not a lookup by
      // name. If a column in that list is added or reordered, these numbers must change with it,
      // or fields will be read from the wrong column.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfGroupId = 1;
      final int _cursorIndexOfSort = 2;
      final int _cursorIndexOfServerVersion = 3;
      final int _cursorIndexOfLocalVersion = 4;
      final int _cursorIndexOfImageKey = 5;
      final int _cursorIndexOfImageUri = 6;
      final int _cursorIndexOfIsPremium = 7;
      // Each image row is visited once and goes to at most one group's list.
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // The lookup uses the long groupId, the same key type the callers used when they seeded
        // the map.
        final ArrayList<StickerImage> _tmpRelation = _map.get(_tmpKey);
        // This is null only for a row whose groupId is not a requested key, and such rows are
        // skipped.
        if (_tmpRelation != null) {
          final StickerImage _item_1;
          final long _tmpId;
          // The image's own id is read from column 0, following the select order.
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpGroupId;
          // groupId is read as int here, although the same column is read as long for the map key
          // above.
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
          final int _tmpSort;
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
          final int _tmpServerVersion;
          // Both version columns are read as int, in the order they appear in the select list.
          _tmpServerVersion = _cursor.getInt(_cursorIndexOfServerVersion);
          final int _tmpLocalVersion;
          _tmpLocalVersion = _cursor.getInt(_cursorIndexOfLocalVersion);
          final String _tmpImageKey;
          if (_cursor.isNull(_cursorIndexOfImageKey)) {
            _tmpImageKey = null;
          } else {
            // A NULL imageKey or imageUri becomes a null field on the StickerImage.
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
          // isPremium follows the same rule as the group flags, where any nonzero stored value
          // reads as true.
          _tmpIsPremium = _tmp != 0;
          // The constructor arguments follow the select-list order: id, groupId, sort,
          // serverVersion, localVersion, imageKey, imageUri, isPremium.
          _item_1 = new StickerImage(_tmpId,_tmpGroupId,_tmpSort,_tmpServerVersion,_tmpLocalVersion,_tmpImageKey,_tmpImageUri,_tmpIsPremium);
          // Images are added in cursor order. The query has no ORDER BY, so the order of images
          // within a group is not fixed.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Only the cursor is closed here. The map's lists stay filled for the caller.
      _cursor.close();
    }
  }
}
