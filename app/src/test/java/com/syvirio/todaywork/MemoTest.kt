/*
 * Memos are followed end to end, from the MemoActivity editor, or straight from the Room database,
 * to where they appear. That means the home day panel, the month list with its label filter, the
 * search, alarms and their notifications. AlarmTestWorkplace stores and drops the shared fixture
 * around each test. settle drains the memo executor, Room's threads and the main looper between
 * steps, and texts lays out a view tree and collects its visible TextView strings for the
 * assertions. A fake calendar provider feeds device events into the day panel, and the last test
 * parses a server memo directly.
 */
package com.syvirio.todaywork

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarDay
import calendar.SelectedDayHolder
import com.syvirio.todaywork.alarm.AlarmTestWorkplace
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.background
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.waitFor
import com.syvirio.todaywork.alarm.TodayDatabase
import com.syvirio.todaywork.data.MemoDao
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.realm.CalendarExcept
import com.syvirio.todaywork.dialog.LabelDialog
import com.syvirio.todaywork.dialog.MemoAlarmDialog
import com.syvirio.todaywork.memo.MemoIntentService
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import scheduler.PendingIntentFlags
import viewmodel.SlidingTabMemoViewModel
import java.util.Date
import java.util.concurrent.TimeUnit

/** Memos written in MemoActivity, shown in the home day panel, the month list and the search; their alarms; device calendar events in the panel. */
@RunWith(RobolectricTestRunner::class)
class MemoTest {
    /**
     * A getter, so every read returns the application of the test that is currently running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun store() = AlarmTestWorkplace.store()

    @After
    fun drop() = AlarmTestWorkplace.drop()

    /** Lets the memo database's worker, Room's own and the main looper finish what they were given. */
    private fun settle() {
        // Work done in one pass can queue more, such as a main-looper task that submits to the
        // executor, so three rounds are run. Each round waits up to 10 s for an empty task on the
        // view model's executor, sleeps 50 ms for Room's own threads, then idles the main looper.
        repeat(3) {
            SlidingTabMemoViewModel.executor.submit {}.get(10, TimeUnit.SECONDS)
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Every text shown under the view, after a layout pass. */
    private fun texts(root: View): List<String> {
        // The tree is measured at 1080 px wide and up to 4000 px high, then laid out, so that
        // RecyclerViews bind their rows as children before the walk. Without this pass the rows
        // would not be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
        val found = ArrayList<String>()
        fun walk(view: View) {
            // Only the TextView's own visibility is checked, not that of its parents.
            if (view is TextView && view.visibility == View.VISIBLE) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    private fun dayPanel(main: MainActivity): List<String> {
        settle()
        return texts(main.findViewById(R.id.main_day_memo_container))
    }

    /** The home screen showing the day (UTC midnight, as days are stored). */
    private fun home(day: Date) = Robolectric.buildActivity(MainActivity::class.java,
        Intent(context, MainActivity::class.java).putExtra("memo_date", day)).setup().get()

    private fun today() = CalendarDay()

    private fun memoScreen(day: CalendarDay): MemoActivity {
        // Opens the editor with id -1L and the day's date. settle then lets pending loading finish
        // before the test types.
        val activity = Robolectric.buildActivity(MemoActivity::class.java, Intent(context, MemoActivity::class.java)
            .putExtra("id", -1L).putExtra("date", day.date)).setup().get()
        settle()
        return activity
    }

    private fun save(activity: MemoActivity) {
        activity.findViewById<View>(R.id.baseTitle_save_button).performClick()
        settle()
    }

    private fun dialog(activity: MemoActivity, type: Class<out DialogFragment>): AlertDialog {
        settle()
        // Takes the first fragment of the given type and returns its dialog cast to AlertDialog.
        // If no such fragment is shown, first throws.
        return (activity.supportFragmentManager.fragments.first { type.isInstance(it) } as DialogFragment).dialog as AlertDialog
    }

    @Test
    fun aMemoWithALabelAndATodoIsListedInTheDayPanelTheMonthListAndTheSearch() {
        val memo = memoScreen(today())
        memo.mDataBinding.memoInputMemoEditText.setText("Bring the locker key")
        memo.mDataBinding.memoLabelLayout.performClick()
        val labels = dialog(memo, LabelDialog::class.java)
        labels.findViewById<EditText>(R.id.labelDialog_name_editText)!!.setText("work")
        // The add button creates a label from the typed name. The positive button then confirms
        // the choice for the memo.
        labels.findViewById<Button>(R.id.labelDialog_add_button)!!.performClick()
        settle()
        labels.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        memo.mDataBinding.memoTodoSwitch.performClick()
        save(memo)
        assertTrue(memo.isFinishing)

        val panel = dayPanel(home(SelectedDayHolder(today()).date))
        // The expected row is a checkbox mark, the memo text, two spaces and the label with a
        // leading '#'.
        assertTrue(panel.toString(), "☐ Bring the locker key  #work" in panel)

        val all = Robolectric.buildActivity(MemoAllActivity::class.java).setup().get()
        // waitFor polls until the month list shows the memo, because that list fills in
        // asynchronously.
        waitFor { texts(all.mDataBinding.root).any { it.contains("Bring the locker key") } }

        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search.mDataBinding.searchEditText.setText("locker")
        settle()
        // A partial word matches: "locker" finds the memo, and the result row also shows its
        // label.
        assertTrue(texts(search.mDataBinding.searchResultRecyclerView).any { it.contains("Bring the locker key") && it.contains("#work") })
        search.mDataBinding.searchEditText.setText("umbrella")
        settle()
        // A word in no memo leaves the result adapter with 0 items.
        assertEquals(0, search.mDataBinding.searchResultRecyclerView.adapter!!.itemCount)
    }

    /** Writes a memo on the day, with a new label of that name when one is given. */
    private fun write(day: CalendarDay, text: String, label: String? = null) {
        val memo = memoScreen(day)
        memo.mDataBinding.memoInputMemoEditText.setText(text)
        if (label != null) {
            memo.mDataBinding.memoLabelLayout.performClick()
            val labels = dialog(memo, LabelDialog::class.java)
            labels.findViewById<EditText>(R.id.labelDialog_name_editText)!!.setText(label)
            labels.findViewById<Button>(R.id.labelDialog_add_button)!!.performClick()
            settle()
            labels.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle()
        }
        save(memo)
    }

    @Test
    fun theMonthListShowsOnlyTheMemosOfTheLabelsChosen() {
        write(today(), "Order gloves", "work")
        write(today(), "Buy a cake")
        val all = Robolectric.buildActivity(MemoAllActivity::class.java).setup().get()
        waitFor { texts(all.mDataBinding.root).any { it.contains("Buy a cake") } }

        all.getMDataBinding<com.syvirio.todaywork.databinding.ActivityMemoAllBinding>().memoAllLabelButton.performClick()
        settle()
        val labels = (all.supportFragmentManager.fragments.first { it is LabelDialog } as DialogFragment).dialog as AlertDialog
        // This layout pass is run only so the dialog's label rows exist before they are searched
        // for "work".
        texts(labels.window!!.decorView)
        val box = ArrayList<View>().also { labels.window!!.decorView.findViewsWithText(it, "work", View.FIND_VIEWS_WITH_TEXT) }
        // The CheckBox is chosen among the matches because other views in the dialog may also show
        // the text "work".
        box.first { it is android.widget.CheckBox }.performClick()
        labels.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // The memo without a label should disappear once the filter applies; it may do so
        // asynchronously, hence the wait.
        waitFor { texts(all.mDataBinding.root).none { it.contains("Buy a cake") } }
        assertTrue(texts(all.mDataBinding.root).any { it.contains("Order gloves") })
        // The chosen label is also listed in the month list's label row.
        assertTrue("work" in texts(all.getMDataBinding<com.syvirio.todaywork.databinding.ActivityMemoAllBinding>().memoAllLabelRecyclerView))
    }

    @Test
    fun aMemoRepeatingEveryWeekShowsOnItsNextWeekdayOnly() {
        val day = today()
        val memo = memoScreen(day)
        memo.mDataBinding.memoInputMemoEditText.setText("Gym")
        memo.mDataBinding.memoAllDaySwitch.performClick()
        settle()
        // This layout pass creates the weekday buttons, so getChildAt below can find them.
        texts(memo.mDataBinding.root)
        // The buttons are indexed from 0 while dayOfWeek is used less one, so the memo repeats on
        // the day's own weekday.
        memo.mDataBinding.memoRepeatWeekRecyclerView.getChildAt(day.dayOfWeek - 1).performClick()
        save(memo)

        val nextWeek = SelectedDayHolder(day).apply { addDay(7) }.date
        val tomorrow = SelectedDayHolder(day).apply { addDay(1) }.date
        // Seven days later falls on the same weekday, so the memo shows. One day later does not,
        // so it is absent.
        assertTrue("Gym" in dayPanel(home(nextWeek)))
        assertFalse("Gym" in dayPanel(home(tomorrow)))
    }

    @Test
    fun deletingOneDayOfAWeeklyMemoKeepsItsOtherWeeks() {
        val day = today()
        val memo = memoScreen(day)
        memo.mDataBinding.memoInputMemoEditText.setText("Gym")
        memo.mDataBinding.memoAllDaySwitch.performClick()
        settle()
        texts(memo.mDataBinding.root)
        memo.mDataBinding.memoRepeatWeekRecyclerView.getChildAt(day.dayOfWeek - 1).performClick()
        save(memo)

        // Opened from next week's day panel, deleted for that day only.
        val nextWeek = SelectedDayHolder(day).apply { addDay(7) }.date
        val main = home(nextWeek)
        dayPanel(main)
        // The first row of the panel's memo list is the weekly memo, opened from next week's day.
        val row = main.findViewById<RecyclerView>(R.id.sliding_memo_recyclerview).getChildAt(0)
        row.performClick()
        val opened = shadowOf(main).nextStartedActivity
        val edit = Robolectric.buildActivity(MemoActivity::class.java, opened).setup().get()
        settle()
        edit.mDataBinding.memoDeleteLayout.performClick()
        // Item 0 of the repeat-action dialog is clicked.
        dialog(edit, com.syvirio.todaywork.dialog.RepeatActionDialog::class.java).listView.performItemClick(null, 0, 0)
        settle()
        assertTrue(edit.isFinishing)

        assertFalse("Gym" in dayPanel(home(nextWeek)))
        assertTrue("Gym" in dayPanel(home(SelectedDayHolder(day).apply { addDay(14) }.date)))
        // The week after the deleted day and the original day both still show the memo.
        assertTrue("Gym" in dayPanel(home(SelectedDayHolder(day).date)))
    }

    @Test
    fun aMemoAlarmPostsItsNotificationThatOpensTheMemosDay() {
        val tomorrow = today().apply { addDay(1) }
        val memo = memoScreen(tomorrow)
        memo.mDataBinding.memoInputMemoEditText.setText("Hand over the night report")
        memo.mDataBinding.memoAlarmLayout.performClick()
        // "1 hours before" in the dialog's list.
        dialog(memo, MemoAlarmDialog::class.java).listView.performItemClick(null, MemoAlarmDialog.TIMED_TIMES.indexOf(60), 0)
        settle()
        // The start is read before saving so it can be compared with the alarm and the
        // notification's extra.
        val start = memo.mMemoViewModel.memoDate
        save(memo)

        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!
        // The trigger time is start minus 60 × 60,000 ms. For example, a start at 09:00 rings at
        // 08:00.
        assertEquals(start.time - 60 * 60_000L, alarm.triggerAtTime)
        val fired = shadowOf(alarm.operation).savedIntent
        // The alarm's saved intent is run through the service, as if the alarm had fired.
        Robolectric.buildService(MemoIntentService::class.java, fired).create().startCommand(0, 1)
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.getNotification(1) != null }
        val tap = shadowOf(notifications.getNotification(1).contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        // The tap intent carries the same start Date that the memo was saved with.
        assertEquals(start, tap.getSerializableExtra("memo_start_time"))
        assertTrue(tap.getLongExtra("memo_id", -1) > 0)
    }

    @Test
    fun aWeeklyMemosAlarmOnceFiredIsSetAgainForTheNextWeek() {
        // Weekly on today's weekday, ringing at its time, which comes in a moment.
        val start = Date(System.currentTimeMillis() + 1_500)
        // ringList holds 0, and the check below expects the alarm exactly at the start time.
        val memo = com.syvirio.todaywork.data.Memo(0, "Gym", start, isRepeatWeek = true, repeatWeek = today().dayOfWeek, ringList = listOf(0))
        // The insert and scheduling are run on a background thread, since Room rejects database
        // access on the main thread by default.
        background {
            memo.id = TodayDatabase.getInstance(context).memoDao().insert(memo)
            PendingIntentFlags(context).scheduleMemoAt(memo)
        }
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val ring = alarms.peekNextScheduledAlarm()!!
        assertEquals(start.time, ring.triggerAtTime)

        // Two seconds pass so that the 1.5 s start lies in the past when the alarm is delivered.
        Thread.sleep(2_000)
        Robolectric.buildService(MemoIntentService::class.java, shadowOf(ring.operation).savedIntent).create().startCommand(0, 1)
        // Waits until the next scheduled alarm is no longer the one that just fired.
        waitFor { alarms.peekNextScheduledAlarm()?.let { it.triggerAtTime != start.time } == true }
        // Calendar.add keeps the local clock time, so next week's alarm is 7 days later at the
        // same wall time, even across a daylight-saving change.
        val nextWeek = java.util.Calendar.getInstance().apply { time = start; add(java.util.Calendar.DAY_OF_MONTH, 7) }
        assertEquals(nextWeek.timeInMillis, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
    }

    @Test
    fun anEmptyMemoIsNotSavedAndSaysSo() {
        val memo = memoScreen(today())
        save(memo)
        // The screen stays open, and the database is queried off the main thread to show that
        // nothing was inserted.
        assertFalse(memo.isFinishing)
        assertEquals(context.getString(R.string.memo_empty_save_toast), ShadowToast.getTextOfLatestToast())
        assertEquals(0, background { TodayDatabase.getInstance(context).memoDao().getAll() }.size)
    }

    /** The device calendar: one event on a work calendar, one on a birthdays calendar, every day. */
    class Instances : ContentProvider() {
        override fun onCreate() = true
        /**
         * The URI, selection and sort are ignored. Each row must hold one value per projected
         * column, so this relies on the caller asking for these ten columns in this order.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                addRow(arrayOf("com.google", "me@example.org", "Work", "Team meeting", 0xff0078ff.toInt(), 0, System.currentTimeMillis(), System.currentTimeMillis() + 3_600_000, 0, 0))
                // Every query returns both rows, so the device calendar has both events on any day
                // asked for.
                addRow(arrayOf("com.google", "me@example.org", "Birthdays", "Mina", 0xffff008c.toInt(), 1, 0L, 0L, 0, 0))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun theDayPanelListsTheDeviceCalendarsEventsButNotThoseOfAnExceptedCalendar() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_CALENDAR)
        // READ_CALENDAR is granted and the fake provider is registered under the calendar
        // authority before home starts and reads it.
        Robolectric.setupContentProvider(Instances::class.java, CalendarContract.AUTHORITY)
        val main = home(SelectedDayHolder(today()).date)
        waitFor { dayPanel(main).any { it.endsWith("Mina") } }
        assertTrue(dayPanel(main).any { it.endsWith("Team meeting") })

        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // An exclusion with primary key 1 whose type, name and displayName match the
                // second row's calendar.
                realm.createObject(CalendarExcept::class.java, 1).apply { type = "com.google"; name = "me@example.org"; displayName = "Birthdays" }
            }
        }
        // The panel is read again without restarting home, so the exclusion is expected to take
        // effect on the screen that is already open.
        waitFor { dayPanel(main).none { it.endsWith("Mina") } }
        assertTrue(dayPanel(main).any { it.endsWith("Team meeting") })
    }

    /** A server memo whose end time has microseconds, as its start time may, is read and found on its day. */
    @Test
    fun aServerMemoWithMicrosecondsInItsEndTimeIsReadAndFoundOnItsDay() {
        val dto = MemoDto(memo = "Inventory", color = 0, is_repeat_work = false, repeat_work = "", is_repeat_week = false,
            repeat_week = 0, is_repeat_day = false, repeat_mode = 0, repeat_day_end = "2024-03-05", repeat_day_end_month = -1,
            repeat_day_end_day = -1, image_id = 0, is_do = false, is_lunar_repeat = false, sort = 1,
            date_time = "2024-03-05T10:00:00.000000Z", end_date_time = "2024-03-05T12:00:00.250000Z")
        // The fraction ".250000" ends as 250 ms in the Date, so it is read as microseconds and not
        // as 250,000 ms.
        assertEquals(Date(1709640000250L), dto.toRoomObject().endDate)
        val day = Date(1709596800000L) // 2024-03-05 00:00 UTC
        // The end is day plus 86,399,999 ms, the last millisecond of that day.
        val end = Date(1709683199999L)
        // The DTO must fall within the day range that is passed twice.
        assertEquals(listOf(dto), MemoDao.findRangeMemo(listOf(dto), day, end, day, end))
    }
}
