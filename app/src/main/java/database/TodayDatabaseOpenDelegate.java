/*
 * Room's open helper drives these hooks. On a new file it calls createAllTables and then onCreate.
 * On an older version it calls onPreMigrate, runs the registered migrations, then onValidateSchema
 * and onPostMigrate. Every open ends in onOpen. onValidateSchema builds the expected TableInfo of
 * each table and compares it with what TableInfo.read finds in the file. So the create statements
 * here and the chain of migrations must land on the same columns, types, nullability and keys.
 * dropAllTables serves a destructive rebuild and tells the registered callbacks about it.
 */
package database;

import com.syvirio.todaywork.alarm.TodayDatabase_Impl;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The open delegate of TodayDatabase_Impl (schema version 11): creates the seven tables, and checks
 * on open that each stored table has the columns and keys that the DAOs read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TodayDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
    // This is the database whose callback list every hook forwards to, and which onOpen hands the
    // opened connection.
    private final TodayDatabase_Impl database;

    public TodayDatabaseOpenDelegate(TodayDatabase_Impl database) {
        // 11 is the version the file is opened at, and migrations run up to it. It must rise
        // together with the last Migration added in TodayDatabaseCompanion, or Room finds no path
        // to it.
        super(11);
        this.database = database;
    }

    @Override
    public void createAllTables(final SupportSQLiteDatabase db) {
        // A fresh install gets the version 11 Alarm table in one statement and never runs the
        // migrations. Its columns must equal the version 1 table plus everything Migration1To2
        // through Migration10To11 add, because both paths meet the same check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `b_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `uri` TEXT NOT NULL, `work_type_name` TEXT NOT NULL, `day_type` INTEGER NOT NULL, `work_type_json` TEXT NOT NULL, `is_vibe` INTEGER NOT NULL, `is_sound` INTEGER NOT NULL, `user_label` TEXT NOT NULL, `volume` REAL NOT NULL, `is_repeat` INTEGER NOT NULL, `is_on` INTEGER NOT NULL, `create_at` INTEGER NOT NULL, `week_day` INTEGER NOT NULL, `will_end` INTEGER NOT NULL, `condition` INTEGER NOT NULL, `is_show_cheer` INTEGER NOT NULL, `ios_alarm_sound` TEXT, `is_game` INTEGER NOT NULL, `game_type` INTEGER NOT NULL, `game_count` INTEGER NOT NULL, `game_level` INTEGER NOT NULL, `ringWorkType` TEXT NOT NULL, `ringAt` INTEGER NOT NULL, `ring_type` INTEGER NOT NULL, `use` INTEGER NOT NULL)");
        // Memo's last four columns here are the ones 5To6 and 8To9 append to migrated files.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Memo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `endDate` INTEGER, `color` INTEGER NOT NULL, `backgroundColor` INTEGER, `isRepeatWork` INTEGER NOT NULL, `repeatWork` TEXT NOT NULL, `isRepeatWeek` INTEGER NOT NULL, `repeatWeek` INTEGER NOT NULL, `isRepeatDay` INTEGER NOT NULL, `repeatMode` INTEGER NOT NULL, `repeatDayEnd` INTEGER NOT NULL, `repeatDayEndMonth` INTEGER NOT NULL, `repeatDayEndDay` INTEGER NOT NULL, `isLunarRepeat` INTEGER NOT NULL, `imageId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `isDo` INTEGER NOT NULL, `doList` TEXT NOT NULL, `imageUri` TEXT, `repeatEnd` INTEGER, `isAllDay` INTEGER NOT NULL, `ringAt` TEXT NOT NULL, `ringList` TEXT NOT NULL, `repeatExceptList` TEXT NOT NULL, `url` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MemoLabel` (`labelId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `color` TEXT NOT NULL, `sort` INTEGER NOT NULL, `channelList` TEXT NOT NULL)");
        // The composite key is declared as (id, labelId). The check expects that order, and
        // Migration4To5 declares it the same way.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MemoLabelCrossRef` (`id` INTEGER NOT NULL, `labelId` INTEGER NOT NULL, PRIMARY KEY(`id`, `labelId`))");
        // StickerGroup already carries is_alarm_game here, the column that migrated files get from
        // Migration10To11.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StickerGroup` (`id` INTEGER NOT NULL, `title_image` TEXT NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `is_premium` INTEGER NOT NULL, `is_alarm_game` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `StickerImage` (`id` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `serverVersion` INTEGER NOT NULL, `localVersion` INTEGER NOT NULL, `imageKey` TEXT NOT NULL, `imageUri` TEXT NOT NULL, `isPremium` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `stickerId` INTEGER NOT NULL)");
        // room_master_table holds the identity row that Room's open helper compares on later
        // opens. A file whose stored identity differs from the expected one is refused.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under its fixed key, so running this again
        // overwrites the row instead of failing on the key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '42baa933850762506a9a878cdff38aa5')");
    }

    @Override
    public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the seven entity tables are dropped. room_master_table stays, and the INSERT OR
        // REPLACE rewrites its row when createAllTables runs again.
        db.execSQL("DROP TABLE IF EXISTS `Alarm`");
        db.execSQL("DROP TABLE IF EXISTS `Memo`");
        db.execSQL("DROP TABLE IF EXISTS `MemoLabel`");
        db.execSQL("DROP TABLE IF EXISTS `MemoLabelCrossRef`");
        db.execSQL("DROP TABLE IF EXISTS `StickerGroup`");
        db.execSQL("DROP TABLE IF EXISTS `StickerImage`");
        db.execSQL("DROP TABLE IF EXISTS `Sticker`");
        // Callbacks hear of the drop only after all seven tables are gone. A null list skips the
        // loop.
        final List<? extends RoomDatabase.Callback> _callbacks = TodayDatabase_Impl.callbacks(database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(final SupportSQLiteDatabase db) {
        // This runs after createAllTables, so a callback that writes rows finds every table in
        // place.
        final List<? extends RoomDatabase.Callback> _callbacks = TodayDatabase_Impl.callbacks(database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(final SupportSQLiteDatabase db) {
        // The connection goes to the database object before any callback is told of the open.
        TodayDatabase_Impl.opened(database, db);
        final List<? extends RoomDatabase.Callback> _callbacks = TodayDatabase_Impl.callbacks(database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Room's helper drops its FTS content-sync triggers before migrations alter tables. None
        // of these seven tables is an FTS table, so the call finds nothing of that kind to drop.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(final SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // 29 is the Alarm column count. A column added to AlarmEntity needs a put here, an edit to
        // the create statement and a new migration, or one of the two open paths fails this check.
        final HashMap<String, TableInfo.Column> _columnsAlarm = new HashMap<String, TableInfo.Column>(29);
        // The Column arguments are: the name, the declared type, the not-null flag, the position
        // in the primary key (0 outside it, 1 and up inside it), the expected default and where
        // the expectation came from. A null expected default is not compared, so the DEFAULT
        // clauses the migrations added do not fail the check.
        _columnsAlarm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("b_id", new TableInfo.Column("b_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("work_type_name", new TableInfo.Column("work_type_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("day_type", new TableInfo.Column("day_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("work_type_json", new TableInfo.Column("work_type_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("is_vibe", new TableInfo.Column("is_vibe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("is_sound", new TableInfo.Column("is_sound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("user_label", new TableInfo.Column("user_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("volume", new TableInfo.Column("volume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("is_repeat", new TableInfo.Column("is_repeat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("is_on", new TableInfo.Column("is_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("create_at", new TableInfo.Column("create_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("week_day", new TableInfo.Column("week_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("will_end", new TableInfo.Column("will_end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("condition", new TableInfo.Column("condition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("is_show_cheer", new TableInfo.Column("is_show_cheer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ios_alarm_sound is the only nullable Alarm column, plain TEXT both in the create
        // statement and in Migration9To10.
        _columnsAlarm.put("ios_alarm_sound", new TableInfo.Column("ios_alarm_sound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("is_game", new TableInfo.Column("is_game", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("game_type", new TableInfo.Column("game_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("game_count", new TableInfo.Column("game_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("game_level", new TableInfo.Column("game_level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("ringWorkType", new TableInfo.Column("ringWorkType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("ringAt", new TableInfo.Column("ringAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("ring_type", new TableInfo.Column("ring_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarm.put("use", new TableInfo.Column("use", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The foreign-key and index sets are empty, so a table in the file that carried either
        // would not match.
        final TableInfo _infoAlarm = new TableInfo("Alarm", _columnsAlarm, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read builds the same kind of description from the file's own table info.
        // Columns sit in a map keyed by name, so the comparison ignores column order.
        final TableInfo _existingAlarm = TableInfo.read(db, "Alarm");
        if (!_infoAlarm.equals(_existingAlarm)) {
            // The first table that differs ends the check. Room fails the open with this message,
            // which shows both descriptions, and the later tables go unchecked in that pass.
            return new RoomOpenHelper.ValidationResult(false, "Alarm(AlarmEntity).\n Expected:\n" + _infoAlarm + "\n Found:\n" + _existingAlarm);
        }
        // Memo expects 27 columns: the 23 from Migration3To4 plus the two from 5To6 and the two
        // from 8To9.
        final HashMap<String, TableInfo.Column> _columnsMemo = new HashMap<String, TableInfo.Column>(27);
        _columnsMemo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // endDate, backgroundColor, imageUri and repeatEnd are the only nullable Memo columns,
        // matching their bare types in both create statements.
        _columnsMemo.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("backgroundColor", new TableInfo.Column("backgroundColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("isRepeatWork", new TableInfo.Column("isRepeatWork", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("repeatWork", new TableInfo.Column("repeatWork", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("isRepeatWeek", new TableInfo.Column("isRepeatWeek", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("repeatWeek", new TableInfo.Column("repeatWeek", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("isRepeatDay", new TableInfo.Column("isRepeatDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("repeatMode", new TableInfo.Column("repeatMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("repeatDayEnd", new TableInfo.Column("repeatDayEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("repeatDayEndMonth", new TableInfo.Column("repeatDayEndMonth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("repeatDayEndDay", new TableInfo.Column("repeatDayEndDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("isLunarRepeat", new TableInfo.Column("isLunarRepeat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("imageId", new TableInfo.Column("imageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("isDo", new TableInfo.Column("isDo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("doList", new TableInfo.Column("doList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("imageUri", new TableInfo.Column("imageUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("repeatEnd", new TableInfo.Column("repeatEnd", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("isAllDay", new TableInfo.Column("isAllDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Memo's ringAt must read back as TEXT. A TEXT Alarm ringAt, or an INTEGER Memo one, fails
        // its own table's check.
        _columnsMemo.put("ringAt", new TableInfo.Column("ringAt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("ringList", new TableInfo.Column("ringList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("repeatExceptList", new TableInfo.Column("repeatExceptList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemo.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMemo = new TableInfo("Memo", _columnsMemo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMemo = TableInfo.read(db, "Memo");
        if (!_infoMemo.equals(_existingMemo)) {
            return new RoomOpenHelper.ValidationResult(false, "Memo(Memo).\n Expected:\n" + _infoMemo + "\n Found:\n" + _existingMemo);
        }
        // MemoLabel has not changed since Migration4To5 created it.
        final HashMap<String, TableInfo.Column> _columnsMemoLabel = new HashMap<String, TableInfo.Column>(5);
        _columnsMemoLabel.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoLabel.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoLabel.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoLabel.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMemoLabel.put("channelList", new TableInfo.Column("channelList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMemoLabel = new TableInfo("MemoLabel", _columnsMemoLabel, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMemoLabel = TableInfo.read(db, "MemoLabel");
        if (!_infoMemoLabel.equals(_existingMemoLabel)) {
            return new RoomOpenHelper.ValidationResult(false, "MemoLabel(MemoLabel).\n Expected:\n" + _infoMemoLabel + "\n Found:\n" + _existingMemoLabel);
        }
        final HashMap<String, TableInfo.Column> _columnsMemoLabelCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsMemoLabelCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions 1 and 2 fix the composite key as (id, labelId). A file that declared it as
        // (labelId, id) would not match.
        _columnsMemoLabelCrossRef.put("labelId", new TableInfo.Column("labelId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMemoLabelCrossRef = new TableInfo("MemoLabelCrossRef", _columnsMemoLabelCrossRef, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMemoLabelCrossRef = TableInfo.read(db, "MemoLabelCrossRef");
        if (!_infoMemoLabelCrossRef.equals(_existingMemoLabelCrossRef)) {
            return new RoomOpenHelper.ValidationResult(false, "MemoLabelCrossRef(MemoLabelCrossRef).\n Expected:\n" + _infoMemoLabelCrossRef + "\n Found:\n" + _existingMemoLabelCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsStickerGroup = new HashMap<String, TableInfo.Column>(6);
        _columnsStickerGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerGroup.put("title_image", new TableInfo.Column("title_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerGroup.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerGroup.put("is_premium", new TableInfo.Column("is_premium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_alarm_game is expected NOT NULL, which Migration10To11 gives it together with a
        // default.
        _columnsStickerGroup.put("is_alarm_game", new TableInfo.Column("is_alarm_game", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoStickerGroup = new TableInfo("StickerGroup", _columnsStickerGroup, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingStickerGroup = TableInfo.read(db, "StickerGroup");
        if (!_infoStickerGroup.equals(_existingStickerGroup)) {
            return new RoomOpenHelper.ValidationResult(false, "StickerGroup(StickerGroup).\n Expected:\n" + _infoStickerGroup + "\n Found:\n" + _existingStickerGroup);
        }
        // StickerImage has not changed since Migration7To8 created it. Its id is the only key
        // column, and it has no AUTOINCREMENT.
        final HashMap<String, TableInfo.Column> _columnsStickerImage = new HashMap<String, TableInfo.Column>(8);
        _columnsStickerImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerImage.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerImage.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerImage.put("serverVersion", new TableInfo.Column("serverVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerImage.put("localVersion", new TableInfo.Column("localVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerImage.put("imageKey", new TableInfo.Column("imageKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerImage.put("imageUri", new TableInfo.Column("imageUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStickerImage.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoStickerImage = new TableInfo("StickerImage", _columnsStickerImage, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingStickerImage = TableInfo.read(db, "StickerImage");
        if (!_infoStickerImage.equals(_existingStickerImage)) {
            return new RoomOpenHelper.ValidationResult(false, "StickerImage(StickerImage).\n Expected:\n" + _infoStickerImage + "\n Found:\n" + _existingStickerImage);
        }
        // Sticker has not changed since Migration6To7 created it.
        final HashMap<String, TableInfo.Column> _columnsSticker = new HashMap<String, TableInfo.Column>(3);
        _columnsSticker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSticker.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSticker.put("stickerId", new TableInfo.Column("stickerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSticker = new TableInfo("Sticker", _columnsSticker, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSticker = TableInfo.read(db, "Sticker");
        if (!_infoSticker.equals(_existingSticker)) {
            return new RoomOpenHelper.ValidationResult(false, "Sticker(Sticker).\n Expected:\n" + _infoSticker + "\n Found:\n" + _existingSticker);
        }
        // This is reached only when all seven tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
