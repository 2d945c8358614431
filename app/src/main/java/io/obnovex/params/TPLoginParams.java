/*
 * Holds the inputs for a login call as an immutable-looking value object filled through a nested
 * Builder. A caller starts with builder(userId, loginType), chains any optional setters, and calls
 * build(), which hands the builder to the constructor to copy every field across. Optional fields
 * stay null unless set. Only getters are exposed afterwards, but object fields such as the File
 * and JsonObject are the same references the builder held.
 */
package io.obnovex.params;

import java.io.File;

import com.google.gson.JsonObject;

public class TPLoginParams {

    /**
     * Two login modes; nothing in this class checks that a loginToken is present when TOKEN is
     * chosen.
     */
    public enum LoginType {
        ANONYMOUS, TOKEN
    }

    private String userId;
    private String loginToken;
    private String userName;
    private String profileImageUrl;
    private File profileImageFile;
    private JsonObject metaData;
    private LoginType loginType;
    private String translationLanguage;

    /**
     * Same as new Builder(userId, loginType); neither argument is checked for null.
     */
    public static Builder builder(String userId, LoginType loginType) {
        return new Builder(userId, loginType);
    }

    /**
     * Copies all eight builder fields by plain assignment, so a JsonObject passed to setMetaData
     * is shared and later edits to it show through getMetaData.
     */
    public TPLoginParams(Builder builder){
        this.userId = builder.userId;
        this.loginToken = builder.loginToken;
        this.userName = builder.userName;
        this.profileImageUrl = builder.profileImageUrl;
        this.profileImageFile = builder.profileImageFile;
        this.metaData = builder.metaData;
        this.loginType = builder.loginType;
        this.translationLanguage = builder.translationLanguage;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public JsonObject getMetaData() {
        return metaData;
    }

    public File getProfileImageFile() {
        return profileImageFile;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getTranslationLanguage() {
        return translationLanguage;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Fields are package-private so the outer constructor can read them directly without getters.
     */
    public static class Builder {
        String userId;
        String loginToken;
        String userName;
        String profileImageUrl;
        File profileImageFile;
        JsonObject metaData;
        LoginType loginType;
        String translationLanguage;

        public Builder(String userId, LoginType loginType) {
            this.userId = userId;
            this.loginType = loginType;
        }

        /**
         * May be called repeatedly; each call returns a new instance holding the builder's values
         * at that moment.
         */
        public TPLoginParams build() {
            return new TPLoginParams(this);
        }

        public Builder setLoginToken(String loginToken) {
            this.loginToken = loginToken;
            return this;
        }

        /**
         * Overrides the type given to the constructor; the last call before build wins.
         */
        public Builder setLoginType(LoginType loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder setMetaData(JsonObject metaData) {
            this.metaData = metaData;
            return this;
        }

        public Builder setProfileImageFile(File profileImageFile) {
            this.profileImageFile = profileImageFile;
            return this;
        }

        public Builder setProfileImageUrl(String profileImageUrl) {
            this.profileImageUrl = profileImageUrl;
            return this;
        }

        public Builder setTranslationLanguage(String translationLanguage) {
            this.translationLanguage = translationLanguage;
            return this;
        }

        /**
         * Replaces the userId passed to the constructor.
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }
    }
}
