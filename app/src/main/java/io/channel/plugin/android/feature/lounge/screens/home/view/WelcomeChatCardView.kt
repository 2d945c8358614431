/*
 * Shows a welcome card with an avatar, a name, a welcome message and a new-chat button, and dims
 * or updates these to follow the channel's operating state. Clicks on the message area and on the
 * button both call the same optional callback. On each attach to a window, two selector bindings
 * are created and tied to this view with bind(this): one fills the avatar, name and message, and
 * the other sets the text alpha, the button state and the working-state row.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dordavel.channel.plugin.android.databinding.ChViewWelcomeChatCardBinding
import com.dordavel.channel.plugin.android.util.ResUtils
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.enumerate.AwayOption
import io.channel.plugin.android.enumerate.BindingLifecycle
import io.channel.plugin.android.extension.ifTrue
import io.channel.plugin.android.selector.bindOperationState
import io.channel.plugin.android.selector.bindWelcomeMessage
import io.channel.plugin.android.view.button.NewChatButton

@SuppressLint("ViewConstructor")
internal class WelcomeChatCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView<ChViewWelcomeChatCardBinding>(context, attrs, defStyleAttr) {

    override val bindingLifecycle: BindingLifecycle
        get() = BindingLifecycle.VIEW

    /**
     * This stays null until a caller sets it, and clicks do nothing while it is null.
     */
    var onNewChatClick: (() -> Unit)? = null

    init {
        binding.chLayoutWelcomeCardMessage.setOnClickListener {
            onNewChatClick?.invoke()
        }

        binding.chButtonWelcomeCardNewChat.setOnClickListener {
            onNewChatClick?.invoke()
        }
    }

    override fun initBinding(): ChViewWelcomeChatCardBinding {
        return ChViewWelcomeChatCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Layout previews run with isInEditMode true, so the selector bindings are never created
        // there.
        if (isInEditMode) {
            return
        }

        bindWelcomeMessage { welcomeMessage, profile ->
            binding.chAvatarWelcomeCard.set(profile)
            // If there is no profile, or the profile has no name, the string from
            // ResUtils.getUnknown is shown instead.
            binding.chTextWelcomeCardName.text = profile?.name ?: ResUtils.getUnknown(context)

            binding.chTextWelcomeCardMessage.text = welcomeMessage
        }.bind(this)

        // When offline, the message texts are drawn at 0.4 alpha and the working-state row is
        // removed from layout.
        bindOperationState { isOperating, expectedResponseDelay, _, isOnline, timeZoneOfOperation, operators ->
            binding.chLayoutWelcomeCardMessageTexts.alpha = isOnline.ifTrue(1f, 0.4f)

            binding.chButtonWelcomeCardNewChat.state =
                NewChatButton.State.create(isOnline, timeZoneOfOperation)

            binding.chViewWelcomeChatManagerWorkingState.apply {
                if (isOnline) {
                    visibility = VISIBLE
                    // The operators are passed on only when there are at least two, so a list of
                    // one operator becomes an empty list.
                    setState(ManagerWorkingStateView.State.create(
                        isOperating,
                        expectedResponseDelay,
                        AwayOption.ACTIVE,
                        timeZoneOfOperation,
                        operators.takeIf { it.count() >= 2 } ?: emptyList(),
                    ))
                } else {
                    visibility = GONE
                }
            }
        }.bind(this)
    }
}
