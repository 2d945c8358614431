/*
 * Runs every migration step from version 0 to Migration.VERSION on an empty dynamic Realm. It then
 * checks two results: WorkTime's primary key is id, and WorkTypePeriod has a times field.
 */
package com.syvirio.todaywork.data.realm

import io.realm.DynamicRealm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    /** Every step from version 0 runs in order; the later ones find the classes the earlier ones made. */
    @Test
    fun stepsFromZeroRunToTheCurrentVersion() {
        val realm = DynamicRealm(0)
        Migration(RuntimeEnvironment.getApplication()).migrate(realm, 0, Migration.VERSION)

        assertEquals("id", realm.schema.get("WorkTime")!!.primaryKey)
        assertTrue(realm.schema.get("WorkTypePeriod")!!.hasField("times"))
    }
}
