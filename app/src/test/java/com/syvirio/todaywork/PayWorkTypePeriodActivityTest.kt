/*
 * Checks how PayWorkTypePeriodActivity, opened for work type Day, reacts to the pay periods stored
 * for it. With none, it starts WorkTypePeriodSettingActivity for a new period at once. With one,
 * it lists that period's month range and shift time and opens the setting screen for it on a tap.
 * assertOpensSetting holds the checks on the started intent that both paths share.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.data.realm.WorkTime
import com.syvirio.todaywork.data.realm.WorkType
import com.syvirio.todaywork.data.realm.WorkTypePeriod
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayWorkTypePeriodActivityTest {
    private val fixture = PayFixture("pay-worktype-period-test")

    @Before
    fun store() = fixture.store()

    @After
    fun drop() = fixture.drop()

    /** Opens work type Day's periods as PayActivity's time tab does. */
    private fun open() = Robolectric.buildActivity(PayWorkTypePeriodActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PayWorkTypePeriodActivity::class.java)
            .putExtra("id", 1).putExtra("isEnterMain", true)).setup().get()

    private fun assertOpensSetting(started: Intent, periodId: Int) {
        assertEquals(WorkTypePeriodSettingActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("workTypeId", 0))
        assertEquals(periodId, started.getIntExtra("periodId", 0))
        // The "isEnterMain" flag given to this screen must be passed on, and the false default
        // makes a dropped extra fail.
        assertEquals(true, started.getBooleanExtra("isEnterMain", false))
    }

    @Test
    fun aWorkTypeWithoutPayPeriodsOpensANewPeriodAtOnce() {
        val activity = open()

        // -1 is the periodId for a period that does not exist yet.
        assertOpensSetting(shadowOf(activity).nextStartedActivityForResult.intent, -1)
    }

    @Test
    fun storedPeriodsAreListedAndATapOpensThatPeriod() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Period id 4 lets the tap test tell a real id apart from the -1 used for a new
                // period.
                val period = realm.createObject(WorkTypePeriod::class.java, 4)
                period.calStartDate = PayFixture.utc(2024, 4, 1)
                period.calEndDate = PayFixture.utc(2100, 12, 31)
                // Times are minutes from midnight, 9 * 60 and 18 * 60, which show as 09:00 ~ 18:00
                // below.
                period.times.add(realm.copyToRealm(WorkTime(1, 9 * 60, 18 * 60, 60, 10000.0)))
                realm.where(WorkType::class.java).equalTo("id", 1).findFirst()!!.periods.add(period)
            }
        }
        val activity = open()
        // With a stored period, nothing is started when the screen opens.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        val list = activity.findViewById<RecyclerView>(R.id.payWorkTypePeriod_period_recyclerView)
        val row = list.getChildAt(0)
        // The start date shows as year.month, and the end in 2100 shows as No end.
        assertEquals("2024.04 ~ No end", row.findViewById<TextView>(R.id.worktypePeriod_range_textView).text.toString())
        assertEquals("09:00 ~ 18:00", row.findViewById<TextView>(R.id.worktypePeriod_time_textView).text.toString())
        row.performClick()

        assertOpensSetting(shadowOf(activity).nextStartedActivityForResult.intent, 4)
    }
}
