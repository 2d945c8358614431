@file:JvmName("ChannelSelectorKt")

package io.channel.plugin.android.selector

import com.dordavel.channel.plugin.android.bind.Binder
import com.dordavel.channel.plugin.android.store.ChannelStore
import com.dordavel.channel.plugin.android.store.binder.Binder1

/**
 * The channel's operating state: whether it is in operation, its expected response delay and
 * away option, whether it takes new chats now (booted channel), its next opening time and its
 * operators.
 */
fun bindOperationState(
    action: (Boolean, String?, String?, Boolean, Long?, List<Any>) -> Unit
): Binder = Binder1(ChannelStore.get().channelState).bind { channel ->
    action(
        channel?.inOperation ?: false,
        channel?.expectedResponseDelay,
        channel?.awayOption,
        channel != null,
        channel?.nextOperatingAt,
        emptyList()
    )
}
