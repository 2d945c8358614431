/*
 * Exercises TodayDatabase's Room DAOs under Robolectric. It covers memos joined to labels through
 * a cross-ref table, a date-range query, an alarm's insert, find, update and delete, and sticker
 * groups with their images. It also covers a hand-written schema-version-1 file that Room must
 * migrate when it opens. The database is built lazily, so the migration test can write the old
 * file before getInstance opens it. close shuts the worker, closes the database and clears the
 * singleton, so each test builds its own.
 */
package com.syvirio.todaywork.alarm

import com.syvirio.todaywork.data.Memo
import com.syvirio.todaywork.data.MemoLabel
import com.syvirio.todaywork.data.MemoLabelCrossRef
import com.syvirio.todaywork.data.StickerGroup
import com.syvirio.todaywork.data.StickerImage
import entity.AlarmEntity
import org.junit.After
import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class TodayDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Lazy on purpose: the migration test must create the old file before the first use opens it.
     */
    private val database by lazy { TodayDatabase.getInstance(context) }
    /**
     * One worker per test instance, shut down in close.
     */
    private val worker = Executors.newSingleThreadExecutor()

    // Room refuses queries on the main thread, which is the test's thread under Robolectric.
    private fun <T> background(block: () -> T): T = worker.submit(block).get()

    /**
     * month is 1-based here and converted to GregorianCalendar's 0-based month, so day(3, 10) is
     * month index 2, the tenth, at 09:00 local time.
     */
    private fun day(month: Int, day: Int) = GregorianCalendar(2025, month - 1, day, 9, 0).time

    @After
    fun close() {
        worker.shutdown()
        database.close()
        TodayDatabase.instance = null
    }

    @Test
    fun aMemoWithTwoLabelsIsReadBackWithThem() {
        val withLabels = background {
            val dao = database.memoDao()
            // insert returns the generated row id, which the cross-ref rows below use as keys.
            val work = dao.insert(MemoLabel(name = "work", color = "#0078ff", sort = 1))
            val family = dao.insert(MemoLabel(name = "family", color = "#B6CFF5", sort = 2))
            val id = dao.insert(Memo(0, text = "night shift swap"))
            dao.insert(MemoLabelCrossRef(id, work))
            dao.insert(MemoLabelCrossRef(id, family))
            dao.getMemoWithLabels(id)
        }
        assertEquals("night shift swap", withLabels.memo.text)
        // Sorted by sort so the check does not depend on the order in which the relation returns
        // labels.
        assertEquals(listOf("work", "family"), withLabels.labelList!!.sortedBy { it.sort }.map { it.name })
    }

    @Test
    fun aRangeQueryReturnsOnlyTheMemosOfThatRange() {
        val found = background {
            val dao = database.memoDao()
            dao.insert(Memo(0, text = "March trip", createdAt = day(3, 10), endDate = day(3, 12)))
            dao.insert(Memo(0, text = "April trip", createdAt = day(4, 10), endDate = day(4, 12)))
            // Both date pairs span March, and the April memo lies wholly outside them, so only the
            // March memo should match.
            dao.findRangeMemo(day(3, 1), day(3, 31), day(3, 1), day(3, 31))
        }
        assertEquals(listOf("March trip"), found.map { it.text })
    }

    @Test
    fun anAlarmIsStoredFoundUpdatedAndDeleted() {
        // Only DAO calls run on the worker; the DAO itself is fetched on the test thread.
        val dao = database.alarmDao()
        val alarm = AlarmEntity(0, 0, "", 6, 30, "", "Day", 1, "{}", true, true, "early", 0.5f, true, true,
            0, 0, 0, 0, false, null, false, 1, 1, 0)
        val id = background { dao.insert(alarm) }
        assertEquals(30, background { dao.findById(id) }.minute)

        // The inserted object still carries id 0, so the copy takes the generated id for the
        // update to hit that row.
        background { dao.update(alarm.copy(id = id, hour = 7, is_game = true)) }
        val updated = background { dao.findById(id) }
        assertEquals(7, updated.hour)
        assertEquals(true, updated.is_game)

        background { dao.delete(updated) }
        // findById gives null once the row is gone.
        assertNull(background { dao.findById(id) })
    }

    @Test
    fun aStickerGroupComesBackWithItsImages() {
        val group = background {
            database.stickerGroupDao().insert(StickerGroup(7, "title.webp", "cats", 1, false, true))
            // Inserted out of order, and with image 80 in group 8, so the expected cat1, cat2 must
            // come from the group join and sortedImages rather than from insert order.
            database.stickerImageDao().insert(StickerImage(71, 7, 2, 1, 1, "cat2", "", false))
            database.stickerImageDao().insert(StickerImage(70, 7, 1, 1, 1, "cat1", "", false))
            database.stickerImageDao().insert(StickerImage(80, 8, 1, 1, 1, "dog1", "", false))
            database.stickerGroupDao().getStickerWithGroupById(7)
        }
        assertEquals("cats", group.stickerGroup.name)
        assertEquals(listOf("cat1", "cat2"), group.sortedImages.map { it.imageKey })
    }

    @Test
    fun anAlarmStoredAtVersionOneIsKeptThroughTheMigrations() {
        // Writes the file at the path Room uses for "today_database"; the parent directory is
        // created first because it may not exist yet.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("today_database").apply { parentFile!!.mkdirs() }, null).apply {
            // The version-1 Alarm table has no is_game or use columns, so the migrations must add
            // them when Room opens the file.
            execSQL("CREATE TABLE IF NOT EXISTS `Alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `b_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `uri` TEXT NOT NULL, `work_type_name` TEXT NOT NULL, `day_type` INTEGER NOT NULL, `is_vibe` INTEGER NOT NULL, `is_sound` INTEGER NOT NULL, `user_label` TEXT NOT NULL, `volume` REAL NOT NULL, `is_repeat` INTEGER NOT NULL, `is_on` INTEGER NOT NULL, `create_at` INTEGER NOT NULL, `week_day` INTEGER NOT NULL, `will_end` INTEGER NOT NULL, `condition` INTEGER NOT NULL)")
            // Row with id 5, hour 5, minute 45, work type Night and is_on 1; the test expects it
            // back with use true and is_game false.
            execSQL("INSERT INTO Alarm VALUES (5, 0, '', 5, 45, '', 'Night', 2, 1, 0, 'old', 1.0, 1, 1, 0, 0, 0, 0)")
            // Sets SQLite's user_version, which Room compares with its own version to choose the
            // migrations to run.
            version = 1
            // Closed so that Room opens the file itself.
            close()
        }
        val alarm = background { database.alarmDao().findById(5) }
        assertEquals(45, alarm.minute)
        assertTrue(alarm.use)
        assertEquals(false, alarm.is_game)
        // The memo table did not exist at version 1; querying it shows the migrations created it,
        // empty.
        assertEquals(0, background { database.memoDao().getAll() }.size)
    }
}
