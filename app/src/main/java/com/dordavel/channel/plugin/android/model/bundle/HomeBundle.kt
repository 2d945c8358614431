/*
 * Combines user chats, sessions, messages, managers, bots and lounge media types into one
 * immutable value. newInstance merges a user-chats response with an optional single-chat repo. For
 * each kind, it appends the repo's items after the response's list and keeps one entry per id.
 * Lounge media types come straight from the lounge response.
 */
package com.dordavel.channel.plugin.android.model.bundle

import com.dordavel.channel.plugin.android.model.repo.LoungeRepo
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.model.rest.Session
import com.dordavel.channel.plugin.android.model.rest.UserChat
import io.channel.plugin.android.model.api.Bot
import io.channel.plugin.android.model.api.Manager

internal data class HomeBundle (
    val userChats: List<UserChat>,
    val sessions: List<Session>,
    val messages: List<Message>,
    val managers: List<Manager>,
    val bots: List<Bot>,
    val loungeMediaTypes: List<String>
) {
    companion object {
        @JvmStatic
        fun newInstance(
            loungeResponse: LoungeRepo,
            userChatsResponse: UserChatsRepo,
            repo: UserChatRepo?
        ): HomeBundle {
            // Null lists count as empty and a null repo adds nothing. distinctBy keeps the first
            // item per id, so if both sources hold chat id 5, the copy from userChatsResponse is
            // kept.
            val userChats = (userChatsResponse.userChats.orEmpty() + listOfNotNull(repo?.userChat))
                .distinctBy { it.id }

            val sessions = (userChatsResponse.sessions.orEmpty() + listOfNotNull(repo?.session))
                .distinctBy { it.id }

            val messages = (userChatsResponse.messages.orEmpty() + listOfNotNull(repo?.message))
                .distinctBy { it.id }

            // The repo holds managers as a whole list rather than one item, so it is appended
            // directly instead of wrapped with listOfNotNull.
            val managers = (userChatsResponse.managers.orEmpty() + (repo?.managers ?: listOf()))
                .distinctBy { it.id }

            val bots = (userChatsResponse.bots.orEmpty() + listOfNotNull(repo?.bot))
                .distinctBy { it.id }

            val loungeMediaTypes = loungeResponse.loungeMediaTypes

            return HomeBundle(
                userChats,
                sessions,
                messages,
                managers,
                bots,
                loungeMediaTypes
            )
        }
    }
}
