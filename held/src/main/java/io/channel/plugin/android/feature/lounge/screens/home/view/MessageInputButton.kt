/*
 * A custom view that only inflates the message-input button layout into itself. It defines no
 * click handling, and MainChatCardView attaches a listener to it.
 */
package io.channel.plugin.android.feature.lounge.screens.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dordavel.channel.plugin.android.databinding.ChViewMessageInputButtonBinding
import io.channel.plugin.android.base.view.BaseView

internal class MessageInputButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseView<ChViewMessageInputButtonBinding>(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Inflating with attachToRoot true makes the layout's content children of this view.
     */
    override fun initBinding(): ChViewMessageInputButtonBinding {
        return ChViewMessageInputButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
