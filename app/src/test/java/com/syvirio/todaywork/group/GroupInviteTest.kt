/*
 * Runs the group-invite flow end to end under Robolectric. setUp signs in an owner, uploads a
 * workplace with two shift groups, their work types, schedules and config, then creates a password
 * group on the fixture's backend. openPasswordScreen signs in a second user and follows the invite
 * link through the routing activity and the invite screen to the password screen. One test enters
 * the right code, imports the workplace and checks the co-work week draws its shifts. The other
 * enters a wrong code and checks that no screen opened and the member list did not change.
 */
package com.syvirio.todaywork.group

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syvirio.todaywork.GroupInviteActivity
import com.syvirio.todaywork.GroupInviteCompanyActivity
import com.syvirio.todaywork.MainActivity
import com.syvirio.todaywork.PasswordActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.RoutingActivity
import com.syvirio.todaywork.data.manager.CompanyManager
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.ConfigDTO
import com.syvirio.todaywork.data.network.model.UserCompanyDataDto
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import com.syvirio.todaywork.databinding.ActivityPasswordBinding
import com.syvirio.todaywork.view.CoworkWeekView
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * An owner's workplace "Plant" (group A: Day, Night, Off from the 1st; group B: Swing) backed up on
 * the server and shared as the password group "Plant team"; a second user opens its invite link.
 */
@RunWith(RobolectricTestRunner::class)
class GroupInviteTest {
    private lateinit var f: GroupFixture
    private val config = RealmConfiguration.Builder().name("group-invite-test").build()
    /**
     * First day of the current month, used as both dates of every pattern and schedule. A run on
     * the 17th gives the same year and month with day 01. The fixed locale keeps the string
     * independent of the device's locale.
     */
    private val first = SimpleDateFormat("yyyy-MM-01", Locale.US).format(Calendar.getInstance().time)
    private lateinit var owner: String
    private lateinit var channelId: String
    /**
     * Cast so that shadowOf returns the shadow application, which records every activity start the
     * tests read.
     */
    private val app get() = f.context as Application

    @Before
    fun setUp() {
        f = GroupFixture()
        Realm.init(f.context)
        Realm.setDefaultConfiguration(config)
        // The current company is static, so one cached by an earlier test in this JVM is cleared
        // here and again in tearDown.
        CompanyManager.company = null

        owner = f.signUp("Kim")
        // The owner is signed in before the uploads below, so they run under the owner's account.
        f.signIn(owner)
        val api = RetrofitManager.retrofitService
        api.inputUserCompany(arrayListOf(UserCompanyDto(null, null, 1, "Plant", "", "", 1))).execute()
        // The ids and sort values come from i + 1 in list order: Day is 1, Night 2, Off 3, Swing
        // 4.
        val types = listOf("Day", "Night", "Off", "Swing").mapIndexedTo(ArrayList()) { i, name ->
            UserWorkTypeDto(0, name, "#000000", "#ffffff", false, i + 1, "", "", null, null, null, null, i + 1, false)
        }
        // Both patterns belong to company 1. Group A (id 10) cycles Day, Night, Off and group B
        // (id 11) repeats Swing, both starting on first.
        api.inputUserCompanyData(arrayListOf(UserCompanyDataDto(1, arrayListOf(
            UserPatternDTO(null, null, 10, 1, "A", true, "Day,Night,Off", first, first),
            UserPatternDTO(null, null, 11, 1, "B", true, "Swing", first, first)), types))).execute()
        api.inputWorkSchedule(arrayListOf(
            WorkScheduleDto(1, "A", "Day,Night,Off", true, first, first, 10),
            WorkScheduleDto(1, "B", "Swing", true, first, first, 11))).execute()
        // Uses the same company 1 and pattern id 10 as group A.
        api.inputConfig(ConfigDTO(1, 10)).execute()
        // The owner is the group's only member until someone joins. channelId is what the invite
        // link carries.
        channelId = f.backend.createGroup(owner, "Plant team", "0407")
    }

    @After
    fun tearDown() {
        CompanyManager.company = null
        f.stop()
        // Deletes this test's Realm file so the next test starts with an empty database.
        Realm.deleteRealm(config)
    }

