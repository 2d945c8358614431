/*
 * Sends ACTION_VIEW intents to the link screen and reads the activity it started next from its
 * Robolectric shadow. The first two links should open a target screen with their query values as
 * extras. In every case, including a link whose view matches nothing, the link screen is expected
 * to finish itself.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinkActivityTest {
    /**
     * Builds and sets up a fresh LinkActivity for one URI, so each test sees only the activity
     * started by its own link.
     */
    private fun open(link: String): LinkActivity =
        Robolectric.buildActivity(LinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    @Test
    fun aCommunityLinkOpensThePostItNames() {
        val activity = open("todayshift://link?view=community&category_id=3&post_id=42")

        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.syvirio.todaywork.community.PostActivity", next.component!!.className)
        // The query values are text in the URI, yet they must arrive as Int extras. getIntExtra
        // returns the -1 default when the extra is missing or is not an Int.
        assertEquals(3, next.getIntExtra("category", -1))
        assertEquals(42, next.getIntExtra("id", -1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aHomeLinkWithAnEmptyTabOpensHomeOnItsDefaultTab() {
        // tabindex is present but has no value, so the link screen has to cope with an empty
        // string there.
        val activity = open("todayshift://link?view=maintab&tabindex=")

        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.syvirio.todaywork.MainActivity", next.component!!.className)
        // The default here is also 0, so the check passes whether "tab" is 0 or was left out
        // entirely.
        assertEquals(0, next.getIntExtra("tab", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnknownViewOpensNothingAndTheLinkScreenStillCloses() {
        val activity = open("todayshift://link?view=nowhere")

        // nextStartedActivity is null when no startActivity call was recorded.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
