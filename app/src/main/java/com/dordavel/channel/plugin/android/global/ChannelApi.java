/*
 * Declares the plugin's REST endpoints for Retrofit to implement. Every method returns an RxJava
 * Observable, and with Retrofit's RxJava adapter each subscription sends its own request, so
 * nothing goes out until a caller subscribes, for example through ApiRequest.call or a
 * RestSubscriber. Paths have no leading slash, so they resolve against the base URL Retrofit was
 * built with. Replies map onto the repo and rest models, or stay a raw Gson JsonObject where no
 * model is used.
 */
package com.dordavel.channel.plugin.android.global;

import com.dordavel.channel.plugin.android.model.repo.LoungeMediaRepo;
import com.dordavel.channel.plugin.android.model.repo.LoungeRepo;
import com.dordavel.channel.plugin.android.model.repo.MessageRepo;
import com.dordavel.channel.plugin.android.model.repo.MessagesRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo;
import com.dordavel.channel.plugin.android.model.repo.UserChatsRepo;
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri;
import com.dordavel.channel.plugin.android.model.rest.Country;
import com.dordavel.channel.plugin.android.model.rest.Language;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The plugin server's REST calls, as the booted user (its session goes in a header).
 */
public interface ChannelApi {
  @GET("countries")
  Observable<List<Country>> getCountries();

  @GET("languages")
  Observable<List<Language>> getAvailableLanguages();

  @GET("channels/{id}/follow-up-schemas")
  Observable<List<String>> getFollowUpSchemas(@Path("id") String channelId);

  @GET("user")
  Observable<JsonObject> getUser();

  /**
   * The map becomes the JSON body as is, so only the keys put into it are sent.
   */
  @PATCH("user")
  Observable<JsonObject> updateUser(@Body Map<String, Object> fields);

  /**
   * Retrofit drops a null query value, so a null page leaves the url parameter out of the request.
   */
  @GET("channels/{id}/lounge")
  Observable<LoungeRepo> getLounge(@Path("id") String channelId, @Query("url") String page);

  /**
   * Retrofit repeats a list query parameter once per element, as types=a&types=b, and an empty
   * list adds no types parameter.
   */
  @GET("channels/{id}/lounge-media")
  Observable<LoungeMediaRepo> getLoungeMedia(@Path("id") String channelId, @Query("types") List<String> types);

  @GET("app-messengers/{name}/connect")
  Observable<AppMessengerUri> getMessengerConnect(@Path("name") String appMessengerName);

  /**
   * A null sortOrder or since is left out of the query, while limit is an int and is always sent.
   */
  @GET("user-chats")
  Observable<UserChatsRepo> getUserChats(@Query("sortOrder") String sortOrder, @Query("since") String since, @Query("limit") int limit);

  @POST("user-chats")
  Observable<UserChatRepo> createUserChat(@Query("pluginId") String pluginId, @Query("url") String page);

  @GET("user-chats/{id}")
  Observable<UserChatRepo> getUserChat(@Path("id") String chatId);

  @POST("user-chats/{id}/marketing")
  Observable<UserChatRepo> handleUserChat(@Path("id") String chatId, @Query("url") String page);

  @POST("support-bots/{id}/user-chats")
  Observable<UserChatRepo> createSupportBotUserChat(@Path("id") String supportBotId, @Query("revisionId") String revisionId, @Query("url") String page);

  /**
   * Query handling matches getUserChats: a null since or sortOrder is omitted and limit is always
   * present.
   */
  @GET("user-chats/{id}/messages")
  Observable<MessagesRepo> getMessages(@Path("id") String chatId, @Query("since") String since, @Query("limit") int limit, @Query("sortOrder") String sortOrder);

  @POST("user-chats/{id}/messages")
  Observable<MessageRepo> sendMessage(@Path("id") String chatId, @Body Map<String, Object> body);

  @DELETE("user-chats/{id}/messages/{messageId}")
  Observable<MessageRepo> deleteMessage(@Path("id") String chatId, @Path("messageId") String messageId);

  /**
   * actionIndex is written into the path as a number, and the reply is a bare Message rather than
   * a MessageRepo.
   */
  @POST("user-chats/{id}/messages/{messageId}/support-bot/{index}")
  Observable<Message> clickSupportBot(@Path("id") String chatId, @Path("messageId") String messageId, @Path("index") int actionIndex);

  @PUT("user-chats/{id}/messages/{messageId}/profile-bot")
  Observable<MessageRepo> updateProfileBot(@Path("id") String chatId, @Path("messageId") String messageId, @Body Map<String, Object> profile);

  /**
   * Sends DELETE on the chat path itself, and the reply is read only as a raw JsonObject.
   */
  @DELETE("user-chats/{id}")
  Observable<JsonObject> leaveUserChat(@Path("id") String chatId);

  @PUT("user-chats/read-all")
  Observable<JsonObject> readAll();

  @PUT("user-chats/{id}/read")
  Observable<JsonObject> read(@Path("id") String chatId);
}
