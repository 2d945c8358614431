package io.channel.plugin.android.feature.lounge.screens.chats

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration

import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation
import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType
import com.dordavel.channel.plugin.android.databinding.ChPluginActivityChatsBinding
import com.dordavel.channel.plugin.android.enumerate.ButtonType
import com.dordavel.channel.plugin.android.enumerate.LoadState
import com.dordavel.channel.plugin.android.enumerate.Transition
import com.dordavel.channel.plugin.android.view.dialog.ChannelDialog
import com.dordavel.channel.plugin.android.view.handler.InfiniteScrollListener

import io.channel.plugin.android.extension.ifTrue
import io.channel.plugin.android.extension.translate
import io.channel.plugin.android.feature.lounge.LoungeActivityDelegate
import io.channel.plugin.android.feature.lounge.screens.TabScreenView
import io.channel.plugin.android.feature.lounge.screens.chats.adapter.ChatsScreenAdapter
import io.channel.plugin.android.feature.lounge.screens.chats.listener.OnChatItemClickListener
import io.channel.plugin.android.model.color.ColorSpec

internal class ChatsScreenView(
    context: Context,
    private val loungeActivityDelegate: LoungeActivityDelegate,
) : TabScreenView<ChPluginActivityChatsBinding>(context),
    ChatsScreenContract.View,
    OnChatItemClickListener {

    /**
     * Must stay declared above presenter: property initializers run in order, so moving it below
     * would hand the presenter a null adapter.
     */
    private val adapter = ChatsScreenAdapter(this)
    override val presenter: ChatsScreenContract.Presenter =
        ChatsScreenPresenter(this, adapter)

    override fun initBinding(): ChPluginActivityChatsBinding =
        ChPluginActivityChatsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only in IDLE is the list itself asked; loading, error and empty states always count as at
     * top.
     */
    override fun isScrollOnTop(): Boolean =
        when (binding.chLoaderChats.loadState) {
            // canScrollVertically(-1) is false once nothing is left to scroll upward.
            LoadState.IDLE -> !binding.chRecyclerChats.canScrollVertically(-1)
            else -> true
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        with(binding.chGnbChats) {
            setTitleKey("ch.tab_title.user_chats")
            addButton(GlobalNavigation.Button.EXIT)
            setButtonClickListener(loungeActivityDelegate)
        }

        with(binding) {
            // 모두 읽음 버튼
            chButtonReadChats.setOnClickListener { presenter.readAll() }

            // Loader
            chLoaderChats.loadState = LoadState.LOADING
            chLoaderChats.onErrorRefreshClickListener = {
                presenter.fetchChats()
            }

            // RecyclerView
            chRecyclerChats.adapter = adapter

            // ItemAnimator 제거
            chRecyclerChats.itemAnimator = null
            chRecyclerChats.addOnScrollListener(object : InfiniteScrollListener() {
                override fun scrollAttachedToBottom() {
                    // Reaching the bottom asks the presenter for further chats; reaching the top
                    // does nothing.
                    presenter.fetchNextChats()
                }

                override fun scrollAttachedToTop() {}
            })

            // ItemDecoration
            ResourcesCompat.getDrawable(
                context.resources,
                R.drawable.ch_divider_2dp,
                null
            )?.let { drawable ->
                chRecyclerChats.addItemDecoration(
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                        setDrawable(
                            drawable
                        )
                    }
                )
            }

            // New Chats Button
            chButtonChatsStartNewChat.setOnClickListener {
                loungeActivityDelegate.startNewChat(Transition.SLIDE_FROM_RIGHT)
            }
        }

        // Runs last, after the loader shows LOADING and the adapter and listeners are attached, so
        // the first results land on a ready view.
        presenter.init()
    }

    //region OnChatItemClickListener
    override fun onClick(chatId: String) {
        loungeActivityDelegate.startChat(
            ChatContentType.USER_CHAT,
            chatId,
            Transition.SLIDE_FROM_RIGHT
        )
    }
    //endregion

    //region ChatsScreenContract.View
    override fun onError() {
        binding.chLoaderChats.loadState = LoadState.ERROR
    }

    override fun onIdle(count: Int) {
        // A count of zero or less shows the empty state instead of the list.
        binding.chLoaderChats.loadState = (count > 0).ifTrue(LoadState.IDLE, LoadState.EMPTY)
    }

    override fun onLongClick(chatId: String) {
        ChannelDialog(context)
            .setTitle(translate("ch.chat.menu.leave_chat", context))
            .setDescription(translate("ch.chat.menu.leave_chat.content", context))
            .addButton(ButtonType.CANCEL)
            .addButton(
                text = translate("ch.chat.menu.leave", context),
                textColor = ColorSpec.Semantic(R.color.ch_bgtxt_red_normal),
                backColor = ColorSpec.Semantic(R.color.ch_bgtxt_absolute_white_dark)
            ) {
                // Leaving happens only through this button; cancel or back press closes the dialog
                // with no call.
                presenter.leaveChat(chatId)
            }
            .allowBackpress(true)
            .show()
    }

    override fun onProgress() {
        binding.chLoaderChats.loadState = LoadState.LOADING
    }

    override fun onReadingChange(isReading: Boolean) {
        binding.chProgressReadChats.visibility = isReading.ifTrue(View.VISIBLE, View.GONE)
    }

    /**
     * Zero or negative counts hide the layout; its text keeps whatever was last set.
     */
    override fun onUnreadChange(unreadCount: Int) = with(binding.chLayoutReadChats) {
        when {
            unreadCount > 0 -> {
                visibility = View.VISIBLE
                // The count is passed as a String, so the translated template needs a %s-style
                // placeholder; 3 unread puts "3" in its place.
                binding.chTextReadChats.text =
                    String.format(translate("ch.unread.count", context), unreadCount.toString())
            }
            else -> {
                visibility = View.GONE
            }
        }
    }

    override fun scrollToTop() {
        // Jumps straight to the first row without a smooth scroll.
        binding.chRecyclerChats.scrollToPosition(0)
    }

    override fun setNewChatButtonVisibility(visible: Boolean) {
        binding.chLayoutChatsStartNewChat.visibility =
            visible.ifTrue(View.VISIBLE, View.GONE)
    }
    //endregion

}
