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
        assertEquals(context.getString(R.string.myinfo_temp_account), activity.findViewById<TextView>(R.id.myInfo_type_textView).text.toString())

        name.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextDialog_editText).setText("Mina")
        dialog.findViewById<View>(R.id.baseDialog_ok_button).findViewById<View>(R.id.customButton_root_layout).performClick()
        waitFor { name.text.toString() == "Mina" }

        assertEquals("Mina", fixture.backend.firstName(username))
    }
}
