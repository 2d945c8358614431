/*
 * Declares how the chats list adapter takes its data: the item list is handed over in one call
 * with a no-argument Kotlin click callback.
 */
package io.channel.plugin.android.feature.lounge.screens.chats.adapter;

import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ChatsScreenAdapterContract {

    interface Model {

        void setItems(
            List<ChatMessageContentItem> items,
            Function0<Unit> itemClickCallback
        );

    }

}
