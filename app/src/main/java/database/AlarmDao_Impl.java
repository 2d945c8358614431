/*
 * Carries out AlarmDao on the Alarm table through Room's statement helpers. The constructor
 * prepares one reusable adapter per write (insert, delete, update) plus a shared DELETE statement,
 * and each write method wraps its adapter call in a database transaction. The two reads run SELECT
 * queries and turn each cursor row into an AlarmEntity by looking up every column by name and
 * calling the entity's 29-argument constructor. Column order ties the pieces together: the INSERT
 * and UPDATE placeholders, the bind calls and the constructor arguments all follow the same
 * 29-column sequence, so adding or moving a column means changing all of them at once.
 */
package database;

import entity.AlarmEntity;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the Alarm table, in the shape of the other generated DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmDao_Impl implements AlarmDao {
  // The database every statement and transaction here runs on; all adapters below are built
  // against it.
  private final RoomDatabase __db;

  // Holds the INSERT so each insert call reuses it instead of preparing the SQL again.
  private final EntityInsertionAdapter<AlarmEntity> __insertionAdapterOfAlarmEntity;

  // Delete and update use the same adapter class; each instance binds only what its own statement
  // needs.
  private final EntityDeletionOrUpdateAdapter<AlarmEntity> __deletionAdapterOfAlarmEntity;

  private final EntityDeletionOrUpdateAdapter<AlarmEntity> __updateAdapterOfAlarmEntity;

  // Holds the argument-free DELETE that deleteAll borrows with acquire and hands back with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Prepares the statement holders once per DAO, so every method call reuses them.
  public AlarmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmEntity = new EntityInsertionAdapter<AlarmEntity>(__db) {
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite gives the row a fresh rowid. Any
        // other id is kept, and OR REPLACE then replaces an existing row with that id instead of
        // failing. For example, a new alarm with id 0 may get id 7, while saving an alarm with id
        // 7 overwrites row 7.
        return "INSERT OR REPLACE INTO `Alarm` (`id`,`b_id`,`name`,`hour`,`minute`,`uri`,`work_type_name`,`day_type`,`work_type_json`,`is_vibe`,`is_sound`,`user_label`,`volume`,`is_repeat`,`is_on`,`create_at`,`week_day`,`will_end`,`condition`,`is_show_cheer`,`ios_alarm_sound`,`is_game`,`game_type`,`game_count`,`game_level`,`ringWorkType`,`ringAt`,`ring_type`,`use`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, AlarmEntity value) {
        // Indexes 1 to 29 follow the INSERT's column list one for one. Binding in another order
        // would put values into the wrong columns, and SQLite would accept it wherever the types
        // allow.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getB_id());
        // Nullable text fields are bound as SQL NULL when absent, since bindString rejects null.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getHour());
        stmt.bindLong(5, value.getMinute());
        if (value.getUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUri());
        }
        if (value.getWork_type_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWork_type_name());
        }
        stmt.bindLong(8, value.getDay_type());
        if (value.getWork_type_json() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWork_type_json());
        }
        // Booleans are stored as the integers 1 and 0, which the reads turn back with != 0.
        stmt.bindLong(10, value.is_vibe() ? 1 : 0);
        stmt.bindLong(11, value.is_sound() ? 1 : 0);
        if (value.getUser_label() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUser_label());
        }
        // Volume is the only real-valued column; the reads get it back with getFloat.
        stmt.bindDouble(13, value.getVolume());
        stmt.bindLong(14, value.is_repeat() ? 1 : 0);
        stmt.bindLong(15, value.is_on() ? 1 : 0);
        stmt.bindLong(16, value.getCreate_at());
        stmt.bindLong(17, value.getWeek_day());
        stmt.bindLong(18, value.getWill_end());
        stmt.bindLong(19, value.getCondition());
        stmt.bindLong(20, value.is_show_cheer() ? 1 : 0);
        if (value.getIos_alarm_sound() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getIos_alarm_sound());
        }
        stmt.bindLong(22, value.is_game() ? 1 : 0);
        stmt.bindLong(23, value.getGame_type());
        stmt.bindLong(24, value.getGame_count());
        stmt.bindLong(25, value.getGame_level());
        if (value.getRingWorkType() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRingWorkType());
        }
        stmt.bindLong(27, value.getRingAt());
        stmt.bindLong(28, value.getRing_type());
        stmt.bindLong(29, value.getUse() ? 1 : 0);
      }
    };
    this.__deletionAdapterOfAlarmEntity = new EntityDeletionOrUpdateAdapter<AlarmEntity>(__db) {
      public String createQuery() {
        // Deletes by id only; the entity's other fields play no part, and an id with no row
        // deletes nothing.
        return "DELETE FROM `Alarm` WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, AlarmEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Same bind sequence as the insert, plus the id once more for the WHERE clause.
    this.__updateAdapterOfAlarmEntity = new EntityDeletionOrUpdateAdapter<AlarmEntity>(__db) {
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception, which leaves
        // the transaction unmarked and so rolled back. Rows are matched by id, so an id with no
        // row updates nothing.
        return "UPDATE OR ABORT `Alarm` SET `id` = ?,`b_id` = ?,`name` = ?,`hour` = ?,`minute` = ?,`uri` = ?,`work_type_name` = ?,`day_type` = ?,`work_type_json` = ?,`is_vibe` = ?,`is_sound` = ?,`user_label` = ?,`volume` = ?,`is_repeat` = ?,`is_on` = ?,`create_at` = ?,`week_day` = ?,`will_end` = ?,`condition` = ?,`is_show_cheer` = ?,`ios_alarm_sound` = ?,`is_game` = ?,`game_type` = ?,`game_count` = ?,`game_level` = ?,`ringWorkType` = ?,`ringAt` = ?,`ring_type` = ?,`use` = ? WHERE `id` = ?";
      }

      public void bind(SupportSQLiteStatement stmt, AlarmEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getB_id());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getHour());
        stmt.bindLong(5, value.getMinute());
        if (value.getUri() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUri());
        }
        if (value.getWork_type_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWork_type_name());
        }
        stmt.bindLong(8, value.getDay_type());
        if (value.getWork_type_json() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWork_type_json());
        }
        stmt.bindLong(10, value.is_vibe() ? 1 : 0);
        stmt.bindLong(11, value.is_sound() ? 1 : 0);
        if (value.getUser_label() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUser_label());
        }
        stmt.bindDouble(13, value.getVolume());
        stmt.bindLong(14, value.is_repeat() ? 1 : 0);
        stmt.bindLong(15, value.is_on() ? 1 : 0);
        stmt.bindLong(16, value.getCreate_at());
        stmt.bindLong(17, value.getWeek_day());
        stmt.bindLong(18, value.getWill_end());
        stmt.bindLong(19, value.getCondition());
        stmt.bindLong(20, value.is_show_cheer() ? 1 : 0);
        if (value.getIos_alarm_sound() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getIos_alarm_sound());
        }
        stmt.bindLong(22, value.is_game() ? 1 : 0);
        stmt.bindLong(23, value.getGame_type());
        stmt.bindLong(24, value.getGame_count());
        stmt.bindLong(25, value.getGame_level());
        if (value.getRingWorkType() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getRingWorkType());
        }
        stmt.bindLong(27, value.getRingAt());
        stmt.bindLong(28, value.getRing_type());
        stmt.bindLong(29, value.getUse() ? 1 : 0);
        // Parameter 30 is the WHERE id. Because SET id gets the same value, update never changes
        // an alarm's id.
        stmt.bindLong(30, value.getId());
      }
    };
    // Shared across calls, so each use must release it for the next acquire to reuse.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        return "DELETE FROM Alarm";
      }
    };
  }

  @Override
  public long insert(final AlarmEntity alarm) {
    // Room's check, made before any work starts, that the thread is not inside a suspending
    // (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row; with OR REPLACE and a given id, this is that id.
      final long _result = __insertionAdapterOfAlarmEntity.insertAndReturnId(alarm);
      // Marks the transaction to commit. If the insert throws, this is skipped and endTransaction
      // in the finally rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, so the transaction never stays open after a failure.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AlarmEntity alarm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the DELETE; the row count it yields is not passed
      // on.
      __deletionAdapterOfAlarmEntity.handle(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final AlarmEntity alarm) {
    __db.assertNotSuspendingTransaction();
    // Sum of rows changed: a single alarm gives 1 when its id exists and 0 when it does not.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfAlarmEntity.handle(alarm);
      __db.setTransactionSuccessful();
      // The value is returned from inside try, but the finally still ends the transaction before
      // the caller gets it.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction begins and released in the finally after it ends, so the
    // shared statement goes back even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement; the table itself stays.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<AlarmEntity> getAll() {
    final String _sql = "SELECT * FROM Alarm";
    // A pooled query object with no arguments, released in the finally once the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place rather than copied, and no cancellation signal is given.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once, before the loop, so the column order of SELECT * does not
      // matter. A missing column throws at once instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfB_id = CursorUtil.getColumnIndexOrThrow(_cursor, "b_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfWork_type_name = CursorUtil.getColumnIndexOrThrow(_cursor, "work_type_name");
      final int _cursorIndexOfDay_type = CursorUtil.getColumnIndexOrThrow(_cursor, "day_type");
      final int _cursorIndexOfWork_type_json = CursorUtil.getColumnIndexOrThrow(_cursor, "work_type_json");
      final int _cursorIndexOfIs_vibe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vibe");
      final int _cursorIndexOfIs_sound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sound");
      final int _cursorIndexOfUser_label = CursorUtil.getColumnIndexOrThrow(_cursor, "user_label");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfIs_repeat = CursorUtil.getColumnIndexOrThrow(_cursor, "is_repeat");
      final int _cursorIndexOfIs_on = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on");
      final int _cursorIndexOfCreate_at = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final int _cursorIndexOfWeek_day = CursorUtil.getColumnIndexOrThrow(_cursor, "week_day");
      final int _cursorIndexOfWill_end = CursorUtil.getColumnIndexOrThrow(_cursor, "will_end");
      final int _cursorIndexOfCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "condition");
      final int _cursorIndexOfIs_show_cheer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show_cheer");
      final int _cursorIndexOfIos_alarm_sound = CursorUtil.getColumnIndexOrThrow(_cursor, "ios_alarm_sound");
      final int _cursorIndexOfIs_game = CursorUtil.getColumnIndexOrThrow(_cursor, "is_game");
      final int _cursorIndexOfGame_type = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGame_count = CursorUtil.getColumnIndexOrThrow(_cursor, "game_count");
      final int _cursorIndexOfGame_level = CursorUtil.getColumnIndexOrThrow(_cursor, "game_level");
      final int _cursorIndexOfRingWorkType = CursorUtil.getColumnIndexOrThrow(_cursor, "ringWorkType");
      final int _cursorIndexOfRingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ringAt");
      final int _cursorIndexOfRing_type = CursorUtil.getColumnIndexOrThrow(_cursor, "ring_type");
      final int _cursorIndexOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "use");
      // Sized to the row count up front; an empty table gives an empty list, never null.
      final List<AlarmEntity> _result = new ArrayList<AlarmEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AlarmEntity _item;
        // Each row is read field by field in the entity's constructor order.
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpB_id = _cursor.getLong(_cursorIndexOfB_id);
        // Text columns check isNull first, so a SQL NULL becomes a Java null.
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final int _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        final int _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        final String _tmpUri = _cursor.isNull(_cursorIndexOfUri) ? null : _cursor.getString(_cursorIndexOfUri);
        final String _tmpWork_type_name = _cursor.isNull(_cursorIndexOfWork_type_name) ? null : _cursor.getString(_cursorIndexOfWork_type_name);
        final int _tmpDay_type = _cursor.getInt(_cursorIndexOfDay_type);
        final String _tmpWork_type_json = _cursor.isNull(_cursorIndexOfWork_type_json) ? null : _cursor.getString(_cursorIndexOfWork_type_json);
        // Stored 1/0 integers become booleans; any non-zero value reads as true.
        final boolean _tmpIs_vibe = _cursor.getInt(_cursorIndexOfIs_vibe) != 0;
        final boolean _tmpIs_sound = _cursor.getInt(_cursorIndexOfIs_sound) != 0;
        final String _tmpUser_label = _cursor.isNull(_cursorIndexOfUser_label) ? null : _cursor.getString(_cursorIndexOfUser_label);
        final float _tmpVolume = _cursor.getFloat(_cursorIndexOfVolume);
        final boolean _tmpIs_repeat = _cursor.getInt(_cursorIndexOfIs_repeat) != 0;
        final boolean _tmpIs_on = _cursor.getInt(_cursorIndexOfIs_on) != 0;
        final long _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreate_at);
        final int _tmpWeek_day = _cursor.getInt(_cursorIndexOfWeek_day);
        final int _tmpWill_end = _cursor.getInt(_cursorIndexOfWill_end);
        final int _tmpCondition = _cursor.getInt(_cursorIndexOfCondition);
        final boolean _tmpIs_show_cheer = _cursor.getInt(_cursorIndexOfIs_show_cheer) != 0;
        final String _tmpIos_alarm_sound = _cursor.isNull(_cursorIndexOfIos_alarm_sound) ? null : _cursor.getString(_cursorIndexOfIos_alarm_sound);
        final boolean _tmpIs_game = _cursor.getInt(_cursorIndexOfIs_game) != 0;
        final int _tmpGame_type = _cursor.getInt(_cursorIndexOfGame_type);
        final int _tmpGame_count = _cursor.getInt(_cursorIndexOfGame_count);
        final int _tmpGame_level = _cursor.getInt(_cursorIndexOfGame_level);
        final String _tmpRingWorkType = _cursor.isNull(_cursorIndexOfRingWorkType) ? null : _cursor.getString(_cursorIndexOfRingWorkType);
        final long _tmpRingAt = _cursor.getLong(_cursorIndexOfRingAt);
        final int _tmpRing_type = _cursor.getInt(_cursorIndexOfRing_type);
        final boolean _tmpUse = _cursor.getInt(_cursorIndexOfUse) != 0;
        // Arguments follow the same 29-column sequence as the binds. Swapping two of the same type
        // would still compile and silently mix fields.
        _item = new AlarmEntity(_tmpId,_tmpB_id,_tmpName,_tmpHour,_tmpMinute,_tmpUri,_tmpWork_type_name,_tmpDay_type,_tmpWork_type_json,_tmpIs_vibe,_tmpIs_sound,_tmpUser_label,_tmpVolume,_tmpIs_repeat,_tmpIs_on,_tmpCreate_at,_tmpWeek_day,_tmpWill_end,_tmpCondition,_tmpIs_show_cheer,_tmpIos_alarm_sound,_tmpIs_game,_tmpGame_type,_tmpGame_count,_tmpGame_level,_tmpRingWorkType,_tmpRingAt,_tmpRing_type,_tmpUse);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AlarmEntity findById(final long id) {
    final String _sql = "SELECT * FROM Alarm WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the id as parameter 1; acquire was told the query has one argument.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfB_id = CursorUtil.getColumnIndexOrThrow(_cursor, "b_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfWork_type_name = CursorUtil.getColumnIndexOrThrow(_cursor, "work_type_name");
      final int _cursorIndexOfDay_type = CursorUtil.getColumnIndexOrThrow(_cursor, "day_type");
      final int _cursorIndexOfWork_type_json = CursorUtil.getColumnIndexOrThrow(_cursor, "work_type_json");
      final int _cursorIndexOfIs_vibe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vibe");
      final int _cursorIndexOfIs_sound = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sound");
      final int _cursorIndexOfUser_label = CursorUtil.getColumnIndexOrThrow(_cursor, "user_label");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfIs_repeat = CursorUtil.getColumnIndexOrThrow(_cursor, "is_repeat");
      final int _cursorIndexOfIs_on = CursorUtil.getColumnIndexOrThrow(_cursor, "is_on");
      final int _cursorIndexOfCreate_at = CursorUtil.getColumnIndexOrThrow(_cursor, "create_at");
      final int _cursorIndexOfWeek_day = CursorUtil.getColumnIndexOrThrow(_cursor, "week_day");
      final int _cursorIndexOfWill_end = CursorUtil.getColumnIndexOrThrow(_cursor, "will_end");
      final int _cursorIndexOfCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "condition");
      final int _cursorIndexOfIs_show_cheer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show_cheer");
      final int _cursorIndexOfIos_alarm_sound = CursorUtil.getColumnIndexOrThrow(_cursor, "ios_alarm_sound");
      final int _cursorIndexOfIs_game = CursorUtil.getColumnIndexOrThrow(_cursor, "is_game");
      final int _cursorIndexOfGame_type = CursorUtil.getColumnIndexOrThrow(_cursor, "game_type");
      final int _cursorIndexOfGame_count = CursorUtil.getColumnIndexOrThrow(_cursor, "game_count");
      final int _cursorIndexOfGame_level = CursorUtil.getColumnIndexOrThrow(_cursor, "game_level");
      final int _cursorIndexOfRingWorkType = CursorUtil.getColumnIndexOrThrow(_cursor, "ringWorkType");
      final int _cursorIndexOfRingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ringAt");
      final int _cursorIndexOfRing_type = CursorUtil.getColumnIndexOrThrow(_cursor, "ring_type");
      final int _cursorIndexOfUse = CursorUtil.getColumnIndexOrThrow(_cursor, "use");
      final AlarmEntity _result;
      // Only the first row is read; with no row the result stays null.
      if (_cursor.moveToFirst()) {
        final AlarmEntity _item;
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpB_id = _cursor.getLong(_cursorIndexOfB_id);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final int _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        final int _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        final String _tmpUri = _cursor.isNull(_cursorIndexOfUri) ? null : _cursor.getString(_cursorIndexOfUri);
        final String _tmpWork_type_name = _cursor.isNull(_cursorIndexOfWork_type_name) ? null : _cursor.getString(_cursorIndexOfWork_type_name);
        final int _tmpDay_type = _cursor.getInt(_cursorIndexOfDay_type);
        final String _tmpWork_type_json = _cursor.isNull(_cursorIndexOfWork_type_json) ? null : _cursor.getString(_cursorIndexOfWork_type_json);
        final boolean _tmpIs_vibe = _cursor.getInt(_cursorIndexOfIs_vibe) != 0;
        final boolean _tmpIs_sound = _cursor.getInt(_cursorIndexOfIs_sound) != 0;
        final String _tmpUser_label = _cursor.isNull(_cursorIndexOfUser_label) ? null : _cursor.getString(_cursorIndexOfUser_label);
        final float _tmpVolume = _cursor.getFloat(_cursorIndexOfVolume);
        final boolean _tmpIs_repeat = _cursor.getInt(_cursorIndexOfIs_repeat) != 0;
        final boolean _tmpIs_on = _cursor.getInt(_cursorIndexOfIs_on) != 0;
        final long _tmpCreate_at = _cursor.getLong(_cursorIndexOfCreate_at);
        final int _tmpWeek_day = _cursor.getInt(_cursorIndexOfWeek_day);
        final int _tmpWill_end = _cursor.getInt(_cursorIndexOfWill_end);
        final int _tmpCondition = _cursor.getInt(_cursorIndexOfCondition);
        final boolean _tmpIs_show_cheer = _cursor.getInt(_cursorIndexOfIs_show_cheer) != 0;
        final String _tmpIos_alarm_sound = _cursor.isNull(_cursorIndexOfIos_alarm_sound) ? null : _cursor.getString(_cursorIndexOfIos_alarm_sound);
        final boolean _tmpIs_game = _cursor.getInt(_cursorIndexOfIs_game) != 0;
        final int _tmpGame_type = _cursor.getInt(_cursorIndexOfGame_type);
        final int _tmpGame_count = _cursor.getInt(_cursorIndexOfGame_count);
        final int _tmpGame_level = _cursor.getInt(_cursorIndexOfGame_level);
        final String _tmpRingWorkType = _cursor.isNull(_cursorIndexOfRingWorkType) ? null : _cursor.getString(_cursorIndexOfRingWorkType);
        final long _tmpRingAt = _cursor.getLong(_cursorIndexOfRingAt);
        final int _tmpRing_type = _cursor.getInt(_cursorIndexOfRing_type);
        final boolean _tmpUse = _cursor.getInt(_cursorIndexOfUse) != 0;
        _item = new AlarmEntity(_tmpId,_tmpB_id,_tmpName,_tmpHour,_tmpMinute,_tmpUri,_tmpWork_type_name,_tmpDay_type,_tmpWork_type_json,_tmpIs_vibe,_tmpIs_sound,_tmpUser_label,_tmpVolume,_tmpIs_repeat,_tmpIs_on,_tmpCreate_at,_tmpWeek_day,_tmpWill_end,_tmpCondition,_tmpIs_show_cheer,_tmpIos_alarm_sound,_tmpIs_game,_tmpGame_type,_tmpGame_count,_tmpGame_level,_tmpRingWorkType,_tmpRingAt,_tmpRing_type,_tmpUse);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including the null result.
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO uses no type converters, so the list it reports is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
