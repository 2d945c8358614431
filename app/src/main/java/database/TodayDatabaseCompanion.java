/*
 * getInstance returns the shared TodayDatabase, building it on the first call. It reads
 * TodayDatabase.instance once without a lock, then reads it again under the class lock, so threads
 * racing on first use build only one database. Later calls return the stored instance without
 * locking. Using the application context keeps the database from holding on to whichever Activity
 * asked first.
 */
package database;

import com.syvirio.todaywork.alarm.TodayDatabase;

import android.content.Context;

import androidx.room.Room;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * TodayDatabase's companion: one database per process, opened on first use from the application
 * context and brought up to version 11 by the migrations.
 */
public final class TodayDatabaseCompanion {
    public TodayDatabaseCompanion(DefaultConstructorMarker marker) {
    }

    public TodayDatabase getInstance(Context context) {
        TodayDatabase database = TodayDatabase.instance;
        if (database == null) {
            synchronized (TodayDatabase.class) {
                database = TodayDatabase.instance;
                if (database == null) {
                    // No destructive fallback is set, so a stored version with no path through
                    // these ten steps makes Room fail the open instead of dropping the data.
                    database = Room.databaseBuilder(context.getApplicationContext(), TodayDatabase.class, "today_database")
                            .addMigrations(TodayDatabase.MIGRATION_1_2, TodayDatabase.MIGRATION_2_3, TodayDatabase.MIGRATION_3_4,
                                    TodayDatabase.MIGRATION_4_5, TodayDatabase.MIGRATION_5_6, TodayDatabase.MIGRATION_6_7,
                                    TodayDatabase.MIGRATION_7_8, TodayDatabase.MIGRATION_8_9, TodayDatabase.MIGRATION_9_10,
                                    TodayDatabase.MIGRATION_10_11)
                            .build();
                    TodayDatabase.instance = database;
                }
            }
        }
        return database;
    }
}
