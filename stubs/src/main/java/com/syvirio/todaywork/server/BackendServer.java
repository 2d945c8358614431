package com.syvirio.todaywork.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

/**
 * Replacement of the app's backend (RetrofitService, base .../api/v1/): JDK HTTP server + Gson, in memory,
 * one store per user, bearer tokens it issued checked on each call. It always answers is_premium false.
 * Start from a test with start("127.0.0.1", 0) and point the app at baseUrl() through the system property
 * api.base_url; or run main(port) and pass -Dapi.base_url=http://127.0.0.1:PORT/api/v1/ to the app.
 */
public final class BackendServer {

    public static final String PREFIX = "/api/v1/";

    private static final DateTimeFormatter PERIOD = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Reads of these paths see the store their newer upload path writes. */
    private static final Map<String, String> ALIASES = new HashMap<>();

    static {
        ALIASES.put("memoV2/", "memoV3/");
        ALIASES.put("vacationData/", "vacationDataV2/");
        ALIASES.put("changeWorkSchedule/", "changeWorkScheduleV2/");
    }

    /** Backup list resources: POST appends the body array to the current backup, GET returns it. */
    private static final List<String> LISTS = List.of(
            "userCompany/", "userPattern/", "userWorkType/", "workTypePeriod/", "workTime/", "workSchedule/",
            "changeWorkScheduleV2/", "salary/", "otType/", "memoLabel/", "memoV3/", "alarm/", "lockedPattern/",
            "userWorkCondition/", "userColorPreset/", "monthMemo/", "userSticker/", "vacationType/", "vacation/",
            "vacationDataV2/");

    static final class Backup {
        final int id;
        final ZonedDateTime created = ZonedDateTime.now();
        String companyName = "";
        final Map<String, JsonArray> lists = new HashMap<>();
        JsonObject config = new JsonObject();

        Backup(int id) {
            this.id = id;
        }

        JsonArray list(String path) {
            return lists.computeIfAbsent(path, p -> new JsonArray());
        }

        int count() {
            int n = 0;
            for (JsonArray a : lists.values()) n += a.size();
            return n;
        }
    }

    static final class Account {
        final int id;
        final String username;
        String password;
        final JsonObject profile;
        boolean groupMember;
        boolean chatUser;
        String chatLoginToken;
        String notificationToken;
        String widgetPeriod;
        String adBlockPeriod;
        boolean shareStatus;
        final String shareKey = UUID.randomUUID().toString();
        final List<Backup> backups = new ArrayList<>();
        final List<JsonObject> errorLogs = new ArrayList<>();
        int nextId = 1;

        Account(int id, String username, String password, JsonObject profile) {
            this.id = id;
            this.username = username;
            this.password = password;
            this.profile = profile;
        }

