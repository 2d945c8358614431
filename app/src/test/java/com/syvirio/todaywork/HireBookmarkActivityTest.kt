/*
 * Tests job posts through CommunityFixture, which signs the user in, serves two posts, 101 and
 * 102, from its test backend and provides waitFor. A post's detail comes from HireActivity; a
 * bookmark set there must show in HireBookmarkActivity and leave it when unset. Applying must open
 * the post's link and be recorded by the backend, and home's Jobs menu entry must list the posts
 * and open one by id. stop() shuts the fixture down and deletes the default Realm when one is
 * configured.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.community.CommunityFixture
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class HireBookmarkActivityTest {
    private val fixture = CommunityFixture()
    private val context = fixture.context

    @Before
    fun logIn() {
        fixture.logIn("Mina")
        fixture.backend.addHire(101, "Acme Plant", "Line operator", "https://jobs.example/101")
        fixture.backend.addHire(102, "Beta Storage", "Night guard", "https://jobs.example/102")
    }

    @After
    fun stop() {
        fixture.stop()
        // getDefaultConfiguration() can be null, in which case there is no Realm to delete.
        Realm.getDefaultConfiguration()?.let { Realm.deleteRealm(it) }
    }

    private fun hire(id: Int): HireActivity {
        val hire = Robolectric.buildActivity(HireActivity::class.java,
            Intent(context, HireActivity::class.java).putExtra("id", id)).setup().get()
        // The detail loads in the background; a filled title means the post arrived.
        fixture.waitFor { hire.findViewById<TextView>(R.id.itemHire_title_textView).text.isNotEmpty() }
        return hire
    }

    private fun titles(list: RecyclerView): List<String> {
        // A fixed 1080 by 1920 layout makes the rows exist as children, read in adapter order.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemHire_title_textView).text.toString() }
    }

    @Test
    fun aJobBookmarkedFromItsDetailIsInTheBookmarkListUntilUnbookmarked() {
        val detail = hire(101)
        assertEquals("Acme Plant", detail.findViewById<TextView>(R.id.itemHire_name_textView).text.toString())
        val bookmark = detail.findViewById<View>(R.id.hire_bookmark_button)
        bookmark.performClick()
        // The button turns selected once the bookmark is stored.
        fixture.waitFor { bookmark.isSelected }

        val bookmarks = Robolectric.buildActivity(HireBookmarkActivity::class.java).setup().get()
        val list = bookmarks.findViewById<RecyclerView>(R.id.hireBookmark_list_recyclerView)
        fixture.waitFor { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("Line operator"), titles(list))

        // Unbookmarked in the list, it leaves it and the empty notice shows.
        list.getChildAt(0).findViewById<View>(R.id.itemHire_bookmark_button).performClick()
        // Unbookmarking in the list removes the row, leaving the adapter empty.
        fixture.waitFor { list.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, bookmarks.findViewById<View>(R.id.hireBookmark_empty_layout).visibility)
    }

    @Test
    fun applyingOpensTheJobsLinkAndTellsTheServer() {
        val detail = hire(102)
        detail.findViewById<View>(R.id.hire_apply_button).performClick()

        // Applying starts a view intent for the post's own link.
        val opened = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://jobs.example/102"), opened.data)
        // The backend records the application for the signed-in user and post 102.
        fixture.waitFor { fixture.backend.hasApplied(fixture.username, 102) }
        assertTrue(fixture.backend.hasApplied(fixture.username, 102))
    }

    @Test
    fun homesJobsListShowsTheJobPostsAndOpensOne() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.main_menu_button).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.run {
            // single() fails unless exactly one menu item is titled "Jobs".
            performIdentifierAction((0 until size()).map { getItem(it) }.single { it.title == "Jobs" }.itemId, 0)
        }

        val list = home.findViewById<RecyclerView>(R.id.main_hire_recyclerView)
        fixture.waitFor { list.adapter!!.itemCount >= 2 }
        // Showing the jobs list hides the calendar.
        assertEquals(View.GONE, home.findViewById<View>(R.id.main_calendar_layout).visibility)
        assertTrue(titles(list).containsAll(listOf("Line operator", "Night guard")))
        // titles lists children in order, so the title's index is also the child to click.
        list.getChildAt(titles(list).indexOf("Night guard")).performClick()

        val opened = shadowOf(home).nextStartedActivity
        assertEquals(HireActivity::class.java.name, opened.component!!.className)
        // The opened detail receives the post's id, 102.
        assertEquals(102, opened.getIntExtra("id", 0))
    }
}
