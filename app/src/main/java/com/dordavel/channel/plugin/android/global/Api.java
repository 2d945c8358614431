/*
 * Wraps the ChannelApi Retrofit interface in static methods that move every reply onto the main
 * thread before callers see it. init must run first, since every method reads the static api field
 * it sets. Most methods pass their Observable through request, which adds the main-thread hop and
 * wraps it in an ApiRequest. Some insert a doOnNext step first, so stores or RxBus are updated
 * before the subscriber's own callback. getHome and getMessages combine several calls with zip
 * into one bundle.
 */
package com.dordavel.channel.plugin.android.global;

import android.os.Handler;
import android.os.Looper;

import com.dordavel.channel.plugin.android.model.bundle.ChatBundle;
import com.dordavel.channel.plugin.android.model.bundle.HomeBundle;
import com.dordavel.channel.plugin.android.model.repo.LoungeMediaRepo;
import com.dordavel.channel.plugin.android.model.repo.MessageRepo;
import com.dordavel.channel.plugin.android.model.repo.MessagesRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo;
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri;
import com.dordavel.channel.plugin.android.model.rest.Country;
import com.dordavel.channel.plugin.android.model.rest.Manager;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.network.ApiRequest;
import com.dordavel.channel.plugin.android.store.ManagerStore;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.channel.plugin.android.model.socket.UserChatSocketData;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The plugin's requests. init (at boot) points them at the server and the booted user's session.
 * Events are delivered in-process: a reply that carries the user updates UserStore, one that carries
 * managers ManagerStore, a new chat and a sent message go to RxBus, as the server's events would.
 */
public class Api {
  /**
   * Bound to the main looper, so anything posted through it runs on the UI thread.
   */
  private static final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * An Executor built from handler::post, so observeOn(main) queues each emission onto the main
   * looper in order.
   */
  private static final Scheduler main = Schedulers.from(handler::post);
  /**
   * Shared instance, used only to turn a reply's user member into a User.
   */
  private static final Gson gson = new Gson();

  /**
   * Null until init runs; any request method called before then fails with NullPointerException.
   */
  public static ChannelApi api;

