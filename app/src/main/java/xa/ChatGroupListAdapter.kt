/*
 * Shows a list of members followed by one extra row. updateData replaces the members and the owner
 * id and redraws everything. onBindViewHolder treats the position just past the last member as the
 * invite row. Taps go to whatever listener setListener stored last, and do nothing while none is
 * set.
 */
package xa

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvirio.todaywork.R
import io.obnovex.entity.channel.TPMember

/**
 * The group's members in the chat drawer and on the group screen, the owner marked, then an invite
 * row. A member tap goes to the listener's onClickUser, the invite row to onClickInvite.
 */
class ChatGroupListAdapter : RecyclerView.Adapter<ChatGroupListAdapter.ViewHolder>() {
    /**
     * Owned by the adapter: updateData copies the given members in, so later changes to the
     * caller's list do not show until the next call.
     */
    private val members = ArrayList<TPMember>()
    private var ownerId = ""
    private var listener: GroupActionListener? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.itemChatGroup_name_textView)
        val owner: TextView = view.findViewById(R.id.itemChatGroup_owner_textView)
    }

    fun setListener(listener: GroupActionListener) {
        this.listener = listener
    }

    fun updateData(members: List<TPMember>?, ownerId: String) {
        this.members.clear()
        members?.let { this.members.addAll(it) }
        this.ownerId = ownerId
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_group, parent, false))

    /**
     * One more than the members for the invite row, so an empty or null list still shows the
     * invite row alone.
     */
    override fun getItemCount() = members.size + 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == members.size) {
            holder.name.setText(R.string.invite)
            holder.owner.visibility = View.GONE
            holder.itemView.setOnClickListener { listener?.onClickInvite() }
            return
        }
        val member = members[position]
        // A missing or empty username property falls back to the user id.
        holder.name.text = member.getProperty("username").takeUnless { it.isNullOrEmpty() } ?: member.userId
        holder.owner.visibility = if (member.userId == ownerId) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { listener?.onClickUser(member) }
    }
}
