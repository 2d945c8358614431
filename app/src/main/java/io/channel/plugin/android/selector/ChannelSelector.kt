/*
 * Exposes store-backed binders that feed channel data into UI callbacks. bindOperationState
 * combines the channel and manager stores through Binder2 and flattens them into six values. With
 * no channel loaded these are: not in operation, Normal delay, ACTIVE away option, not booted and
 * no next opening time. bindChannel forwards the channel as the binder delivers it.
 * bindWelcomeMessage is driven by default-profile changes and reads the description from the store
 * at that moment, so a description change alone does not re-run it.
 */
package io.channel.plugin.android.selector

import com.dordavel.channel.plugin.android.bind.Binder
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity
import com.dordavel.channel.plugin.android.selector.ProfileSelector
import com.dordavel.channel.plugin.android.store.ChannelStore
import com.dordavel.channel.plugin.android.store.ManagerStore
import com.dordavel.channel.plugin.android.store.binder.Binder1
import com.dordavel.channel.plugin.android.store.binder.Binder2
import io.channel.plugin.android.enumerate.AwayOption
import io.channel.plugin.android.enumerate.ExpectedResponseDelay
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.api.Manager

/**
 * The channel's operating state: whether it is in operation, its expected response delay and
 * away option, whether it takes new chats now (booted channel), its next opening time and its
 * operators (the managers it has).
 */
fun bindOperationState(
    action: (Boolean, ExpectedResponseDelay, AwayOption, Boolean, Long?, List<Manager>) -> Unit
): Binder = Binder2(ChannelStore.get().channelState, ManagerStore.get().managers).bind { channel, managers ->
    action(
        channel?.inOperation ?: false,
        ExpectedResponseDelay.fromValue(channel?.expectedResponseDelay),
        AwayOption.fromValue(channel?.awayOption),
        channel != null,
        channel?.nextOperatingAt,
        managers.values.toList()
    )
}

/**
 * Forwards each channel value from the channel state to action without changing it.
 */
fun bindChannel(action: (Channel?) -> Unit): Binder = Binder1(ChannelStore.get().channelState).bind { action(it) }

/**
 * The channel's greeting and who says it (its default bot, else the channel).
 */
fun bindWelcomeMessage(action: (String?, ProfileEntity?) -> Unit): Binder =
    ProfileSelector.bindDefaultProfile { profile ->
        action(ChannelStore.get().channelState.get()?.description, profile)
    }
