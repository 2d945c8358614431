/*
 * Works out which profiles and title the chat header shows, and hands them to the action callback.
 * A Binder4 combines the channel state, manager map, operator collection and language setting from
 * the stores into one lambda that forwards them, with this binder, to dispatchHeader.
 * dispatchHeader reads the binder's current userChat, so setUserChat swaps the chat first and only
 * then calls revoke on the store binder. unbind releases the store binder.
 */
package io.channel.plugin.android.feature.chat.binder

import com.dordavel.channel.plugin.android.bind.Binder
import com.dordavel.channel.plugin.android.bind.StoreBinder
import com.dordavel.channel.plugin.android.model.rest.UserChat
import com.dordavel.channel.plugin.android.open.option.Language
import com.dordavel.channel.plugin.android.store.ChannelStore
import com.dordavel.channel.plugin.android.store.ManagerStore
import com.dordavel.channel.plugin.android.store.SettingsStore
import com.dordavel.channel.plugin.android.store.binder.Binder4
import rx.functions.Action2
import io.channel.plugin.android.enumerate.ExpectedResponseDelay
import io.channel.plugin.android.model.api.Channel
import io.channel.plugin.android.model.api.Manager
import io.channel.plugin.android.model.entity.ProfileEntity

internal class ChatHeaderBinder(
    private var userChat: UserChat?,
    private var action: Action2<List<ProfileEntity?>, String?>,
) : Binder() {
    private val binder: StoreBinder

    init {
        // The store order must match the lambda's parameters (channel, managers, operators,
        // language); passing this lets the static dispatchHeader reach the instance's userChat and
        // action.
        binder = Binder4<Channel?, Map<String?, Manager>, Collection<ProfileEntity>, Language>(
            ChannelStore.get().channelState,
            ManagerStore.get().managers,
            ManagerStore.get().operators,
            SettingsStore.get().language
        ).bind { channel, managers, operators, lang -> dispatchHeader(this, channel, managers, operators, lang) }
    }

    fun setUserChat(userChat: UserChat?) {
        this.userChat = userChat
        this.binder.revoke()
    }

    override fun unbind() {
        binder.unbind()
    }

    companion object {
        @JvmStatic
        private fun dispatchHeader(
            binder: ChatHeaderBinder,
            channel: Channel?,
            managers: Map<String?, Manager?>?,
            operators: Collection<ProfileEntity?>?,
            lang: Language?
        ) {
            // A missing channel counts as not in operation, which rules out the two-operator
            // branch below.
            var inOperation: Boolean = channel?.inOperation ?: false
            val expectedResponseDelay = ExpectedResponseDelay.fromValue(
                channel?.expectedResponseDelay
            )
            if (binder.userChat == null) {
                // 유저챗이 없으면 빈 목록을 전달합니다.
                binder.action.call(emptyList(), null)
            } else if (binder.userChat?.assigneeId != null) {
                // 1. 할당된 매니저가 있습니다.
                val manager = if (managers != null)
                    // If the assignee is missing from the map, or the map is null, manager stays
                    // null and the else branch reports a one-element list holding null, with a
                    // null title.
                    managers[binder.userChat?.assigneeId]
                else
                    null

                // A manager flagged displayAsChannel is shown as the channel, using the channel's
                // profile and name instead of the manager's own.
                if (manager != null && manager.displayAsChannel == true) {
                    binder.action.call(listOf<ProfileEntity?>(channel), channel?.name)
                } else {
                    binder.action.call(listOf<ProfileEntity?>(manager), manager?.name)
                }
            } else if ((operators != null) && (operators.size >= 2) && inOperation && expectedResponseDelay != ExpectedResponseDelay.Delayed) {
                // 2. 상담팀의 인원이 2명 이상입니다.
                //    근무 중이며 예상 응답 시간이 긴 상태가 아닙니다.
                val profiles = operators.toList().subList(0, 2)
                // subList(0, 2) cannot go out of range because the guard requires at least two
                // operators; it keeps the first two in the collection's iteration order.
                binder.action.call(profiles, channel?.name)
            } else {
                // 3. 위 경우가 해당되지 않습니다.
                binder.action.call(listOf<ProfileEntity?>(channel), channel?.name)
            }
        }
    }
}
