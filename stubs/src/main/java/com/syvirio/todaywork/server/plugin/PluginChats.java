/*
 * Keeps every chat in one insertion-ordered map behind the instance lock and routes each
 * /user-chats request by its first two path segments and its method. A chat that is missing or
 * belongs to another user gets 404, and an unmatched action on an owned chat gets 400. Chat and
 * message pages treat since as a plain offset into the sorted list and set next to the end index
 * while more remain. Every message, from the user or the manager, goes through addMessage, which
 * stamps a strictly increasing time and advances the chat's updatedAt and version.
 */
package com.syvirio.todaywork.server.plugin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the replacement plugin server (PluginServer): its support chats, in memory: each user's chats, their messages and the user's
 * session of each (unread and alert counts). Calls under /user-chats:
 * GET ?sortOrder=DESC|ASC&since=&limit= (a page of chats, newest activity first for DESC, with
 * their sessions, last messages and assigned managers; next is the cursor of the following page);
 * POST ?pluginId= (a new chat); GET /{id} (the chat, the session, its manager); DELETE /{id} (leave it);
 * PUT /read-all, PUT /{id}/read (clear unread); GET /{id}/messages?since=&limit=&sortOrder= and
 * POST /{id}/messages {requestId, plainText}. Replies that change unread counts carry the user.
 */
class PluginChats {
    static class Reply {
        final int code;
        final JsonObject body;

