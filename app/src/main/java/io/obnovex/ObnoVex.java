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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

    public static TPUser getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Logs in with a token the app's backend issued for userId. The reply holds the user and the
     * session, which OkHttpUtil keeps for every later call.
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
        if (push == null || !"message".equals(push.get("type").getAsString())) return;
        OkHttpUtil.getNotification(push.get("notificationLink").getAsString(), new OkHttpCallback<String>() {
            @Override
            public void onResponse(String body) {
                JsonObject notification = new Gson().fromJson(body, JsonObject.class)
                        .getAsJsonObject("notification").getAsJsonObject("data");
                final TPChannel channel = new TPChannel(notification.getAsJsonObject("channel"));
                final TPMessage message = new TPMessage(notification.getAsJsonObject("message"));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ChannelListener listener : mChannelListeners.values()) {
                            listener.onMessageReceived(channel, message);
                        }
                    }
                });
            }

            @Override
            public void onException(int errorCode, Exception e) {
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
