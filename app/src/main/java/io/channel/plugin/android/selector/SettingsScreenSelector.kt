/*
 * Combines the current channel, user and language from three stores into one settings header state
 * and hands it to a caller-supplied callback. Binder3 observes the three sources and runs the
 * lambda with their latest values. The lambda picks either a user-profile header or a channel
 * header, depending on whether the channel's follow-up is active.
 */
package io.channel.plugin.android.selector

import com.dordavel.channel.plugin.android.bind.Binder
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.open.option.Language
import com.dordavel.channel.plugin.android.store.ChannelStore
import com.dordavel.channel.plugin.android.store.SettingsStore
import com.dordavel.channel.plugin.android.store.UserStore
import com.dordavel.channel.plugin.android.store.binder.Binder3
import rx.functions.Action1
import io.channel.plugin.android.feature.lounge.screens.settings.view.SettingsHeaderView
import io.channel.plugin.android.model.api.Channel

internal object SettingsScreenSelector {
    /**
     * The caller keeps the returned Binder. Each time the lambda runs and both channel and user
     * are present, action1 receives a newly built state.
     */
    fun bindSettingsHeaderState(action1: Action1<SettingsHeaderView.State>): Binder = Binder3(
        ChannelStore.get().channelState,
        UserStore.get().user,
        SettingsStore.get().language
    ).bind { channel: Channel?, user: User?, language: Language? ->
        // Emits a header state only once both channel and user are available
        channel ?: return@bind
        user ?: return@bind
        // With follow-up active, the header shows the user. The mobile number is passed only if
        // followUpTexting is on, and the email only if followUpEmail is on. For example, a stored
        // number with followUpTexting false gives a null mobile field.
        val data = if (channel.isFollowUpActive) {
            SettingsHeaderView.State.User(
                user.getProfileValue("name")?.toString(),
                user,
                user.getProfileValue("mobileNumber")?.takeIf { channel.followUpTexting }?.toString(),
                user.getProfileValue("email")?.takeIf { channel.followUpEmail }?.toString(),
                user.isMobileNumberQualified && user.isEmailQualified,
                channel.followUpAskName
            )
        } else {
            // Without follow-up, the header shows the channel's name, the channel object and its
            // homepage URL.
            SettingsHeaderView.State.Channel(
                channel.name,
                channel,
                channel.homepageUrl
            )
        }

        action1.call(data)
    }
}
