/*
 * Drives the account screen and the home menu against a logged-in account and checks that a new
 * first name ends up on the test backend. AccountFixture logs in before each test and stops after
 * it. Both tests read the username from the "common" preferences, where that login left it, and
 * then ask fixture.backend for that user's first name.
 */
package com.syvirio.todaywork

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.syvirio.todaywork.AccountFixture.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.content.Intent

@RunWith(RobolectricTestRunner::class)
class MyInfoActivityTest {
    private val fixture = AccountFixture()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() = fixture.logIn()

    @After
    fun stop() = fixture.stop()

    @Test
    fun aNameSetOnTheAccountScreenReachesTheServer() {
        val username = context.getSharedPreferences("common", Context.MODE_PRIVATE).getString("username", null)!!
        val activity = Robolectric.buildActivity(MyInfoActivity::class.java).setup().get()
        val name = activity.findViewById<TextView>(R.id.myInfo_name_textView)
        // The account is shown as a temporary one before any name is set.
        assertEquals(context.getString(R.string.myinfo_temp_account), activity.findViewById<TextView>(R.id.myInfo_type_textView).text.toString())

        name.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextDialog_editText).setText("Mina")
        // The OK button is a composite view, so the click goes to its inner customButton root
        // layout, the same route every dialog OK takes in these tests.
        dialog.findViewById<View>(R.id.baseDialog_ok_button).findViewById<View>(R.id.customButton_root_layout).performClick()
        // The label is polled with waitFor until it shows the new name, and only then is the
        // backend read.
        waitFor { name.text.toString() == "Mina" }

        assertEquals("Mina", fixture.backend.firstName(username))
    }

    @Test
    fun aNameTypedFromHomesMenuReachesTheServer() {
        val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the flag is already stored when MainActivity is
        // created below.
        prefs.edit().putBoolean("common_is_first_open", false).commit()
        // Realm is initialised by hand because this class has no PayFixture, whose store() does it
        // in the other tests.
        io.realm.Realm.init(context)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.main_menu_button).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.run {
            // single() fails unless exactly one popup item is titled Name, and
            // performIdentifierAction then runs that item as a tap would.
            performIdentifierAction((0 until size()).map { getItem(it) }.single { it.title == "Name" }.itemId, 0)
        }
        val input = shadowOf(home).nextStartedActivity
        assertEquals(NameInputActivity::class.java.name, input.component!!.className)

        // Hands home the result NameInputActivity gives on Done: RESULT_OK with the typed name
        // under the "name" extra.
        shadowOf(home).receiveResult(input, Activity.RESULT_OK, Intent().putExtra("name", "Mina"))
        val username = prefs.getString("username", null)!!
        // The name reaches the backend only after the result is handled, so the backend is polled
        // rather than read once.
        waitFor { fixture.backend.firstName(username) == "Mina" }
    }
}
