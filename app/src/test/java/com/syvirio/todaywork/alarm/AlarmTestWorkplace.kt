/*
 * Builds the workplace that the alarm tests share, plus their helpers. store must run before each
 * test. It starts Realm under its own named configuration and stores company 1, whose group 10
 * repeats Day, Night, Off. It then marks that company and group as the user's own in the "common"
 * preferences. drop undoes this, deleting that Realm and closing and clearing the Room singleton.
 * background, alarm, nextShift and waitFor cover threading, building entities, expected times and
 * polling.
 */
package com.syvirio.todaywork.alarm

import android.content.Context
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import entity.AlarmEntity
import io.realm.Realm
import io.realm.RealmConfiguration
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** A workplace whose pattern Day, Night, Off runs from 2024-03-01, chosen as the user's own, and helpers for alarm tests. */
object AlarmTestWorkplace {
    /**
     * A named configuration, so deleteRealm in drop removes only this test database.
     */
    val config: RealmConfiguration = RealmConfiguration.Builder().name("alarm-test").build()
    val context get() = RuntimeEnvironment.getApplication()
    /**
     * A single thread, so background blocks run one after another; it lives as long as the object
     * and so serves every test.
     */
    private val worker = Executors.newSingleThreadExecutor()

    fun store() {
        // Realm must be initialised before a default configuration can be set.
        Realm.init(context)
        Realm.setDefaultConfiguration(config)
        // Work types get ids 1 to 3 and sort values in pattern order, so Day is 1, Night 2 and Off
        // 3.
        val company = CompanyListResult(
            1, "Plant", 1, 1,
            arrayListOf(PatternG(10, "A", "Day,Night,Off", true, "2024-03-01", "2024-03-01", company = 1)),
            arrayListOf("Day", "Night", "Off").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
            created_at = ""
        )
        CompanyManager.company = company
        // Held in memory by CompanyManager and also written to the default Realm set just above.
        CompanyManager.createRealmCompany(company, false)
        // commit writes synchronously, so the ids match company 1 and group 10 before any
        // scheduling code reads them.
        context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putInt("common_self_company_id", 1).putInt("common_selected_group_id", 10).commit()
    }

    fun drop() {
        Realm.deleteRealm(config)
        TodayDatabase.getInstance(context).close()
        // Clearing the instance makes the next getInstance build a new database rather than return
        // the closed one.
        TodayDatabase.instance = null
    }

    /** Room refuses queries on the main thread, which is the test's thread under Robolectric. */
    fun <T> background(block: () -> T): T = worker.submit(block).get(10, TimeUnit.SECONDS)

    /**
     * Only the first listed work type becomes the name. The JSON maps every listed type to its
     * colours, so "Day,Night" gives {"Day":{…},"Night":{…}}. weekDay 0 is what the first test uses
     * to get the plain next shift.
     */
    fun alarm(workTypes: String, hour: Int, minute: Int, weekDay: Int = 0) = AlarmEntity(
        0, 0, "", hour, minute, "", workTypes.substringBefore(','), 0,
        workTypes.split(',').joinToString(",", "{", "}") { "\"$it\":{\"textColor\":\"#000000\",\"shapeColor\":\"#ffffff\"}" },
        false, false, "Wake up", 1f, true, true, 0L, weekDay, 0, 0, false, null, false, 0, 1, 0)

    /** The first time after now at hour:minute on a day the pattern gives [workType]. */
    fun nextShift(workType: String, hour: Int, minute: Int): Long {
        val start = GregorianCalendar(2024, Calendar.MARCH, 1)
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hour); cal.set(Calendar.MINUTE, minute); cal.set(Calendar.SECOND, 0); cal.set(Calendar.MILLISECOND, 0)
        val index = listOf("Day", "Night", "Off").indexOf(workType)
        while (true) {
            // Counts whole days between local midnights. Rounding absorbs a 23- or 25-hour day
            // around a daylight-saving change. days % 3 gives 0 for Day, 1 for Night and 2 for
            // Off, so 4 days in is a Night. workType must be one of the three names; otherwise
            // index is -1 and no day matches.
            val days = Math.round((GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).timeInMillis - start.timeInMillis) / 86_400_000.0)
            // Strictly after now, so if today's hour:minute has passed, or is this instant, the
            // search moves on to the next matching day.
            if (days % 3 == index.toLong() && cal.timeInMillis > System.currentTimeMillis()) return cal.timeInMillis
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    /** Waits for a background task started with doAsync. */
    fun waitFor(condition: () -> Boolean) {
        // Robolectric's clock stands still, so the wait is counted in steps (10 s in all).
        var steps = 0
        // At most 500 passes of 20 ms; check throws IllegalStateException("timed out") on the
        // 501st.
        while (!condition()) {
            check(steps++ < 500) { "timed out" }
            Thread.sleep(20)
            // Runs work posted to the main looper, such as the part of a background task that
            // reports back on the UI thread.
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
        }
    }
}
