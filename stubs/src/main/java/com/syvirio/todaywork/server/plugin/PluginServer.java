package com.syvirio.todaywork.server.plugin;

import com.google.gson.Gson;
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
 * Replacement for the support-chat plugin's server, boot only so far (JDK HTTP server + Gson,
 * in memory, 127.0.0.1 only). POST /boot {pluginKey, memberId, profile} with a key this server
 * was started with answers {user:{id, memberId, profile, mobileNumberQualified, emailQualified}};
 * the same key and member id give the same user, its profile updated by each boot. Any other key
 * is refused with 401.
 * Start: new PluginServer(0, key).start() from a test, or main [port [key]] (the key defaults to
 * the one the app passes, YOUR_CHANNEL_IO_PLUGIN_KEY).
 */
public class PluginServer {
    private final HttpServer server;
    private final String pluginKey;
    private final Gson gson = new Gson();
    /** member id -> user */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();

    public PluginServer(int port, String pluginKey) throws IOException {
        this.pluginKey = pluginKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/boot", this::boot);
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
        if (body.has("profile")) {
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject("profile").entrySet()) {
                user.getAsJsonObject("profile").add(entry.getKey(), entry.getValue());
            }
        }
        JsonObject result = new JsonObject();
        result.add("user", user);
        reply(exchange, 200, result);
    }

    private void reply(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
