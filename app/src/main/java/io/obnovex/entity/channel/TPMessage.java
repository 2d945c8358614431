/*
 * Models one message parsed from JSON, adding a parsed parent message and a list of mention
 * strings to the base entity's field getters. The constructor parses the parent as another
 * TPMessage, so a chain of nested parents is built recursively. The other fields are read from the
 * JSON on each call.
 */
package io.obnovex.entity.channel;

import io.obnovex.entity.TPEntity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TPMessage extends TPEntity {
    /**
     * Message type strings; getType() returns the raw type field, which can be compared with them.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_CUSTOM = "custom";
    public static final String TYPE_ADMIN_HIDDEN = "admin_hidden";
    public static final String TYPE_ADMIN = "admin";
    public static final String TYPE_HIDDEN = "hidden";

    private TPMessage mParentMessage;
    private List<String> mMentions  = new ArrayList<>();


    public TPMessage(JsonObject jsonObject) {
        super(jsonObject);
        // Left null when parentMessage is absent or JSON null.
        if(mJsonObject.has("parentMessage") && !mJsonObject.get("parentMessage").isJsonNull()) mParentMessage  = new TPMessage(getAsJsonObject("parentMessage"));
        if(mJsonObject.has("mentions") && !mJsonObject.get("mentions").isJsonNull()) {
            for(JsonElement element : getAsJsonArray("mentions")) {
                // Each mention element is read as a string, in the order of the JSON array.
                mMentions.add(element.getAsString());
            }
        }
    }


    public String getChannelId() {
        return getProperty("channelId");
    }

    public long getCreatedAt() {
        return getLong("createdAt");
    }

    public JsonObject getData() {
        return getAsJsonObject("data");
    }

    public String getFileUrl() {
        return getProperty("fileUrl");
    }

    /**
     * Returns the live list, which is empty when the JSON had no mentions.
     */
    public List<String> getMentions() {
        return mMentions;
    }

    public String getMessageId() {
        return getProperty("id");
    }

    public TPMessage getParentMessage() {
        return mParentMessage;
    }

    public String getParentMessageId() {
        return getProperty("parentMessageId");
    }

    public JsonObject getReactions() {
        return getAsJsonObject("reactions");
    }

    public String getText() {
        return getProperty("text");
    }

    public JsonObject getTranslations() {
        return getAsJsonObject("translations");
    }

    public String getType() {
        return getProperty("type");
    }

    public String getUserId() {
        return getProperty("userId");
    }

    public String getUserProfileImage() {
        return getProperty("profileImageUrl");
    }

    public String getUsername() {
        return getProperty("username");
    }
}
