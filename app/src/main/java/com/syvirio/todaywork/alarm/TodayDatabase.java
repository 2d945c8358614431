/*
 * Declares the app's Room database as an abstract class with five abstract DAO accessors and ten
 * migration objects covering schema versions 1 through 11. It also holds a volatile static
 * instance slot and a static getInstance entry point that hands off to the companion object.
 * Callers reach the tables only through the accessors of the database that getInstance returns.
 */
package com.syvirio.todaywork.alarm;

import com.syvirio.todaywork.data.MemoDao;
import com.syvirio.todaywork.data.StickerDao;
import com.syvirio.todaywork.data.StickerGroupDao;
import com.syvirio.todaywork.data.StickerImageDao;

import android.content.Context;

import androidx.room.RoomDatabase;

import database.AlarmDao;
import database.Migration10To11;
import database.Migration1To2;
import database.Migration2To3;
import database.Migration3To4;
import database.Migration4To5;
import database.Migration5To6;
import database.Migration6To7;
import database.Migration7To8;
import database.Migration8To9;
import database.Migration9To10;
import database.TodayDatabaseCompanion;

/**
 * Declares one accessor per DAO; TodayDatabase_Impl supplies them.
 */
public abstract class TodayDatabase extends RoomDatabase {
    /**
     * Volatile so an instance published by one thread is visible to all other threads.
     */
    public static volatile TodayDatabase instance;

    /**
     * Static fields are set in declaration order when the class loads, so the companion and every
     * migration exist before getInstance can first run.
     */
    public static final TodayDatabaseCompanion Companion = new TodayDatabaseCompanion(null);

    /**
     * One migration per version step, 1 through 11; a new schema version needs its own step after
     * MIGRATION_10_11.
     */
    public static final Migration1To2 MIGRATION_1_2 = new Migration1To2();
    public static final Migration2To3 MIGRATION_2_3 = new Migration2To3();
    public static final Migration3To4 MIGRATION_3_4 = new Migration3To4();
    public static final Migration4To5 MIGRATION_4_5 = new Migration4To5();
    public static final Migration5To6 MIGRATION_5_6 = new Migration5To6();
    public static final Migration6To7 MIGRATION_6_7 = new Migration6To7();
    public static final Migration7To8 MIGRATION_7_8 = new Migration7To8();
    public static final Migration8To9 MIGRATION_8_9 = new Migration8To9();
    public static final Migration9To10 MIGRATION_9_10 = new Migration9To10();
    public static final Migration10To11 MIGRATION_10_11 = new Migration10To11();

    /**
     * Adds no logic of its own; building or caching the database is left to the companion's
     * getInstance.
     */
    public static TodayDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    /**
     * Each accessor is implemented by the concrete subclass, which creates one shared DAO per
     * database object on first use.
     */
    public abstract AlarmDao alarmDao();
    public abstract MemoDao memoDao();
    public abstract StickerGroupDao stickerGroupDao();
    public abstract StickerImageDao stickerImageDao();
    public abstract StickerDao stickerDao();

}
