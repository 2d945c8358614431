/*
 * Drives the sticker flow end to end: the main calendar opens the sticker screen for the 2nd of
 * this month, and a tap on the second image stores that sticker in the Room database. After the
 * sticker screen closes, the calendar shows the sticker on the 2nd and not on the 3rd. The setup
 * stores the workplace in a named Realm and the sticker group in Room. Room work runs on a
 * single-thread executor, and until() keeps the main looper turning while that work posts back.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.calendar.CalendarDayView
import com.syvirio.todaywork.data.StickerGroup
import com.syvirio.todaywork.data.StickerImage
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.databinding.ActivityStickerBinding
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Date
import java.util.concurrent.Executors

/** A workplace "Plant" (group A: Day, Night, Off from the 1st of this month) and a stored sticker group "cats" of two images with no files. */
@RunWith(RobolectricTestRunner::class)
class StickerActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val config = RealmConfiguration.Builder().name("sticker-test").build()
    /**
     * The 2nd of the current month; the pattern starts on the 1st, so the chosen day lies inside
     * it.
     */
    private val second = LocalDate.now().withDayOfMonth(2)
    private val worker = Executors.newSingleThreadExecutor()
    private val database get() = TodayDatabase.getInstance(context)

    // Room refuses queries on the main thread, which is the test's thread under Robolectric.
    private fun <T> background(block: () -> T): T = worker.submit(block).get()

    @Before
    fun store() {
        Realm.init(context)
        Realm.setDefaultConfiguration(config)
        val first = second.withDayOfMonth(1).toString()
        CompanyManager.createRealmCompany(CompanyListResult(
            1, "Plant", 1, 1,
            arrayListOf(PatternG(10, "A", "Day,Night,Off", true, first, first, company = 1)),
            arrayListOf("Day", "Night", "Off").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
            created_at = ""
        ), false)
        // The saved self company and group ids point at the stored company 1 and pattern 10, and
        // CompanyManager.company is cleared so nothing held from an earlier test is used.
        context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putInt("common_self_company_id", 1).putInt("common_selected_group_id", 10).commit()
        CompanyManager.company = null
        background {
            database.stickerGroupDao().insert(StickerGroup(7, "", "cats", 1, false, false))
            database.stickerImageDao().insert(StickerImage(70, 7, 1, 1, 1, "", "", false))
            database.stickerImageDao().insert(StickerImage(71, 7, 2, 1, 1, "", "", false))
        }
    }

    @After
    fun drop() {
        CompanyManager.company = null
        Realm.deleteRealm(config)
        worker.shutdown()
        // The database is closed after the worker stops, and TodayDatabase.instance is cleared so
        // the closed database is not the one the next test gets.
        database.close()
        TodayDatabase.instance = null
    }

    private fun cell(activity: MainActivity, day: String): CalendarDayView {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, day, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // findViewsWithText matches any description that contains the text, so "2" also finds days
        // such as 12 or 20; keeping only descriptions that start with "2 " leaves the 2nd alone.
        return found.filterIsInstance<CalendarDayView>().first { it.contentDescription.toString().startsWith("$day ") }
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The sleep gives the executor and Room time to post back before the looper runs
            // again; after 10 seconds the loop stops and the final assertion fails.
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun aStickerChosenForADayIsStoredAndShowsOnThatDay() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        cell(home, "2").performClick()
        home.findViewById<View>(R.id.main_day_sticker_button).performClick()
        val opened = shadowOf(home).nextStartedActivityForResult.intent

        val screen = Robolectric.buildActivity(StickerActivity::class.java, opened).setup().get()
        val binding = screen.mDataBinding as ActivityStickerBinding
        // Both the adapter's count and the laid-out children must reach two before the view holder
        // at position 1 can be clicked.
        until { binding.stickerMainRecyclerView.adapter!!.itemCount == 2 && binding.stickerMainRecyclerView.childCount == 2 }
        assertEquals("cats", binding.stickerNameTextView.text.toString())
        binding.stickerMainRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // The lookup uses the 2nd at UTC midnight, the instant the stored sticker is expected to
        // carry.
        val day = Date.from(second.atStartOfDay(ZoneOffset.UTC).toInstant())
        until { background { database.stickerDao().findFirst(day) } != null }
        // Position 1 in the list is the second image, id 71.
        assertEquals(71L, background { database.stickerDao().findFirst(day) }.stickerId)
        binding.stickerUseButton.performClick()
        assertTrue(screen.isFinishing)

        // Even a cancelled result is expected to make the calendar reload its stickers.
        shadowOf(home).receiveResult(opened, Activity.RESULT_CANCELED, null)
        until { cell(home, "2").stickerImage != null }
        assertNull(cell(home, "3").stickerImage)
    }
}
