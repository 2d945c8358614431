/*
 * Registers one handler per path prefix on a loopback JDK HTTP server; /user-chats reaches
 * userChats rather than updateUser because the JDK server picks the longest matching context path.
 * Every handler except boot first resolves the X-Session token to a user and stops after a 401 if
 * that fails. Boot finds or creates the user by member id, merges the profile, and issues a new
 * token on each call while earlier tokens stay valid. The same user objects are passed to
 * PluginChats, which writes their unread and alert totals into them in place.
 */
package com.syvirio.todaywork.server.plugin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement for the support-chat plugin's server (JDK HTTP server + Gson, in memory, 127.0.0.1
 * only). POST /boot {pluginKey, memberId, profile, pushToken} with a key this server was started
 * with answers {user:{id, memberId, profile, mobileNumberQualified, emailQualified, unread, alert},
 * channel, plugin, profileBotSchemas (the profile fields the channel asks for), operators (the
 * channel's managers on duty: its one manager), sessionToken}; the
 * same key and member id give the same user, its profile (and push token) updated by each boot.
 * Any other key is refused with 401. The other calls go with the header X-Session: sessionToken:
 * the chats (PluginChats), GET /languages (the plugin's languages), GET /countries (for mobile
 * numbers), GET /channels/{id}/follow-up-schemas (the profile keys the channel asks for a later
 * answer), GET /channels/{id}/lounge and /lounge-media (the channel shows no media accounts),
 * GET /user ({user}) and PATCH /user {unsubscribeTexting|unsubscribeEmail|language|pushToken:
 * value, profile: {key: value}} (answers {user}). sendManagerMessage writes a manager's answer
 * into a chat.
 * Start: new PluginServer(0, key).start() from a test, or main [port [key]] (the key defaults to
 * the one the app passes, YOUR_CHANNEL_IO_PLUGIN_KEY).
 */
public class PluginServer {
    private final HttpServer server;
    private final String pluginKey;
    private final Gson gson = new Gson();
    /** member id -> user */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** session token -> user id */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final JsonObject channel = new JsonObject();
    private final JsonObject plugin = new JsonObject();
    /** the profile fields the channel asks users for */
    private final JsonArray profileBotSchemas = new JsonArray();
    private final PluginChats chats;

    public PluginServer(int port, String pluginKey) throws IOException {
        this.pluginKey = pluginKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/boot", this::boot);
        server.createContext("/user-chats", this::userChats);
        server.createContext("/user", this::updateUser);
        server.createContext("/languages", this::languages);
        server.createContext("/countries", this::countries);
        server.createContext("/channels", this::channels);
        channel.addProperty("id", UUID.randomUUID().toString());
        channel.addProperty("name", "Support");
        channel.addProperty("inOperation", true);
        channel.addProperty("followUpEmail", true);
        channel.addProperty("followUpAskName", true);
        plugin.addProperty("id", UUID.randomUUID().toString());
        String[][] fields = {{"name", "string", "Name"}, {"email", "string", "Email"}, {"mobileNumber", "string", "Mobile number"}};
        for (String[] field : fields) {
            JsonObject schema = new JsonObject();
            schema.addProperty("key", field[0]);
            schema.addProperty("type", field[1]);
            JsonObject name = new JsonObject();
            JsonObject texts = new JsonObject();
            texts.addProperty("en", field[2]);
            name.add("texts", texts);
            schema.add("nameI18n", name);
            profileBotSchemas.add(schema);
        }
        chats = new PluginChats(channel.get("id").getAsString(), plugin.get("id").getAsString());
    }

    public static void main(String[] args) throws IOException {
        PluginServer server = new PluginServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "YOUR_CHANNEL_IO_PLUGIN_KEY");
        server.start();
        System.out.println("PluginServer " + server.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void boot(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        if (!"POST".equals(exchange.getRequestMethod()) || body == null || !body.has("pluginKey")
                || !pluginKey.equals(body.get("pluginKey").getAsString())) {
            reply(exchange, 401, new JsonObject());
            return;
        }
        String memberId = body.has("memberId") ? body.get("memberId").getAsString() : UUID.randomUUID().toString();
        JsonObject user = users.computeIfAbsent(memberId, id -> {
            JsonObject created = new JsonObject();
            created.addProperty("id", UUID.randomUUID().toString());
            created.addProperty("memberId", id);
            created.add("profile", new JsonObject());
            created.addProperty("mobileNumberQualified", false);
            created.addProperty("emailQualified", false);
            return created;
        });
        if (body.has("pushToken") && !body.get("pushToken").isJsonNull()) user.add("pushToken", body.get("pushToken"));
        if (body.has("profile")) {
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject("profile").entrySet()) {
                user.getAsJsonObject("profile").add(entry.getKey(), entry.getValue());
            }
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("id").getAsString());
        JsonObject result = chats.withUser(user);
        result.add("channel", channel);
        result.add("plugin", plugin);
        result.add("profileBotSchemas", profileBotSchemas);
        result.add("operators", chats.operators());
        result.addProperty("sessionToken", token);
        reply(exchange, 200, result);
    }

    /**
     * Writes a message into a user's chat as the channel's manager, as a support agent would
     * answer; it counts as unread for the user until read. Returns the message.
     */
    public JsonObject sendManagerMessage(String chatId, String text) {
        return chats.sendManagerMessage(chatId, text);
    }

    /** The user of the request's session; null after a 401 reply. */
    private JsonObject sessionUser(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("X-Session");
        String userId = token == null ? null : sessions.get(token);
        for (JsonObject candidate : users.values()) {
            if (candidate.get("id").getAsString().equals(userId)) return candidate;
        }
        reply(exchange, 401, new JsonObject());
        return null;
    }

    private void updateUser(HttpExchange exchange) throws IOException {
        JsonObject user = sessionUser(exchange);
        if (user == null) return;
        if ("GET".equals(exchange.getRequestMethod())) {
            reply(exchange, 200, chats.withUser(user));
            return;
        }
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        if (!"PATCH".equals(exchange.getRequestMethod()) || body == null) {
            reply(exchange, 400, new JsonObject());
            return;
        }
        for (String field : new String[]{"unsubscribeTexting", "unsubscribeEmail", "language", "pushToken"}) {
            if (body.has(field)) user.add(field, body.get(field));
        }
        if (body.has("profile") && body.get("profile").isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject("profile").entrySet()) {
                user.getAsJsonObject("profile").add(entry.getKey(), entry.getValue());
            }
        }
        reply(exchange, 200, chats.withUser(user));
    }

    private void countries(HttpExchange exchange) throws IOException {
        if (sessionUser(exchange) == null) return;
        JsonArray countries = new JsonArray();
        String[][] offered = {{"KR", "South Korea", "82"}, {"JP", "Japan", "81"}, {"US", "United States", "1"}};
        for (String[] country : offered) {
            JsonObject item = new JsonObject();
            item.addProperty("code", country[0]);
            item.addProperty("name", country[1]);
            item.addProperty("dial", country[2]);
            countries.add(item);
        }
        reply(exchange, 200, countries);
    }

    private void languages(HttpExchange exchange) throws IOException {
        if (sessionUser(exchange) == null) return;
        JsonArray languages = new JsonArray();
        String[][] offered = {{"en", "English"}, {"ko", "한국어"}, {"ja", "日本語"}};
        for (String[] language : offered) {
            JsonObject item = new JsonObject();
            item.addProperty("code", language[0]);
            item.addProperty("localizedName", language[1]);
            languages.add(item);
        }
        reply(exchange, 200, languages);
    }

    /** GET /channels/{id}/follow-up-schemas, /lounge ({loungeMediaTypes}) and /lounge-media ({loungeMedia}). */
    private void channels(HttpExchange exchange) throws IOException {
        if (sessionUser(exchange) == null) return;
        String path = exchange.getRequestURI().getPath();
        String prefix = "/channels/" + channel.get("id").getAsString() + "/";
        if (path.equals(prefix + "lounge")) {
            JsonObject lounge = new JsonObject();
            lounge.add("loungeMediaTypes", new JsonArray());
            reply(exchange, 200, lounge);
        } else if (path.equals(prefix + "lounge-media")) {
            JsonObject media = new JsonObject();
            media.add("loungeMedia", new JsonArray());
            reply(exchange, 200, media);
        } else if (path.equals(prefix + "follow-up-schemas")) {
            followUpSchemas(exchange);
        } else {
            reply(exchange, 404, new JsonObject());
        }
    }

    private void followUpSchemas(HttpExchange exchange) throws IOException {
        JsonArray keys = new JsonArray();
        if (channel.has("followUpTexting") && channel.get("followUpTexting").getAsBoolean()) keys.add("mobileNumber");
        if (channel.has("followUpEmail") && channel.get("followUpEmail").getAsBoolean()) keys.add("email");
        reply(exchange, 200, keys);
    }

    private void userChats(HttpExchange exchange) throws IOException {
        JsonObject user = sessionUser(exchange);
        if (user == null) return;
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        PluginChats.Reply result = chats.handle(user, exchange.getRequestMethod(), exchange.getRequestURI(), body);
        reply(exchange, result.code, result.body);
    }

    private void reply(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
