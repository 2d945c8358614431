/*
 * Wraps a chat service's REST endpoints and its notification socket behind static calls. Each
 * method turns its arguments into a path and, for POST and PUT, a JSON string, then gives them to
 * OkHttpUtil with an inner callback that turns the reply text into a JsonObject for the caller's
 * OkHttpCallback. Only the four login methods, logout and deleteUser change shared state, by
 * writing or clearing the session id and token that OkHttpUtil keeps for later requests. The
 * socket reads that same session when it opens, so the working order is init, then a login, then
 * getWssNotifications. No reconnect happens here: each socket failure clears the recorded socket
 * and reports a growing back-off value to the caller.
 */
package io.obnovex.internal.api;

import android.net.Uri;
import android.text.TextUtils;

import io.obnovex.internal.http.OkHttpCallback;
import io.obnovex.internal.http.OkHttpUtil;
import io.obnovex.util.Logger;

import java.io.File;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Static entry point for every REST call and the notification websocket. Each request method
 * builds a path and a JSON body, passes them to OkHttpUtil, and parses the returned string into a
 * JsonObject before handing it on. The HTTP methods accept a null listener, because both the error
 * path and the success path check it first. All state here is process-wide: one parser, one socket
 * reference and one back-off counter, shared by every caller.
 */
public class ObnoVexImpl {

    /**
     * One shared instance parses every response body. It holds no per-request state, so all
     * callbacks reuse it.
     */
    private static final Gson mGson = new Gson();

    /**
     * Back-off value passed to the websocket listener on each failure. It is static, so it carries
     * over from one socket to the next and returns to 0 only when a socket opens.
     */
    private static int mBackOffTime = 0;

    /**
     * The single notification socket. While it is non-null, getWssNotifications will not create
     * another one. Only onClosed, onFailure or setWebSocket(null) clear it.
     */
    private static WebSocket mWebSocket = null;

    /**
     * Stores the app id in OkHttpUtil. The websocket onOpen handler reads it back through
     * OkHttpUtil.getAppId(), so init should run before getWssNotifications.
     */
    public static void init(String appId) {
        // The id goes to OkHttpUtil unchanged. Nothing is checked here, so a null or empty appId
        // is passed on as given, and a second call passes its new value the same way.
        OkHttpUtil.init(appId);
    }

