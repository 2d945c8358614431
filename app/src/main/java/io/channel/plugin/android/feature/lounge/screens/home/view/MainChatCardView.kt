/*
 * Shows one chat as a home-screen card and reports the chat's id when the user taps or
 * long-presses it. setItem stores the id and passes the item to the inner chat view, and the click
 * listeners set up in init read that stored id later. When attached to a window, the card
 * subscribes to the operation state and feeds each update into
 * ManagerWorkingStateView.State.create and then the working-state view.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dordavel.channel.plugin.android.databinding.ChViewMainChatCardBinding
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.enumerate.BindingLifecycle
import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem
import io.channel.plugin.android.selector.bindOperationState

internal class MainChatCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseView<ChViewMainChatCardBinding>(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Stays null until setItem runs, and while it is null every click and long-click listener does
     * nothing.
     */
    private var chatId: String? = null
    override val bindingLifecycle: BindingLifecycle
        get() = BindingLifecycle.VIEW

    /**
     * Both the card tap and the message-input button tap call this with the stored chat id. It
     * does nothing until a caller assigns it.
     */
    var onChatClick: (String) -> Unit = {}
    var onChatLongClick: (String) -> Unit = {}

    init {
        binding.chViewMainChat.setOnClickListener {
            chatId?.let {
                onChatClick.invoke(it)
            }
        }

        binding.chViewMainChat.setOnLongClickListener {
            chatId?.let {
                onChatLongClick.invoke(it)
            }
            // Returning true consumes the long press even when chatId is null, so no ordinary
            // click follows it.
            return@setOnLongClickListener true
        }

        // Tapping the input button opens the same chat as tapping the card.
        binding.chButtonMessageInputView.setOnClickListener {
            chatId?.let {
                onChatClick.invoke(it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The subscription is skipped when the view is rendered in the layout editor.
        if (!isInEditMode) {
            // The operator list is always empty here, so while in operation create always yields
            // IconType and never the avatar row.
            bindOperationState { isInOperation, expectedResponseDelay, awayOption, _, nextOperatingAt, _ ->
                binding.chViewMainChatManagerWorkingState.setState(
                    ManagerWorkingStateView.State.create(
                        isInOperation = isInOperation,
                        expectedResponseDelay = expectedResponseDelay,
                        awayOption = awayOption,
                        nextOperatingAt = nextOperatingAt,
                        operator = emptyList()
                    )
                )
            }.bind(this)
        }
    }

    override fun initBinding(): ChViewMainChatCardBinding {
        return ChViewMainChatCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setItem(
        item: ChatMessageContentItem,
    ) {
        // The id is stored before the item is shown, so later clicks report this item's chat.
        chatId = item.chatId
        binding.chViewMainChat.setItem(
            item = item,
        )
    }
}
