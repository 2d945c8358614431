package io.obnovex.entity.channel;

import io.obnovex.entity.user.TPUser;

import com.google.gson.JsonObject;

/**
 * A channel member: a user entity from member JSON that adds its memberInfo object.
 */
public class TPMember extends TPUser {
    public TPMember(JsonObject jsonObject) {
        super(jsonObject);
    }
    public JsonObject getMemberInfo(){
        return getAsJsonObject("memberInfo");
    }
}
