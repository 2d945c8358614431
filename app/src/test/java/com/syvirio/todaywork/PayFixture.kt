/*
 * Sets up and tears down the Realm-backed workplace the pay tests share. store() points Realm's
 * default configuration at a named file and builds a company record. It registers the company with
 * CompanyManager and WorkManager and clears any shift months. drop() clears them again and deletes
 * the file, so each test class works in its own Realm.
 */
package com.syvirio.todaywork

import android.view.View
import android.view.ViewGroup
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.manager.WorkManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.WorkTypeG
import io.realm.Realm
import io.realm.RealmConfiguration
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * A workplace with the pattern Day, Night, Off from 2024-03-01 (work type ids 1, 2, 3), stored the way
 * CompanyManager stores a fetched one, in a Realm of the given name.
 */
class PayFixture(name: String) {
    /**
     * A separate name for each test class keeps their Realm files apart.
     */
    val config: RealmConfiguration = RealmConfiguration.Builder().name(name).build()

    fun store() {
        Realm.init(RuntimeEnvironment.getApplication())
        // From here on, every Realm.getDefaultInstance() in the tests opens this file.
        Realm.setDefaultConfiguration(config)
        val company = CompanyListResult(1, "Plant", 1, 1,
            arrayListOf(PatternG(10, "A", "Day,Night,Off", true, "2024-03-01", "2024-03-01", company = 1)),
            arrayListOf("Day", "Night", "Off").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
            created_at = "")
        CompanyManager.company = company
        // createRealmCompany writes the company to Realm, and its return value becomes the
        // selected group id.
        CompanyManager.selectedGroupId = CompanyManager.createRealmCompany(company, false)
        WorkManager.setWorkPattern(company)
        WorkManager.removeAllShiftMonth()
    }

    fun drop() {
        WorkManager.removeAllShiftMonth()
        Realm.deleteRealm(config)
    }

    companion object {
        /**
         * Midnight UTC on the given day, with a 1-based month, so utc(2024, 4, 1) is 1 April 2024.
         */
        fun utc(year: Int, month: Int, day: Int): Date = DateTime(year, month, day, 0, 0, DateTimeZone.UTC).toDate()

        /** The views of type T under view, in layout order. */
        inline fun <reified T : View> find(view: View): List<T> = all(view).filterIsInstance<T>()

        /**
         * Depth-first pre-order: each view comes before its children, and children come in index
         * order. A group with two leaf children yields [group, child0, child1].
         */
        fun all(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())
    }
}
