/*
 * Models a chat channel parsed from JSON: the constructor builds member objects, a map of members
 * by user id, the banned list and the muted list, and keeps the last message as a parsed
 * TPMessage. The other getters read the wrapped JSON on each call, with the base entity's
 * defaults. Muted users arrive as user ids and are looked up in the member map, so members must be
 * parsed before them.
 */
package io.obnovex.entity.channel;

import android.text.TextUtils;

import io.obnovex.ObnoVex;
import io.obnovex.entity.TPEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TPChannel extends TPEntity {

    public static final String TYPE_PRIVATE = "private";
    public static final String TYPE_PUBLIC = "public";
    public static final String TYPE_BROADCAST = "broadcast";
    public static final String TYPE_SUPER_PRIVATE = "super_private";
    public static final String TYPE_SUPER_PUBLIC = "super_public";
    public static final String TYPE_INVITATION_ONLY = "invitationOnly";

    /**
     * Filled only by the constructor; the getters hand out these live collections, so changes made
     * by a caller alter the channel.
     */
    private Map<String, TPMember> mMemberMap = new HashMap<>();
    private List<TPMember> mMembers = new ArrayList<>();
    private List<TPMember> mBannedUsers = new ArrayList<>();
    private List<TPMember> mMutedUsers = new ArrayList<>();

    private TPMessage mLastMessage;


    public TPChannel(JsonObject jsonObject) {
        super(jsonObject);
        // The has and JSON-null checks skip absent or null fields, leaving the last message null
        // and the lists empty.
        if(mJsonObject.has("lastMessage") &&
                !mJsonObject.get("lastMessage").isJsonNull()) mLastMessage = new TPMessage(getAsJsonObject("lastMessage"));
        if(mJsonObject.has("members") &&
                !mJsonObject.get("members").isJsonNull()) {
            for(JsonElement jsonElement : getAsJsonArray("members")) {
                TPMember tpMember = new TPMember(jsonElement.getAsJsonObject());
                mMembers.add(tpMember);
                // A repeated user id keeps both entries in the list but only the later one in the
                // map.
                mMemberMap.put(tpMember.getUserId(), tpMember);
            }
        }
        if(mJsonObject.has("bannedUsers") &&
                !mJsonObject.get("bannedUsers").isJsonNull()) {
            for(JsonElement jsonElement : getAsJsonArray("bannedUsers")) {
                TPMember tpMember = new TPMember(jsonElement.getAsJsonObject());
                mBannedUsers.add(tpMember);
            }
        }
        if(mJsonObject.has("mutedUsers") &&
                !mJsonObject.get("mutedUsers").isJsonNull()) {
            for(JsonElement jsonElement : getAsJsonArray("mutedUsers")) {
                // Entries are user ids, not objects; ids with no matching member are dropped.
                TPMember tpMember = mMemberMap.get(jsonElement.getAsString());
                if(tpMember != null) mMutedUsers.add(tpMember);
            }
        }
    }

    public List<TPMember> getBannedUsers() {
        return mBannedUsers;
    }

    public String getCategory() {
        return getProperty("category");
    }

    public String getChannelId() {
        return getProperty("id");
    }

    public String getChannelName() {
        return getProperty("name");
    }

    public String getChannelOwnerId() {
        return getProperty("ownerId");
    }

    public JsonObject getData() {
        return getAsJsonObject("data");
    }

    public String getImageUrl() {
        return getProperty("imageUrl");
    }

    public String getInvitationCode() {
        return getProperty("invitationCode");
    }

    /**
     * Null when the JSON had no lastMessage or it was JSON null.
     */
    public TPMessage getLastMessage() {
        return mLastMessage;
    }

    public long getLastReadAt() {
        return getLong("lastReadAt");
    }

    public int getMemberCount() {
        return getInt("memberCount");
    }

    public Map<String, TPMember> getMemberMap() {
        return mMemberMap;
    }

    public int getMemberMaxCount() {
        return getInt("maxMemberCount");
    }

    public List<TPMember> getMembers() {
        return mMembers;
    }

    /**
     * Counts members other than the current user whose lastReadAt is before the message's
     * createdAt. Example: createdAt 100 and two other members who read at 90 and 120 give 1.
     */
    public int getMessageUnreadCount(TPMessage message) {
        int cnt = 0;
        for(TPMember member : getMembers()) {
            if (TextUtils.equals(member.getUserId(), ObnoVex.getCurrentUser().getUserId())) continue;
            if (member.getLastReadAt() < message.getCreatedAt()) cnt++;
        }
        return cnt;
    }

    public List<TPMember> getMutedUsers() {
        return mMutedUsers;
    }

    public JsonObject getPrivateData() {
        return getAsJsonObject("privateData");
    }

    public String getPrivateTag() {
        return getProperty("privateTag");
    }

    public String getPushNotificationSound() {
        return getProperty("pushNotificationSoundAOS");
    }

    public String getSubCategory() {
        return getProperty("subcategory");
    }

    public String getType() {
        return getProperty("type");
    }

    /**
     * Read from the JSON field, unlike getMessageUnreadCount, which counts from the member list.
     */
    public int getUnreadCount() {
        return getInt("unreadCount");
    }

    public boolean isFrozen() {
        return getBoolean("isFrozen");
    }

    public boolean isPushNotificationDisabled() {
        return getBoolean("pushNotificationDisabled");
    }
}