    /**
     * waitFor polls until a start is recorded; nextStartedActivity then pops it, so the following
     * call sees only a later start.
     */
    private fun next(): Intent {
        f.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** A second user opens the invite link (the launcher routes it) and agrees: the password is asked. */
    private fun openPasswordScreen(member: String): PasswordActivity {
        f.signIn(member)
        Robolectric.buildActivity(RoutingActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("todayshift://invite")).putExtra("channel_id", channelId)).setup()
        val inviteIntent = next()
        assertEquals(GroupInviteActivity::class.java.name, inviteIntent.component!!.className)
        val invite = Robolectric.buildActivity(GroupInviteActivity::class.java, inviteIntent).setup().get()
        // The group name is read only after isLogin turns true.
        f.waitFor { invite.isLogin }
        assertEquals("Plant team", invite.findViewById<TextView>(R.id.groupInvite_name_textView).text.toString())

        invite.findViewById<View>(R.id.groupInvite_agree_button).performClick()
        val passwordIntent = next()
        assertEquals(PasswordActivity::class.java.name, passwordIntent.component!!.className)
        return Robolectric.buildActivity(PasswordActivity::class.java, passwordIntent).setup().get()
    }

    @Test
    fun theRightPasswordAddsTheGroupAndItsShiftsShowOnTheCoWorkWeek() {
        val member = f.signUp("Lee")
        val password = openPasswordScreen(member)

        // The four boxes can be seen; a tap on the first takes the typed digits, each moving on to the next box.
        val boxes = password.findViewById<ViewGroup>(R.id.passwordInput_item_layout)
        // Idling the main looper runs pending layout, so the four boxes have real sizes before
        // they are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue((0 until 4).map { boxes.getChildAt(it) }.all { it.width > 0 && it.height > 0 })
        // Tapping the first box gives it focus, and each digit is typed into whatever view has
        // focus. Four digits landing in four boxes therefore proves focus moves on after each one.
        boxes.getChildAt(0).findViewById<View>(R.id.passwordInputItem_root_layout).performClick()
        "0407".forEach { (password.window.decorView.findFocus() as EditText).setText(it.toString()) }
        val importIntent = next()
        assertEquals(GroupInviteCompanyActivity::class.java.name, importIntent.component!!.className)
        // The member has joined before the import screen opens, and is listed after the owner.
        assertEquals(listOf(owner, member), f.backend.groupMembers(channelId))

        val import = Robolectric.buildActivity(GroupInviteCompanyActivity::class.java, importIntent).setup().get()
        // The agree button is pressed only after shareData has loaded.
        f.waitFor { import.shareData != null }
        import.findViewById<View>(R.id.groupInvite_agree_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        import.findViewById<View>(R.id.baseTitle_save_button).performClick()
        val homeIntent = next()
        assertEquals(MainActivity::class.java.name, homeIntent.component!!.className)
        // The saved workplace becomes the phone's own company, stored as 1 in the common
        // preferences.
        assertEquals(1, f.context.getSharedPreferences("common", Context.MODE_PRIVATE).getInt("common_self_company_id", -1))

        val home = Robolectric.buildActivity(MainActivity::class.java, homeIntent).setup().get()
        home.findViewById<View>(R.id.main_cowork_button).performClick()
        // Opening co-work lists the imported groups in order, A then B.
        assertEquals(listOf("A", "B"), CompanyManager.coworkGroups.map { it.group })
        val drawn = ArrayList<String>()
        val week = home.findViewById<CoworkWeekView>(R.id.main_cowork_view)
        // Gives the week view a fixed 800 by 1200 size to draw into. The anonymous Canvas records
        // each drawText string instead of painting it.
        week.layout(0, 0, 800, 1200)
        week.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                drawn.add(text)
            }
        })
        // The drawn list is the failure message, so a failed run shows what was drawn.
        assertTrue(drawn.toString(), drawn.containsAll(listOf("B", "Swing")))
    }

    @Test
    fun aWrongPasswordIsRefusedAndNothingIsJoined() {
        val member = f.signUp("Lee")
        val password = openPasswordScreen(member)

        // setPassword fills all four cells at once instead of typing into each box.
        password.getMDataBinding<ActivityPasswordBinding>().passwordPasswordInputView.setPassword("1111")
        val tip = password.getMDataBinding<ActivityPasswordBinding>().passwordPasswordTipTextView
        f.waitFor { tip.text.toString() == password.getString(R.string.wrong_password_toast) }

        // A refused code starts no activity and leaves the owner as the only member.
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertEquals(listOf(owner), f.backend.groupMembers(channelId))
    }
}
