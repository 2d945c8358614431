/*
 * Collects everything needed to send one message to a channel. The Builder constructor requires
 * the channel plus a MessageType and ContentType; text, mentions, parent id, metadata, file, file
 * URL and translation languages are optional and default to null. build() passes the builder to
 * the public constructor, which copies all ten fields, and the result exposes them only through
 * getters. No combination of fields is validated here, so a FILE message without a file or fileUrl
 * still builds.
 */
package io.obnovex.params;

import io.obnovex.entity.channel.TPChannel;

import java.io.File;
import java.util.List;

import com.google.gson.JsonObject;

public class TPMessageSendParams {

    /**
     * Three message kinds; the enum alone gives them no behaviour.
     */
    public enum MessageType {
        TEXT, HIDDEN, CUSTOM
    }

    /**
     * Says whether the payload is the text field or a file given by file or fileUrl.
     */
    public enum ContentType {
        TEXT, FILE
    }

    private TPChannel channel;
    private MessageType messageType;
    private ContentType contentType;
    private String text;
    private List<String> mentions;
    private String parentMessageId;
    private JsonObject metaData;
    private String fileUrl;
    private File file;
    private List<String> translationLanguages;

    /**
     * Plain reference copy: the mentions and translationLanguages lists are the same List objects
     * the caller passed, so changing them afterwards alters this object too.
     */
    public TPMessageSendParams(Builder builder) {
        this.channel = builder.channel;
        this.messageType = builder.messageType;
        this.contentType = builder.contentType;
        this.text = builder.text;
        this.mentions = builder.mentions;
        this.parentMessageId = builder.parentMessageId;
        this.metaData = builder.metaData;
        this.fileUrl = builder.fileUrl;
        this.file = builder.file;
        this.translationLanguages = builder.translationLanguages;
    }

    public TPChannel getChannel() {
        return channel;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public File getFile() {
        return file;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public List<String> getMentions() {
        return mentions;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public JsonObject getMetaData() {
        return metaData;
    }

    public String getParentMessageId() {
        return parentMessageId;
    }

    public String getText() {
        return text;
    }

    public List<String> getTranslationLanguages() {
        return translationLanguages;
    }

    /**
     * Field order here differs from the outer class, but the constructor matches them by name, so
     * order has no effect.
     */
    public static class Builder {
        File file;
        String fileUrl;
        List<String> mentions;
        JsonObject metaData;
        String parentMessageId;
        String text;
        List<String> translationLanguages;
        TPChannel channel;
        MessageType messageType;
        ContentType contentType;


        /**
         * The three arguments are the only required values; none is null-checked.
         */
        public Builder(TPChannel channel, MessageType messageType, ContentType contentType) {
            this.channel = channel;
            this.messageType = messageType;
            this.contentType = contentType;
        }

        public TPMessageSendParams build() {
            return new TPMessageSendParams(this);
        }

        /**
         * Both file and fileUrl can be set at once; the builder keeps both and leaves the choice
         * to the consumer.
         */
        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
            return this;
        }

        /**
         * Stores the list itself rather than a copy.
         */
        public Builder setMentions(List<String> mentions) {
            this.mentions = mentions;
            return this;
        }

        public Builder setMetaData(JsonObject metaData) {
            this.metaData = metaData;
            return this;
        }

        public Builder setParentMessageId(String parentMessageId) {
            this.parentMessageId = parentMessageId;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Plural, unlike the single translationLanguage used for login and retrieval params.
         */
        public Builder setTranslationLanguages(List<String> translationLanguages) {
            this.translationLanguages = translationLanguages;
            return this;
        }
    }
}
