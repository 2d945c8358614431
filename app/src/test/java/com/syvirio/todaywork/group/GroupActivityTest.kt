/*
 * Has the owner open GroupActivity on a channel with one other member, click that member in the
 * info list and kick them through the profile dialog. It then checks the shown list, the backend's
 * member list and, in the kicked member's old session, that reading the channel's messages is
 * refused with 404.
 */
package com.syvirio.todaywork.group

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cb.GroupInfoFragment
import com.google.gson.JsonObject
import com.syvirio.todaywork.GroupActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.RetrofitManager
import io.obnovex.ObnoVex
import io.obnovex.entity.channel.TPMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupActivityTest {
    private lateinit var f: GroupFixture

    @Before
    fun setUp() {
        f = GroupFixture()
    }

    @After
    fun tearDown() {
        f.stop()
    }

    /**
     * Lays the member list out at a fixed size so its rows exist, then reads each row's name. The
     * list ends with an Invite row after the members.
     */
    private fun names(activity: GroupActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.groupInfo_member_recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.itemChatGroup_name_textView).text.toString() }
    }

    @Test
    fun theOwnerKicksAMemberWhoIsThenGoneFromTheListAndTheChannel() {
        val owner = f.signUp("Kim")
        val member = f.signUp("Lee")
        val channelId = f.backend.createGroup(owner, "Night shift", "")
        f.joinAsChatUser(member, channelId)
        // Taken right after the member's chat login, before the owner signs in and the client
        // switches to the owner's session.
        val memberId = f.chatId()
        val memberSession = f.session()

        f.signIn(owner)
        f.waitForChatLogin()
        // Built as a push would hand it over, with the owner listed first, which matches the
        // expected row order of owner, member, then Invite.
        val channel = f.channel(channelId, "Night shift", f.chatId(), listOf(f.chatId(), memberId))
        val activity = Robolectric.buildActivity(GroupActivity::class.java,
            Intent(f.context, GroupActivity::class.java).putExtra("channel", channel)).setup().get()
        f.waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is GroupInfoFragment }
        assertEquals(listOf(f.chatId(), memberId, "Invite"), names(activity))

        val info = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as GroupInfoFragment
        val list = activity.findViewById<RecyclerView>(R.id.groupInfo_member_recyclerView)
        // Row 1 is the member, as the names check above shows.
        list.getChildAt(1).performClick()
        f.waitFor { info.childFragmentManager.fragments.isNotEmpty() }
        // The profile opens as a dialog fragment in the info fragment's child manager.
        val dialog = info.childFragmentManager.fragments.first() as DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.userProfile_kick_button).performClick()
        f.waitFor { names(activity).size == 2 }

        assertEquals(listOf(f.chatId(), "Invite"), names(activity))
        assertEquals(listOf(owner), f.backend.groupMembers(channelId))
        // The member's client is refused the channel's messages now.
        var refused = 0
        f.asUser(memberSession) {
            ObnoVex.getMessageList(channel, null, object : ObnoVex.CallbackListener<List<TPMessage>> {
                override fun onSuccess(result: List<TPMessage>?) {}
                override fun onFailure(errorCode: Int, e: Exception?) { refused = errorCode }
            })
        }
        f.waitFor { refused != 0 }
        assertEquals(404, refused)
    }
}
