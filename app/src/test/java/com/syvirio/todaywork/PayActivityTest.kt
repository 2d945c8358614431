/*
 * Follows PayActivity's overtime tab into an overtime type and checks how results come back from
 * the editors it opens. The @Before step adds overtime type 5, with no periods, on top of
 * PayFixture's workplace. The first test replays the tab's started intent into a real
 * OverTimePeriodActivity to show the whole chain. With no periods, that screen immediately opens
 * OverTimePeriodSettingActivity for a new one.
 */
package com.syvirio.todaywork

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.syvirio.todaywork.data.realm.OTType
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    private val fixture = PayFixture("pay-test")

    /** An overtime type with no period yet. */
    @Before
    fun store() {
        fixture.store()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realm.createObject(OTType::class.java, 5).name = "Night overtime" }
        }
    }

    @After
    fun drop() = fixture.drop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theOvertimeTabOpensATypeWhoseFirstPeriodIsAskedForAtOnce() {
        val pay = Robolectric.buildActivity(PayActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java).putExtra("tab", 1)).setup().get()
        idle()
        // The "tab" extra 1 selects the overtime page of the pager.
        assertEquals(1, pay.findViewById<ViewPager2>(R.id.pay_tab_viewPager).currentItem)
        // Walks every view under the pager, keeps the row lists and flattens their children. It
        // then picks the one row named Night overtime; single() fails on none or on duplicates.
        val row = PayFixture.find<LinearLayout>(pay.findViewById(R.id.pay_tab_viewPager)).filter { it.id == R.id.payTab_list_layout }
            .flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .single { it.findViewById<TextView>(R.id.payRow_name_textView).text == "Night overtime" }
        row.performClick()
        val opened = shadowOf(pay).nextStartedActivity
        assertEquals(OverTimePeriodActivity::class.java.name, opened.component!!.className)
        assertEquals(5, opened.getIntExtra("id", -1))

        // The started intent is replayed into a real OverTimePeriodActivity so that its own setup
        // runs.
        val periods = Robolectric.buildActivity(OverTimePeriodActivity::class.java, opened).setup().get()
        idle()
        assertEquals("Night overtime", periods.findViewById<TextView>(R.id.overtimePeriod_name_textView).text.toString())
        shadowOf(periods).nextStartedActivity.run {
            assertEquals(OverTimePeriodSettingActivity::class.java.name, component!!.className)
            assertEquals(5, getIntExtra("typeId", 0))
            // periodId -1 asks the editor for a new period, and the 0 default makes an absent
            // extra fail.
            assertEquals(-1, getIntExtra("periodId", 0))
        }
    }

    @Test
    fun anEditorLeftUnsavedAfterASavedOneKeepsThePayScreensResultOk() {
        val pay = Robolectric.buildActivity(PayActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PayActivity::class.java).putExtra("tab", 1).putExtra("id", 5)).setup().get()
        idle()
        // With "id" 5 set, the screen opens that type's editor for a result straight away, and
        // this first editor returns RESULT_OK.
        shadowOf(pay).receiveResult(shadowOf(pay).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        pay.onClickOverTime(5)
        // The second editor is left without saving, and its RESULT_CANCELED must not overwrite the
        // earlier OK.
        shadowOf(pay).receiveResult(shadowOf(pay).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
    }
}
