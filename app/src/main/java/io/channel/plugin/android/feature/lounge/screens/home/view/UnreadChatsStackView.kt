/*
 * Stacks a header row (read-all, a progress spinner, see-all) above a vertical list of
 * ChatItemView rows. Callers set the listeners and call setItems whenever the unread list changes.
 * Each row reports its chatId to whatever chat-click action is current at tap time. setIsReading
 * shows the spinner while a read-all runs.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dordavel.channel.plugin.android.util.ResUtils
import io.channel.plugin.android.feature.lounge.screens.chats.view.ChatItemView
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem

/**
 * The home's unread chats, with read-all and see-all.
 */
class UnreadChatsStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val header = LinearLayout(context)
    private val readAll = TextView(context).apply { text = ResUtils.getString(context, "ch.unread.read_all") }
    private val progress = ProgressBar(context).apply { visibility = View.GONE }
    private val seeAll = TextView(context).apply { text = ResUtils.getString(context, "ch.unread.see_all") }
    private val items = LinearLayout(context).apply { orientation = VERTICAL }
    /**
     * Starts as a no-op, so rows tapped before a listener is set do nothing.
     */
    private var onChatClick: (String) -> Unit = {}

    init {
        orientation = VERTICAL
        header.addView(readAll)
        header.addView(progress)
        header.addView(seeAll)
        addView(header)
        addView(items)
    }

    /**
     * Replaces any earlier action. The view does not show progress by itself; callers use
     * setIsReading.
     */
    fun setOnReadAllClickListener(action: () -> Unit) = readAll.setOnClickListener { action() }

    fun setOnSeeAllClickListener(action: () -> Unit) = seeAll.setOnClickListener { action() }

    /**
     * Row lambdas read this field when tapped, so a later listener also applies to rows already
     * built.
     */
    fun setOnChatClickListener(action: (String) -> Unit) {
        onChatClick = action
    }

    fun setIsReading(isReading: Boolean) {
        progress.visibility = if (isReading) View.VISIBLE else View.GONE
    }

    /**
     * Removes all rows and rebuilds them from scratch. An empty list leaves only the header.
     */
    fun setItems(chats: List<ChatMessageContentItem>) {
        items.removeAllViews()
        chats.forEach { item ->
            items.addView(ChatItemView(context).apply {
                setItem(item)
                setOnClickListener { onChatClick(item.chatId) }
            })
        }
    }
}
