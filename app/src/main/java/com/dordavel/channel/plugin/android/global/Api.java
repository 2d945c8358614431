package com.dordavel.channel.plugin.android.global;

import android.os.Handler;
import android.os.Looper;

import com.dordavel.channel.plugin.android.model.repo.UserChatRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo;
import com.dordavel.channel.plugin.android.model.rest.User;
import com.dordavel.channel.plugin.android.network.ApiRequest;
import com.dordavel.channel.plugin.android.store.UserStore;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The plugin's requests. init (at boot) points them at the server and the booted user's session.
 * A reply that carries the user updates UserStore, as the server's user event would.
 */
public class Api {
  private static final Handler handler = new Handler(Looper.getMainLooper());
  private static final Scheduler main = Schedulers.from(handler::post);
  private static final Gson gson = new Gson();

  public static ChannelApi api;

  public static void init(String baseUrl, String session) {
    OkHttpClient client = new OkHttpClient.Builder()
        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("X-Session", session).build()))
        .build();
    api = new Retrofit.Builder()
        .baseUrl(baseUrl + "/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
        .create(ChannelApi.class);
  }

  private static <T> ApiRequest<T> request(Observable<T> observable) {
    return new ApiRequest<>(observable.observeOn(main));
  }

  private static Observable<JsonObject> withUser(Observable<JsonObject> observable) {
    return observable.observeOn(main).doOnNext(result -> {
      if (result.has("user")) UserStore.get().user.set(gson.fromJson(result.get("user"), User.class));
    });
  }

  public static ApiRequest<UserChatsRepo> getUserChats(String sortOrder, String since, int limit) {
    return request(api.getUserChats(sortOrder, since, limit));
  }

  public static ApiRequest<UserChatRepo> createUserChat2(String pluginId, String page) {
    return request(api.createUserChat(pluginId, page));
  }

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
