package io.obnovex;

import android.os.Handler;
import android.os.Looper;

import io.obnovex.entity.channel.TPChannel;
import io.obnovex.entity.channel.TPMember;
import io.obnovex.entity.channel.TPMessage;
import io.obnovex.entity.user.TPUser;
import io.obnovex.internal.api.ObnoVexImpl;
import io.obnovex.internal.http.OkHttpCallback;
import io.obnovex.internal.http.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.WebSocket;

/**
 * The SDK's entry point for the app. It turns ObnoVexImpl's JSON replies into entities, keeps the
 * logged-in user and the channel listeners, and calls every listener back on the main thread.
 */
public class ObnoVex {

    public interface CallbackListener<T> {
        void onSuccess(T result);

        void onFailure(int errorCode, Exception e);
    }

    public interface ChannelListener {
        void onMemberAdded(TPChannel channel, List<TPMember> members);

        void onMemberLeft(TPChannel channel, List<TPMember> members);

        void onMessageReceived(TPChannel channel, TPMessage message);

        void onMessageDeleted(TPChannel channel, TPMessage message);

        void onChannelAdded(TPChannel channel);

        void onChannelChanged(TPChannel channel);

        void onChannelRemoved(TPChannel channel);

        void onPublicMemberAdded(TPChannel channel, List<TPMember> members);

        void onPublicMemberLeft(TPChannel channel, List<TPMember> members);

        void onPublicChannelAdded(TPChannel channel);

        void onPublicChannelChanged(TPChannel channel);

        void onPublicChannelRemoved(TPChannel channel);
    }

    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, ChannelListener> mChannelListeners = new ConcurrentHashMap<>();
    /** Sent as deviceId with each login; one per process. */
    private static final String mDeviceId = UUID.randomUUID().toString();
    private static TPUser mCurrentUser;
    /** Counts the notification sockets opened; only the newest one's frames and failures count. */
    private static volatile int mSocketGeneration;

    public static TPUser getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Logs in with a token the app's backend issued for userId. The reply holds the user and the
     * session, which OkHttpUtil keeps for every later call; the notification socket then opens
     * with that session.
     */
    public static void loginWithToken(String userId,
                                      String loginToken,
                                      String username,
                                      String profileImageUrl,
                                      JsonObject data,
                                      final CallbackListener<TPUser> callback) {
        ObnoVexImpl.loginWithToken(userId, loginToken, mDeviceId, username, profileImageUrl, data, null,
                new Relay<TPUser>(callback) {
                    @Override
                    TPUser convert(JsonObject result) {
                        mCurrentUser = new TPUser(result);
                        openNotificationSocket(++mSocketGeneration);
                        return mCurrentUser;
                    }
                });
    }

    public static void registerFCMToken(String fcmToken, CallbackListener<Void> callback) {
        ObnoVexImpl.registerFCMToken(fcmToken, new Relay<Void>(callback) {
            @Override
            Void convert(JsonObject result) {
                return null;
            }
        });
    }

    /**
     * Listeners are kept by tag; a second listener with the same tag replaces the first.
     */
    public static void addChannelListener(String tag, ChannelListener listener) {
        if (tag != null && listener != null) mChannelListeners.put(tag, listener);
    }

    public static void removeChannelListener(String tag) {
        if (tag != null) mChannelListeners.remove(tag);
    }

    /**
     * One page of the channel's messages, newest first; lastMessage null asks for the newest page,
     * otherwise the page older than lastMessage.
     */
    public static void getMessageList(TPChannel channel, TPMessage lastMessage, CallbackListener<List<TPMessage>> callback) {
        String lastMessageId = lastMessage == null ? null : lastMessage.getMessageId();
        ObnoVexImpl.getMessages(channel.getChannelId(), lastMessageId, null, new Relay<List<TPMessage>>(callback) {
            @Override
            List<TPMessage> convert(JsonObject result) {
                List<TPMessage> messages = new ArrayList<>();
                for (JsonElement element : result.getAsJsonArray("messages")) {
                    messages.add(new TPMessage(element.getAsJsonObject()));
                }
                return messages;
            }
        });
    }

    public static void sendMessage(TPChannel channel, String text, String type, JsonObject data, CallbackListener<TPMessage> callback) {
        ObnoVexImpl.sendMessage(channel.getChannelId(), text, type, null, null, data, new Relay<TPMessage>(callback) {
            @Override
            TPMessage convert(JsonObject result) {
                return new TPMessage(result.getAsJsonObject("message"));
            }
        });
    }