    /**
     * Anonymous login with the profile image given as a URL. On success the session id and token
     * from the reply are stored in OkHttpUtil, where later requests and the websocket handshake
     * read them.
     */
    public static void loginWithAnonymous(String userId,
                                          String deviceId,
                                          String username,
                                          String profileImageUrl,
                                          JsonObject data,
                                          String translationTargetLanguage,
                                          final OkHttpCallback<JsonObject> listener) {
        // A new body object is made for each call, so nothing from an earlier login carries into
        // this one. Gson keeps keys in insertion order, which is the order they appear in the JSON
        // that is sent.
        JsonObject obj = new JsonObject();
        // userId and deviceId get no emptiness check. A null value becomes JSON null in the body
        // rather than being left out, unlike the optional fields below.
        obj.addProperty("userId", userId);
        obj.addProperty("deviceId", deviceId);
        // deviceType and sdkVersion are fixed literals sent on every login. The same pair appears
        // in all four login methods, so a change must be made in each of them.
        obj.addProperty("deviceType", "aos");
        obj.addProperty("sdkVersion", "0.5.3");
        // TextUtils.isEmpty is true for both null and "", so an empty username is left out rather
        // than sent as an empty string. Every optional string field in this class follows this
        // rule.
        if(TextUtils.isEmpty(username) == false)
        {
            obj.addProperty("username", username);
        }

        if(TextUtils.isEmpty(profileImageUrl) == false)
        {
            obj.addProperty("profileImageUrl", profileImageUrl);
        }

        // This is a single language string under a singular key. sendMessage instead takes a list
        // under the plural key translationTargetLanguages.
        if(TextUtils.isEmpty(translationTargetLanguage) == false)
        {
            obj.addProperty("translationTargetLanguage", translationTargetLanguage);
        }

        // A null data object is left out. A non-null one is nested unchanged under "data".
        if(data != null)
        {
            // With data null and every optional string empty, the body holds exactly four keys:
            // userId, deviceId, deviceType and sdkVersion.
            obj.add("data", data);
        }

        // The method returns nothing. The reply reaches the caller only through the inner callback
        // given here, which adapts OkHttpUtil's String result to the caller's JsonObject listener.
        OkHttpUtil.postJson("/users/login/anonymous",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        // Errors pass through with the same errorCode and exception. The session
                        // held in OkHttpUtil stays as it was before the call.
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        // The reply is expected to hold string values under both sessionId and
                        // sessionToken. Both are read before the listener is called.
                        JsonObject converted = mGson.fromJson(body, JsonObject.class);
                        // getAsString throws when the key is absent or holds a non-primitive
                        // value. Both reads come before either setter, so a reply with only one of
                        // the two keys stores nothing and never reaches the listener.
                        String sessionId = converted.get("sessionId").getAsString();
                        String sessionToken = converted.get("sessionToken").getAsString();
                        // The session is stored before the listener runs. Any request the listener
                        // starts from inside onResponse therefore already uses the new session.
                        OkHttpUtil.setSessionId(sessionId);
                        // From here both values belong to the new login. A later login overwrites
                        // them, and in this class only logout and deleteUser set them back to
                        // null.
                        OkHttpUtil.setSessionToken(sessionToken);

                        // The listener receives the whole parsed reply, including the sessionId
                        // and sessionToken that are already stored.
                        if(listener != null)
                            listener.onResponse(converted);
                    }
                });
    }

    /**
     * Token login. It sends the same body as the anonymous login plus loginToken, posted to a
     * different path, and stores the returned session the same way.
     */
    public static void loginWithToken(String userId,
                                      String loginToken,
                                      String deviceId,
                                      String username,
                                      String profileImageUrl,
                                      JsonObject data,
                                      String translationTargetLanguage,
                                      final OkHttpCallback<JsonObject> listener) {
        // The body is built the same way as in the URL-variant anonymous login, with loginToken
        // placed second, right after userId.
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", userId);
        // loginToken has no emptiness check, so a null token is sent as JSON null rather than left
        // out.
        obj.addProperty("loginToken", loginToken);
        obj.addProperty("deviceId", deviceId);
        obj.addProperty("deviceType", "aos");
        obj.addProperty("sdkVersion", "0.5.3");
        // From here on, the optional strings and data follow the same omit-when-empty rules as the
        // anonymous login.
        if(TextUtils.isEmpty(username) == false)
        {
            obj.addProperty("username", username);
        }

        if(TextUtils.isEmpty(profileImageUrl) == false)
        {
            obj.addProperty("profileImageUrl", profileImageUrl);
        }

        if(TextUtils.isEmpty(translationTargetLanguage) == false)
        {
            obj.addProperty("translationTargetLanguage", translationTargetLanguage);
        }

        if(data != null)
        {
            obj.add("data", data);
        }

        // Only the path differs from the anonymous call. The reply handling below is the same.
        OkHttpUtil.postJson("/users/login/token",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        // An error leaves the stored session unchanged, as in every login method.
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        // The shared mGson parses the reply. A body that parses to something other
                        // than a JSON object cannot be cast to JsonObject, so the session reads
                        // below are not reached.
                        JsonObject converted = mGson.fromJson(body, JsonObject.class);
                        // Both values are read before either one is stored, so the pair is updated
                        // together or not at all.
                        String sessionId = converted.get("sessionId").getAsString();
                        String sessionToken = converted.get("sessionToken").getAsString();
                        OkHttpUtil.setSessionId(sessionId);
                        OkHttpUtil.setSessionToken(sessionToken);

                        // This call runs only after both session values are in OkHttpUtil.
                        if(listener != null)
                            listener.onResponse(converted);
                    }
                });
    }

    /**
     * Anonymous login that uploads the profile image as a file. The JSON part has no
     * profileImageUrl field; the image goes as a separate multipart part next to the JSON.
     */
    public static void loginWithAnonymous(String userId,
                                          String deviceId,
                                          String username,
                                          File profileImage,
                                          JsonObject data,
                                          String translationTargetLanguage,
                                          final OkHttpCallback<JsonObject> listener) {
        // The body fields are added in the same order as in the URL variant, so the two overloads
        // produce the same JSON when the URL variant gets an empty image URL.
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", userId);
        obj.addProperty("deviceId", deviceId);
        obj.addProperty("deviceType", "aos");
        obj.addProperty("sdkVersion", "0.5.3");
        if(TextUtils.isEmpty(username) == false)
        {
            obj.addProperty("username", username);
        }

        if(TextUtils.isEmpty(translationTargetLanguage) == false)
        {
            obj.addProperty("translationTargetLanguage", translationTargetLanguage);
        }

        if(data != null)
        {
            obj.add("data", data);
        }

        // The JSON text and the File go to postJsonMultipart as separate arguments, and OkHttpUtil
        // decides the part names and content types. profileImage is not checked here, so a null
        // File reaches OkHttpUtil as null.
        OkHttpUtil.postJsonMultipart("/users/login/anonymous",
                obj.toString(),
                profileImage,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        // Nothing is stored on error, the same as in the URL variant.
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        // The reply handling is the same as in the URL variant: parse, read both
                        // session values, store them, then notify.
                        JsonObject converted = mGson.fromJson(body, JsonObject.class);
                        String sessionId = converted.get("sessionId").getAsString();
                        String sessionToken = converted.get("sessionToken").getAsString();
                        OkHttpUtil.setSessionId(sessionId);
                        OkHttpUtil.setSessionToken(sessionToken);

                        // The listener gets the parsed reply after the session has been updated.
                        if(listener != null)
                            listener.onResponse(converted);
                    }
                });
    }

    /**
     * Token login with an uploaded profile image. The body is the same as in the URL variant
     * without profileImageUrl.
     */
    public static void loginWithToken(String userId,
                                      String loginToken,
                                      String deviceId,
                                      String username,
                                      File profileImage,
                                      JsonObject data,
                                      String translationTargetLanguage,
                                      final OkHttpCallback<JsonObject> listener) {
        // The body is built like the URL-variant token login, minus the profileImageUrl field.
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", userId);
        obj.addProperty("loginToken", loginToken);
        obj.addProperty("deviceId", deviceId);
        obj.addProperty("deviceType", "aos");
        obj.addProperty("sdkVersion", "0.5.3");
        if(TextUtils.isEmpty(username) == false)
        {
            obj.addProperty("username", username);
        }

        if(TextUtils.isEmpty(translationTargetLanguage) == false)
        {
            obj.addProperty("translationTargetLanguage", translationTargetLanguage);
        }

        if(data != null)
        {
            obj.add("data", data);
        }

        // This is the token path with a multipart body, and the File travels next to the JSON
        // part.
        OkHttpUtil.postJsonMultipart("/users/login/token",
                obj.toString(),
                profileImage,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        // The parse, store and notify order is the same as in the other three
                        // login methods.
                        JsonObject converted = mGson.fromJson(body, JsonObject.class);
                        String sessionId = converted.get("sessionId").getAsString();
                        String sessionToken = converted.get("sessionToken").getAsString();
                        OkHttpUtil.setSessionId(sessionId);
                        OkHttpUtil.setSessionToken(sessionToken);

                        if(listener != null)
                            listener.onResponse(converted);
                    }
                });
    }

    /**
     * Posts an empty object "{}". The stored session is cleared only after a successful reply. On
     * an error, the old session id and token stay in OkHttpUtil and later requests keep using
     * them.
     */
    public static void logout(final OkHttpCallback<JsonObject> listener) {
        // new JsonObject().toString() gives "{}", so the POST carries an empty JSON object rather
        // than no body at all.
        OkHttpUtil.postJson("/users/logout",
                new JsonObject().toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        // The session is left alone on error, so the caller can retry logout with
                        // the same session still in place.
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        // Parsing comes first. If the reply cannot be parsed, fromJson throws here
                        // and the session is not cleared.
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        // Cleared after parsing and before the listener runs, so the listener
                        // already sees the logged-out state.
                        OkHttpUtil.setSessionId(null);
                        OkHttpUtil.setSessionToken(null);
                        // The listener runs with the session already null in OkHttpUtil.
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Unread count over all channels. It is a plain GET with no parameters.
     */
    public static void getTotalUnreadCount(final OkHttpCallback<JsonObject> listener) {
        // A GET passes only the path; OkHttpUtil.get takes no body argument.
        OkHttpUtil.get("/channels/unread/count",
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        // Gson's fromJson returns null for an empty body. The listener here, and
                        // in every other method that forwards the parsed reply, can therefore
                        // receive null instead of an object.
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Polling fetch of notifications. A timestamp of 0 or below omits the parameter: 0 gives
     * "/users/notifications", and 42 gives "/users/notifications?timestamp=42".
     */
    public static void getNotifications(long timestamp, final OkHttpCallback<JsonObject> listener) {
        // The path starts bare, and the timestamp is added only when it is positive.
        String path = "/users/notifications";

        if(timestamp > 0)
        {
            // timestamp is positive here, so it is written as plain digits; 1700 gives
            // "?timestamp=1700" and needs no encoding.
            path += "?timestamp=" + timestamp;
        }

        // This polling call and getWssNotifications share the same timestamp rule but use
        // different paths.
        OkHttpUtil.get(path, new OkHttpCallback<String>()
        {
            @Override
            public void onException(int errorCode, final Exception e) {
                if(listener != null)
                    listener.onException(errorCode, e);
            }

            @Override
            public void onResponse(String body) {
                // The parsed reply is passed on unchanged, with no check of its contents.
                JsonObject result = mGson.fromJson(body, JsonObject.class);
                if(listener != null)
                    listener.onResponse(result);
            }
        });
    }

    /**
     * Returns the socket recorded by getWssNotifications or setWebSocket. It returns null before
     * any socket is made, and after onClosed or onFailure has cleared the reference.
     */
    public static WebSocket getWebSocket() {
        return mWebSocket;
    }

    /**
     * Lets callers replace or drop the recorded socket. Setting it to null allows
     * getWssNotifications to open a new socket even if the old one never reported closing.
     */
    public static void setWebSocket(WebSocket socket)
    {
        // Only the reference changes; no close or cancel is sent to the socket being replaced.
        mWebSocket = socket;
    }

    /**
     * Opens the notification socket. Only one can be recorded at a time; if one exists, the call
     * logs and returns without calling the listener at all. onMessage and onFailure call the
     * listener without a null check, so it must be non-null.
     */
    public static void getWssNotifications(long timestamp, final OkHttpCallback<JsonObject> listener) {
        // When a socket is already recorded, the new timestamp and listener are dropped. The
        // existing socket keeps delivering to the listener it was created with.
        if(mWebSocket != null)
        {
            Logger.log("WebSocket is already created");
            return;
        }

        // OkHttpUtil.ws receives only this path and the listener, and handles the connection
        // details itself.
        String path = "/users/ws/notifications";
        // Same timestamp rule as getNotifications: a value of 0 or less sends no parameter.
        if(timestamp > 0)
        {
            // For example, 42 gives "/users/ws/notifications?timestamp=42", and 0 leaves the path
            // bare.
            path += "?timestamp=" + timestamp;
        }
        // The returned socket is recorded at once. A second call made before onOpen fires
        // therefore still sees it and returns early.
        mWebSocket = OkHttpUtil.ws(path, new WebSocketListener()
        {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // OkHttp's WebSocketListener methods have empty bodies, so this and the other
                // super calls do nothing of their own.
                super.onOpen(webSocket, response);

                // A successful open resets the back-off, so the next failure starts again from
                // 1000.
                mBackOffTime = 0;

                // The first frame after opening authenticates the socket with the app id and the
                // session as they are at open time. A socket that opens before a login completes
                // sends whatever session values OkHttpUtil holds at that moment.
                JsonObject obj = new JsonObject();
                obj.addProperty("appId", OkHttpUtil.getAppId());
                obj.addProperty("sessionId", OkHttpUtil.getSessionId());
                obj.addProperty("sessionToken", OkHttpUtil.getSessionToken());

                // send only enqueues the frame and returns. Any answer the server gives to this
                // first frame arrives through onMessage, like every other frame.
                webSocket.send(obj.toString());
                Logger.log("getWssNotifications onOpen");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                // Each text frame is parsed as one JSON object and passed to onResponse. Frames
                // are not batched or filtered here.
                JsonObject result = mGson.fromJson(text, JsonObject.class);
                // OkHttp runs these callbacks on its own thread, not the Android main thread. A
                // listener that touches views must post that work to the main thread itself.
                listener.onResponse(result);

                // The message is logged after it is delivered, so a listener that throws skips
                // this log line.
                Logger.log("getWssNotifications onMessage " + result);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                // Answers the peer's close with the same code and reason, then cancels so the
                // connection is released without waiting for a graceful shutdown.
                webSocket.close(code, reason);
                // cancel drops any frames still waiting to be sent and releases the connection at
                // once, so the close reply on the line above may not go out.
                webSocket.cancel();

                Logger.log("getWssNotifications onClosing " + reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                // Clearing the reference here lets the next getWssNotifications call open a fresh
                // socket.
                mWebSocket = null;

                Logger.log("getWssNotifications onClosed " + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);

                // Doubling back-off with a floor of 1000 and a cap of 64000. Successive failures
                // give 1000, 2000, 4000, 8000, 16000, 32000 and 64000; after that 128000 is
                // clipped back to 64000. Only onOpen returns it to 0.
                if(0 == mBackOffTime)
                {
                    // This branch runs on the very first failure, and on the first failure after
                    // any successful open, because onOpen resets the value to 0.
                    mBackOffTime += 1000;
                }
                else
                {
                    // Adding the value to itself doubles it: 1000 becomes 2000, and 32000 becomes
                    // 64000.
                    mBackOffTime += mBackOffTime;
                }

                // From 64000, doubling gives 128000, which this clamps back. After any failure the
                // value is therefore between 1000 and 64000, far below the int limit.
                if(mBackOffTime > 64000)
                {
                    mBackOffTime = 64000;
                }
                // Dropped before the listener runs. A reconnect started from inside onException is
                // then not turned away by the "already created" check.
                mWebSocket = null;
                // The errorCode argument carries the current back-off value, not an error code.
                // The throwable arrives wrapped in a new Exception.
                listener.onException(mBackOffTime, new Exception(t));
                // Logged after the listener returns.
                Logger.log("getWssNotifications onFailure " + t + " mBackOffTime " + mBackOffTime);
            }
        });
    }



    /**
     * Registers the FCM token for push delivery. The body is {"fcmToken": token}, and the token is
     * sent even when null or empty.
     */
    public static void registerFCMToken(String fcmToken,final OkHttpCallback<JsonObject> listener) {
        // The token is the only field in this body.
        JsonObject obj = new JsonObject();
        obj.addProperty("fcmToken", fcmToken);

        // This class sends the token only when this method is called; it does not send it again
        // after a new login.
        OkHttpUtil.postJson("/users/register/fcm",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        // The reply is parsed and passed on unchanged.
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * POST with an empty "{}" body. The reply is parsed and passed on unchanged.
     */
    public static void ping(final OkHttpCallback<JsonObject> listener) {
        // An empty JsonObject serializes to "{}", so the POST has a JSON body with no fields.
        JsonObject obj = new JsonObject();

        OkHttpUtil.postJson("/users/ping",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Account-wide push switch, sent with an empty body. The per-channel switches are separate
     * methods further down.
     */
    public static void enablePushNotification(final OkHttpCallback<JsonObject> listener) {
        // An empty object, so the request body is "{}".
        JsonObject obj = new JsonObject();

        // The path alone carries the setting; nothing in the body says on or off.
        OkHttpUtil.postJson("/users/settings/push/enable",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Counterpart of enablePushNotification. It also takes an empty body and applies to the whole
     * account.
     */
    public static void disablePushNotification(final OkHttpCallback<JsonObject> listener) {
        // Also an empty "{}" body.
        JsonObject obj = new JsonObject();

        // Differs from enablePushNotification only in the last path segment.
        OkHttpUtil.postJson("/users/settings/push/disable",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Profile update by URL, sent as PUT. Empty or null fields are left out, so this cannot set
     * username or profileImageUrl to an empty value. A call with nothing set sends "{}".
     */
    public static void updateUserProfile(String username,
                                         String profileImageUrl,
                                         JsonObject data,
                                         final OkHttpCallback<JsonObject> listener) {
        // profileImageUrl is a plain string field here. The File overload below has no such field
        // and uploads the image instead.
        JsonObject obj = new JsonObject();

        if(TextUtils.isEmpty(username) == false)
        {
            obj.addProperty("username", username);
        }

        if(TextUtils.isEmpty(profileImageUrl) == false)
        {
            obj.addProperty("profileImageUrl", profileImageUrl);
        }

        if(data != null)
        {
            obj.add("data", data);
        }

        // OkHttpUtil.put sends the JSON text as the body of the PUT.
        OkHttpUtil.put("/users/update",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * File variant of the profile update. Unlike the URL variant, it uses a multipart POST to the
     * same path instead of PUT, and the image goes as its own part.
     */
    public static void updateUserProfile(String username,
                                         File profileImage,
                                         JsonObject data,
                                         final OkHttpCallback<JsonObject> listener) {
        // Same omit rules as the URL overload, without profileImageUrl.
        JsonObject obj = new JsonObject();

        if(TextUtils.isEmpty(username) == false)
        {
            obj.addProperty("username", username);
        }

        if(data != null)
        {
            obj.add("data", data);
        }

        // A null profileImage reaches postJsonMultipart unchanged; this method does not check it.
        OkHttpUtil.postJsonMultipart("/users/update",
                obj.toString(),
                profileImage,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * The member list is iterated directly, so it must be non-null. An empty list sends
     * {"members":[]}. A null channelId becomes the literal path segment "null", as Java string
     * concatenation produces.
     */
    public static void addMemberToChannel(String channelId,
                                          List<String> members,
                                          final OkHttpCallback<JsonObject> listener) {
        // channelId is concatenated without Uri.encode, so its characters land in the path exactly
        // as given.
        String path = "/channels/" + channelId + "/members/add";

        JsonArray arr = new JsonArray();
        // A null list throws here, before any request is sent. Each entry keeps its position,
        // duplicates are kept, and a null entry becomes JSON null.
        for(String member : members)
        {
            arr.add(member);
        }

        JsonObject obj = new JsonObject();
        // For members ["u1","u2"] the body is {"members":["u1","u2"]}.
        obj.add("members", arr);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Same body shape as addMemberToChannel, posted to the ban path.
     */
    public static void banMemberToChannel(String channelId,
                                          List<String> members,
                                          final OkHttpCallback<JsonObject> listener) {
        // The path differs from addMemberToChannel only in its last segment, ban.
        String path = "/channels/" + channelId + "/members/ban";

        JsonArray arr = new JsonArray();
        // Same list rules as addMemberToChannel: a null list throws before anything is sent.
        for(String member : members)
        {
            arr.add(member);
        }

        JsonObject obj = new JsonObject();
        obj.add("members", arr);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Same body shape as addMemberToChannel, posted to the unban path.
     */
    public static void unBanMemberToChannel(String channelId,
                                            List<String> members,
                                            final OkHttpCallback<JsonObject> listener) {
        // The last segment is unban, and the body is the same as for ban.
        String path = "/channels/" + channelId + "/members/unban";

        JsonArray arr = new JsonArray();
        for(String member : members)
        {
            arr.add(member);
        }

        JsonObject obj = new JsonObject();
        obj.add("members", arr);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * expireInMinutes is always sent, including 0 or negative values. This method gives those
     * values no special handling.
     */
    public static void muteMemberToChannel(String channelId,
                                           List<String> members,
                                           int expireInMinutes,
                                           final OkHttpCallback<JsonObject> listener) {
        // Mute path. The body adds expireInMinutes next to the members array.
        String path = "/channels/" + channelId + "/members/mute";

        JsonArray arr = new JsonArray();
        for(String member : members)
        {
            arr.add(member);
        }

        JsonObject obj = new JsonObject();
        obj.add("members", arr);
        // For members ["u1"] and 30 minutes, the body is {"members":["u1"],"expireInMinutes":30}.
        obj.addProperty("expireInMinutes", expireInMinutes);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Same body shape as addMemberToChannel. No expiry is sent for unmute.
     */
    public static void unMuteMemberToChannel(String channelId,
                                             List<String> members,
                                             final OkHttpCallback<JsonObject> listener) {
        // The last segment is unmute, and the body holds only the members array.
        String path = "/channels/" + channelId + "/members/unmute";

        JsonArray arr = new JsonArray();
        for(String member : members)
        {
            arr.add(member);
        }

        JsonObject obj = new JsonObject();
        obj.add("members", arr);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Same body shape as addMemberToChannel, posted to the remove path.
     */
    public static void removeMemberToChannel(String channelId,
                                             List<String> members,
                                             final OkHttpCallback<JsonObject> listener) {
        // The last segment is remove, and the body holds only the members array.
        String path = "/channels/" + channelId + "/members/remove";

        JsonArray arr = new JsonArray();
        for(String member : members)
        {
            arr.add(member);
        }

        JsonObject obj = new JsonObject();
        obj.add("members", arr);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Peer mute uses the /peer/ path but still sends the ids under the "members" key, the same key
     * the member calls use.
     */
    public static void mutePeerToChannel(String channelId,
                                         List<String> peers,
                                         int expireInMinutes,
                                         final OkHttpCallback<JsonObject> listener) {
        // A peer path rather than a members path. The list parameter is named peers.
        String path = "/channels/" + channelId + "/peer/mute";

        JsonArray arr = new JsonArray();
        // A null peers list throws here, before any request is sent.
        for(String member : peers)
        {
            arr.add(member);
        }

        JsonObject obj = new JsonObject();
        obj.add("members", arr);
        // expireInMinutes is sent as given, with no range check, as in muteMemberToChannel.
        obj.addProperty("expireInMinutes", expireInMinutes);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Peer unmute. The ids go under "members" and no expiry is sent.
     */
    public static void unMutePeerToChannel(String channelId,
                                           List<String> members,
                                           final OkHttpCallback<JsonObject> listener) {
        // Peer path with the last segment unmute. The body is only the members array.
        String path = "/channels/" + channelId + "/peer/unmute";

        JsonArray arr = new JsonArray();
        for(String member : members)
        {
            arr.add(member);
        }

        JsonObject obj = new JsonObject();
        obj.add("members", arr);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * The peer id is sent under the key "userId".
     */
    public static void blockUser(String peerId,
                                 final OkHttpCallback<JsonObject> listener) {
        // The body is {"userId": peerId}. A null peerId is sent as JSON null.
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", peerId);

        // User-scoped path, so no channel id is involved.
        OkHttpUtil.postJson("/users/block",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Same body as blockUser, posted to the unblock path.
     */
    public static void unblockUser(String peerId,
                                   final OkHttpCallback<JsonObject> listener) {
        // The body is the same {"userId": peerId} as in blockUser.
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", peerId);

        OkHttpUtil.postJson("/users/unblock",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * The query string always starts with type=default, so every later parameter can be appended
     * with "&". For example, lastChannelId "c9", query "hi" and members [a, b] give
     * "/channels?type=default&lastChannelId=c9&query=hi&members=a,b".
     */
    public static void searchChannels(String lastChannelId,
                                      String query,
                                      List<String> members,
                                      String category,
                                      String subcategory,
                                      String privateTag,
                                      final OkHttpCallback<JsonObject> listener) {
        // Parameters are appended in a fixed order: type, lastChannelId, query, members, category,
        // subcategory, privateTag.
        String path = "/channels";

        if(TextUtils.isEmpty(lastChannelId) == false)
        {
            // lastChannelId is the paging cursor. When it is set, the first pair becomes
            // type=default followed by &lastChannelId=.
            path += "?type=default&lastChannelId=" + lastChannelId;
        }
        else
        {
            path += "?type=default";
        }

        if(TextUtils.isEmpty(query) == false)
        {
            // Only query goes through Uri.encode, so "hi there" becomes "hi%20there". The other
            // values are appended as given.
            path += "&query=" + Uri.encode(query);
        }

        // A null or empty member list adds nothing. Otherwise the ids are joined with commas into
        // a single parameter.
        if(members != null && members.size() > 0)
        {
            path += "&members=" + TextUtils.join(",", members);
        }

        if(TextUtils.isEmpty(category) == false)
        {
            // category, subcategory and privateTag are each appended without encoding, and only
            // when non-empty.
            path += "&category=" + category;
        }

        if(TextUtils.isEmpty(subcategory) == false)
        {
            path += "&subcategory=" + subcategory;
        }

        if(TextUtils.isEmpty(privateTag) == false)
        {
            path += "&privateTag=" + privateTag;
        }

        OkHttpUtil.get(path, new OkHttpCallback<String>()
        {
            @Override
            public void onException(int errorCode, final Exception e) {
                if(listener != null)
                    listener.onException(errorCode, e);
            }

            @Override
            public void onResponse(String body) {
                JsonObject result = mGson.fromJson(body, JsonObject.class);
                if(listener != null)
                    listener.onResponse(result);
            }
        });
    }

    /**
     * Same as searchChannels but with type=public, so the later parameters again follow with "&".
     */
    public static void searchPublicChannels(String lastChannelId,
                                            String query,
                                            List<String> members,
                                            String category,
                                            String subcategory,
                                            String privateTag,
                                            final OkHttpCallback<JsonObject> listener) {
        // Identical to searchChannels apart from the type value.
        String path = "/channels";

        if(TextUtils.isEmpty(lastChannelId) == false)
        {
            // For example, cursor "c9" gives "/channels?type=public&lastChannelId=c9".
            path += "?type=public&lastChannelId=" + lastChannelId;
        }
        else
        {
            path += "?type=public";
        }

        if(TextUtils.isEmpty(query) == false)
        {
            // Encoded with Uri.encode, as in searchChannels.
            path += "&query=" + Uri.encode(query);
        }

        if(members != null && members.size() > 0)
        {
            path += "&members=" + TextUtils.join(",", members);
        }

        if(TextUtils.isEmpty(category) == false)
        {
            path += "&category=" + category;
        }

        if(TextUtils.isEmpty(subcategory) == false)
        {
            path += "&subcategory=" + subcategory;
        }

        if(TextUtils.isEmpty(privateTag) == false)
        {
            path += "&privateTag=" + privateTag;
        }

        OkHttpUtil.get(path,
            new OkHttpCallback<String>()
            {
                @Override
                public void onException(int errorCode, final Exception e) {
                    if(listener != null)
                        listener.onException(errorCode, e);
                }

                @Override
                public void onResponse(String body) {
                    JsonObject result = mGson.fromJson(body, JsonObject.class);
                    if(listener != null)
                        listener.onResponse(result);
                }
            });
    }

    /**
     * Hidden channels, paged by lastChannelId. An empty or null cursor asks for the first page.
     */
    public static void getHiddenChannels(String lastChannelId,
                                         final OkHttpCallback<JsonObject> listener) {
        // type=hidden picks the list, and the cursor is added after it.
        String path = "/channels";

        if(TextUtils.isEmpty(lastChannelId) == false)
        {
            // Cursor "c9" gives "/channels?type=hidden&lastChannelId=c9"; no cursor gives
            // "/channels?type=hidden".
            path += "?type=hidden&lastChannelId=" + lastChannelId;
        }
        else
        {
            path += "?type=hidden";
        }

        OkHttpUtil.get(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Default channel list with the same paging rule. It matches searchChannels called with no
     * filters.
     */
    public static void getChannels(String lastChannelId,
                                   final OkHttpCallback<JsonObject> listener) {
        // Builds the same path strings as searchChannels with every filter unset.
        String path = "/channels";

        if(TextUtils.isEmpty(lastChannelId) == false)
        {
            path += "?type=default&lastChannelId=" + lastChannelId;
        }
        else
        {
            path += "?type=default";
        }

        OkHttpUtil.get(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Public channel list with the same paging rule.
     */
    public static void getPublicChannels(String lastChannelId,
                                         final OkHttpCallback<JsonObject> listener) {
        String path = "/channels";

        if(TextUtils.isEmpty(lastChannelId) == false)
        {
            path += "?type=public&lastChannelId=" + lastChannelId;
        }
        else
        {
            path += "?type=public";
        }

        OkHttpUtil.get(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * The peers list is iterated directly and must be non-null. members, type and
     * hideMessagesBeforeJoin are always sent. The remaining fields are sent only when set.
     */
    public static void createChannel(List<String> peers,
                                     String channelId,
                                     boolean reuseChannel,
                                     int maxMemberCount,
                                     boolean hideMessagesBeforeJoin,
                                     String type,
                                     String name,
                                     String invitationCode,
                                     String category,
                                     String subcategory,
                                     String imageUrl,
                                     JsonObject data,
                                     final OkHttpCallback<JsonObject> listener) {
        // A null peers list throws here, before the body or the request exists.
        JsonArray arr = new JsonArray();
        for(String peer : peers)
        {
            arr.add(peer);
        }

        JsonObject obj = new JsonObject();
        // The peers argument goes out under the key members.
        obj.add("members", arr);
        // type is added even when null or empty, so a null type is sent as JSON null.
        obj.addProperty("type", type);
        // A primitive boolean, so false is sent explicitly rather than left out.
        obj.addProperty("hideMessagesBeforeJoin", hideMessagesBeforeJoin);

        // reuseChannel only goes out together with an explicit channelId. Without a channelId, the
        // reuseChannel argument is dropped.
        if(TextUtils.isEmpty(channelId) == false)
        {
            obj.addProperty("channelId", channelId);
            obj.addProperty("reuseChannel", reuseChannel);
        }

        // A count of 0 or below is left out; for example, 0 sends no maxMemberCount field.
        if(maxMemberCount > 0)
        {
            // For example, 50 sends "maxMemberCount":50.
            obj.addProperty("maxMemberCount", maxMemberCount);
        }

        // The five string fields below all follow the omit-when-empty rule.
        if(TextUtils.isEmpty(name) == false)
        {
            obj.addProperty("name", name);
        }

        if(TextUtils.isEmpty(invitationCode) == false)
        {
            obj.addProperty("invitationCode", invitationCode);
        }

        if(TextUtils.isEmpty(category) == false)
        {
            obj.addProperty("category", category);
        }

        if(TextUtils.isEmpty(subcategory) == false)
        {
            obj.addProperty("subcategory", subcategory);
        }

        if(TextUtils.isEmpty(imageUrl) == false)
        {
            obj.addProperty("imageUrl", imageUrl);
        }

        if(data != null)
        {
            obj.add("data", data);
        }

        OkHttpUtil.postJson("/channels/create",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * hideMessagesBeforeJoin is always sent, so every update sets it; pass the current value to
     * keep it unchanged. The other fields are left out when empty, null or 0 or below, so they
     * cannot be cleared through this method.
     */
    public static void updateChannel(String channelId,
                                     int maxMemberCount,
                                     boolean hideMessagesBeforeJoin,
                                     String name,
                                     String invitationCode,
                                     String category,
                                     String subcategory,
                                     String imageUrl,
                                     JsonObject data,
                                     final OkHttpCallback<JsonObject> listener) {
        // The channel id is the whole tail of the path. getChannel reads the same path with GET.
        String path = "/channels/" + channelId;

        JsonObject obj = new JsonObject();
        obj.addProperty("hideMessagesBeforeJoin", hideMessagesBeforeJoin);

        if(TextUtils.isEmpty(name) == false)
        {
            obj.addProperty("name", name);
        }

        // Same rule as createChannel: 0 leaves the field out, and 10 sends 10.
        if(maxMemberCount > 0)
        {
            obj.addProperty("maxMemberCount", maxMemberCount);
        }

        if(TextUtils.isEmpty(invitationCode) == false)
        {
            obj.addProperty("invitationCode", invitationCode);
        }

        if(TextUtils.isEmpty(category) == false)
        {
            obj.addProperty("category", category);
        }

        if(TextUtils.isEmpty(subcategory) == false)
        {
            obj.addProperty("subcategory", subcategory);
        }

        if(TextUtils.isEmpty(imageUrl) == false)
        {
            obj.addProperty("imageUrl", imageUrl);
        }

        if(data != null)
        {
            obj.add("data", data);
        }

        // A PUT with the JSON body. Unlike createChannel, this body has no place for members,
        // type, channelId or reuseChannel.
        OkHttpUtil.put(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Applies to all of the user's channels at once, with an empty "{}" body.
     */
    public static void hideAllChannel(final OkHttpCallback<JsonObject> listener) {
        // An empty object, serialized as "{}".
        JsonObject obj = new JsonObject();

        OkHttpUtil.postJson("/channels/hide/all",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Marks every channel read in one call, with an empty body.
     */
    public static void markAsReadAllChannel(final OkHttpCallback<JsonObject> listener) {
        // An empty object, serialized as "{}".
        JsonObject obj = new JsonObject();

        OkHttpUtil.postJson("/channels/markread/all",
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Single channel by id, a GET with no parameters.
     */
    public static void getChannel(String channelId,
                                  final OkHttpCallback<JsonObject> listener) {
        // channelId is concatenated as given, and a GET has no body to build.
        String path = "/channels/" + channelId;

        OkHttpUtil.get(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Join without a code, with an empty body. The overload below uses a different path for
     * invitation codes.
     */
    public static void joinChannel(String channelId,
                                   final OkHttpCallback<JsonObject> listener) {
        // A join without a code posts "{}" to .../join.
        String path = "/channels/" + channelId + "/join";

        JsonObject obj = new JsonObject();

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Join with an invitation code, posted to /join/invitation. The code is always sent, even when
     * null or empty.
     */
    public static void joinChannel(String channelId,
                                   String invitationCode,
                                   final OkHttpCallback<JsonObject> listener) {
        // A separate path from the no-code join, so the two overloads never send to the same
        // address.
        String path = "/channels/" + channelId + "/join/invitation";

        JsonObject obj = new JsonObject();
        // A null code is sent as JSON null.
        obj.addProperty("invitationCode", invitationCode);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * The "?" goes on whichever parameter comes first. lastMessageId "m5" with language "en" gives
     * ".../messages?lastMessageId=m5&translationTargetLanguage=en"; the language alone gives
     * ".../messages?translationTargetLanguage=en". The argument translationLanguage maps to the
     * key translationTargetLanguage.
     */
    public static void getMessages(String channelId,
                                   String lastMessageId,
                                   String translationLanguage,
                                   final OkHttpCallback<JsonObject> listener) {
        // Neither query value below is encoded.
        String path = "/channels/" + channelId + "/messages";

        // When a cursor is present it takes "?", and the language, if set, follows with "&".
        if(TextUtils.isEmpty(lastMessageId) == false)
        {
            path += "?lastMessageId=" + lastMessageId;
            if(TextUtils.isEmpty(translationLanguage) == false)
            {
                path += "&translationTargetLanguage=" + translationLanguage;
            }
        }
        else
        {
            // With no cursor, the language alone takes "?" if set. With neither value, the path
            // ends at /messages.
            if(TextUtils.isEmpty(translationLanguage) == false)
            {
                path += "?translationTargetLanguage=" + translationLanguage;
            }
        }

        OkHttpUtil.get(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Same query rules as getMessages, applied to the files sub-path.
     */
    public static void getFileMessages(String channelId,
                                       String lastMessageId,
                                       String translationLanguage,
                                       final OkHttpCallback<JsonObject> listener) {
        // The path gains /files, and the query rules that follow match getMessages.
        String path = "/channels/" + channelId + "/messages/files";

        if(TextUtils.isEmpty(lastMessageId) == false)
        {
            path += "?lastMessageId=" + lastMessageId;
            if(TextUtils.isEmpty(translationLanguage) == false)
            {
                path += "&translationTargetLanguage=" + translationLanguage;
            }
        }
        else
        {
            if(TextUtils.isEmpty(translationLanguage) == false)
            {
                path += "?translationTargetLanguage=" + translationLanguage;
            }
        }

        OkHttpUtil.get(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Single message. The language, when given, is the only parameter, so it always takes "?".
     */
    public static void getMessage(String channelId,
                                  String messageId,
                                  String translationLanguage,
                                  final OkHttpCallback<JsonObject> listener) {
        // messageId becomes the path segment after /messages/, inserted as given.
        String path = "/channels/" + channelId + "/messages/" + messageId;

        if(TextUtils.isEmpty(translationLanguage) == false)
        {
            path += "?translationTargetLanguage=" + translationLanguage;
        }

        OkHttpUtil.get(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Members paged by lastUserId. An empty or null cursor asks for the first page.
     */
    public static void getChannelMembers(String channelId,
                                         String lastUserId,
                                         final OkHttpCallback<JsonObject> listener) {
        // Cursor "u7" gives ".../members?lastUserId=u7"; no cursor leaves the path bare.
        String path = "/channels/" + channelId + "/members";

        if(TextUtils.isEmpty(lastUserId) == false)
        {
            path += "?lastUserId=" + lastUserId;
        }

        OkHttpUtil.get(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * One member of a channel, addressed by user id in the path.
     */
    public static void getChannelMember(String channelId,
                                        String userId,
                                        final OkHttpCallback<JsonObject> listener) {
        // Both ids are concatenated into the path without encoding.
        String path = "/channels/" + channelId + "/members/" + userId;

        OkHttpUtil.get(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * deleteChannelIfEmpty is always sent as a boolean, so false is sent explicitly rather than
     * left out.
     */
    public static void leaveChannel(String channelId,
                                    boolean deleteChannelIfEmpty,
                                    final OkHttpCallback<JsonObject> listener) {
        // The body holds only the flag; true gives {"deleteChannelIfEmpty":true}.
        String path = "/channels/" + channelId + "/leave";

        JsonObject obj = new JsonObject();
        obj.addProperty("deleteChannelIfEmpty", deleteChannelIfEmpty);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Blocked users paged by lastUserId, with the same first-page rule as getChannelMembers.
     */
    public static void getBlockedUserList(String lastUserId,
                                          final OkHttpCallback<JsonObject> listener) {
        // A user-scoped path with no channel id. Cursor "u7" gives "/users/blocked?lastUserId=u7".
        String path = "/users/blocked";
        if(TextUtils.isEmpty(lastUserId) == false)
        {
            path += "?lastUserId=" + lastUserId;
        }

        OkHttpUtil.get(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Muted peers of a channel, paged by lastUserId.
     */
    public static void getMutedPeers(String channelId,
                                     String lastUserId,
                                     final OkHttpCallback<JsonObject> listener) {
        // A channel-scoped path under /peer/muted, with the same cursor rule as getChannelMembers.
        String path = "/channels/" + channelId + "/peer/muted";

        if(TextUtils.isEmpty(lastUserId) == false)
        {
            path += "?lastUserId=" + lastUserId;
        }

        OkHttpUtil.get(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Per-channel read marker, with an empty body.
     */
    public static void markAsReadChannel(String channelId,
                                         final OkHttpCallback<JsonObject> listener) {
        // An empty object, serialized as "{}".
        String path = "/channels/" + channelId + "/markread";

        JsonObject obj = new JsonObject();

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Empty-body POST. The counterpart is unfreezeChannel.
     */
    public static void freezeChannel(String channelId,
                                     final OkHttpCallback<JsonObject> listener) {
        // The body is "{}", and the path alone selects freeze.
        String path = "/channels/" + channelId + "/freeze";

        JsonObject obj = new JsonObject();

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Empty-body POST that reverses freezeChannel.
     */
    public static void unfreezeChannel(String channelId,
                                       final OkHttpCallback<JsonObject> listener) {
        String path = "/channels/" + channelId + "/unfreeze";

        JsonObject obj = new JsonObject();

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Per-channel hide, with an empty body. showChannel reverses it.
     */
    public static void hideChannel(String channelId,
                                   final OkHttpCallback<JsonObject> listener) {
        String path = "/channels/" + channelId + "/hide";

        JsonObject obj = new JsonObject();

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Per-channel show, with an empty body.
     */
    public static void showChannel(String channelId,
                                   final OkHttpCallback<JsonObject> listener) {
        String path = "/channels/" + channelId + "/show";

        JsonObject obj = new JsonObject();

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * DELETE with no body. As in logout, the stored session is cleared only after a successful
     * reply.
     */
    public static void deleteUser(final OkHttpCallback<JsonObject> listener) {
        // delete takes only a path, so no body is built.
        OkHttpUtil.delete("/users/delete",
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        // Parsed before clearing, as in logout. A reply that cannot be parsed
                        // leaves the session in place.
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        // Cleared before the listener runs, so the listener already sees no
                        // session.
                        OkHttpUtil.setSessionId(null);
                        OkHttpUtil.setSessionToken(null);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * The sound is sent under the platform-specific key pushNotificationSoundAos, and it is sent
     * even when null or empty.
     */
    public static void setChannelPushSound(String channelId,
                                           String sound,
                                           final OkHttpCallback<JsonObject> listener) {
        // channelId goes into the path, and the body carries only the sound.
        String path = "/channels/" + channelId + "/push/settings";

        JsonObject obj = new JsonObject();
        obj.addProperty("pushNotificationSoundAos", sound);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Per-channel push switch, with an empty body.
     */
    public static void enableChannelPushNotification(String channelId,
                                                     final OkHttpCallback<JsonObject> listener) {
        // An empty body; the channel is chosen by the path alone.
        String path = "/channels/" + channelId + "/push/enable";

        JsonObject obj = new JsonObject();

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Per-channel counterpart of enableChannelPushNotification, with an empty body.
     */
    public static void disableChannelPushNotification(String channelId,
                                                      final OkHttpCallback<JsonObject> listener) {
        // Same shape as the enable call, with disable as the last segment.
        String path = "/channels/" + channelId + "/push/disable";

        JsonObject obj = new JsonObject();

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * The new owner is sent under "userId".
     */
    public static void transferChannelOwnership(String channelId,
                                                String userId,
                                                final OkHttpCallback<JsonObject> listener) {
        // userId names the new owner, and a null value is sent as JSON null.
        String path = "/channels/" + channelId + "/transfer/ownership";

        JsonObject obj = new JsonObject();
        obj.addProperty("userId", userId);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * A null data object sends "{}".
     */
    public static void updateChannelPrivateData(String channelId,
                                                JsonObject data,
                                                final OkHttpCallback<JsonObject> listener) {
        // The data object is nested under the key data rather than sent as the whole body.
        String path = "/channels/" + channelId + "/privateData";

        JsonObject obj = new JsonObject();
        if(data != null)
        {
            obj.add("data", data);
        }

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * An empty or null tag is left out and "{}" is sent.
     */
    public static void updateChannelPrivateTag(String channelId,
                                               String privateTag,
                                               final OkHttpCallback<JsonObject> listener) {
        // The value goes under privateTag, the same name that searchChannels uses as a query
        // parameter.
        String path = "/channels/" + channelId + "/privateTag";

        JsonObject obj = new JsonObject();
        if(TextUtils.isEmpty(privateTag) == false)
        {
            obj.addProperty("privateTag", privateTag);
        }

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * A null memberInfo sends "{}".
     */
    public static void updateChannelMemberInfo(String channelId,
                                               JsonObject memberInfo,
                                               final OkHttpCallback<JsonObject> listener) {
        // memberInfo is nested under its own key, like data in updateChannelPrivateData.
        String path = "/channels/" + channelId + "/memberInfo";

        JsonObject obj = new JsonObject();
        if(memberInfo != null)
        {
            obj.add("memberInfo", memberInfo);
        }

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * text and type are always sent. mentions and translationTargetLanguages go out as JSON
     * arrays, and only when the lists are non-null and non-empty.
     */
    public static void sendMessage(String channelId,
                                   String text,
                                   String type,
                                   List<String> mentions,
                                   String parentMessageId,
                                   JsonObject data,
                                   String fileUrl,
                                   List<String> translationTargetLanguages,
                                   final OkHttpCallback<JsonObject> listener) {
        // String.format with %s writes "null" for a null channelId, the same as string
        // concatenation does.
        String path = String.format("/channels/%s/messages/send", channelId);

        // text and type are added first; a null text or type appears as JSON null.
        JsonObject obj = new JsonObject();
        obj.addProperty("text", text);
        obj.addProperty("type", type);

        // For mentions ["u1","u2"] this adds "mentions":["u1","u2"]. An empty list adds nothing.
        if(mentions != null && mentions.isEmpty() == false)
        {
            JsonArray arr = new JsonArray();
            // Entries are added in order, and a null entry becomes JSON null.
            for(String mention : mentions)
            {
                arr.add(mention);
            }

            obj.add("mentions", arr);
        }

        // Left out when empty, so a message with no parent carries no such key.
        if(TextUtils.isEmpty(parentMessageId) == false)
        {
            obj.addProperty("parentMessageId", parentMessageId);
        }

        if(data != null)
        {
            obj.add("data", data);
        }

        // Same omit-when-empty rule. The shorter overload passes null here, so the key never
        // appears in its requests.
        if(TextUtils.isEmpty(fileUrl) == false)
        {
            obj.addProperty("fileUrl", fileUrl);
        }

        // For ["en","ko"] this adds "translationTargetLanguages":["en","ko"].
        if(translationTargetLanguages != null && translationTargetLanguages.isEmpty() == false)
        {
            JsonArray arr = new JsonArray();
            for(String lang : translationTargetLanguages)
            {
                arr.add(lang);
            }

            obj.add("translationTargetLanguages", arr);
        }

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Shorthand that passes null for fileUrl and translationTargetLanguages, so both are left out
     * of the body.
     */
    public static void sendMessage(String channelId,
                                   String text,
                                   String type,
                                   List<String> mentionIds,
                                   String parentMessageId,
                                   JsonObject data,
                                   final OkHttpCallback<JsonObject> callback) {
        // The callback argument becomes the listener and mentionIds becomes mentions. No other
        // value changes.
        sendMessage(channelId, text, type, mentionIds, parentMessageId, data, null, null, callback);
    }

    /**
     * Multipart variant of sendMessage. Here mentions and translationTargetLanguages are sent as
     * comma-joined strings, not JSON arrays. There is no fileUrl; the file itself is the extra
     * part.
     */
    public static void sendFileMessage(String channelId,
                                       String text,
                                       String type,
                                       List<String> mentions,
                                       String parentMessageId,
                                       JsonObject data,
                                       File file,
                                       List<String> translationTargetLanguages,
                                       final OkHttpCallback<JsonObject> listener) {
        // Same path as sendMessage; only the body format differs.
        String path = String.format("/channels/%s/messages/send", channelId);

        JsonObject obj = new JsonObject();
        obj.addProperty("text", text);
        obj.addProperty("type", type);

        if(mentions != null && mentions.isEmpty() == false)
        {
            // members holds the joined mention ids and starts as an empty string.
            String members = "";
            for(String mention : mentions)
            {
                // A comma is added only once the joined string is non-empty. ["u1","u2"] gives
                // "u1,u2", and leading empty entries add no comma, so ["", "u2"] gives "u2".
                if(TextUtils.isEmpty(members) == false)
                {
                    members += ",";
                }
                // String concatenation turns a null entry into the text "null", so ["u1", null]
                // gives "u1,null".
                members += mention;
            }

            // Sent as a single string field rather than an array.
            obj.addProperty("mentions", members);
        }

        if(TextUtils.isEmpty(parentMessageId) == false)
        {
            obj.addProperty("parentMessageId", parentMessageId);
        }

        if(data != null)
        {
            obj.add("data", data);
        }

        if(translationTargetLanguages != null && translationTargetLanguages.isEmpty() == false)
        {
            String languages = "";
            for(String language : translationTargetLanguages)
            {
                // Same joining rule as mentions: ["en","ko"] gives "en,ko".
                if(TextUtils.isEmpty(languages) == false)
                {
                    languages += ",";
                }
                languages += language;
            }

            // Like mentions, the languages go out as one comma-joined string.
            obj.addProperty("translationTargetLanguages", languages);
        }

        // A null file reaches postJsonMultipart unchanged.
        OkHttpUtil.postJsonMultipart(path,
                obj.toString(),
                file,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * DELETE addressed by channel and message id, with no body.
     */
    public static void deleteMessage(String channelId,
                                     String messageId,
                                     final OkHttpCallback<JsonObject> listener) {
        // Both ids are concatenated into the path as given.
        String path = "/channels/" + channelId + "/messages/" + messageId;

        OkHttpUtil.delete(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * The reaction goes in the JSON body and is sent even when null.
     */
    public static void addMessageReaction(String channelId,
                                          String messageId,
                                          String reaction,
                                          final OkHttpCallback<JsonObject> listener) {
        // %s inserts each id as given, and a null id becomes "null".
        String path = String.format("/channels/%s/messages/%s/reactions", channelId, messageId);

        JsonObject obj = new JsonObject();
        obj.addProperty("reaction", reaction);

        OkHttpUtil.postJson(path,
                obj.toString(),
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }

    /**
     * Unlike addMessageReaction, the reaction here is a path segment, and the DELETE carries no
     * body.
     */
    public static void removeMessageReaction(String channelId,
                                             String messageId,
                                             String reaction,
                                             final OkHttpCallback<JsonObject> listener) {
        // The reaction becomes the last path segment through %s, without Uri.encode.
        String path = String.format("/channels/%s/messages/%s/reactions/%s", channelId, messageId, reaction);

        OkHttpUtil.delete(path,
                new OkHttpCallback<String>()
                {
                    @Override
                    public void onException(int errorCode, final Exception e) {
                        if(listener != null)
                            listener.onException(errorCode, e);
                    }

                    @Override
                    public void onResponse(String body) {
                        JsonObject result = mGson.fromJson(body, JsonObject.class);
                        if(listener != null)
                            listener.onResponse(result);
                    }
                });
    }
}
