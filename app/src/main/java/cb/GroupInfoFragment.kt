/*
 * Shows a group's name and its members from a TPChannel passed in the arguments. It keeps its own
 * copy of the member list and the owner id, and these change only through UserProfileDialog
 * results. Every change goes through showMembers, which refreshes both the member count and the
 * adapter. The fragment is the adapter's GroupActionListener, so member taps and the invite row
 * come back to onClickUser and onClickInvite.
 */
package cb

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.GroupActivity
import com.syvirio.todaywork.R
import com.syvirio.todaywork.dialog.UserProfileDialog
import ib.ChatState
import io.obnovex.entity.channel.TPChannel
import io.obnovex.entity.channel.TPMember
import io.obnovex.entity.user.TPUser
import xa.ChatGroupListAdapter
import xa.GroupActionListener

/**
 * GroupActivity's first page: the group's name and members (the owner marked). The owner taps a
 * member to remove them or hand over the group (UserProfileDialog); the list follows what the
 * dialog reports done. The invite row shares the group's invite link; settings opens
 * GroupSettingFragment.
 */
class GroupInfoFragment : Fragment(), GroupActionListener {
    companion object {
        fun newInstance(channel: TPChannel) = GroupInfoFragment().apply {
            arguments = bundleOf("channel" to channel)
        }
    }

    /**
     * The adapter is made when the fragment is constructed, so it outlives each view and gets a
     * fresh RecyclerView in onViewCreated.
     */
    private val adapter = ChatGroupListAdapter().apply { setListener(this@GroupInfoFragment) }
    /**
     * This is a local copy of the channel's members, changed by kick results; the channel object
     * is never edited.
     */
    private val members = ArrayList<TPMember>()
    /**
     * An empty owner id means the owner is unknown; onClickUser then opens nothing, because no
     * user id compares equal to it.
     */
    private var ownerId = ""
    private var channel: TPChannel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_group_info, container, false)

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        channel = arguments?.getSerializable("channel") as? TPChannel
        // The list is cleared first so that a re-created view does not list every member twice.
        members.clear()
        channel?.members?.let { members.addAll(it) }
        ownerId = channel?.channelOwnerId ?: ""
        view.findViewById<TextView>(R.id.groupInfo_name_textView).text = channel?.channelName
        view.findViewById<RecyclerView>(R.id.groupInfo_member_recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GroupInfoFragment.adapter
        }
        view.findViewById<View>(R.id.groupInfo_setting_button).setOnClickListener {
            (activity as? GroupActivity)?.onClickGroupSetting()
        }
        // Results are tied to the view's lifecycle, so none reach a destroyed view. For example,
        // "kicked" = "u2" turns members u1, u2, u3 into u1, u3 and the count to 2; "owner" hands
        // the crown to that id.
        childFragmentManager.setFragmentResultListener(UserProfileDialog.REQUEST_KEY, viewLifecycleOwner) { _, result ->
            result.getString("kicked")?.let { id -> members.removeAll { it.userId == id } }
            result.getString("owner")?.let { id -> ownerId = id }
            showMembers()
        }
        showMembers()
    }

    private fun showMembers() {
        // The header reads the members label, a space and the count.
        view?.findViewById<TextView>(R.id.groupInfo_member_textView)?.text =
            getString(R.string.group_members) + " " + members.size
        adapter.updateData(members, ownerId)
    }

    /** As in the chat drawer: only the owner opens another member's profile. */
    override fun onClickUser(user: TPUser) {
        // The dialog opens only for a member other than the owner, and only when this user
        // (ChatState.myId as a string) is the owner.
        if (ownerId != user.userId && ChatState.myId.toString() == ownerId) {
            UserProfileDialog.newInstance(user).show(childFragmentManager, null)
        }
    }

    override fun onClickInvite() {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite))
            putExtra(Intent.EXTRA_TEXT, "http://chat-service.example/invite/" + channel?.channelId)
        }
        // A chooser lets the user pick the app that shares the plain-text invite.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.invite)))
    }
}