        Backup current() {
            if (backups.isEmpty()) backups.add(new Backup(nextId++));
            return backups.get(backups.size() - 1);
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final HttpServer http;
    private int nextUserId = 1;
    private BiConsumer<String, String> chatUserListener = (userId, token) -> { };

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    public static BackendServer start(String host, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
        BackendServer server = new BackendServer(http);
        http.createContext(PREFIX, server::handle);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start("127.0.0.1", port);
        System.out.println("backend: " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: marks a user as a member of a shared group (joining happens through group screens). */
    public synchronized void setGroupMember(String username, boolean member) {
        accounts.get(username).groupMember = member;
    }

    public synchronized boolean hasAccount(String username) {
        return accounts.containsKey(username);
    }

    /**
     * Called with (user id, login token) whenever a group-chat login token is issued, so the group-chat
     * server can accept it (the real backend creates the user there itself).
     */
    public synchronized void onChatLoginToken(BiConsumer<String, String> listener) {
        chatUserListener = listener;
    }

    /** The month-widget period stored for a user ("yyyy-MM-dd HH:mm:ss"), or null. */
    public synchronized String widgetPeriod(String username) {
        Account a = accounts.get(username);
        return a == null ? null : a.widgetPeriod;
    }

    /** Group-chat login token issued for a user by chat/admin/user_create or chat/user_login, or null. */
    public synchronized String chatLoginToken(String username) {
        Account a = accounts.get(username);
        return a == null ? null : a.chatLoginToken;
    }

    // ---------------------------------------------------------------------------------------------

    private static final class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int code, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", detail);
        return new Reply(code, o);
    }

    private static JsonObject baseBody(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        JsonObject meta = new JsonObject();
        meta.addProperty("message", "");
        meta.addProperty("error_code", 0);
        o.add("meta", meta);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath().substring(PREFIX.length());
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            JsonElement body = readBody(ex.getRequestBody());
            synchronized (this) {
                reply = route(ex.getRequestMethod(), path, query, body, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (RuntimeException e) {
            reply = error(400, String.valueOf(e));
        }
        byte[] out = reply.body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(reply.code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonElement readBody(InputStream in) throws IOException {
        String s = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return s.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(s);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private Reply route(String method, String path, Map<String, String> q, JsonElement body, String auth) {
        // calls without a token (the app sends them with the removeAuth header)
        if (method.equals("POST") && path.equals("user/")) return signUp(body.getAsJsonObject());
        if (method.equals("POST") && path.equals("token/")) return signIn(body.getAsJsonObject());
        if (method.equals("GET") && path.startsWith("chat/admin/user/")) {
            Account a = accounts.get(path.substring("chat/admin/user/".length()));
            if (a == null) return error(404, "no such user");
            JsonObject o = new JsonObject();
            o.addProperty("user_exists", a.chatUser);
            return ok(o);
        }

        Account me = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (me == null) return error(401, "Authentication credentials were not provided or are invalid.");

        String resource = ALIASES.getOrDefault(path, path);
        if (LISTS.contains(resource)) {
            if (method.equals("GET")) return ok(backup(me, q).list(resource).deepCopy());
            if (method.equals("POST")) return ok(append(me, resource, body.getAsJsonArray()));
        }

        switch (method + " " + path) {
            case "POST user/notification_token/":
                me.notificationToken = body.getAsJsonObject().get("token").getAsString();
                return ok(baseBody(body));
            case "POST user/delete_user/":
                accounts.remove(me.username);
                tokens.values().removeIf(a -> a == me);
                return ok(baseBody(new JsonObject()));
            case "GET user/get_widget_period":
                return ok(baseBody(period("user_widget_period", me.widgetPeriod)));
            case "POST user/set_widget_period/":
                me.widgetPeriod = periodOf(body);
                return ok(baseBody(period("user_widget_period", me.widgetPeriod)));
            case "GET user/get_adblock_period":
                return ok(baseBody(period("user_adblock_period", me.adBlockPeriod)));
            case "POST user/set_adblock_period/":
                me.adBlockPeriod = periodOf(body);
                return ok(baseBody(period("user_adblock_period", me.adBlockPeriod)));
            case "POST errorLog/": {
                JsonObject log = body.getAsJsonObject().deepCopy();
                log.addProperty("id", me.errorLogs.size() + 1);
                me.errorLogs.add(log);
                return ok(log);
            }
            case "GET config/":
                return ok(config(me, q));
            case "POST companyMapping/": {
                Backup b = me.current();
                b.config = body.getAsJsonObject().deepCopy();
                return ok(config(me, Map.of("backup_group", String.valueOf(b.id))));
            }
            case "POST backup/":
                return ok(baseBody(backupIds(me, body.getAsJsonArray())));
            case "GET backup_group":
                return ok(baseBody(backupGroups(me)));
            case "GET userSticker/my_sticker_group":
                return ok(new JsonArray()); // premium sticker groups: the user owns none
            case "POST alarmOff/": {
                me.current().lists.put("alarm/", new JsonArray());
                JsonObject o = new JsonObject();
                o.addProperty("alarm_off", true);
                return ok(o);
            }
            case "GET db_version": {
                JsonObject o = new JsonObject();
                o.addProperty("db_version", 33);
                return ok(baseBody(o));
            }
            case "GET share/":
                return ok(share(me));
            case "POST share/":
                me.shareStatus = body.getAsJsonObject().get("share_status").getAsBoolean();
                return ok(share(me));
            case "POST chat/admin/user_create":
                me.chatUser = true;
                return ok(chatUser(me));
            case "POST chat/user_login": {
                if (!me.chatUser) return error(404, "no chat user");
                JsonObject o = new JsonObject();
                o.add("user", chatUser(me));
                return ok(o);
            }
            default:
                break;
        }
        if (method.equals("GET") && path.startsWith("user/") && path.endsWith("/check_id")) {
            String id = path.substring("user/".length(), path.length() - "/check_id".length());
            JsonObject o = new JsonObject();
            o.addProperty("username", id);
            o.addProperty("exists", accounts.containsKey(id));
            return ok(o);
        }
        return error(404, "Not found: " + method + " " + path);
    }

    private Reply signUp(JsonObject data) {
        String username = data.get("username").getAsString();
        String password = data.get("password").getAsString();
        if (username.isEmpty() || password.isEmpty()) return error(400, "username and password are required");
        if (accounts.containsKey(username)) return error(400, "A user with that username already exists.");
        JsonObject profile = data.deepCopy();
        profile.remove("password");
        profile.remove("access_token");
        Account a = new Account(nextUserId++, username, password, profile);
        accounts.put(username, a);
        return ok(user(a));
    }

    private Reply signIn(JsonObject data) {
        Account a = accounts.get(data.get("username").getAsString());
        if (a == null || !a.password.equals(data.get("password").getAsString())) {
            return error(401, "No active account found with the given credentials");
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        tokens.put(access, a);
        JsonObject o = new JsonObject();
        o.addProperty("access", access);
        o.addProperty("refresh", refresh);
        o.addProperty("is_premium", false);
        o.add("user", user(a));
        return ok(o);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject user(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("id", a.id);
        u.add("last_login", JsonNull.INSTANCE);
        u.addProperty("is_superuser", false);
        u.addProperty("username", a.username);
        u.addProperty("first_name", str(a.profile, "first_name"));
        u.addProperty("last_name", "");
        u.addProperty("email", str(a.profile, "email"));
        u.addProperty("is_staff", false);
        u.addProperty("is_active", true);
        u.addProperty("data_joined", "");
        u.addProperty("reg_type", str(a.profile, "reg_type"));
        u.addProperty("device_id", "");
        u.addProperty("push_token", a.notificationToken == null ? "" : a.notificationToken);
        u.addProperty("thumbnail", "");
        u.addProperty("gender", str(a.profile, "gender"));
        u.addProperty("birth_date", str(a.profile, "birth_date"));
        u.addProperty("is_marketing", a.profile.has("is_marketing") && a.profile.get("is_marketing").getAsBoolean());
        u.addProperty("last_backup_date", a.backups.isEmpty() ? "" : a.backups.get(a.backups.size() - 1).created.toString());
        u.addProperty("timezone", "");
        u.addProperty("chat_username", a.chatUser ? "member" + a.id : "");
        u.add("company", JsonNull.INSTANCE);
        u.add("groups", new JsonArray());
        u.add("user_permissions", new JsonArray());
        u.addProperty("is_group_member", a.groupMember);
        return u;
    }

    private JsonObject chatUser(Account a) {
        if (a.chatLoginToken == null) {
            a.chatLoginToken = UUID.randomUUID().toString();
            chatUserListener.accept(String.valueOf(a.id), a.chatLoginToken);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("chat_login_token", a.chatLoginToken);
        o.addProperty("first_name", str(a.profile, "first_name"));
        JsonObject traits = new JsonObject();
        traits.addProperty("reg_type", str(a.profile, "reg_type"));
        o.add("data", traits);
        return o;
    }

    /** No period yet: the key is left out, as the app's period callbacks expect. */
    private static JsonObject period(String key, String value) {
        JsonObject o = new JsonObject();
        if (value != null) o.addProperty(key, value);
        return o;
    }

    /** Accepts "yyyy-MM-dd HH:mm:ss" with or without fractions; keeps it to the second. */
    private static String periodOf(JsonElement body) {
        String date = body.getAsJsonObject().get("date").getAsString();
        String seconds = date.length() > 19 ? date.substring(0, 19) : date;
        try {
            return LocalDateTime.parse(seconds, PERIOD).format(PERIOD);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("bad date: " + date);
        }
    }

    private Backup backup(Account a, Map<String, String> q) {
        String group = q.get("backup_group");
        if (group == null) return a.current();
        int id = Integer.parseInt(group);
        for (Backup b : a.backups) if (b.id == id) return b;
        throw new IllegalArgumentException("no backup group " + id);
    }

    /** The upload chain starts with userCompany/, which opens a new backup group. */
    private JsonArray append(Account a, String resource, JsonArray items) {
        if (resource.equals("userCompany/")) {
            Backup b = new Backup(a.nextId++);
            if (items.size() > 0) b.companyName = str(items.get(0).getAsJsonObject(), "name");
            a.backups.add(b);
        }
        JsonArray list = a.current().list(resource);
        JsonArray stored = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("id", a.nextId++);
            list.add(o);
            stored.add(o.deepCopy());
        }
        return stored;
    }

    /** backup/: each company's patterns and work types; answers "local-server" id pairs. */
    private JsonObject backupIds(Account a, JsonArray companies) {
        JsonArray patternIds = new JsonArray();
        JsonArray typeIds = new JsonArray();
        for (JsonElement e : companies) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement p : append(a, "userPattern/", c.getAsJsonArray("user_patterns"))) {
                patternIds.add(str(p.getAsJsonObject(), "local_id") + "-" + p.getAsJsonObject().get("id").getAsInt());
            }
            for (JsonElement t : append(a, "userWorkType/", c.getAsJsonArray("user_work_types"))) {
                typeIds.add(str(t.getAsJsonObject(), "local_id") + "-" + t.getAsJsonObject().get("id").getAsInt());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", a.id);
        o.add("user_pattern_id", patternIds);
        o.add("user_type_id", typeIds);
        return o;
    }

    private JsonObject config(Account a, Map<String, String> q) {
        JsonObject o = new JsonObject();
        Backup b = a.backups.isEmpty() && q.get("backup_group") == null ? null : backup(a, q);
        o.add("company", b == null || !b.config.has("company") ? JsonNull.INSTANCE : b.config.get("company"));
        o.add("pattern", b == null || !b.config.has("pattern") ? JsonNull.INSTANCE : b.config.get("pattern"));
        o.addProperty("company_name", b == null ? "" : b.companyName);
        if (b != null) o.addProperty("group_id", b.id);
        o.addProperty("version", "1");
        o.addProperty("server_status", false);
        o.addProperty("emergency_message", "");
        o.addProperty("community_count", 1);
        o.addProperty("hire_count", 1);
        return o;
    }

    private JsonArray backupGroups(Account a) {
        JsonArray list = new JsonArray();
        for (Backup b : a.backups) {
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("count", b.count());
            o.addProperty("company_name", b.companyName);
            o.addProperty("created_date", b.created.toString());
            o.addProperty("status", 1);
            list.add(o);
        }
        return list;
    }

    private JsonObject share(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("share_status", a.shareStatus);
        o.addProperty("share_key", a.shareKey);
        return o;
    }
}
