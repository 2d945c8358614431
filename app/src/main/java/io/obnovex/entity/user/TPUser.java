/*
 * Wraps the user JSON; the id and last-read time come from its "id" and "lastReadAt" properties
 * through TPEntity's accessors.
 */
package io.obnovex.entity.user;

import io.obnovex.entity.TPEntity;

import com.google.gson.JsonObject;

/**
 * A group-chat user: the logged-in user that login returns, and the base of channel members.
 */
public class TPUser extends TPEntity {
    public TPUser(JsonObject jsonObject) {
        super(jsonObject);
    }

    public String getUserId() {
        return getProperty("id");
    }

    public long getLastReadAt() {
        return getLong("lastReadAt");
    }
}
