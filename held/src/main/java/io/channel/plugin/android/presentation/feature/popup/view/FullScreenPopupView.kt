/*
 * Shows a message item as a full-screen popup. onShow fills the content view, picks the close
 * button style, rewires content clicks for the item's marketing, and then reports a view event.
 * onHide resets the content view. The popup-click listener is kept in a field instead of being
 * attached to one view, because both a plain content tap and a media tap call it.
 */
package io.channel.plugin.android.presentation.feature.popup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dordavel.channel.plugin.android.action.MarketingAction
import com.dordavel.channel.plugin.android.action.UserAction
import com.dordavel.channel.plugin.android.databinding.ChPluginViewPushFullScreenBinding
import com.dordavel.channel.plugin.android.model.rest.Marketing
import io.channel.plugin.android.model.enumerate.AlertLevel
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import io.channel.plugin.android.presentation.common.message.view.FullScreenPopupContentView
import io.channel.plugin.android.view.button.CancelButton

internal class FullScreenPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePopupView<ChPluginViewPushFullScreenBinding>(context, attrs, defStyleAttr) {

    /**
     * Defaults to a no-op, so clicks before setOnPopupClickListener is called do nothing.
     */
    private var onPopupClickListener: (String) -> Unit = {}

    override fun onHide() {
        binding.chPopupFullScreenPopupContent.reset()
    }

    override fun onShow(item: MessageContentItem) {
        binding.chPopupFullScreenPopupContent.setItem(item)
        binding.chImageFullScreenPopupClose.setType(getCloseButtonColor(item))

        // This is rewired on every show so click events report the current item's marketing.
        setupClickListeners(item.marketing)
        // A view event is sent on every show, so showing an item twice reports two views.
        MarketingAction.sendViewEvent(item.marketing)
    }

    override fun setOnPopupClickListener(listener: (chatId: String) -> Unit) {
        this.onPopupClickListener = listener
    }

    override fun setOnPopupCloseButtonClickListener(listener: (chatId: String, alertLevel: AlertLevel?) -> Unit) {
        binding.chButtonPopupClose.setOnClickListener { view ->
            val chatId = chatId
            if (chatId != null) listener(chatId, alertLevel)
        }
    }

    // A dark close button is used when the popup shows a previewable file or a web page preview
    private fun getCloseButtonColor(item: MessageContentItem): CancelButton.Type {
        return if (
            item.files?.any { it.isPreviewable() } == true ||
            item.webPage?.previewUrl != null
        ) CancelButton.Type.Dark
        else CancelButton.Type.Light
    }

    private fun setupClickListeners(marketing: Marketing?) {
        // Any tap on the content opens the chat, unless the popup is hidden and chatId is null.
        binding.chPopupFullScreenPopupContent.setOnClickListener { view ->
            chatId?.let { chatId ->
                onPopupClickListener(chatId)
            }
        }

        binding.chPopupFullScreenPopupContent.setOnContentItemClickListener {
            when (it) {
                FullScreenPopupContentView.ContentItem.Media ->  {
                    chatId?.let { chatId ->
                        onPopupClickListener(chatId)
                    }
                }

                // A volume tap counts as a click with no url. It neither opens the chat nor closes
                // the popup.
                FullScreenPopupContentView.ContentItem.Volume -> {
                    MarketingAction.sendClickEvent(marketing, null)
                }

                is FullScreenPopupContentView.ContentItem.Link -> {
                    // A link tap reports the link and then closes the popup, the same as bubble
                    // links.
                    MarketingAction.sendClickEvent(marketing, it.link)
                    UserAction.closePopUp()
                }
            }
        }
    }

    override fun initBinding(): ChPluginViewPushFullScreenBinding {
        // The layout is inflated with attach set to true, so its root is added as a child of this
        // view.
        return ChPluginViewPushFullScreenBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
