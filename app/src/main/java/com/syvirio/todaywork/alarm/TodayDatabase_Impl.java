/*
 * Room database implementation for the alarm, memo and sticker tables. createOpenHelper wires a
 * SupportSQLiteOpenHelper to TodayDatabaseOpenDelegate, whose open step calls the static opened
 * method so the base class gets the live database and starts invalidation tracking. The tracker
 * watches the seven tables that clearAllTables empties in one transaction. Each DAO getter builds
 * its implementation on first use and returns that same instance afterwards, guarded by this
 * object's monitor.
 */
package com.syvirio.todaywork.alarm;

import com.syvirio.todaywork.data.MemoDao;
import com.syvirio.todaywork.data.MemoDao_Impl;
import com.syvirio.todaywork.data.StickerDao;
import com.syvirio.todaywork.data.StickerDao_Impl;
import com.syvirio.todaywork.data.StickerGroupDao;
import com.syvirio.todaywork.data.StickerGroupDao_Impl;
import com.syvirio.todaywork.data.StickerImageDao;
import com.syvirio.todaywork.data.StickerImageDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import database.AlarmDao;
import database.AlarmDao_Impl;
import database.TodayDatabaseOpenDelegate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TodayDatabase_Impl extends TodayDatabase {
    public static final int DEFAULT_VALUE;

    public volatile AlarmDao_Impl _alarmDao;

    public volatile MemoDao_Impl _memoDao;

    public volatile StickerGroupDao_Impl _stickerGroupDao;

    public volatile StickerImageDao_Impl _stickerImageDao;

    public volatile StickerDao_Impl _stickerDao;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The delegate handles schema creation, opening and validation. The two strings are
        // identity values that RoomOpenHelper checks against the ones stored in the database file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new TodayDatabaseOpenDelegate(this), "42baa933850762506a9a878cdff38aa5", "e9aa33e15606e3c082f5610635332f94");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration chooses the concrete helper. The database file is
        // opened only when a readable or writable database is first requested, not here.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers and LiveData queries refresh only for tables named here, so a new entity table
        // must be added to this list. The empty maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Alarm","Memo","MemoLabel","MemoLabelCrossRef","StickerGroup","StickerImage","Sticker");
    }

    @Override
    public void clearAllTables() {
        // This throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Any foreign key checks between these tables are postponed until commit, so the
            // deletes can run in this fixed order without failing part-way through.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `Alarm`");
            _db.execSQL("DELETE FROM `Memo`");
            _db.execSQL("DELETE FROM `MemoLabel`");
            _db.execSQL("DELETE FROM `MemoLabelCrossRef`");
            _db.execSQL("DELETE FROM `StickerGroup`");
            _db.execSQL("DELETE FROM `StickerImage`");
            _db.execSQL("DELETE FROM `Sticker`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after the transaction has ended, so the deletions are moved from
            // the write-ahead log into the main file. VACUUM is skipped while an outer transaction
            // is still open because SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO interface is mapped to the converter classes its implementation needs, so Room
        // can check that they were supplied.
        _typeConvertersMap.put(AlarmDao.class, AlarmDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MemoDao.class, MemoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StickerGroupDao.class, StickerGroupDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StickerImageDao.class, StickerImageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StickerDao.class, StickerDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The set is empty because no auto-migration specs are used.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // The list is empty, so only migrations added on the builder apply.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    // For TodayDatabaseOpenDelegate, which stands where this class's own open delegate was and
    // can't reach RoomDatabase's protected members.
    public static void opened(TodayDatabase_Impl database, SupportSQLiteDatabase db) {
        // The database must be assigned before the tracker is set up, because queries and tracker
        // triggers run against it.
        database.mDatabase = db;
        database.internalInitInvalidationTracker(db);
    }

    public static List<? extends RoomDatabase.Callback> callbacks(TodayDatabase_Impl database) {
        // This hands the builder's callback list to the delegate so it can call each callback
        // during create and open.
        return database.mCallbacks;
    }

    @Override
    public AlarmDao alarmDao() {
        // Reading the volatile field without the lock is the fast path. The check is repeated
        // inside the lock so two racing threads still create only one AlarmDao_Impl.
        if (_alarmDao != null) {
            return _alarmDao;
        } else {
            synchronized(this) {
                if(_alarmDao == null) {
                    _alarmDao = new AlarmDao_Impl(this);
                }
                return _alarmDao;
            }
        }
    }

    @Override
    public MemoDao memoDao() {
        // This uses the same double-checked creation as alarmDao, giving one MemoDao_Impl per
        // database.
        if (_memoDao != null) {
            return _memoDao;
        } else {
            synchronized(this) {
                if(_memoDao == null) {
                    _memoDao = new MemoDao_Impl(this);
                }
                return _memoDao;
            }
        }
    }

    @Override
    public StickerGroupDao stickerGroupDao() {
        // This uses the same double-checked creation, giving one StickerGroupDao_Impl per
        // database.
        if (_stickerGroupDao != null) {
            return _stickerGroupDao;
        } else {
            synchronized(this) {
                if(_stickerGroupDao == null) {
                    _stickerGroupDao = new StickerGroupDao_Impl(this);
                }
                return _stickerGroupDao;
            }
        }
    }

    @Override
    public StickerImageDao stickerImageDao() {
        // This uses the same double-checked creation, giving one StickerImageDao_Impl per
        // database.
        if (_stickerImageDao != null) {
            return _stickerImageDao;
        } else {
            synchronized(this) {
                if(_stickerImageDao == null) {
                    _stickerImageDao = new StickerImageDao_Impl(this);
                }
                return _stickerImageDao;
            }
        }
    }

    @Override
    public StickerDao stickerDao() {
        // This uses the same double-checked creation, giving one StickerDao_Impl per database.
        if (_stickerDao != null) {
            return _stickerDao;
        } else {
            synchronized(this) {
                if(_stickerDao == null) {
                    _stickerDao = new StickerDao_Impl(this);
                }
                return _stickerDao;
            }
        }
    }
}