        Reply(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    private static class Chat {
        final String userId;
        final JsonObject userChat;
        final JsonObject session;
        final List<JsonObject> messages = new ArrayList<>();

        Chat(String userId, JsonObject userChat, JsonObject session) {
            this.userId = userId;
            this.userChat = userChat;
            this.session = session;
        }
    }

    private final String channelId;
    private final String pluginId;
    private final JsonObject manager = new JsonObject();
    /** chat id -> chat, in creation order */
    private final Map<String, Chat> chats = new LinkedHashMap<>();
    private long clock;

    PluginChats(String channelId, String pluginId) {
        this.channelId = channelId;
        this.pluginId = pluginId;
        manager.addProperty("id", UUID.randomUUID().toString());
        manager.addProperty("name", "Manager");
    }

    /** The channel's managers on duty (its one manager). */
    synchronized JsonArray operators() {
        JsonArray operators = new JsonArray();
        operators.add(manager);
        return operators;
    }

    /** Strictly increasing times, so two events never share one. */
    private synchronized long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    synchronized Reply handle(JsonObject user, String method, URI uri, JsonObject body) {
        String userId = user.get("id").getAsString();
        String[] path = uri.getPath().replaceFirst("^/user-chats/?", "").split("/");
        Map<String, String> query = query(uri);
        String id = path[0];
        if (id.isEmpty()) {
            if ("GET".equals(method)) return list(userId, query);
            if ("POST".equals(method)) return create(userId, query.get("pluginId"));
        } else if ("read-all".equals(id) && "PUT".equals(method)) {
            for (Chat chat : chats.values()) {
                if (chat.userId.equals(userId)) read(chat);
            }
            return new Reply(200, withUser(user));
        }
        Chat chat = chats.get(id);
        if (chat == null || !chat.userId.equals(userId)) return new Reply(404, new JsonObject());
        String action = path.length > 1 ? path[1] : "";
        if (action.isEmpty() && "GET".equals(method)) {
            JsonObject result = new JsonObject();
            result.add("userChat", chat.userChat);
            result.add("session", chat.session);
            JsonArray managers = new JsonArray();
            if (chat.userChat.has("assigneeId")) managers.add(manager);
            result.add("managers", managers);
            return new Reply(200, result);
        } else if (action.isEmpty() && "DELETE".equals(method)) {
            chats.remove(id);
            return new Reply(200, withUser(user));
        } else if ("read".equals(action) && "PUT".equals(method)) {
            read(chat);
            JsonObject result = withUser(user);
            result.add("session", chat.session);
            return new Reply(200, result);
        } else if ("messages".equals(action) && "GET".equals(method)) {
            return messages(chat, query);
        } else if ("messages".equals(action) && "POST".equals(method) && body != null && body.has("plainText")) {
            JsonObject message = addMessage(chat, "user", userId, body.get("plainText").getAsString());
            if (body.has("requestId")) message.add("requestId", body.get("requestId"));
            JsonObject result = new JsonObject();
            result.add("message", message);
            return new Reply(200, result);
        }
        return new Reply(400, new JsonObject());
    }

    /** The user with its unread and alert counts summed over its chats. */
    synchronized JsonObject withUser(JsonObject user) {
        int unread = 0;
        int alert = 0;
        for (Chat chat : chats.values()) {
            if (!chat.userId.equals(user.get("id").getAsString())) continue;
            unread += chat.session.get("unread").getAsInt();
            alert += chat.session.get("alert").getAsInt();
        }
        user.addProperty("unread", unread);
        user.addProperty("alert", alert);
        JsonObject result = new JsonObject();
        result.add("user", user);
        return result;
    }

    synchronized JsonObject sendManagerMessage(String chatId, String text) {
        Chat chat = chats.get(chatId);
        if (chat == null) throw new IllegalArgumentException("no chat " + chatId);
        chat.userChat.addProperty("assigneeId", manager.get("id").getAsString());
        JsonObject message = addMessage(chat, "manager", manager.get("id").getAsString(), text);
        chat.session.addProperty("unread", chat.session.get("unread").getAsInt() + 1);
        chat.session.addProperty("alert", chat.session.get("alert").getAsInt() + 1);
        return message;
    }

    private Reply list(String userId, Map<String, String> query) {
        List<Chat> own = new ArrayList<>();
        for (Chat chat : chats.values()) {
            if (chat.userId.equals(userId)) own.add(chat);
        }
        Comparator<Chat> byActivity = Comparator.comparingLong(chat -> chat.userChat.get("updatedAt").getAsLong());
        own.sort("ASC".equals(query.get("sortOrder")) ? byActivity : byActivity.reversed());
        int from = query.containsKey("since") ? Integer.parseInt(query.get("since")) : 0;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 25;
        int to = Math.min(own.size(), from + limit);
        JsonArray userChats = new JsonArray();
        JsonArray sessions = new JsonArray();
        JsonArray messages = new JsonArray();
        JsonArray managers = new JsonArray();
        for (Chat chat : own.subList(Math.min(from, to), to)) {
            userChats.add(chat.userChat);
            sessions.add(chat.session);
            if (!chat.messages.isEmpty()) messages.add(chat.messages.get(chat.messages.size() - 1));
            if (chat.userChat.has("assigneeId") && managers.isEmpty()) managers.add(manager);
        }
        JsonObject result = new JsonObject();
        if (to < own.size()) result.addProperty("next", String.valueOf(to));
        result.add("userChats", userChats);
        result.add("sessions", sessions);
        result.add("messages", messages);
        result.add("managers", managers);
        result.add("bots", new JsonArray());
        return new Reply(200, result);
    }

    private Reply create(String userId, String pluginId) {
        if (!this.pluginId.equals(pluginId)) return new Reply(404, new JsonObject());
        long time = now();
        JsonObject userChat = new JsonObject();
        userChat.addProperty("id", UUID.randomUUID().toString());
        userChat.addProperty("channelId", channelId);
        userChat.addProperty("state", "opened");
        userChat.addProperty("version", 1L);
        userChat.addProperty("createdAt", time);
        userChat.addProperty("updatedAt", time);
        JsonObject session = new JsonObject();
        session.addProperty("id", UUID.randomUUID().toString());
        session.addProperty("chatId", userChat.get("id").getAsString());
        session.addProperty("personType", "user");
        session.addProperty("personId", userId);
        session.addProperty("unread", 0);
        session.addProperty("alert", 0);
        Chat chat = new Chat(userId, userChat, session);
        chats.put(userChat.get("id").getAsString(), chat);
        JsonObject result = new JsonObject();
        result.add("userChat", userChat);
        result.add("session", session);
        return new Reply(200, result);
    }

    /** Messages oldest first (ASC) or newest first (DESC); since is the cursor of a page. */
    private Reply messages(Chat chat, Map<String, String> query) {
        List<JsonObject> ordered = new ArrayList<>(chat.messages);
        if (!"ASC".equals(query.get("sortOrder"))) java.util.Collections.reverse(ordered);
        int from = query.containsKey("since") ? Integer.parseInt(query.get("since")) : 0;
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 30;
        int to = Math.min(ordered.size(), from + limit);
        JsonArray messages = new JsonArray();
        for (JsonObject message : ordered.subList(Math.min(from, to), to)) messages.add(message);
        JsonObject result = new JsonObject();
        result.add("messages", messages);
        if (to < ordered.size()) result.addProperty("next", String.valueOf(to));
        return new Reply(200, result);
    }

    private JsonObject addMessage(Chat chat, String personType, String personId, String text) {
        long time = now();
        JsonObject message = new JsonObject();
        message.addProperty("id", UUID.randomUUID().toString());
        message.addProperty("chatId", chat.userChat.get("id").getAsString());
        message.addProperty("personType", personType);
        message.addProperty("personId", personId);
        message.addProperty("plainText", text);
        message.addProperty("createdAt", time);
        chat.messages.add(message);
        chat.userChat.addProperty("updatedAt", time);
        chat.userChat.addProperty("frontMessageId", message.get("id").getAsString());
        chat.userChat.addProperty("version", chat.userChat.get("version").getAsLong() + 1);
        return message;
    }

    private void read(Chat chat) {
        chat.session.addProperty("unread", 0);
        chat.session.addProperty("alert", 0);
        chat.session.addProperty("readAt", now());
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() == null) return query;
        for (String pair : uri.getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) query.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
        }
        return query;
    }
}