    /**
     * sendMessage with a file (multipart): the server keeps the file and answers the message with
     * its fileUrl.
     */
    public static void sendFileMessage(TPChannel channel, String text, String type, JsonObject data, File file, CallbackListener<TPMessage> callback) {
        ObnoVexImpl.sendFileMessage(channel.getChannelId(), text, type, null, null, data, file, null, new Relay<TPMessage>(callback) {
            @Override
            TPMessage convert(JsonObject result) {
                return new TPMessage(result.getAsJsonObject("message"));
            }
        });
    }

    public static void markAsReadChannel(TPChannel channel, CallbackListener<Void> callback) {
        ObnoVexImpl.markAsReadChannel(channel.getChannelId(), new Relay<Void>(callback) {
            @Override
            Void convert(JsonObject result) {
                return null;
            }
        });
    }

    /**
     * A push whose "obnovex" value is {uid, type, notificationLink}: a "message" push fetches its
     * link, {"notification":{"data":{"channel","message"}}}, and hands the message to every
     * channel listener.
     */
    public static void processFirebaseCloudMessagingData(Map<String, String> data, boolean showNotification) {
        JsonObject push = new Gson().fromJson(data.get("obnovex"), JsonObject.class);
        final String type = push == null ? null : push.get("type").getAsString();
        if (!"message".equals(type)) return;
        OkHttpUtil.getNotification(push.get("notificationLink").getAsString(), new OkHttpCallback<String>() {
            @Override
            public void onResponse(String body) {
                dispatch(type, new Gson().fromJson(body, JsonObject.class)
                        .getAsJsonObject("notification").getAsJsonObject("data"));
            }

            @Override
            public void onException(int errorCode, Exception e) {
            }
        });
    }

    /**
     * The socket of the session just logged in. Each frame is one event {"type","data"}; when the
     * socket fails, ObnoVexImpl hands over its back-off time and the same socket is opened again
     * after it. A later login cancels the socket, and its frames and failures no longer count.
     */
    private static void openNotificationSocket(final int generation) {
        WebSocket previous = ObnoVexImpl.getWebSocket();
        ObnoVexImpl.setWebSocket(null);
        if (previous != null) previous.cancel();
        ObnoVexImpl.getWssNotifications(0, new OkHttpCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject event) {
                if (generation == mSocketGeneration && event.has("type")) {
                    dispatch(event.get("type").getAsString(), event.getAsJsonObject("data"));
                }
            }

            @Override
            public void onException(int backOffTime, Exception e) {
                if (generation != mSocketGeneration) return;
                final OkHttpCallback<JsonObject> self = this;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == mSocketGeneration) ObnoVexImpl.getWssNotifications(0, self);
                    }
                }, backOffTime);
            }
        });
    }

    /**
     * Hands one event to every channel listener on the main thread: "message" with data
     * {channel, message}, "memberAdded" / "memberLeft" with {channel, members}, "channelChanged"
     * with {channel}.
     */
    private static void dispatch(final String type, JsonObject data) {
        final TPChannel channel = new TPChannel(data.getAsJsonObject("channel"));
        final TPMessage message = data.has("message") ? new TPMessage(data.getAsJsonObject("message")) : null;
        final List<TPMember> members = new ArrayList<>();
        if (data.has("members")) {
            for (JsonElement member : data.getAsJsonArray("members")) members.add(new TPMember(member.getAsJsonObject()));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ChannelListener listener : mChannelListeners.values()) {
                    if ("message".equals(type)) listener.onMessageReceived(channel, message);
                    else if ("memberAdded".equals(type)) listener.onMemberAdded(channel, members);
                    else if ("memberLeft".equals(type)) listener.onMemberLeft(channel, members);
                    else if ("channelChanged".equals(type)) listener.onChannelChanged(channel);
                }
            }
        });
    }

    /**
     * Turns an ObnoVexImpl reply into the caller's result and calls the caller back on the main
     * thread. A reply that cannot be converted counts as a failure with code -1.
     */
    private abstract static class Relay<T> implements OkHttpCallback<JsonObject> {
        private final CallbackListener<T> mCallback;

        Relay(CallbackListener<T> callback) {
            mCallback = callback;
        }

        abstract T convert(JsonObject result);

        @Override
        public void onResponse(JsonObject result) {
            final T converted;
            try {
                converted = convert(result);
            } catch (final RuntimeException e) {
                onException(-1, e);
                return;
            }
            if (mCallback == null) return;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onSuccess(converted);
                }
            });
        }

        @Override
        public void onException(final int errorCode, final Exception e) {
            if (mCallback == null) return;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallback.onFailure(errorCode, e);
                }
            });
        }
    }
}
