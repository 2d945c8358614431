package io.channel.plugin.android.feature.lounge.screens.chats.adapter;

import io.channel.plugin.android.presentation.common.message.model.ChatMessageContentItem;

import java.util.List;

import callback.ClickCallback;

public interface ChatsScreenAdapterContract {

    interface Model {

        /**
         * One click callback is passed for the whole list, not one per item.
         */
        void setItems(
            List<ChatMessageContentItem> items,
            ClickCallback itemClickCallback
        );

    }

}
