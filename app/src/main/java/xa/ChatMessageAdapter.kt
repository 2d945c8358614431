/*
 * Binds chat messages to one shared row layout. Each bind first resets what a recycled row may
 * carry from its last message: the image load, visibility and click handlers. It then takes one of
 * three paths, chosen by the data "type" and fileUrl: a centred notice, an image, or plain text.
 * updateData replaces the whole list, while updateLastData is for a list that gained one message
 * at its head and animates just that insertion. myId, set by either, decides which plain lines are
 * this user's.
 */
package xa

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.syvirio.todaywork.R
import com.syvirio.todaywork.data.network.model.ChatType
import io.obnovex.entity.channel.TPMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A channel's messages, newest first (the list is drawn reversed, so the newest sits at the
 * bottom). This user's lines lean right without a name; notices (data "type" other than BASIC) are
 * centred, and the schedule-change ones open the co-work view on their day. An image message
 * (fileUrl) shows its picture, hands it to the listener to keep, and opens it on tap.
 */
class ChatMessageAdapter : RecyclerView.Adapter<ChatMessageAdapter.ViewHolder>() {
    private val messages = ArrayList<TPMessage>()
    private var myId = ""
    private var listener: MessageActionListener? = null
    /**
     * Formats createdAt as a 24-hour time of day in the device's default time zone, e.g. 14:05;
     * the day itself is not shown.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val layout: LinearLayout = view.findViewById(R.id.itemChat_layout)
        val name: TextView = view.findViewById(R.id.itemChat_name_textView)
        val text: TextView = view.findViewById(R.id.itemChat_text_textView)
        val image: ImageView = view.findViewById(R.id.itemChat_image_imageView)
        val time: TextView = view.findViewById(R.id.itemChat_time_textView)
        // The Glide load this row started, kept so a rebind can cancel it before a late bitmap
        // lands on a row now showing another message.
        var imageTarget: CustomTarget<Bitmap>? = null
    }

    fun setListener(listener: MessageActionListener) {
        this.listener = listener
    }

    /** The whole list anew (a page loaded). */
    fun updateData(messages: List<TPMessage>, myId: Int) {
        this.messages.clear()
        this.messages.addAll(messages)
        // Kept as text because message.userId is compared as a string.
        this.myId = myId.toString()
        notifyDataSetChanged()
    }

    /** The list after one new message went in at index 0. */
    fun updateLastData(messages: List<TPMessage>, myId: Int) {
        // Compared before the copy below overwrites the old size. 20 old and 21 new messages give
        // one insertion at index 0, while 20 and 22, or an equal count, redraw everything.
        val grew = messages.size == this.messages.size + 1
        this.messages.clear()
        this.messages.addAll(messages)
        this.myId = myId.toString()
        if (grew) notifyItemInserted(0) else notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message, parent, false))

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = messages[position]
        val context = holder.itemView.context
        // A missing type, or one that is not a whole number, counts as a plain message.
        val type = message.data?.get("type")?.asString?.toIntOrNull() ?: ChatType.BASIC.value
        holder.time.text = timeFormat.format(Date(message.createdAt))
        // Reset first: rows are reused across plain, image and notice messages, and each path
        // below only sets what it needs.
        holder.imageTarget?.let { Glide.with(holder.image).clear(it) }
        holder.imageTarget = null
        holder.image.visibility = View.GONE
        holder.text.visibility = View.VISIBLE
        holder.text.setOnClickListener(null)
        holder.text.setOnLongClickListener(null)

        if (type != ChatType.BASIC.value) {
            holder.layout.gravity = Gravity.CENTER_HORIZONTAL
            holder.name.visibility = View.GONE
            holder.text.text = notice(context, type, message)
            // Any type whose value lies from CHANGE_COMPANY to CHANGE_WORK inclusive counts as a
            // schedule change; its message time picks the day to open.
            if (type in ChatType.CHANGE_COMPANY.value..ChatType.CHANGE_WORK.value) {
                holder.text.setOnClickListener { listener?.onClickWork(Date(message.createdAt)) }
            }
            return
        }

        val isMine = message.userId == myId
        holder.layout.gravity = if (isMine) Gravity.END else Gravity.START
        holder.name.visibility = if (isMine) View.GONE else View.VISIBLE
        holder.name.text = message.username ?: ""

        val fileUrl = message.fileUrl
        if (!fileUrl.isNullOrEmpty()) {
            holder.text.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            // The text after the last slash: ".../files/a.jpg" gives "a.jpg". A URL with no slash
            // is kept whole, since lastIndexOf gives -1 and the substring starts at 0.
            val fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1)
            holder.image.setOnClickListener { listener?.onClickImage(fileName, message.username ?: "") }
            // Loaded as a Bitmap so the same object can be both shown and passed to
            // onRequestImageCache with the full URL.
            holder.imageTarget = Glide.with(holder.image).asBitmap().load(fileUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    holder.image.setImageBitmap(resource)
                    listener?.onRequestImageCache(fileUrl, resource)
                }

                // Called when Glide clears the load, for example on rebind, so the row stops
                // showing a bitmap Glide may reuse.
                override fun onLoadCleared(placeholder: Drawable?) {
                    holder.image.setImageDrawable(placeholder)
                }
            })
            return
        }

        val text = message.text ?: ""
        holder.text.text = text
        // Returning true consumes the long press, so a URL click handler set below does not also
        // fire.
        holder.text.setOnLongClickListener {
            listener?.onLongClick(text)
            true
        }
        // Only the first web address found is used: "see example.com and x.org" opens example.com.
        val url = Patterns.WEB_URL.matcher(text).takeIf { it.find() }?.group()
        if (url != null) holder.text.setOnClickListener { listener?.onClickUrl(url) }
    }

    /** A notice's text, as the group-chat push words it. */
    private fun notice(context: android.content.Context, type: Int, message: TPMessage): String = when (type) {
        ChatType.CHANNEL_CREATE.value -> context.getString(R.string.chat_make_introduce)
        ChatType.CHANGE_COMPANY.value -> context.getString(R.string.chat_change_company)
        ChatType.CHANGE_GROUP.value -> context.getString(R.string.chat_change_group)
        ChatType.CHANGE_PATTERN.value -> context.getString(R.string.chat_change_pattern)
        ChatType.CHANGE_WORK.value -> context.getString(R.string.chat_change_work)
        // The joined or departed user's name comes from the message data and is formatted into the
        // string resource.
        ChatType.CHANNEL_ENTER.value -> String.format(context.getString(R.string.chat_enter_message), message.data?.get("join")?.asString)
        ChatType.CHANNEL_LEFT.value -> String.format(context.getString(R.string.chat_left_message), message.data?.get("quit")?.asString)
        ChatType.CHANNEL_OWNER_CHANGE.value -> String.format(context.getString(R.string.chat_change_owner_message),
            message.data?.get("old_owner")?.asString, message.data?.get("new_owner")?.asString)
        else -> ""
    }
}
