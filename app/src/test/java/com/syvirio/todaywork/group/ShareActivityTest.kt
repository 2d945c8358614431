/*
 * Runs the shared-schedule link flow under Robolectric. setUp writes the phone's own workplace
 * straight into Realm, with groups A and B, and marks company 1, group 10 as selected. openShare
 * signs in an owner, uploads a second workplace (company 5, group C on Swing) and turns its
 * sharing on. It then signs in another user, routes the share link and returns the share screen.
 * One test adds the shared schedule to co-work and checks that A, B and C are listed and C's Swing
 * is drawn. The other picks it as a new workplace and checks that home shows Swing on the 1st.
 */
package com.syvirio.todaywork.group

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.syvirio.todaywork.MainActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.RoutingActivity
import com.syvirio.todaywork.ShareActivity
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.ConfigDTO
import com.syvirio.todaywork.data.network.model.PatternG
import com.syvirio.todaywork.data.network.model.UserCompanyDataDto
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import com.syvirio.todaywork.data.network.model.WorkTypeG
import com.syvirio.todaywork.view.CoworkWeekView
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import androidx.appcompat.app.AlertDialog
import com.syvirio.todaywork.dialog.ShareCompanyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A user whose workplace "Plant" (A: Day, Night, Off; B: Off) is on this phone opens a colleague's
 * shared-schedule link: the colleague's workplace "Harbor" (C: Swing) backed up and shared.
 */
@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {
    private lateinit var f: GroupFixture
    private val config = RealmConfiguration.Builder().name("share-test").build()
    private val first = SimpleDateFormat("yyyy-MM-01", Locale.US).format(Calendar.getInstance().time)
    private val app get() = f.context as Application

    @Before
    fun setUp() {
        f = GroupFixture()
        Realm.init(f.context)
        Realm.setDefaultConfiguration(config)
        // Seeds the local company without the server: pattern 10 is A and pattern 11 is B (sort
        // 2), with four work types whose ids are 1 to 4 in list order.
        CompanyManager.createRealmCompany(CompanyListResult(
            1, "Plant", 1, 1,
            arrayListOf(PatternG(10, "A", "Day,Night,Off", true, first, first, company = 1),
                PatternG(11, "B", "Off", true, first, first, company = 1, sort = 2)),
            arrayListOf("Day", "Night", "Off", "Swing").mapIndexedTo(ArrayList()) { i, name -> WorkTypeG(i + 1, name, "#000000", "#ffffff", false, i + 1, "", "", 1) },
            created_at = ""), false)
        // commit writes synchronously, so the selected company 1 and group 10 are stored before
        // any activity reads them.
        f.context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putInt("common_self_company_id", 1).putInt("common_selected_group_id", 10).commit()
        // Resets the static company after seeding, the same reset tearDown does.
        CompanyManager.company = null
    }

    @After
    fun tearDown() {
        CompanyManager.company = null
        f.stop()
        Realm.deleteRealm(config)
    }

    private fun next(): Intent {
        f.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** Kim shares Harbor; Lee opens the link: the share screen. */
    private fun openShare(): ShareActivity {
        val owner = f.signUp("Kim")
        f.signIn(owner)
        // The owner's id is read now, because signing in the second user later replaces
        // RetrofitManager.user. The share link carries this id.
        val ownerId = RetrofitManager.user!!.id
        val api = RetrofitManager.retrofitService
        // The shared workplace is company 5, and its one pattern is id 20, group C.
        api.inputUserCompany(arrayListOf(UserCompanyDto(null, null, 5, "Harbor", "", "", 1))).execute()
        api.inputUserCompanyData(arrayListOf(UserCompanyDataDto(5,
            arrayListOf(UserPatternDTO(null, null, 20, 5, "C", true, "Swing", first, first)),
            arrayListOf(UserWorkTypeDto(0, "Swing", "#000000", "#ffffff", false, 1, "", "", null, null, null, null, 4, false))))).execute()
        api.inputWorkSchedule(arrayListOf(WorkScheduleDto(5, "C", "Swing", true, first, first, 20))).execute()
        api.inputConfig(ConfigDTO(5, 20)).execute()
        // Sharing is turned on while the owner is still signed in, before the link is opened.
        api.setShareStatus(JsonObject().apply { addProperty("share_status", true) }).execute()

        // From here on, every call runs as the second user, who opens the link.
        f.signIn(f.signUp("Lee"))
        Robolectric.buildActivity(RoutingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("todayshift://share"))
            .putExtra("user_id", ownerId).putExtra("company_id", 5)).setup()
        val shareIntent = next()
        assertEquals(ShareActivity::class.java.name, shareIntent.component!!.className)
        val share = Robolectric.buildActivity(ShareActivity::class.java, shareIntent).setup().get()
        // The title is checked only after the company name has loaded.
        f.waitFor { share.findViewById<TextView>(R.id.share_company_textView).text.toString() == "Harbor" }
        assertEquals("Kim's shared schedule", share.findViewById<TextView>(R.id.share_title_textView).text.toString())
        return share
    }

    @Test
    fun aColleaguesSharedScheduleOpenedFromItsLinkIsAddedToTheCoWorkWeek() {
        val share = openShare()

        share.findViewById<View>(R.id.share_cowork_button).performClick()
        val homeIntent = next()
        assertEquals(MainActivity::class.java.name, homeIntent.component!!.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, homeIntent).setup().get()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.main_cowork_scrollView).visibility)
        // The shared group C follows the local groups A and B.
        assertEquals(listOf("A", "B", "C"), CompanyManager.coworkGroups.map { it.group })
        val drawn = ArrayList<String>()
        val week = home.findViewById<CoworkWeekView>(R.id.main_cowork_view)
        week.layout(0, 0, 800, 1200)
        week.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn.add(text)
            }
        })
        assertTrue(drawn.toString(), drawn.containsAll(listOf("C", "Swing")))
    }

    @Test
    fun aSharedScheduleUsedAsANewWorkplaceShowsOnHome() {
        val share = openShare()

        share.findViewById<View>(R.id.share_use_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // single() requires exactly one ShareCompanyDialog among the fragments. Its list item 0 is
        // then clicked.
        val dialog = share.supportFragmentManager.fragments.filterIsInstance<ShareCompanyDialog>().single().dialog as AlertDialog
        dialog.listView.performItemClick(null, 0, 0)
        val routing = next()
        // The routing intent carries isShareSelect as true.
        assertTrue(routing.getBooleanExtra("isShareSelect", false))
        // what the launcher hands home
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("isShareSelect", true)).setup().get()
        val days = ArrayList<View>()
        // Searches by content description: "1 Swing" is the 1st of the month with the shared Swing
        // shift.
        home.window.decorView.findViewsWithText(days, "1 Swing", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        assertTrue(days.any { it.contentDescription == "1 Swing" })
    }
}