  public static void init(String baseUrl, String session) {
    // The interceptor copies each request with an X-Session header holding this session. Every
    // call uses it until init runs again with another one.
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("X-Session", session).build()))
        .build();
    // Retrofit requires a base URL ending in a slash, hence the one appended. Calls are subscribed
    // on the io scheduler, and bodies are converted with Gson.
    api = new Retrofit.Builder()
        .baseUrl(baseUrl + "/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
        .create(ChannelApi.class);
  }

  /**
   * observeOn(main) makes every ApiRequest deliver its callbacks on the UI thread.
   */
  public static <T> ApiRequest<T> request(Observable<T> observable) {
    return new ApiRequest<>(observable.observeOn(main));
  }

  /**
   * Only replies with a user member update UserStore; a reply without one passes through
   * unchanged. The store is written on main, before downstream subscribers see the result.
   */
  private static Observable<JsonObject> withUser(Observable<JsonObject> observable) {
    return observable.observeOn(main).doOnNext(result -> {
      if (result.has("user")) UserStore.get().user.set(gson.fromJson(result.get("user"), User.class));
    });
  }

  /**
   * A null list is skipped, so a reply without managers leaves ManagerStore as it was.
   */
  private static void upsertManagers(List<Manager> managers) {
    if (managers != null) ManagerStore.get().managers.upsert(managers);
  }

  /**
   * Not wrapped in ApiRequest: callers get the raw Observable, already observed on main.
   */
  public static Observable<List<Country>> getCountries() {
    return api.getCountries().observeOn(main);
  }

  public static ApiRequest<JsonObject> getUser() {
    return request(withUser(api.getUser()));
  }

  public static ApiRequest<JsonObject> updateUser(Map<String, Object> fields) {
    return request(withUser(api.updateUser(fields)));
  }

  /**
   * The lounge's home: the channel's lounge, the user's recent chats and its main chat (if any).
   */
  public static ApiRequest<HomeBundle> getHome(String channelId, String page, String mainChatId) {
    // With no mainChatId, just(null) emits one null. zip still has three sources, and
    // HomeBundle.newInstance receives null for the main chat.
    Observable<UserChatRepo> mainChat = mainChatId == null ? Observable.just(null) : api.getUserChat(mainChatId);
    // zip emits once all three calls have emitted, so an error in any of them fails the whole
    // home. The chat list is the newest 50 in DESC order, starting from the top because since is
    // null.
    return request(Observable.zip(api.getLounge(channelId, page), api.getUserChats("DESC", null, 50), mainChat, HomeBundle::newInstance));
  }

  public static ApiRequest<LoungeMediaRepo> getLoungeMedia(String channelId, List<String> types) {
    return request(api.getLoungeMedia(channelId, types));
  }

  public static ApiRequest<AppMessengerUri> getMessengerConnect(String appMessengerName) {
    return request(api.getMessengerConnect(appMessengerName));
  }

  public static ApiRequest<UserChatsRepo> getUserChats(String sortOrder, String since, int limit) {
    // Managers in the page are upserted on main before the caller sees the repo; a null list is
    // ignored.
    return request(api.getUserChats(sortOrder, since, limit).observeOn(main).doOnNext(repo -> upsertManagers(repo.getManagers())));
  }

  public static ApiRequest<UserChatRepo> createUserChat2(String pluginId, String page) {
    // Posts the new chat and its message as UserChatSocketData, with null in the last two
    // arguments, so RxBus listeners react to it as they would to a server event.
    return request(api.createUserChat(pluginId, page).observeOn(main).doOnNext(repo ->
        RxBus.post(new UserChatSocketData(repo.getUserChat(), repo.getMessage(), null, null))));
  }

  public static ApiRequest<UserChatRepo> createSupportBotUserChat(String supportBotId, String revisionId, String page) {
    return request(api.createSupportBotUserChat(supportBotId, revisionId, page));
  }

  public static ApiRequest<UserChatRepo> handleUserChat(String chatId, String page) {
    return request(api.handleUserChat(chatId, page));
  }

  /**
   * The chat with the user's session, and its newest 30 messages.
   */
  public static ApiRequest<ChatBundle> getMessages(String chatId) {
    // Both requests run side by side. zip pairs the chat with its 30 newest messages (DESC, since
    // null), and the chat's managers are upserted before the bundle reaches the caller.
    return request(Observable.zip(api.getUserChat(chatId), api.getMessages(chatId, null, 30, "DESC"), ChatBundle::new)
        .observeOn(main).doOnNext(bundle -> upsertManagers(bundle.getUserChatRepo().getManagers())));
  }

  public static ApiRequest<MessagesRepo> getMessages2(String chatId, String since, int limit, String sortOrder) {
    return request(api.getMessages(chatId, since, limit, sortOrder));
  }

  public static ApiRequest<MessageRepo> sendMessage(String chatId, String requestId, String plainText) {
    // The body holds exactly two keys, requestId and plainText.
    Map<String, Object> body = new HashMap<>();
    body.put("requestId", requestId);
    body.put("plainText", plainText);
    // The returned message is posted on RxBus on main, before the caller's own callback runs.
    return request(api.sendMessage(chatId, body).observeOn(main).doOnNext(repo -> RxBus.post(repo.getMessage())));
  }

  public static ApiRequest<MessageRepo> deleteMessage2(String chatId, String messageId) {
    return request(api.deleteMessage(chatId, messageId));
  }

  public static ApiRequest<Message> clickSupportBot(String chatId, String messageId, int actionIndex) {
    return request(api.clickSupportBot(chatId, messageId, actionIndex));
  }

  public static ApiRequest<MessageRepo> updateProfileBot2(String chatId, String messageId, Map<String, Object> profile) {
    return request(api.updateProfileBot(chatId, messageId, profile));
  }

  /**
   * Like read2 and readAll, goes through withUser, so a reply carrying a user member replaces the
   * stored user.
   */
  public static ApiRequest<JsonObject> leaveUserChat(String chatId) {
    return request(withUser(api.leaveUserChat(chatId)));
  }

  public static ApiRequest<JsonObject> readAll() {
    return request(withUser(api.readAll()));
  }

  public static ApiRequest<JsonObject> read2(String chatId) {
    return request(withUser(api.read(chatId)));
  }
}
