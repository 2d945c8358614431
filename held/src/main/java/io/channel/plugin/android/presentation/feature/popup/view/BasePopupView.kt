/*
 * Base for popup views that show one message item. show() makes the view visible, stores the
 * item's chat id and alert level, and then hands the item to the subclass's onShow. hide() makes
 * the view gone, clears both fields, and then calls onHide. Subclass click handlers read these
 * stored fields when a click happens.
 */
package io.channel.plugin.android.presentation.feature.popup.view

import android.content.Context
import android.util.AttributeSet
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.enumerate.BindingLifecycle
import io.channel.plugin.android.model.enumerate.AlertLevel
import io.channel.plugin.android.presentation.common.message.model.MessageContentItem
import x2.ViewBinding

internal abstract class BasePopupView<T : ViewBinding> @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyle: Int = 0
) : BaseView<T>(context, set, defStyle) {
    /**
     * Subclass click listeners read this when clicked. It is null while the popup is hidden, so
     * those listeners do nothing then.
     */
    var chatId: String? = null

    var alertLevel: AlertLevel? = null

    override val bindingLifecycle: BindingLifecycle
        get() = BindingLifecycle.VIEW

    fun show(item: MessageContentItem) {
        visibility = VISIBLE
        chatId = item.chatId
        alertLevel = item.alertLevel

        onShow(item)
    }

    fun hide() {
        visibility = GONE
        chatId = null
        alertLevel = null

        onHide()
    }

    abstract fun setOnPopupClickListener(listener: (chatId: String) -> Unit)
    abstract fun setOnPopupCloseButtonClickListener(listener: (chatId: String, alertLevel: AlertLevel?) -> Unit)
    abstract fun onShow(item: MessageContentItem)
    abstract fun onHide()
}
