/*
 * Renders a message item as a bubble popup pinned to the top or bottom of a FrameLayout parent.
 * onShow shows or hides the message card and an optional form section based on what the item
 * holds. setPopupPosition moves this view and its inner container according to a BubbleOption.
 * Both click setters read the chatId and alertLevel that the base show() stored, at click time
 * rather than when they are wired.
 */
package io.channel.plugin.android.presentation.feature.popup.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.action.MarketingAction
import com.dordavel.channel.plugin.android.action.UserAction
import com.dordavel.channel.plugin.android.databinding.ChPluginViewPushBubbleBinding
import com.dordavel.channel.plugin.android.util.Utils
import io.channel.plugin.android.enumerate.BubblePosition
import io.channel.plugin.android.model.enumerate.AlertLevel
import io.channel.plugin.android.open.option.BubbleOption
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import io.channel.plugin.android.presentation.common.message.view.hasNoPopUpContents

internal class BubblePopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BasePopupView<ChPluginViewPushBubbleBinding>(context, attrs, defStyleAttr) {

    override fun onShow(item: MessageContentItem) {
        with(binding) {
            // The card is hidden when the item has no popup contents, so the popup may show only
            // the form section.
            if (!item.hasNoPopUpContents) {
                chCardBubblePopupContents.visibility = VISIBLE
                chViewBubblePopup.setItem(item)
                // A link click reports the url against this item's marketing and then closes the
                // popup. The listener is replaced on every show, so it always uses the current
                // item.
                chViewBubblePopup.setOnLinkClickListener { url ->
                    MarketingAction.sendClickEvent(
                        item.marketing,
                        url,
                    )
                    UserAction.closePopUp()
                }
            } else {
                chCardBubblePopupContents.visibility = GONE
            }

            // When the item has no form, the section is hidden so a previous item's form does not
            // stay on screen.
            item.form?.let {
                chLayoutBubblePopupForm.visibility = VISIBLE
                chFormBubblePopup.setItem(it, null)
            } ?: run {
                chLayoutBubblePopupForm.visibility = GONE
            }
        }
    }

    /**
     * Nothing extra to reset here. The base hide() already clears visibility and the stored
     * fields.
     */
    override fun onHide() {
    }

    fun setPopupPosition(option: BubbleOption?) {
        // A null option falls back to the default BubbleOption.
        val pushOption = option ?: BubbleOption()
        // If this view or its container does not have FrameLayout params, for example before the
        // view is added to a FrameLayout, the method returns and nothing changes.
        val layoutParams = layoutParams as? FrameLayout.LayoutParams ?: return

        val bubbleContainerLayoutParams = binding.chLayoutBubblePopupContainer.layoutParams as? FrameLayout.LayoutParams
            ?: return
        // The container keeps this view's existing horizontal margins. Only the vertical margin
        // comes from the option.
        val marginStart = layoutParams.leftMargin
        val marginEnd = layoutParams.rightMargin
        // The 4dp padding goes on the container side away from the pinned edge.
        val padding = Utils.dpToPx(4.0f).toInt()

        when(pushOption.position) {
            BubblePosition.TOP -> {
                layoutParams.gravity = Gravity.TOP
                // toInt truncates the margin, so a pixelsYMargin of 24.7 becomes a 24px top
                // margin.
                bubbleContainerLayoutParams.setMargins(
                    marginStart,
                    pushOption.pixelsYMargin.toInt(),
                    marginEnd,
                    0
                )
                binding.chLayoutBubblePopupContainer.setPadding(0, 0, 0, padding)
                binding.chLayoutPopupGradient.background = getThemedDrawable(this, R.drawable.ch_plugin_background_popup_gradient_black_top_bottom)
            }
            BubblePosition.BOTTOM -> {
                layoutParams.gravity = Gravity.BOTTOM
                bubbleContainerLayoutParams.setMargins(
                    marginStart,
                    0,
                    marginEnd,
                    pushOption.pixelsYMargin.toInt()
                )
                binding.chLayoutBubblePopupContainer.setPadding(0, padding, 0, 0)
                binding.chLayoutPopupGradient.background = getThemedDrawable(this, R.drawable.ch_plugin_background_popup_gradient_black_bottom_top)
            }
        }

        // Assigning the edited params back makes both views lay out again with the new gravity and
        // margins.
        this.layoutParams = layoutParams
        binding.chLayoutBubblePopupContainer.layoutParams = bubbleContainerLayoutParams
    }

    override fun initBinding(): ChPluginViewPushBubbleBinding {
        return ChPluginViewPushBubbleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun setOnPopupClickListener(listener: (chatId: String) -> Unit) {
        // The whole bubble is clickable. chatId is copied to a local so the null check holds, and
        // the click is ignored while the popup is hidden.
        binding.chRootBubblePopup.setOnClickListener { view ->
            val chatId = chatId
            if (chatId != null) listener(chatId)
        }
    }

    override fun setOnPopupCloseButtonClickListener(listener: (chatId: String, alertLevel: AlertLevel?) -> Unit) {
        binding.chButtonPopUpClose.setOnClickListener { view ->
            val chatId = chatId
            if (chatId != null) listener(chatId, alertLevel)
        }
    }
}
