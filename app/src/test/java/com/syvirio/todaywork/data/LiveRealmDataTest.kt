/*
 * Turns a Realm query's results into LiveData and observes it forever, then commits one new row.
 * The observer must have been called twice, with sizes 0 and then 1. The named Realm file is
 * deleted after its instance closes.
 */
package com.syvirio.todaywork.data

import com.syvirio.todaywork.data.realm.Holiday
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveRealmDataTest {
    /** An observer gets the results at once and again, with the new row, after a commit. */
    @Test
    fun observersSeeEachCommit() {
        val config = RealmConfiguration.Builder().name("live-test").build()
        Realm.getInstance(config).use { realm ->
            val seen = ArrayList<Int>()
            // held until after the commit, as a view model holds it: the store keeps live results weakly
            val live = realm.where(Holiday::class.java).findAll().asLiveData()
            live.observeForever { seen.add(it!!.size) }

            realm.executeTransaction { realm.createObject(Holiday::class.java).name = "Founding day" }

            assertEquals(listOf(0, 1), seen)
            assertEquals(1, live.value!!.size)
        }
        // Deleting a Realm fails while an instance of its configuration is still open, so this
        // comes after the use block has closed it.
        Realm.deleteRealm(config)
    }
}
