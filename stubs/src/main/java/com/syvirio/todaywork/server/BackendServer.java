/*
 * Serves the app's REST calls from memory, with every store held on one instance and guarded by
 * its own lock. A request flows from handle, which strips the prefix, answers media/post images
 * straight from the image map, and parses the body as JSON or as a multipart form. It then calls
 * route while holding the lock, and any RuntimeException thrown along the way becomes a 400 whose
 * detail is the exception text. route answers the calls that need no token first, then finds the
 * caller's account by bearer token and sends backup list resources to the account's current or
 * requested backup. The post, hire and group helpers return null for paths they do not handle,
 * which lets route fall through to its switch and finally a 404.
 */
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
import com.syvirio.todaywork.server.chat.GroupChatServer;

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
        boolean chatPush = true;
        final String shareKey = UUID.randomUUID().toString();
        final List<Backup> backups = new ArrayList<>();
        final List<JsonObject> errorLogs = new ArrayList<>();
        final java.util.Set<Integer> hireBookmarks = new java.util.HashSet<>();
        final java.util.Set<Integer> hireApplied = new java.util.HashSet<>();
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
    /** post: the community board, oldest first; ids count from 1. */
    private final List<Post> posts = new ArrayList<>();
    private int nextPostId = 1;
    private int nextCommentId = 1;
    /** Uploaded post images by file name, served at media/post/{name} without a token. */
    private final Map<String, byte[]> media = new HashMap<>();
    /** Post and comment dates as the app reads them: UTC, "yyyy-MM-dd HH:mm:ss". */
    private static final DateTimeFormatter POST_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static String postDate() {
        return LocalDateTime.now(java.time.ZoneOffset.UTC).format(POST_DATE);
    }

    static final class Post {
        final JsonObject data;
        final Account author;
        final List<JsonObject> comments = new ArrayList<>();
        final java.util.Set<Account> likes = new java.util.HashSet<>();
        /** Who reported the post (it is hidden from them: banned_status true). */
        final java.util.Set<Account> reportedBy = new java.util.HashSet<>();
        /** By comment id: its writer, who liked it, who reported it. */
        final Map<Integer, Account> commentAuthors = new HashMap<>();
        final Map<Integer, java.util.Set<Account>> commentLikes = new HashMap<>();
        final Map<Integer, java.util.Set<Account>> commentReports = new HashMap<>();
        /** Each writer's number on this post ("anonymous 1", "anonymous 2"), given in order of first writing. */
        final Map<Account, Integer> anonymousIds = new LinkedHashMap<>();

        int anonymousId(Account a) {
            return anonymousIds.computeIfAbsent(a, k -> anonymousIds.size() + 1);
        }

        Post(JsonObject data, Account author) {
            this.data = data;
            this.author = author;
        }
    }

    /** hire/: the job posts, by id; each user's bookmarks and applications are kept on the account. */
    private final Map<Integer, JsonObject> hires = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
    /** news/: the articles, newest first, shown to every user. */
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final HttpServer http;
    private int nextUserId = 1;
    private BiConsumer<String, String> chatUserListener = (userId, token) -> { };

    /** A shared group: its group-chat channel, password ("" for none), owner and members. */
    static final class Group {
        final String id;
        String name;
        String password;
        Account owner;
        final List<Account> members = new ArrayList<>();

        Group(String id, String name, String password, Account owner) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.owner = owner;
            members.add(owner);
        }
    }

    /** Shared groups by channel id; each has the same channel on the group-chat server. */
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private int nextGroupId = 1;
    private GroupChatServer groupChat;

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

    /** Adds a job post (the fields the app reads; dates ISO-8601). */
    public synchronized void addHire(int id, String company, String title, String link) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", company);
        o.addProperty("title", title);
        o.addProperty("link", link);
        o.addProperty("start_date", "2026-01-01T00:00:00Z");
        o.add("end_date", JsonNull.INSTANCE);
        for (String k : new String[]{"hire_type", "edu_min", "career", "work_type", "work_type_detail", "hire_company"}) o.addProperty(k, 0);
        for (String k : new String[]{"hire_detail", "location_province", "location_city", "location_detail", "work_time",
                "salary_detail", "work_part", "work_detail", "require_career", "treatment", "welfare"}) o.addProperty(k, "");
        o.addProperty("is_bus", false);
        o.addProperty("is_dormitory", false);
        o.addProperty("is_popular", false);
        hires.put(id, o);
    }

    /** Whether a user applied to a job post through hire/{id}/apply_hire. */
    public synchronized boolean hasApplied(String username, int hireId) {
        return accounts.get(username).hireApplied.contains(hireId);
    }

    /** Puts an article at the top of the news list. */
    public synchronized void addNews(String id, String title, String category, String imageUrl) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("category", category);
        o.addProperty("image_url", imageUrl);
        news.add(0, o);
    }

    /** The name (first_name) the account goes by, or null when there is no such account. */
    public synchronized String firstName(String username) {
        Account a = accounts.get(username);
        return a == null ? null : str(a.profile, "first_name");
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

    /**
     * The group-chat server whose channels follow the groups here (members joining, removed or
     * leaving, owner changes), as the real backend keeps its group-chat service in step.
     */
    public synchronized void useGroupChat(GroupChatServer chat) {
        groupChat = chat;
    }

    /**
     * Test hook: a group made by its owner, as the group screens' create call does: the owner becomes
     * a group-chat user and a group member, and the channel is made on the group-chat server.
     * password "" makes a group anyone with the link may join. Returns the channel id.
     */
    public synchronized String createGroup(String ownerUsername, String name, String password) {
        Account owner = accounts.get(ownerUsername);
        owner.chatUser = true;
        chatUser(owner);
        owner.groupMember = true;
        Group g = new Group("group-" + nextGroupId++, name, password, owner);
        groups.put(g.id, g);
        groupChat.createChannel(g.id, name, String.valueOf(owner.id), List.of(String.valueOf(owner.id)))
                .addProperty("invitationCode", password);
        return g.id;
    }

    /** Usernames of a group's members, owner first as stored. */
    public synchronized List<String> groupMembers(String channelId) {
        List<String> names = new ArrayList<>();
        for (Account a : groups.get(channelId).members) names.add(a.username);
        return names;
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
            if (ex.getRequestMethod().equals("GET") && path.startsWith("media/post/")) {
                byte[] image;
                synchronized (this) {
                    image = media.get(path.substring("media/post/".length()));
                }
                if (image == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    ex.getResponseHeaders().add("Content-Type", "image/*");
                    ex.sendResponseHeaders(200, image.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(image);
                    }
                }
                ex.close();
                return;
            }
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonElement body = type != null && type.startsWith("multipart/form-data")
                    ? readForm(ex.getRequestBody(), type.substring(type.indexOf("boundary=") + 9))
                    : readBody(ex.getRequestBody());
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

    /**
     * A multipart form as a JSON object: text parts by name (a repeated one as a list), file parts
     * as {filename, data (base64)} collected under their part name.
     */
    private static JsonObject readForm(InputStream in, String boundary) throws IOException {
        String raw = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        JsonObject form = new JsonObject();
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                if (!form.has(name.group(1))) form.add(name.group(1), new JsonArray());
                JsonObject f = new JsonObject();
                f.addProperty("filename", file.group(1));
                f.addProperty("data", java.util.Base64.getEncoder().encodeToString(
                        part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
                form.getAsJsonArray(name.group(1)).add(f);
            } else if (form.has(name.group(1)) && form.get(name.group(1)).isJsonArray()) {
                form.getAsJsonArray(name.group(1)).add(new String(part.substring(split + 4, part.length() - 2)
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else if (form.has(name.group(1))) {
                // a repeated text part (image_text) becomes a list of its values
                JsonArray values = new JsonArray();
                values.add(form.get(name.group(1)));
                values.add(new String(part.substring(split + 4, part.length() - 2)
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                form.add(name.group(1), values);
            } else {
                String value = part.substring(split + 4, part.length() - 2);
                form.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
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

        if (method.equals("GET") && path.equals("news/")) return ok(page(news, q));

        Account me = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
        if (me == null) return error(401, "Authentication credentials were not provided or are invalid.");

        String resource = ALIASES.getOrDefault(path, path);
        if (LISTS.contains(resource)) {
            if (method.equals("GET")) return ok(backup(me, q).list(resource).deepCopy());
            if (method.equals("POST")) {
                JsonArray stored = append(me, resource, body.getAsJsonArray());
                if (!resource.equals("memoV3/")) return ok(stored);
                // memoV3/ answers an object (the app reads a JsonObject): how many memos it kept
                JsonObject kept = new JsonObject();
                kept.addProperty("count", stored.size());
                return ok(kept);
            }
        }

        if (path.equals("post") || path.startsWith("post/")) {
            Reply post = post(me, method, path, q, body);
            if (post != null) return post;
        }
        if (path.equals("hire/") || path.startsWith("hire/")) {
            Reply hire = hire(me, method, path, q);
            if (hire != null) return hire;
        }

        if (path.startsWith("chat/channel/") || path.startsWith("groupshare/") || path.startsWith("chat/admin/channels/")) {
            Reply group = group(me, method, path, body);
            if (group != null) return group;
        }

        switch (method + " " + path) {
            case "POST user/notification_token/":
                me.notificationToken = body.getAsJsonObject().get("token").getAsString();
                return ok(baseBody(body));
            case "POST user/firstname/":
                me.profile.addProperty("first_name", body.getAsJsonObject().get("first_name").getAsString());
                return ok(user(me));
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
            case "POST share_data_V2/": {
                // Another user's shared schedule, as their share link names them (user_id), while
                // they share it (share/ status on).
                String userId = str(body.getAsJsonObject(), "user_id");
                for (Account a : accounts.values()) {
                    if (String.valueOf(a.id).equals(userId)) {
                        return a.shareStatus ? ok(shareData(a)) : error(403, "not shared");
                    }
                }
                return error(404, "no such user");
            }
            case "POST chat/admin/user_create":
                me.chatUser = true;
                return ok(chatUser(me));
            case "POST chat/user/push/enable":
            case "POST chat/user/push/disable":
                me.chatPush = path.endsWith("enable");
                return ok(baseBody(new JsonObject()));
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
        // the account's latest backup, as an ISO instant (BackUpActivity shows it, restore needs one)
        if (!a.backups.isEmpty()) {
            o.addProperty("last_backup_date", java.time.format.DateTimeFormatter.ISO_INSTANT.format(
                    a.backups.get(a.backups.size() - 1).created.truncatedTo(java.time.temporal.ChronoUnit.SECONDS)));
        }
        o.add("group_id", o.get("company")); // the company the restore selects, as companyMapping/ posted it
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

    /**
     * Shared groups: groupshare/info/{id} (name, owner, members, whether a password guards it),
     * chat/channel/{id}/join (the password as invitationCode), DELETE chat/channel/{id}/members and
     * groupshare/channel/{id}/ownerChange, nameChange, passwordChange (owner only), chat/channel/{id}/leave,
     * DELETE chat/admin/channels/{id} (owner only), groupshare/channel/{id}/schedule/owner (members
     * only: the owner's latest backup as shared data), groupshare/channel/{id}/schedules (members only:
     * each member's selected group and changes, see memberSchedule). Null for other paths.
     */
    private Reply group(Account me, String method, String path, JsonElement body) {
        String[] parts = path.split("/");
        String id = path.startsWith("chat/admin/channels/") ? parts[3] : parts.length > 2 ? parts[2] : "";
        Group g = groups.get(id);
        if (g == null) return error(404, "no such group");
        String action = path.startsWith("chat/admin/channels/") ? "delete"
                : path.startsWith("groupshare/info/") ? "info"
                : String.join("/", java.util.Arrays.copyOfRange(parts, 3, parts.length));
        boolean member = g.members.contains(me);
        switch (method + " " + action) {
            case "GET info": {
                JsonObject o = new JsonObject();
                o.addProperty("id", g.id);
                o.addProperty("name", g.name);
                o.addProperty("owner", str(g.owner.profile, "first_name"));
                o.addProperty("member_count", g.members.size());
                o.addProperty("is_password", !g.password.isEmpty());
                return ok(baseBody(o));
            }
            case "POST join": {
                JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
                String code = str(b, "invitationCode");
                if (!g.password.isEmpty() && !g.password.equals(code)) return failure(403, "wrong invitation code");
                if (!me.chatUser) return failure(400, "no chat user");
                if (!member) {
                    g.members.add(me);
                    me.groupMember = true;
                    groupChat.addMember(g.id, String.valueOf(me.id));
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", g.id);
                o.addProperty("name", g.name);
                return ok(baseBody(o));
            }
            case "DELETE members": {
                if (g.owner != me) return failure(403, "only the owner removes members");
                JsonArray removed = new JsonArray();
                for (JsonElement e : body.getAsJsonObject().getAsJsonArray("members")) {
                    Account a = member(g, e.getAsString());
                    if (a == null || a == g.owner) continue;
                    g.members.remove(a);
                    groupChat.removeMember(g.id, String.valueOf(a.id));
                    JsonObject o = new JsonObject();
                    o.addProperty("id", a.id);
                    removed.add(o);
                }
                return ok(baseBody(removed));
            }
            case "POST ownerChange": {
                if (g.owner != me) return failure(403, "only the owner hands over the group");
                Account a = member(g, str(body.getAsJsonObject(), "member"));
                if (a == null) return failure(400, "not a member");
                g.owner = a;
                groupChat.changeOwner(g.id, String.valueOf(a.id));
                return ok(baseBody(new JsonObject()));
            }
            case "POST leave": {
                if (!member) return failure(403, "not a member");
                if (g.owner == me && g.members.size() > 1) return failure(400, "the owner leaves last");
                g.members.remove(me);
                groupChat.removeMember(g.id, String.valueOf(me.id));
                if (g.members.isEmpty()) groups.remove(g.id);
                return ok(baseBody(new JsonObject()));
            }
            case "DELETE delete": {
                if (g.owner != me) return failure(403, "only the owner closes the group");
                for (Account a : g.members) groupChat.removeMember(g.id, String.valueOf(a.id));
                groups.remove(g.id);
                return ok(baseBody(new JsonObject()));
            }
            case "PUT nameChange":
            case "PUT passwordChange": {
                if (g.owner != me) return failure(403, "only the owner changes the group");
                if (action.equals("nameChange")) groupChat.changeChannel(g.id, "name", g.name = str(body.getAsJsonObject(), "name"));
                else groupChat.changeChannel(g.id, "invitationCode", g.password = str(body.getAsJsonObject(), "password"));
                JsonObject o = new JsonObject();
                o.addProperty("id", g.id);
                o.addProperty("name", g.name);
                return ok(o);
            }
            case "GET schedule/owner": {
                if (!member) return failure(403, "not a member");
                return ok(baseBody(shareData(g.owner)));
            }
            case "GET schedules": {
                if (!member) return failure(403, "not a member");
                JsonArray list = new JsonArray();
                for (Account a : g.members) {
                    JsonObject s = memberSchedule(a);
                    if (s == null) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("user_id", a.id);
                    o.add("new_schedule", s);
                    o.addProperty("is_my_group", a == me);
                    o.addProperty("difference", 0);
                    list.add(o);
                }
                return ok(baseBody(list));
            }
            default:
                return null;
        }
    }

    private static Account member(Group g, String accountId) {
        for (Account a : g.members) if (String.valueOf(a.id).equals(accountId)) return a;
        return null;
    }

    /** A refused call in the BaseBody shape: success false and the reason in meta. */
    private static Reply failure(int code, String message) {
        JsonObject o = baseBody(null);
        o.addProperty("success", false);
        o.getAsJsonObject("meta").addProperty("message", message);
        o.getAsJsonObject("meta").addProperty("error_code", code);
        return new Reply(code, o);
    }

    /**
     * A user's schedule as shared data: the workplace, groups, work types, work schedules, changes and
     * work conditions of their latest backup, their selected group (its companyMapping/ config), and
     * their name. Memos stay private.
     */
    private JsonObject shareData(Account a) {
        Backup b = a.current();
        JsonObject o = new JsonObject();
        o.addProperty("user_name", str(a.profile, "first_name"));
        o.addProperty("selected_pattern", b.config.has("pattern") && !b.config.get("pattern").isJsonNull()
                ? b.config.get("pattern").getAsInt() : -1);
        o.addProperty("last_backup_date", b.created.toString());
        JsonArray companies = b.list("userCompany/");
        o.add("user_company", companies.size() > 0 ? companies.get(0).deepCopy() : JsonNull.INSTANCE);
        o.add("user_pattern", b.list("userPattern/").deepCopy());
        o.add("user_worktype", b.list("userWorkType/").deepCopy());
        o.add("user_workschedule", b.list("workSchedule/").deepCopy());
        o.add("user_change", b.list("changeWorkScheduleV2/").deepCopy());
        o.add("user_workcondition", b.list("userWorkCondition/").deepCopy());
        o.add("user_memo", new JsonArray());
        o.add("user_memo_label", new JsonArray());
        return o;
    }

    /**
     * A member's schedule in the group-schedules shape: their selected group (config pattern, by
     * local or server id) with its dates, and the changes, conditions, work types and times of their
     * latest backup. Null when they have no selected group stored. Memos stay private.
     */
    private JsonObject memberSchedule(Account a) {
        Backup b = a.current();
        if (!b.config.has("pattern") || b.config.get("pattern").isJsonNull()) return null;
        int selected = b.config.get("pattern").getAsInt();
        JsonObject pattern = null;
        for (JsonElement e : b.list("userPattern/")) {
            JsonObject p = e.getAsJsonObject();
            if ((p.has("local_id") && !p.get("local_id").isJsonNull() && p.get("local_id").getAsInt() == selected)
                    || p.get("id").getAsInt() == selected) {
                pattern = p;
                break;
            }
        }
        if (pattern == null) return null;
        JsonObject g = new JsonObject();
        g.addProperty("id", pattern.get("id").getAsInt());
        g.addProperty("group", str(pattern, "group"));
        g.addProperty("pattern", str(pattern, "pattern"));
        g.addProperty("is_pattern", pattern.has("is_pattern") && pattern.get("is_pattern").getAsBoolean());
        g.addProperty("start_date", str(pattern, "start_date"));
        g.addProperty("end_date", str(pattern, "end_date"));
        g.addProperty("company", pattern.has("user_company") && !pattern.get("user_company").isJsonNull()
                ? pattern.get("user_company").getAsInt() : -1);
        g.add("change_works", new JsonArray());
        JsonObject o = new JsonObject();
        o.addProperty("user_id", a.id);
        o.addProperty("user_name", str(a.profile, "first_name"));
        o.add("selected_pattern", g);
        o.addProperty("last_backup_date", b.created.toString());
        o.add("user_worktype", b.list("userWorkType/").deepCopy());
        o.add("user_change", b.list("changeWorkScheduleV2/").deepCopy());
        o.add("user_workcondition", b.list("userWorkCondition/").deepCopy());
        o.add("user_lockedpattern", new JsonArray());
        o.add("user_worktype_period", b.list("workTypePeriod/").deepCopy());
        o.add("user_worktime", b.list("workTime/").deepCopy());
        o.add("memo", new JsonArray());
        o.add("vacation_type", new JsonArray());
        o.add("vacation_data", new JsonArray());
        return o;
    }

    private JsonObject share(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("share_status", a.shareStatus);
        o.addProperty("share_key", a.shareKey);
        return o;
    }

    /** A page (?page=, from 1) of 20 items in the list-result shape: count, next, previous, results. */
    private static JsonObject page(List<JsonObject> items, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int from = Math.min((page - 1) * 20, items.size());
        int to = Math.min(from + 20, items.size());
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        if (to < items.size()) o.addProperty("next", "?page=" + (page + 1)); else o.add("next", JsonNull.INSTANCE);
        if (page > 1) o.addProperty("previous", "?page=" + (page - 1)); else o.add("previous", JsonNull.INSTANCE);
        JsonArray results = new JsonArray();
        for (JsonObject item : items.subList(from, to)) results.add(item.deepCopy());
        o.add("results", results);
        return o;
    }

    /**
     * hire/ (newest first, after lastHireId, search in title or company, isBookmark=1 for the user's
     * bookmarks), hire/{id}, hire/bookmark/{id} (toggles), hire/{id}/apply_hire. Null for other paths.
     */
    private Reply hire(Account me, String method, String path, Map<String, String> q) {
        String[] parts = path.split("/");
        if (method.equals("GET") && parts.length == 1) {
            Integer last = q.containsKey("lastHireId") ? Integer.valueOf(q.get("lastHireId")) : null;
            String search = q.get("search");
            boolean bookmarked = "1".equals(q.get("isBookmark"));
            JsonArray list = new JsonArray();
            for (JsonObject h : hires.values()) {
                int id = h.get("id").getAsInt();
                if (last != null && id >= last) continue;
                if (bookmarked && !me.hireBookmarks.contains(id)) continue;
                if (search != null && !(str(h, "title").contains(search) || str(h, "name").contains(search))) continue;
                list.add(hireFor(me, h));
                if (list.size() == 20) break;
            }
            return ok(baseBody(list));
        }
        if (method.equals("GET") && parts.length == 2 && parts[1].matches("\\d+")) {
            JsonObject h = hires.get(Integer.valueOf(parts[1]));
            return h == null ? error(404, "no such hire") : ok(baseBody(hireFor(me, h)));
        }
        if (method.equals("POST") && parts.length == 3 && parts[1].equals("bookmark")) {
            int id = Integer.parseInt(parts[2]);
            if (!hires.containsKey(id)) return error(404, "no such hire");
            if (!me.hireBookmarks.remove(id)) me.hireBookmarks.add(id);
            JsonObject o = new JsonObject();
            o.addProperty("hire_id", id);
            o.addProperty("is_bookmark", me.hireBookmarks.contains(id));
            return ok(baseBody(o));
        }
        if (method.equals("POST") && parts.length == 3 && parts[2].equals("apply_hire")) {
            int id = Integer.parseInt(parts[1]);
            if (!hires.containsKey(id)) return error(404, "no such hire");
            me.hireApplied.add(id);
            return ok(baseBody(new JsonObject()));
        }
        return null;
    }

    private static JsonObject hireFor(Account me, JsonObject h) {
        JsonObject o = h.deepCopy();
        o.addProperty("is_bookmark", me.hireBookmarks.contains(h.get("id").getAsInt()));
        return o;
    }

    /**
     * post (a category's posts, newest first, after lastPostId, search in title or content),
     * post/write and post/{id}/update (multipart: title, content, is_anonymous, categoryId, language,
     * image_file parts, image_text for kept images), post/{id} (GET, DELETE by its writer),
     * post/{id}/like, post/{id}/ban, post/{id}/comment (GET as threads, POST with parent_comment_id
     * for a reply), post/{p}/comment/{c} (PUT, DELETE by its writer), post/{p}/comment/{c}/like
     * (error 15 on one's own) and /ban. Null for other paths. Reported posts and comments show
     * banned_status true to whoever reported them.
     */
    private Reply post(Account me, String method, String path, Map<String, String> q, JsonElement body) {
        String[] parts = path.split("/");
        if (method.equals("GET") && parts.length == 1) {
            int category = Integer.parseInt(q.getOrDefault("categoryId", "0"));
            Integer last = q.containsKey("lastPostId") ? Integer.valueOf(q.get("lastPostId")) : null;
            int limit = Integer.parseInt(q.getOrDefault("limit", "20"));
            String search = q.get("search");
            JsonArray list = new JsonArray();
            for (int i = posts.size() - 1; i >= 0 && list.size() < limit; i--) {
                JsonObject d = posts.get(i).data;
                if (category != 0 && d.get("category_id").getAsInt() != category) continue;
                if (last != null && d.get("post_id").getAsInt() >= last) continue;
                if (search != null && !(str(d, "title").contains(search) || str(d, "content").contains(search))) continue;
                list.add(postFor(me, posts.get(i)));
            }
            return ok(baseBody(list));
        }
        if (method.equals("POST") && parts.length == 2 && parts[1].equals("write")) {
            JsonObject form = body.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("post_id", nextPostId++);
            d.addProperty("user_id", me.id);
            d.addProperty("username", str(me.profile, "first_name"));
            d.addProperty("category_id", Integer.parseInt(str(form, "categoryId")));
            d.addProperty("language", str(form, "language"));
            d.addProperty("read_count", 0);
            d.addProperty("created_date", postDate());
            d.addProperty("banned_status", false);
            d.addProperty("new_status", true);
            d.addProperty("is_notice", false);
            Post p = new Post(d, me);
            writePost(p, form, new JsonArray());
            posts.add(p);
            return ok(baseBody(postFor(me, p)));
        }
        Post p = null;
        if (parts.length >= 2 && parts[1].matches("\\d+")) {
            for (Post each : posts) if (each.data.get("post_id").getAsInt() == Integer.parseInt(parts[1])) p = each;
            if (p == null) return error(404, "no such post");
        }
        if (p == null) return null;
        if (method.equals("GET") && parts.length == 2) {
            p.data.addProperty("read_count", p.data.get("read_count").getAsInt() + 1);
            return ok(baseBody(postFor(me, p)));
        }
        if (method.equals("DELETE") && parts.length == 2) {
            if (p.author != me) return error(403, "not the writer");
            posts.remove(p);
            return ok(baseBody(new JsonObject()));
        }
        if (method.equals("PUT") && parts.length == 3 && parts[2].equals("update")) {
            if (p.author != me) return error(403, "not the writer");
            JsonObject form = body.getAsJsonObject();
            JsonArray kept = new JsonArray();
            if (form.has("image_text")) {
                JsonElement t = form.get("image_text");
                if (t.isJsonArray()) kept = t.getAsJsonArray(); else kept.add(t);
            }
            writePost(p, form, kept);
            return ok(baseBody(postFor(me, p)));
        }
        if (method.equals("POST") && parts.length == 3 && parts[2].equals("like")) {
            if (body.getAsJsonObject().get("like_status").getAsBoolean()) p.likes.add(me); else p.likes.remove(me);
            JsonObject o = new JsonObject();
            o.addProperty("like_status", p.likes.contains(me));
            o.addProperty("like_count", p.likes.size());
            return ok(baseBody(o));
        }
        if (method.equals("POST") && parts.length == 3 && parts[2].equals("ban")) {
            p.reportedBy.add(me);
            return ok(baseBody(new JsonObject()));
        }
        if (method.equals("GET") && parts.length == 3 && parts[2].equals("comment")) {
            Integer last = q.containsKey("lastCommentId") ? Integer.valueOf(q.get("lastCommentId")) : null;
            JsonArray list = new JsonArray();
            for (JsonObject c : p.comments) {
                if (c.get("parent_comment_id").isJsonNull()) {
                    // the next page starts after the thread holding lastCommentId
                    if (last != null && c.get("comment_id").getAsInt() <= threadOf(p, last)) continue;
                    JsonObject top = commentFor(me, p, c);
                    JsonArray children = new JsonArray();
                    for (JsonObject child : p.comments) {
                        if (!child.get("parent_comment_id").isJsonNull()
                                && threadOf(p, child.get("comment_id").getAsInt()) == c.get("comment_id").getAsInt()) {
                            children.add(commentFor(me, p, child));
                        }
                    }
                    top.add("child_comment", children);
                    list.add(top);
                }
            }
            return ok(baseBody(list));
        }
        if (method.equals("POST") && parts.length == 3 && parts[2].equals("comment")) {
            JsonObject b = body.getAsJsonObject();
            JsonObject c = new JsonObject();
            int id = nextCommentId++;
            boolean anonymous = b.get("is_anonymous").getAsString().matches("1|true");
            c.addProperty("comment_id", id);
            c.add("parent_comment_id", b.has("parent_comment_id") ? b.get("parent_comment_id") : JsonNull.INSTANCE);
            c.addProperty("user_id", me.id);
            c.addProperty("post_id", p.data.get("post_id").getAsInt());
            c.addProperty("comment", str(b, "comment"));
            c.addProperty("username", str(me.profile, "first_name"));
            c.addProperty("is_anonymous", anonymous);
            c.addProperty("created_date", postDate());
            c.addProperty("is_author", p.author == me);
            c.addProperty("anonymous_id", anonymous ? p.anonymousId(me) : 0);
            c.addProperty("status", 1);
            p.comments.add(c);
            p.commentAuthors.put(id, me);
            return ok(baseBody(commentFor(me, p, c)));
        }
        JsonObject c = null;
        if (parts.length >= 4 && parts[2].equals("comment")) {
            for (JsonObject each : p.comments) if (each.get("comment_id").getAsInt() == Integer.parseInt(parts[3])) c = each;
            if (c == null) return error(404, "no such comment");
        }
        if (c == null) return null;
        int commentId = c.get("comment_id").getAsInt();
        boolean mine = p.commentAuthors.get(commentId) == me;
        if (method.equals("PUT") && parts.length == 4) {
            if (!mine) return error(403, "not the writer");
            JsonObject b = body.getAsJsonObject();
            boolean anonymous = b.get("is_anonymous").getAsString().matches("1|true");
            c.addProperty("comment", str(b, "comment"));
            c.addProperty("is_anonymous", anonymous);
            c.addProperty("anonymous_id", anonymous ? p.anonymousId(me) : 0);
            return ok(baseBody(commentFor(me, p, c)));
        }
        if (method.equals("DELETE") && parts.length == 4) {
            if (!mine) return error(403, "not the writer");
            c.addProperty("status", -1);
            return ok(baseBody(commentFor(me, p, c)));
        }
        if (method.equals("POST") && parts.length == 5 && parts[4].equals("like")) {
            if (mine) {
                JsonObject o = baseBody(null);
                o.addProperty("success", false);
                o.getAsJsonObject("meta").addProperty("error_code", 15);
                o.getAsJsonObject("meta").addProperty("message", "own comment");
                return ok(o);
            }
            java.util.Set<Account> likes = p.commentLikes.computeIfAbsent(commentId, k -> new java.util.HashSet<>());
            if (body.getAsJsonObject().get("cmt_like_status").getAsBoolean()) likes.add(me); else likes.remove(me);
            return ok(baseBody(commentFor(me, p, c)));
        }
        if (method.equals("POST") && parts.length == 5 && parts[4].equals("ban")) {
            p.commentReports.computeIfAbsent(commentId, k -> new java.util.HashSet<>()).add(me);
            return ok(baseBody(new JsonObject()));
        }
        return null;
    }

    /** Sets a post's text fields and images (kept URLs first, then the uploaded files) from a form. */
    private void writePost(Post p, JsonObject form, JsonArray kept) {
        JsonObject d = p.data;
        boolean anonymous = "1".equals(str(form, "is_anonymous"));
        d.addProperty("title", str(form, "title"));
        d.addProperty("content", str(form, "content"));
        d.addProperty("is_anonymous", anonymous);
        d.addProperty("anonymous_id", anonymous ? p.anonymousId(p.author) : 0);
        JsonArray images = new JsonArray();
        for (JsonElement url : kept) images.add(url.getAsString());
        if (form.has("image_file")) {
            for (JsonElement f : form.getAsJsonArray("image_file")) {
                String name = d.get("post_id").getAsInt() + "_" + UUID.randomUUID() + "_" + f.getAsJsonObject().get("filename").getAsString();
                media.put(name, java.util.Base64.getDecoder().decode(f.getAsJsonObject().get("data").getAsString()));
                images.add(baseUrl() + "media/post/" + name);
            }
        }
        d.add("image_url", images);
        d.addProperty("image_count", images.size());
        d.addProperty("thumbnail", images.size() == 0 ? "" : images.get(0).getAsString());
    }

    /** The id of the top comment of the thread a comment is in. */
    private static int threadOf(Post p, int commentId) {
        for (JsonObject c : p.comments) {
            if (c.get("comment_id").getAsInt() == commentId) {
                return c.get("parent_comment_id").isJsonNull() ? commentId : threadOf(p, c.get("parent_comment_id").getAsInt());
            }
        }
        return commentId;
    }

    private static JsonObject commentFor(Account me, Post p, JsonObject c) {
        JsonObject o = c.deepCopy();
        int id = c.get("comment_id").getAsInt();
        java.util.Set<Account> likes = p.commentLikes.getOrDefault(id, java.util.Collections.emptySet());
        o.addProperty("is_cmt_author", p.commentAuthors.get(id) == me);
        o.addProperty("cmt_like_count", likes.size());
        o.addProperty("cmt_like_status", likes.contains(me));
        o.addProperty("banned_status", p.commentReports.getOrDefault(id, java.util.Collections.emptySet()).contains(me));
        return o;
    }

    private static JsonObject postFor(Account me, Post p) {
        JsonObject o = p.data.deepCopy();
        o.addProperty("cmt_count", p.comments.size());
        o.addProperty("like_count", p.likes.size());
        o.addProperty("like_status", p.likes.contains(me));
        o.addProperty("is_author", p.author == me);
        o.addProperty("banned_status", p.reportedBy.contains(me));
        return o;
    }
}
