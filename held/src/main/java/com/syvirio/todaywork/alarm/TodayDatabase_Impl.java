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

import k2.g1_2;
import k2.k2_2;
import k2.n0_2;

import l2.a_2;
import l2.b_2;

import o2.h_2;
import o2.m_2;
import o2.o_2;

import database.AlarmDao;
import database.AlarmDao_Impl;
import database.TodayDatabaseOpenDelegate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TodayDatabase_Impl extends TodayDatabase {
    public static final int DEFAULT_VALUE;

    // Each DAO is created lazily, at most once, by its accessor below.
    public volatile AlarmDao_Impl _alarmDao;

    public volatile MemoDao_Impl _memoDao;

    public volatile StickerGroupDao_Impl _stickerGroupDao;

    public volatile StickerImageDao_Impl _stickerImageDao;

    public volatile StickerDao_Impl _stickerDao;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final o_2 b(final n0_2 configuration) {
        // The open callback wraps a delegate bound to this database; the two fixed strings are
        // passed through unchanged.
        final k2_2 _openCallback = new k2_2(configuration, new TodayDatabaseOpenDelegate(this), "42baa933850762506a9a878cdff38aa5", "e9aa33e15606e3c082f5610635332f94");
        final m_2 _sqliteConfig = m_2.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final o_2 _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final g1_2 a() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists all seven tables, with no shadow tables or views; this list should match the
        // tables cleared below.
        return new g1_2(this, _shadowTablesMap, _viewTables, "Alarm","Memo","MemoLabel","MemoLabelCrossRef","StickerGroup","StickerImage","Sticker");
    }

    @Override
    public void clearAllTables() {
        // Rejected on the main thread, since it empties and rewrites the whole file.
        super.assertNotMainThread();
        final h_2 _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Defers foreign-key checks to commit, so the tables can be emptied in this fixed
            // order even when a child table is deleted after its parent.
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
            // Runs in finally, so it happens even if a delete failed; the checkpoint flushes the
            // log before the file is compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> c() {
        // Maps each DAO interface to the converter classes its implementation reports.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AlarmDao.class, AlarmDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MemoDao.class, MemoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StickerGroupDao.class, StickerGroupDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StickerImageDao.class, StickerImageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StickerDao.class, StickerDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends a_2>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto migrations exist, so both methods return empty
        // collections.
        final HashSet<Class<? extends a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<b_2> getAutoMigrations(
            final Map<Class<? extends a_2>, a_2> autoMigrationSpecsMap) {
        final List<b_2> _autoMigrations = new ArrayList<b_2>();
        return _autoMigrations;
    }

    @Override
    public AlarmDao alarmDao() {
        // Double-checked: the unlocked read is enough once the volatile field is set, and the lock
        // stops two threads from creating two instances.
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
