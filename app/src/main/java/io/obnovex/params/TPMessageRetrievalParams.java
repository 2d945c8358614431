/*
 * Bundles the inputs for fetching messages of a channel: the channel is required through
 * builder(channel), while lastMessage, messageId and translationLanguage are optional and stay
 * null unless set. The constructor copies each builder field, and the object only offers getters
 * afterwards.
 */
package io.obnovex.params;

import io.obnovex.entity.channel.TPChannel;
import io.obnovex.entity.channel.TPMessage;

public class TPMessageRetrievalParams {
    private TPChannel channel;
    private TPMessage lastMessage;
    private String messageId;
    private String translationLanguage;

    /**
     * Fields are copied by reference, so the TPChannel and TPMessage objects are the caller's own
     * instances.
     */
    public TPMessageRetrievalParams(Builder builder) {
        this.channel = builder.channel;
        this.lastMessage = builder.lastMessage;
        this.messageId = builder.messageId;
        this.translationLanguage = builder.translationLanguage;
    }

    public static Builder builder(TPChannel channel) {
        return new Builder(channel);
    }

    public TPChannel getChannel() {
        return channel;
    }

    public TPMessage getLastMessage() {
        return lastMessage;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTranslationLanguage() {
        return translationLanguage;
    }

    /**
     * The channel can only be set through this constructor; there is no setter for it.
     */
    public static class Builder {
        TPChannel channel;
        TPMessage lastMessage;
        String messageId;
        String translationLanguage;

        public Builder(TPChannel channel) {
            this.channel = channel;
        }

        /**
         * Each call creates a fresh params object from the current builder state.
         */
        public TPMessageRetrievalParams build() {
            return new TPMessageRetrievalParams(this);
        }

        public Builder setLastMessage(TPMessage lastMessage) {
            this.lastMessage = lastMessage;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setTranslationLanguage(String translationLanguage) {
            this.translationLanguage = translationLanguage;
            return this;
        }
    }
}
