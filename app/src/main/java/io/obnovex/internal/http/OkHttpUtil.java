package io.obnovex.internal.http;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The one HTTP client of the group-chat SDK. It holds the app id and the session that the last
 * login returned, and sends them as headers on every request to the base address's host (a
 * push link may name another). Paths are joined to the base address; the system property
 * "obnovex.baseUrl" points it at another server (a local one in tests).
 */
public class OkHttpUtil {
    private static final String DEFAULT_BASE_URL = "https://chat-service.example";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final OkHttpClient mClient = new OkHttpClient();

    private static String mAppId;
    private static String mSessionId;
    private static String mSessionToken;

    public static void init(String appId) {
        mAppId = appId;
    }

    public static String getAppId() {
        return mAppId;
    }

    public static String getSessionId() {
        return mSessionId;
    }

    public static void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public static String getSessionToken() {
        return mSessionToken;
    }

    public static void setSessionToken(String sessionToken) {
        mSessionToken = sessionToken;
    }

    public static String getBaseUrl() {
        return System.getProperty("obnovex.baseUrl", DEFAULT_BASE_URL);
    }

    public static void get(String path, OkHttpCallback<String> callback) {
        enqueue(request(getBaseUrl() + path).get().build(), callback);
    }

    public static void postJson(String path, String json, OkHttpCallback<String> callback) {
        enqueue(request(getBaseUrl() + path).post(RequestBody.create(json, JSON)).build(), callback);
    }

    /**
     * The JSON goes as the part "json" and the file, when there is one, as the part "file".
     */
    public static void postJsonMultipart(String path, String json, File file, OkHttpCallback<String> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("json", json);
        if (file != null) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.get("application/octet-stream")));
        }
        enqueue(request(getBaseUrl() + path).post(body.build()).build(), callback);
    }

    public static void put(String path, String json, OkHttpCallback<String> callback) {
        enqueue(request(getBaseUrl() + path).put(RequestBody.create(json, JSON)).build(), callback);
    }

    public static void delete(String path, OkHttpCallback<String> callback) {
        enqueue(request(getBaseUrl() + path).delete().build(), callback);
    }

    public static WebSocket ws(String path, WebSocketListener listener) {
        String url = getBaseUrl().replaceFirst("^http", "ws") + path;
        return mClient.newWebSocket(request(url).build(), listener);
    }

    /**
     * GET of the link a group-chat push carries; a link without a scheme is a path on the base
     * address. The app id and session go only to the base address's host.
     */
    public static void getNotification(String link, OkHttpCallback<String> callback) {
        String url = link.startsWith("http") ? link : getBaseUrl() + link;
        boolean ownHost = HttpUrl.get(url).host().equals(HttpUrl.get(getBaseUrl()).host());
        enqueue((ownHost ? request(url) : new Request.Builder().url(url)).get().build(), callback);
    }

    private static Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (mAppId != null) builder.header("appId", mAppId);
        if (mSessionId != null) builder.header("sessionId", mSessionId);
        if (mSessionToken != null) builder.header("sessionToken", mSessionToken);
        return builder;
    }

    private static void enqueue(Request request, final OkHttpCallback<String> callback) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onException(-1, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    callback.onResponse(body);
                } else {
                    callback.onException(response.code(), new Exception(body));
                }
                response.close();
            }
        });
    }
}
