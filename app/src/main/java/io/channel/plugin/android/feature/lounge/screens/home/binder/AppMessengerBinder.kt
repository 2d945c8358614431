/*
 * Combines the channel from ChannelStore with a main-chat flag into the contact list the home
 * shows. Both inputs call dispatch, so onContactsChange fires on every channel update and on every
 * flag change. It can fire from init with hasMainChat still false.
 */
package io.channel.plugin.android.feature.lounge.screens.home.binder

import com.dordavel.channel.plugin.android.bind.StoreBinder
import com.dordavel.channel.plugin.android.model.entity.Contact
import com.dordavel.channel.plugin.android.store.ChannelStore
import io.channel.plugin.android.model.api.Channel

/**
 * The ways to reach the channel that the home shows: its phone number, on a device that can call,
 * once the user has a main chat.
 */
internal class AppMessengerBinder(
    private val isSupportMobile: Boolean,
    private val onContactsChange: (List<Contact>) -> Unit
) : StoreBinder() {
    /**
     * Latest channel from the store. It stays null until the subscription delivers one.
     */
    private var channel: Channel? = null
    private var hasMainChat = false

    init {
        subscribe(ChannelStore.get().channelState.observable()) { channel ->
            this.channel = channel
            dispatch()
        }
    }

    fun setHasMainChat(hasMainChat: Boolean) {
        this.hasMainChat = hasMainChat
        dispatch()
    }

    private fun dispatch() {
        // The phone number is kept only when the device supports mobile and a main chat exists.
        // For example, a channel with a phone number but hasMainChat false gives an empty list.
        val phone = channel?.phoneNumber?.takeIf { isSupportMobile && hasMainChat }
        // listOfNotNull yields zero or one phone contact, named after the channel.
        onContactsChange(listOfNotNull(phone?.let { Contact(Contact.TYPE_PHONE, channel?.name, it) }))
    }
}
