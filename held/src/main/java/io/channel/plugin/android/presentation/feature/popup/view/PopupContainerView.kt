/*
 * Hosts a bubble popup view and a full-screen popup view, and shows at most one of them for an
 * incoming popup message. initiatePopupViews must run first, because it builds both children and
 * wires their click and close callbacks. Before that, both fields are null and every show or hide
 * call does nothing. showPopup may ring an alarm and then routes the message by Type. Closing a
 * popup clears the stored popup, reports the close, marks the message read unless its level is
 * Alert, and hides both views.
 */
package io.channel.plugin.android.presentation.feature.popup.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.dordavel.channel.plugin.android.action.UserAction
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.global.PrefSupervisor
import com.dordavel.channel.plugin.android.store.PopupStore
import com.dordavel.channel.plugin.android.util.AlarmCenter
import com.dordavel.channel.plugin.android.view.listener.OnPopupClickListener
import io.channel.plugin.android.model.enumerate.AlertLevel
import io.channel.plugin.android.model.etc.PopupMessage
import io.channel.plugin.android.open.option.BubbleOption
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import io.channel.plugin.android.view.base.ChFrameLayout

@SuppressLint("ViewConstructor")
internal class PopupContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ChFrameLayout(context, attrs, defStyleAttr) {
    /**
     * Selects which child displays the message. Bubble carries the option used to position the
     * bubble after it is shown.
     */
    sealed class Type {
        object Full : Type()
        data class Bubble(val bubbleOption: BubbleOption) : Type()
    }

    /**
     * Both fields stay null until initiatePopupViews, so the ?. calls throughout are no-ops before
     * then.
     */
    private var bubblePopupView: BubblePopupView? = null
    private var fullScreenPopupView: FullScreenPopupView? = null

    /**
     * Hides the full-screen view first so that only the bubble is visible. The position is applied
     * after show(item).
     */
    private fun showBubblePopup(item: MessageContentItem, option: BubbleOption) {
        fullScreenPopupView?.hide()
        bubblePopupView?.apply {
            show(item)
            setPopupPosition(option)
        }
    }

    private fun showFullScreenPopup(item: MessageContentItem) {
        bubblePopupView?.hide()
        fullScreenPopupView?.show(item)
    }

    fun hidePopup() {
        bubblePopupView?.hide()
        fullScreenPopupView?.hide()
    }

    /**
     * Popup을 클릭할 경우 클릭리스너 동작 추가
     */
    fun initiatePopupViews(listener: OnPopupClickListener) {
        // Hiding and removing the existing children first makes repeated calls replace the old
        // pair instead of stacking extra views.
        hidePopup()
        removeAllViews()

        bubblePopupView = BubblePopupView(context).apply {
            setOnPopupClickListener {
                listener.onPopupClick(it)
            }

            setOnPopupCloseButtonClickListener { messageId, level ->
                this@PopupContainerView.closePopup(messageId, level)
            }
            // The bubble fills the container's width and wraps its height. The full-screen view
            // below is added with default layout params.
            this@PopupContainerView.addView(this, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        fullScreenPopupView = FullScreenPopupView(context).apply {
            setOnPopupClickListener {
                listener.onPopupClick(it)
            }

            setOnPopupCloseButtonClickListener { messageId, level ->
                this@PopupContainerView.closePopup(messageId, level)
            }
            this@PopupContainerView.addView(this)
        }
    }

    fun showPopup(popupMessage: PopupMessage, type: Type) {
        // Rings the alarm, with a 3000L argument, only when both the user preference and the
        // message's flag allow it. This happens before the popup is shown.
        if (PrefSupervisor.isEnabledPopupAlarm(context) && popupMessage.shouldRingAlarm) {
            AlarmCenter.alarm(context, 3000L)
        }

        when (type) {
            is Type.Bubble -> showBubblePopup(popupMessage.item, type.bubbleOption)
            Type.Full -> showFullScreenPopup(popupMessage.item)
        }
    }

    /**
     * Clears the stored popup before hiding the views. A null level is not Alert, so that message
     * is still marked read through read2.
     */
    private fun closePopup(messageId: String, level: AlertLevel?) {
        PopupStore.get().popupMessage.set(null)
        UserAction.closePopUp()
        if (level != AlertLevel.Alert) {
            Api.read2(messageId).call()
        }
        hidePopup()
    }
}
