package com.dordavel.channel.plugin.android.global;

import com.dordavel.channel.plugin.android.model.repo.UserChatRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo;
import com.google.gson.JsonObject;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The plugin server's REST calls, as the booted user (its session goes in a header).
 */
public interface ChannelApi {
  @GET("user-chats")
  Observable<UserChatsRepo> getUserChats(@Query("sortOrder") String sortOrder, @Query("since") String since, @Query("limit") int limit);

  @POST("user-chats")
  Observable<UserChatRepo> createUserChat(@Query("pluginId") String pluginId, @Query("url") String page);

  @DELETE("user-chats/{id}")
  Observable<JsonObject> leaveUserChat(@Path("id") String chatId);

  @PUT("user-chats/read-all")
  Observable<JsonObject> readAll();

  @PUT("user-chats/{id}/read")
  Observable<JsonObject> read(@Path("id") String chatId);
}
