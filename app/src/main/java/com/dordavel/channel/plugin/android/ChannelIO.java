package com.dordavel.channel.plugin.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dordavel.channel.plugin.android.action.UserAction;
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.model.rest.Channel;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.Manager;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.open.callback.BootCallback;
import com.dordavel.channel.plugin.android.open.config.BootConfig;
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus;
import com.dordavel.channel.plugin.android.open.listener.ChannelPluginListener;
import com.dordavel.channel.plugin.android.store.ChannelStore;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.dordavel.channel.plugin.android.store.ProfileBotSchemaStore;
import com.dordavel.channel.plugin.android.push.PushStore;
import com.dordavel.channel.plugin.android.socket.SocketManager;
import com.dordavel.channel.plugin.android.util.IntentUtils;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.channel.plugin.android.feature.lounge.LoungeActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The support-chat plugin's entry point for the app. boot signs the user in to the plugin server
 * (the system property "channelio.baseUrl" points it at another server, a local one in tests).
 * showMessenger opens the lounge, openChat a support chat; plugin pushes are shown and kept by
 * PushStore. The chat button is not in the build; hideChannelButton keeps its signature only.
 */
public class ChannelIO {
  private static final String DEFAULT_BASE_URL = "https://plugin.channel.example";
  private static final OkHttpClient client = new OkHttpClient();
  private static final Gson gson = new Gson();
  private static final Type PROFILE_SCHEMAS = new TypeToken<List<ProfileBotSchema>>() { }.getType();
  private static final Type MANAGERS = new TypeToken<List<Manager>>() { }.getType();
  private static final Handler handler = new Handler(Looper.getMainLooper());

  private static ChannelPluginListener listener;

  static {
    // The app's listener hears each change of the booted user's unread counts.
    UserStore.get().user.observable().subscribe(booted -> {
      if (listener == null || booted == null) return;
      listener.onBadgeChanged(booted.getUnread());
      listener.onBadgeChanged(booted.getUnread(), booted.getAlert());
    });
  }
  private static String pushToken;
  private static User user;

  /**
   * Sends {pluginKey, memberId, profile, pushToken} to POST /boot; the reply {user, channel,
   * plugin, profileBotSchemas, operators (the managers on duty), sessionToken} is the booted user, whose session the plugin's
   * requests then use. Its events reach the stores from then on (SocketStore READY; see
   * SocketManager). A refused key gives ACCESS_DENIED, no answer NETWORK_TIMEOUT, any other
   * refusal UNKNOWN_ERROR.
   */
  public static void boot(BootConfig config, final BootCallback callback) {
    JsonObject body = new JsonObject();
    body.addProperty("pluginKey", config.getPluginKey());
    body.addProperty("memberId", config.getMemberId());
    body.addProperty("pushToken", pushToken);
    if (config.getProfile() != null) {
      body.add("profile", gson.toJsonTree(config.getProfile().getProperties()));
    }
    final String baseUrl = System.getProperty("channelio.baseUrl", DEFAULT_BASE_URL);
    Request request = new Request.Builder()
        .url(baseUrl + "/boot")
        .post(RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8")))
        .build();
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        complete(callback, BootStatus.NETWORK_TIMEOUT, null);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        String text;
        try {
          text = response.body() != null ? response.body().string() : "";
        } catch (IOException e) {
          onFailure(call, e);
          return;
        }
        response.close();
        if (response.isSuccessful()) {
          JsonObject result = gson.fromJson(text, JsonObject.class);
          user = gson.fromJson(result.get("user"), User.class);
          Api.init(baseUrl, result.get("sessionToken").getAsString());
          handler.post(() -> {
            UserStore.get().user.set(user);
            ChannelStore.get().channelState.set(gson.fromJson(result.get("channel"), Channel.class));
            PluginStore.get().pluginState.set(gson.fromJson(result.get("plugin"), Plugin.class));
            List<Manager> operators = gson.fromJson(result.get("operators"), MANAGERS);
            ManagerStore.get().operators.set(operators == null ? new ArrayList<ProfileEntity>() : new ArrayList<ProfileEntity>(operators));
            ProfileBotSchemaStore.get().profileBotSchemas.set(gson.fromJson(result.get("profileBotSchemas"), PROFILE_SCHEMAS));
            ProfileBotSchemaStore.get().profileBotSchemasFetchState.set(FetchState.COMPLETE);
            SocketManager.connect();
          });
          complete(callback, BootStatus.SUCCESS, user);
        } else if (response.code() == 401 || response.code() == 403) {
          complete(callback, BootStatus.ACCESS_DENIED, null);
        } else {
          complete(callback, BootStatus.UNKNOWN_ERROR, null);
        }
      }
    });
  }

  private static void complete(final BootCallback callback, final BootStatus status, final User user) {
    if (callback == null) return;
    handler.post(new Runnable() {
      @Override
      public void run() {
        callback.onComplete(status, user);
      }
    });
  }

  /**
   * Keeps the device's push token for the plugin's pushes; boot sends it, or it is sent at once
   * when the user is booted already.
   */
  public static void initPushToken(String token) {
    pushToken = token;
    if (user != null && token != null) UserAction.updateField("pushToken", token);
  }

  public static void setListener(ChannelPluginListener pluginListener) {
    listener = pluginListener;
  }

  public static ChannelPluginListener getListener() {
    return listener;
  }

  /**
   * Opens the lounge (home, chats and settings tabs).
   */
  public static void showMessenger(Activity activity) {
    if (activity == null) return;
    IntentUtils.setNextActivity(activity, LoungeActivity.class)
        .putExtra(LoungeActivity.EXTRA_PAGE, activity.getClass().getName())
        .startActivity();
  }

  /**
   * Opens the support chat chatId, or a new chat when it is null; message is put into the input.
   */
  public static void openChat(Activity activity, String chatId, String message) {
    if (activity == null) return;
    IntentUtils.setNextActivity(activity, ChatActivity.class)
        .putExtra(ChatActivity.EXTRA_CHAT_ID, chatId)
        .putExtra(ChatActivity.EXTRA_MESSAGE, message)
        .putExtra(ChatActivity.EXTRA_PAGE, activity.getClass().getName())
        .startActivity();
  }

  public static void hideChannelButton() {
  }

  public static boolean isChannelPushNotification(Map<String, String> data) {
    return PushStore.isPluginPush(data);
  }

  public static void receivePushNotification(Context context, Map<String, String> data) {
    PushStore.receive(context, data);
  }

  public static boolean hasStoredPushNotification(Context context) {
    return PushStore.getStoredChatId(context) != null;
  }

  /**
   * Opens the chat of the stored push once, unless the app's listener handles the click itself.
   */
  public static void openStoredPushNotification(Activity activity) {
    String chatId = PushStore.getStoredChatId(activity);
    if (chatId == null) return;
    PushStore.clear(activity);
    if (listener != null && listener.onPushNotificationClicked(chatId)) return;
    openChat(activity, chatId, null);
  }
}
