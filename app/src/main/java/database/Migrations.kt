/*
 * Each class moves the TodayDatabase schema up by one version with plain SQL. Room chains them
 * from the stored version up to 11, so a file at version 4 gets 4To5 through 10To11 in that order.
 * Later steps depend on earlier ones: Memo must exist before 5To6 alters it, and StickerGroup
 * before 10To11 adds is_alarm_game. ALTER TABLE appends columns at the end, so a migrated table
 * lists its columns in a different order than a fresh create. The open check compares columns by
 * name, so that difference does no harm.
 */
package database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// One step per schema version of TodayDatabase. Version 1 held the Alarm table alone; each step
// adds what the later features store, so that after step 10 the tables are those that
// TodayDatabaseOpenDelegate creates and checks. New columns get defaults, so existing rows stay.

/** 1 to 2: the work type colours of an alarm. */
class Migration1To2 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite refuses to add a NOT NULL column without a non-null DEFAULT, which is why every
        // NOT NULL column added in these steps carries one.
        db.execSQL("ALTER TABLE `Alarm` ADD COLUMN `work_type_json` TEXT NOT NULL DEFAULT ''")
    }
}

/** 2 to 3: the next ring worked out for an alarm. */
class Migration2To3 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // These defaults match AlarmEntity's own: ringAt 0, ringWorkType empty, ring_type 0 and
        // use true (stored as 1). Migrated rows therefore read back like alarms built without
        // those arguments.
        db.execSQL("ALTER TABLE `Alarm` ADD COLUMN `ringAt` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `Alarm` ADD COLUMN `ringWorkType` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `Alarm` ADD COLUMN `ring_type` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `Alarm` ADD COLUMN `use` INTEGER NOT NULL DEFAULT 1")
    }
}

/** 3 to 4: memos. */
class Migration3To4 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Memo is created in its version 4 shape. ringAt, ringList, repeatExceptList and url come
        // later, from 5To6 and 8To9, so adding them here would make those ALTERs fail on a
        // duplicate column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Memo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `endDate` INTEGER, `color` INTEGER NOT NULL, `backgroundColor` INTEGER, `isRepeatWork` INTEGER NOT NULL, `repeatWork` TEXT NOT NULL, `isRepeatWeek` INTEGER NOT NULL, `repeatWeek` INTEGER NOT NULL, `isRepeatDay` INTEGER NOT NULL, `repeatMode` INTEGER NOT NULL, `repeatDayEnd` INTEGER NOT NULL, `repeatDayEndMonth` INTEGER NOT NULL, `repeatDayEndDay` INTEGER NOT NULL, `isLunarRepeat` INTEGER NOT NULL, `imageId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `isDo` INTEGER NOT NULL, `doList` TEXT NOT NULL, `imageUri` TEXT, `repeatEnd` INTEGER, `isAllDay` INTEGER NOT NULL)")
    }
}

/** 4 to 5: memo labels. */
class Migration4To5 : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `MemoLabel` (`labelId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `color` TEXT NOT NULL, `sort` INTEGER NOT NULL, `channelList` TEXT NOT NULL)")
        // The key pair (id, labelId) lets a memo carry each label only once, and a second insert
        // of the same pair breaks the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MemoLabelCrossRef` (`id` INTEGER NOT NULL, `labelId` INTEGER NOT NULL, PRIMARY KEY(`id`, `labelId`))")
    }
}

/** 5 to 6: memo alarms. */
class Migration5To6 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Memo's ringAt is TEXT while Alarm's ringAt is INTEGER, and each table's open check
        // expects its own type.
        db.execSQL("ALTER TABLE `Memo` ADD COLUMN `ringAt` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `Memo` ADD COLUMN `ringList` TEXT NOT NULL DEFAULT ''")
    }
}

/** 6 to 7: day stickers. */
class Migration6To7 : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing table and its rows untouched if this statement runs
        // again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `stickerId` INTEGER NOT NULL)")
    }
}

/** 7 to 8: sticker groups and their images. */
class Migration7To8 : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // StickerGroup is created without is_alarm_game, which Migration10To11 adds later.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StickerGroup` (`id` INTEGER NOT NULL, `title_image` TEXT NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `is_premium` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `StickerImage` (`id` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `serverVersion` INTEGER NOT NULL, `localVersion` INTEGER NOT NULL, `imageKey` TEXT NOT NULL, `imageUri` TEXT NOT NULL, `isPremium` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }
}

/** 8 to 9: repeat exceptions and links on memos. */
class Migration8To9 : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `Memo` ADD COLUMN `repeatExceptList` TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE `Memo` ADD COLUMN `url` TEXT NOT NULL DEFAULT ''")
    }
}

/** 9 to 10: the cheer line and the iOS sound of an alarm. */
class Migration9To10 : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `Alarm` ADD COLUMN `is_show_cheer` INTEGER NOT NULL DEFAULT 0")
        // This column has no NOT NULL and no DEFAULT, so existing alarms get NULL. That fits the
        // nullable ios_alarm_sound in AlarmEntity and the nullable column the open check expects.
        db.execSQL("ALTER TABLE `Alarm` ADD COLUMN `ios_alarm_sound` TEXT")
    }
}

/** 10 to 11: alarm games, played with stickers. */
class Migration10To11 : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // With 0 as the default, every alarm that existed before this step starts with games off.
        db.execSQL("ALTER TABLE `Alarm` ADD COLUMN `is_game` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `Alarm` ADD COLUMN `game_type` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `Alarm` ADD COLUMN `game_count` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `Alarm` ADD COLUMN `game_level` INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE `StickerGroup` ADD COLUMN `is_alarm_game` INTEGER NOT NULL DEFAULT 0")
    }
}
