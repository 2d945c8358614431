/*
 * Checks the leave-type list and its settings screen. A deep link opens the list, a new type is
 * named and saved, and a period is added to it. Overlapping periods and unnamed types are refused,
 * and a row's menu hides, moves and deletes types. Each test starts from the shared fixture plus
 * one stored type, Annual leave, at sort 1. Screens are built from the intents the previous screen
 * started, and the helpers idle the main looper and lay out the lists so rows exist as views
 * before they are read or clicked.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.data.realm.VacationPeriod
import com.syvirio.todaywork.data.realm.VacationType
import io.realm.Realm
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VacationListActivityTest {
    private val fixture = PayFixture("vacation-list-test")

    /** The leave type a new user has: "Annual leave", first. */
    @Before
    fun store() {
        fixture.store()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realm.createObject(VacationType::class.java, 1).apply { name = "Annual leave"; sort = 1 } }
        }
    }

    @After
    fun drop() = fixture.drop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The rows of the screen's list (laid out), as the user sees them. */
    private fun rows(activity: android.app.Activity, listId: Int): List<View> {
        // Runs posted work first so the adapter holds its latest data.
        idle()
        val list = activity.findViewById<RecyclerView>(listId)
        // A RecyclerView creates row views only during layout, so the list is measured and laid
        // out at a fixed 1080 x 1920; rows below that height would not be returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Rows with no name text, such as the trailing add row, are skipped by mapNotNull.
     */
    private fun typeNames(list: VacationListActivity) =
        rows(list, R.id.vacationList_recyclerView).mapNotNull { it.findViewById<TextView>(R.id.vacationType_name_textView)?.text?.toString() }

    private fun openSetting(list: VacationListActivity): VacationSettingV2Activity {
        val next = shadowOf(list).nextStartedActivity
        assertEquals(VacationSettingV2Activity::class.java.name, next.component!!.className)
        // The started intent is reused as it is, so its extras reach the settings screen.
        return Robolectric.buildActivity(VacationSettingV2Activity::class.java, next).setup().get().also { idle() }
    }

    /** Saves and waits for the alarms to be set again (in the background), after which the screen closes. */
    private fun save(setting: VacationSettingV2Activity) {
        setting.findViewById<View>(R.id.baseTitle_save_button).performClick()
        // Saving sets the alarms again on another thread and the screen finishes only afterwards,
        // so the loop sleeps and idles for up to 10 seconds; the caller checks isFinishing itself.
        val until = System.currentTimeMillis() + 10_000
        while (!setting.isFinishing && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            idle()
        }
    }

    @Test
    fun aLeaveTypeSavedInItsScreenIsListedAndAPeriodSavedInItsPageIsStored() {
        // The link with view=editvacation is expected to start the list screen, which the next
        // lines build from that started intent.
        val link = Robolectric.buildActivity(LinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("todayshift://link?view=editvacation"))).setup().get()
        val next = shadowOf(link).nextStartedActivity
        assertEquals(VacationListActivity::class.java.name, next.component!!.className)
        val list = Robolectric.buildActivity(VacationListActivity::class.java, next).setup().get()
        assertEquals(listOf("Annual leave"), typeNames(list))

        // "Add a leave type", a name, save
        rows(list, R.id.vacationList_recyclerView).last().performClick()
        val setting = openSetting(list)
        setting.findViewById<EditText>(R.id.vacationSetting_name_editText).setText("Sick leave")
        // One click on the alarm switch is expected to store the new type with isAlarm false.
        setting.findViewById<View>(R.id.vacationSetting_alarm_switch).performClick()
        save(setting)
        assertTrue(setting.isFinishing)
        assertEquals(listOf("Annual leave", "Sick leave"), typeNames(list))
        Realm.getDefaultInstance().use { realm ->
            val sick = realm.where(VacationType::class.java).equalTo("name", "Sick leave").findFirst()!!
            // The new type goes after Annual leave, at sort 2.
            assertEquals(2, sick.sort)
            assertFalse(sick.isAlarm)
        }

        // The type's row opens it; its one row (no period yet) opens the period page: 3 days this year
        rows(list, R.id.vacationList_recyclerView).single { it.findViewById<TextView>(R.id.vacationType_name_textView)?.text == "Sick leave" }.performClick()
        val edit = openSetting(list)
        assertEquals("Sick leave", edit.findViewById<EditText>(R.id.vacationSetting_name_editText).text.toString())
        rows(edit, R.id.vacationSetting_period_recyclerView).single().performClick()
        idle()
        edit.findViewById<EditText>(R.id.vacationSetting_amount_editText).setText("3")
        edit.findViewById<View>(R.id.baseTitle_save_button).performClick()
        idle()

        val year = DateTime.now().year
        Realm.getDefaultInstance().use { realm ->
            val period = realm.where(VacationType::class.java).equalTo("name", "Sick leave").findFirst()!!.periods.single()
            assertEquals(PayFixture.utc(year, 1, 1), period.startDate)
            assertEquals(PayFixture.utc(year, 12, 31), period.endDate)
            assertEquals(3.0, period.days, 0.0)
        }
        val periodRows = rows(edit, R.id.vacationSetting_period_recyclerView)
        // The range reads year. month. day on each side, with two spaces around the tilde.
        assertEquals("$year. 01. 01  ~  $year. 12. 31", periodRows.first().findViewById<TextView>(R.id.worktypePeriod_range_textView).text.toString())
    }

    @Test
    fun aPeriodInsideAnotherOfTheTypeIsNotSaved() {
        // The stored period runs from 1 December of last year to 31 January of next year, so it
        // covers every day of this year.
        val year = DateTime.now().year
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val period = realm.createObject(VacationPeriod::class.java, 1)
                period.startDate = PayFixture.utc(year - 1, 12, 1)
                period.endDate = PayFixture.utc(year + 1, 1, 31)
                realm.where(VacationType::class.java).equalTo("id", 1).findFirst()!!.periods.add(period)
            }
        }
        val edit = Robolectric.buildActivity(VacationSettingV2Activity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VacationSettingV2Activity::class.java).putExtra("id", 1)).setup().get()
        // A new period opens on this year, 1 January to 31 December, inside the stored one
        edit.onClickAdd()
        idle()
        edit.findViewById<View>(R.id.baseTitle_save_button).performClick()
        idle()

        // The overlap toast is shown and the save is dropped, leaving the type with its one stored
        // period.
        assertEquals(edit.getString(R.string.vacation_period_overlap_toast), ShadowToast.getTextOfLatestToast())
        Realm.getDefaultInstance().use { realm ->
            assertEquals(1, realm.where(VacationType::class.java).equalTo("id", 1).findFirst()!!.periods.size)
        }
    }

    @Test
    fun aLeaveTypeWithNoNameIsNotSaved() {
        val list = Robolectric.buildActivity(VacationListActivity::class.java).setup().get()
        rows(list, R.id.vacationList_recyclerView).last().performClick()
        // The controller is kept so the screen can later be taken through pause, stop and destroy.
        val controller = Robolectric.buildActivity(VacationSettingV2Activity::class.java, shadowOf(list).nextStartedActivity).setup()
        val setting = controller.get()
        idle()

        // An empty name is refused with the need-name toast, and the screen stays open.
        setting.findViewById<View>(R.id.baseTitle_save_button).performClick()
        idle()
        assertEquals(setting.getString(R.string.toast_need_name), ShadowToast.getTextOfLatestToast())
        assertFalse(setting.isFinishing)

        // Leaving drops the unsaved new type
        setting.findViewById<View>(R.id.baseTitle_back_button).performClick()
        // The list is read only after the screen is destroyed, by which point the unsaved type is
        // expected to be gone.
        controller.pause().stop().destroy()
        assertEquals(listOf("Annual leave"), typeNames(list))
    }

    /** A row's menu: hide, move up (offered from the third place on), delete; the list follows. */
    @Test
    fun aRowMenuHidesMovesAndDeletesTheType() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                realm.createObject(VacationType::class.java, 2).apply { name = "Sick leave"; sort = 2 }
                realm.createObject(VacationType::class.java, 3).apply { name = "Family leave"; sort = 3 }
            }
        }
        val list = Robolectric.buildActivity(VacationListActivity::class.java).setup().get()
        // Clicks the more button on the row with that name and returns the latest popup's menu, so
        // each call reads a freshly shown menu.
        fun menu(name: String): android.view.Menu {
            rows(list, R.id.vacationList_recyclerView).single { it.findViewById<TextView>(R.id.vacationType_name_textView)?.text == name }
                .findViewById<View>(R.id.vacationType_more_button).performClick()
            return ShadowPopupMenu.getLatestPopupMenu().menu
        }

        // Sick leave is in second place, so move-up is hidden; the show item hides the type.
        menu("Sick leave").run {
            assertFalse(findItem(R.id.menuGroup_top).isVisible)
            performIdentifierAction(R.id.menuGroup_show, 0)
        }
        menu("Family leave").run {
            assertTrue(findItem(R.id.menuGroup_top).isVisible)
            performIdentifierAction(R.id.menuGroup_top, 0)
        }
        // Family leave has moved above Sick leave, and Sick leave's show item now carries the show
        // title because the type is hidden.
        assertEquals(listOf("Annual leave", "Family leave", "Sick leave"), typeNames(list))
        assertEquals(list.getString(R.string.setting_show), menu("Sick leave").findItem(R.id.menuGroup_show).title.toString())

        menu("Family leave").performIdentifierAction(R.id.menuGroup_delete, 0)
        assertEquals(listOf("Annual leave", "Sick leave"), typeNames(list))
        Realm.getDefaultInstance().use { realm ->
            val sick = realm.where(VacationType::class.java).equalTo("id", 2).findFirst()!!
            // After Family leave is deleted, Sick leave is stored at sort 2 and is still hidden.
            assertEquals(2, sick.sort)
            assertFalse(sick.isVisible)
        }
    }
}
