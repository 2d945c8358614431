/*
 * Declares the app's REST API for Retrofit: each method maps one endpoint, relative to the
 * client's base URL, to an HTTP verb, path, query and body arguments, and a reply type. Backed-up
 * user data is read per optional backup_group in two forms: typed DTO lists, and raw JsonArray for
 * callers that parse items themselves. Uploads post whole lists and return Call. Observable
 * methods send their request when subscribed, Call methods when executed or enqueued, and
 * downloadFile suspends. The companion holds numeric result codes, and many replies wrap their
 * data in BaseBody.
 */
package com.syvirio.todaywork.data.network.service

import com.syvirio.todaywork.community.Comment
import com.syvirio.todaywork.community.Post
import com.syvirio.todaywork.data.network.model.AlarmDto
import com.syvirio.todaywork.data.network.model.BackUpGroup
import com.syvirio.todaywork.data.network.model.BackUpId
import com.syvirio.todaywork.data.network.model.BaseBody
import com.syvirio.todaywork.data.network.model.BaseResult
import com.syvirio.todaywork.data.network.model.Category
import com.syvirio.todaywork.data.network.model.ChangePatternDto
import com.syvirio.todaywork.data.network.model.Channel
import com.syvirio.todaywork.data.network.model.ChannelGroup
import com.syvirio.todaywork.data.network.model.ColorPresetDTO
import com.syvirio.todaywork.data.network.model.CompanyList
import com.syvirio.todaywork.data.network.model.CompanyListResult
import com.syvirio.todaywork.data.network.model.ConfigDTO
import com.syvirio.todaywork.data.network.model.GroupData
import com.syvirio.todaywork.data.network.model.Hire
import com.syvirio.todaywork.data.network.model.HireCompany
import com.syvirio.todaywork.data.network.model.HireProvince
import com.syvirio.todaywork.data.network.model.HolidayG
import com.syvirio.todaywork.data.network.model.LockWorkDto
import com.syvirio.todaywork.data.network.model.Marketing
import com.syvirio.todaywork.data.network.model.MemoDto
import com.syvirio.todaywork.data.network.model.MemoLabelDto
import com.syvirio.todaywork.data.network.model.MonthMemoDto
import com.syvirio.todaywork.data.network.model.News
import com.syvirio.todaywork.data.network.model.Notice
import com.syvirio.todaywork.data.network.model.OTTypeDto
import com.syvirio.todaywork.data.network.model.SalaryDto
import com.syvirio.todaywork.data.network.model.Schedule
import com.syvirio.todaywork.data.network.model.ShareData
import com.syvirio.todaywork.data.network.model.SignInData
import com.syvirio.todaywork.data.network.model.SignUpData
import com.syvirio.todaywork.data.network.model.StickerDto
import com.syvirio.todaywork.data.network.model.StickerGroupDto
import com.syvirio.todaywork.data.network.model.UserCompanyDataDto
import com.syvirio.todaywork.data.network.model.UserCompanyDto
import com.syvirio.todaywork.data.network.model.UserPatternDTO
import com.syvirio.todaywork.data.network.model.UserWorkTypeDto
import com.syvirio.todaywork.data.network.model.VacationDataDto
import com.syvirio.todaywork.data.network.model.VacationPeriodDto
import com.syvirio.todaywork.data.network.model.VacationTypeDto
import com.syvirio.todaywork.data.network.model.WorkConditionDTO
import com.syvirio.todaywork.data.network.model.WorkScheduleDto
import com.syvirio.todaywork.data.network.model.WorkTimeDto
import com.syvirio.todaywork.data.network.model.WorkTypePeriodDto

import retrofit2.Call
import okhttp3.ResponseBody

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

import io.reactivex.Observable

/**
 * Retrofit builds a proxy from these annotations and parses each method lazily, so a bad
 * annotation combination fails when that method is first invoked, not at compile time.
 */
interface RetrofitService {

    /**
     * Result codes as compile-time Int constants, so they inline into when branches and
     * comparisons; the values run 0 to 9 and then 12, so 10 and 11 have no name here.
     */
    companion object {
        const val SUCCESS = 0
        const val ERROR_MUST_LOGIN = 1
        const val ERROR_NOT_FOUND = 2
        const val ERROR_UNKNOWN = 3
        const val ERROR_WRONG_PASSWORD = 4
        const val ERROR_NO_MEMBERSHIP = 5
        const val ERROR_INACTIVE_MEMBERSHIP = 6
        const val ERROR_NOT_AUTHORIZED = 7
        const val ERROR_ALREADY_EXISTS = 8
        const val ERROR_ALREADY_MEMBER = 9
        const val ERROR_NOT_THIS_GROUP = 12
    }

    /**
     * Three methods share config/: this one as an Observable with no query, getCompanyMapping
     * adding backup_group, and getConfigJson as a Call, all converted into ConfigDTO.
     */
    @GET("config/")
    fun getConfig(): Observable<ConfigDTO>

    /**
     * A null backupGroup leaves backup_group out of the URL, because Retrofit skips null query
     * values; the same holds for every nullable backupGroup parameter below.
     */
    @GET("config/")
    fun getCompanyMapping(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ConfigDTO>

    /**
     * Returns a Call so the caller can run it blocking with execute() or with a callback via
     * enqueue(); a Call runs only once, so a retry needs clone().
     */
    @GET("config/")
    fun getConfigJson(): Call<ConfigDTO>

    /**
     * Observable return types need an RxJava 2 call adapter on the Retrofit instance; the request
     * is made on subscription, once per subscriber, and the JSON array is converted into the DTO
     * list.
     */
    @GET("workTime/")
    fun getWorkTime(
        @Query("backup_group") backupGroup: Int?
    ): Observable<List<WorkTimeDto>>

    @GET("salary/")
    fun getSalaries(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<SalaryDto>>

    @GET("otType/")
    fun getOTTypes(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<OTTypeDto>>

    @GET("vacationType/")
    fun getVacationTypes(
        @Query("backup_group") backupGroup: Int?
    ): Observable<List<VacationTypeDto>>

    @GET("vacation/")
    fun getVacationPeriod(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<VacationPeriodDto>>

    @GET("vacationData/")
    fun getVacationData(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<VacationDataDto>>

    @GET("workSchedule/")
    fun getWorkSchedule(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<WorkScheduleDto>>

    @GET("lockedPattern/")
    fun getLockWorks(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<LockWorkDto>>

    /**
     * Reads changeWorkSchedule/, the path inputChangeWorkSchedule posts to, while getChangeWorks
     * reads changeWorkScheduleV2/.
     */
    @GET("changeWorkSchedule/")
    fun getChangeWorkSchedule(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<ChangePatternDto>>

    @GET("workTypePeriod/")
    fun getWorkTypePeriod(
        @Query("backup_group") backupGroup: Int?
    ): Observable<List<WorkTypePeriodDto>>

    /**
     * userCompany/ is also read raw by getCompanies and written by inputUserCompany; the typed and
     * raw reads build the same URL for the same backupGroup.
     */
    @GET("userCompany/")
    fun getUserCompany(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<UserCompanyDto>>

    @GET("userPattern/")
    fun getUserPattern(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<UserPatternDTO>>

    @GET("userWorkType/")
    fun getUserWorkType(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<UserWorkTypeDto>>

    @GET("userWorkCondition/")
    fun getWorkConditions(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<WorkConditionDTO>>

    @GET("userColorPreset/")
    fun getColorPresets(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<ColorPresetDTO>>

    @GET("monthMemo/")
    fun getMonthMemo(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<MonthMemoDto>>

    /**
     * Restore reads of BackupManager.manualGetData, which parses each item itself
     * (RealmDtoManager). Each reads the path its upload twin posts to (backup/ posts the patterns
     * and work types); a null backupGroup reads the latest backup.
     */
    @GET("userCompany/")
    fun getCompanies(@Query("backup_group") backupGroup: Int?): Observable<JsonArray>

    @GET("userPattern/")
    fun getPatterns(@Query("backup_group") backupGroup: Int?): Observable<JsonArray>

    @GET("userWorkType/")
    fun getWorkTypes(@Query("backup_group") backupGroup: Int?): Observable<JsonArray>

    @GET("workTime/")
    fun getWorkTimes(@Query("backup_group") backupGroup: Int?): Observable<JsonArray>

    @GET("changeWorkScheduleV2/")
    fun getChangeWorks(@Query("backup_group") backupGroup: Int?): Observable<JsonArray>

    @GET("otType/")
    fun getOtType(@Query("backup_group") backupGroup: Int?): Observable<JsonArray>

    @GET("memoV3/")
    fun getMemos(@Query("backup_group") backupGroup: Int?): Observable<JsonArray>

    @GET("lockedPattern/")
    fun getLockedWorks(@Query("backup_group") backupGroup: Int?): Observable<JsonArray>

    @GET("monthMemo/")
    fun getMonthMemos(@Query("backup_group") backupGroup: Int?): Observable<JsonArray>

    @GET("userSticker/")
    fun getStickers(@Query("backup_group") backupGroup: Int?): Observable<JsonArray>

    /**
     * A sub-path of userSticker/ without a trailing slash; getMyStickerGroupObservable requests
     * the same URL but converts the reply into StickerGroupDto items.
     */
    @GET("userSticker/my_sticker_group")
    fun getStickerGroups(@Query("backup_group") backupGroup: Int?): Observable<JsonArray>

    /**
     * Bulk upload: the whole list is serialized as one JSON array body and the server's reply
     * array comes back unparsed. The input methods down to inputWorkConditions follow this
     * pattern, each on its own path.
     */
    @POST("workTime/")
    fun inputWorkTime(
        @Body body: ArrayList<WorkTimeDto>
    ): Call<JsonArray>

    @POST("salary/")
    fun inputSalaries(
        @Body body: ArrayList<SalaryDto>
    ): Call<JsonArray>

    @POST("otType/")
    fun inputOTTypes(
        @Body body: ArrayList<OTTypeDto>
    ): Call<JsonArray>

    @POST("workTypePeriod/")
    fun inputWorkTypePeriod(
        @Body body: ArrayList<WorkTypePeriodDto>
    ): Call<JsonArray>

    @POST("userCompany/")
    fun inputUserCompany(
        @Body body: ArrayList<UserCompanyDto>
    ): Call<JsonArray>

    @POST("vacationType/")
    fun inputVacationType(
        @Body body: ArrayList<VacationTypeDto>
    ): Call<JsonArray>

    @POST("vacation/")
    fun inputVacationPeriod(
        @Body body: ArrayList<VacationPeriodDto>
    ): Call<JsonArray>

    @POST("vacationDataV2/")
    fun inputVacationData(
        @Body body: ArrayList<VacationDataDto>
    ): Call<JsonArray>

    @POST("workSchedule/")
    fun inputWorkSchedule(
        @Body body: ArrayList<WorkScheduleDto>
    ): Call<JsonArray>

    @POST("lockedPattern/")
    fun inputLockWorks(
        @Body body: ArrayList<LockWorkDto>
    ): Call<JsonArray>

    /**
     * Posts to changeWorkSchedule/; inputChangeWorkScheduleV2 posts the same list type to
     * changeWorkScheduleV2/, the path getChangeWorks reads.
     */
    @POST("changeWorkSchedule/")
    fun inputChangeWorkSchedule(
        @Body body: List<ChangePatternDto>
    ): Call<JsonArray>

    @POST("changeWorkScheduleV2/")
    fun inputChangeWorkScheduleV2(
        @Body body: List<ChangePatternDto>
    ): Call<JsonArray>

    @POST("userColorPreset/")
    fun inputColorPresets(
        @Body body: ArrayList<ColorPresetDTO>
    ): Call<JsonArray>

    @POST("monthMemo/")
    fun inputMonthMemo(
        @Body body: ArrayList<MonthMemoDto>
    ): Call<JsonArray>

    @POST("userWorkCondition/")
    fun inputWorkConditions(
        @Body body: ArrayList<WorkConditionDTO>
    ): Call<JsonArray>

    /**
     * Writes to companyMapping/ although config is read from config/; the reply is a single JSON
     * object, not an array.
     */
    @POST("companyMapping/")
    fun inputConfig(
        @Body body: ConfigDTO
    ): Call<JsonObject>

    /**
     * Unlike the other bulk posts, the reply is parsed as BaseBody<BackUpId> rather than JsonArray.
     */
    @POST("backup/")
    fun inputUserCompanyData(
        @Body body: ArrayList<UserCompanyDataDto>
    ): Call<BaseBody<BackUpId>>

    @GET("userSticker/my_sticker_group")
    fun getMyStickerGroupObservable(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<StickerGroupDto>>

    @GET("userSticker/")
    fun getUserSticker(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<StickerDto>>

    /**
     * Retrofit sends the relative path exactly as written, with no trailing slash added, so
     * backup_group and backup_group/ are different URLs.
     */
    @GET("backup_group")
    fun getBackUpGroup(): Call<BaseBody<List<BackUpGroup>>>

    /**
     * The group id fills the path segment, and one group comes back inside BaseBody; getAllSticker
     * returns every group from the bare sticker path as a list.
     */
    @GET("sticker/{sticker_group_id}")
    fun getSticker(
        @Path("sticker_group_id") groupId: Int
    ): Call<BaseBody<StickerGroupDto>>

    @GET("sticker")
    fun getAllSticker(): Call<BaseBody<List<StickerGroupDto>>>

    @POST("userSticker/")
    fun inputUserSticker(
        @Body body: List<StickerDto>
    ): Call<JsonArray>

    /**
     * Takes a free-form JsonObject, so the caller decides which fields an error log carries.
     */
    @POST("errorLog/")
    fun createErrorLog(
        @Body body: JsonObject
    ): Call<JsonObject>

    @POST("chat/admin/user_create")
    fun createChatUser(): Call<JsonObject>

    @POST("chat/user_login")
    fun loginChat(): Call<JsonObject>

    /**
     * Carries a removeAuth: true header, as do signUp, signIn, downloadFile and getAlarmGame; the
     * header is sent like any other, so any effect depends on what the HTTP client does with it.
     */
    @GET("chat/admin/user/{id}")
    @Headers(value = ["removeAuth: true"])
    fun checkChatUserId(@Path("id") id: String): Call<JsonObject>

    @GET("chat/channel/{id}")
    fun getGroupChannel(@Path("id") id: String): Call<BaseBody<Channel>>

    @POST("chat/channel/create")
    fun makeGroupChannel(@Body body: ChannelGroup): Call<BaseBody<JsonObject>>

    @POST("chat/channel/{id}/join")
    fun joinChatUser(@Path("id") id: String, @Body body: JsonObject): Call<BaseBody<JsonObject>>

    @DELETE("chat/admin/channels/{id}")
    fun deleteChannel(@Path("id") id: String): Call<BaseBody<JsonObject>>

    @HTTP(method = "DELETE", path = "chat/channel/{id}/members", hasBody = true)
    fun kickUser(@Path("id") id: String, @Body body: JsonObject): Call<BaseBody<ArrayList<JsonObject>>>

    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path in the
     * base URL; ownerChange and getOwnerSchedule work the same way.
     */
    @POST("/api/v1/chat/channel/{id}/leave")
    fun leaveChannel(@Path("id") id: String): Call<BaseBody<JsonObject>>

    /**
     * Enable and disable are separate bodiless posts, so the wanted state is carried by the path
     * alone.
     */
    @POST("chat/user/push/enable")
    fun setObnoVexPushEnable(): Call<BaseBody<JsonObject>>

    @POST("chat/user/push/disable")
    fun setObnoVexPushDisable(): Call<BaseBody<JsonObject>>

    @GET("user/{id}/check_id")
    fun checkID(
        @Path("id") id: String
    ): Call<JsonObject>

    @POST("user/firstname/")
    fun inputFirstName(
        @Body body: JsonObject
    ): Call<JsonObject>

    /**
     * The reply is an untyped JsonObject; the caller reads whatever fields it needs from it, as
     * with signIn.
     */
    @Headers(value = ["removeAuth: true"])
    @POST("user/")
    fun signUp(
        @Body body: SignUpData
    ): Call<JsonObject>

    @Headers(value = ["removeAuth: true"])
    @POST("token/")
    fun signIn(
        @Body body: SignInData
    ): Call<JsonObject>

    @GET("user/check_reg_type/")
    fun getRegType(): Call<BaseBody<JsonObject>>

    /**
     * A null page, the default, leaves page out of the query. This reads memoV2/, while
     * inputMemosV2 posts to memoV3/ and getMemos reads memoV3/.
     */
    @GET("memoV2/")
    fun getMemosV2(
        @Query("backup_group") backupGroup: Int?,
        @Query("page") page: Int? = null
    ): Observable<ArrayList<MemoDto>>

    @POST("memoV3/")
    fun inputMemosV2(
        @Body body: List<MemoDto>
    ): Call<JsonObject>

    @GET("memoLabel/")
    fun getMemoLabels(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<MemoLabelDto>>

    @POST("memoLabel/")
    fun inputMemoLabels(
        @Body body: List<MemoLabelDto>
    ): Call<JsonArray>

    /**
     * Posts a single label rather than a list and gets a label back inside BaseBody.
     */
    @POST("memo_label_channel/")
    fun inputMemoLabelChannel(
        @Body body: MemoLabelDto
    ): Call<BaseBody<MemoLabelDto>>

    @GET("alarm/")
    fun getAlarms(
        @Query("backup_group") backupGroup: Int?
    ): Observable<ArrayList<AlarmDto>>

    /**
     * The reply is typed Any, so the converter yields an untyped value; callers that need only
     * success can check the response status.
     */
    @POST("alarm/")
    fun inputAlarms(@Body body: List<AlarmDto>): Call<Any>

    /**
     * getAllHoliday sends no year, while getHoliday adds one; both name one company and one
     * country.
     */
    @GET("holiday")
    fun getAllHoliday(
        @Query("company_id") companyId: Int,
        @Query("country") country: String
    ): Call<ArrayList<HolidayG>>

    @GET("holiday")
    fun getHoliday(
        @Query("year") year: Int,
        @Query("company_id") companyId: Int,
        @Query("country") country: String
    ): Call<ArrayList<HolidayG>>

    /**
     * Sends a version number for the country and another for the company in a single request; the
     * answer is a JsonObject inside BaseBody.
     */
    @GET("holiday_version")
    fun getHolidayVersion(
        @Query("country") country: String,
        @Query("country_version") countryVersion: Int,
        @Query("company") company: Int,
        @Query("company_version") companyVersion: Int
    ): Call<BaseBody<JsonObject>>

    /**
     * Kotlin fills the default at the call site, so country=KR is sent unless a caller passes
     * another value.
     */
    @GET("category/")
    fun getCategory(
        @Query("country") country: String = "KR"
    ): Call<List<Category>>

    /**
     * lastCommentId acts as a cursor; a null value drops the parameter from the URL.
     */
    @GET("post/{id}/comment")
    fun getComment(
        @Path("id") postId: Int,
        @Query("lastCommentId") lastCommentId: Int?
    ): Call<BaseBody<List<Comment>>>

    @DELETE("post/{post_id}/comment/{comment_id}")
    fun deleteComment(
        @Path("post_id") postId: Int,
        @Path("comment_id") commentId: Int
    ): Call<BaseBody<Comment>>

    @PUT("post/{post_id}/comment/{comment_id}")
    fun putComment(
        @Path("post_id") postId: Int,
        @Path("comment_id") commentId: Int,
        @Body body: JsonObject
    ): Call<BaseBody<Comment>>

    /**
     * Reporting and liking a comment both send a caller-built JsonObject body to action sub-paths
     * under the comment.
     */
    @POST("post/{post_id}/comment/{comment_id}/ban")
    fun reportComment(
        @Path("post_id") postId: Int,
        @Path("comment_id") commentId: Int,
        @Body body: JsonObject
    ): Call<BaseBody<JsonObject>>

    @POST("post/{post_id}/comment/{comment_id}/like")
    fun likeComment(
        @Path("post_id") postId: Int,
        @Path("comment_id") commentId: Int,
        @Body body: JsonObject
    ): Call<BaseBody<Comment>>

    /**
     * Defaults are filled by Kotlin before Retrofit sees the call, and null values are dropped.
     * For example, getPostList("ko", 3, null) sends language=ko&categoryId=3&limit=20&notice=1
     * with no lastPostId or search.
     */
    @GET("post")
    fun getPostList(
        @Query("language") language: String,
        @Query("categoryId") categoryId: Int,
        @Query("lastPostId") lastPostId: Int?,
        @Query("limit") limit: Int? = 20,
        @Query("search") search: String? = null,
        @Query("notice") notice: Int = 1
    ): Call<BaseBody<List<Post>>>

    @GET("post/{id}")
    fun getPost(@Path("id") id: Int): Call<BaseBody<Post>>

    @DELETE("post/{id}")
    fun deletePost(@Path("id") id: Int): Call<BaseBody<JsonObject>>

    /**
     * The MultipartBody is sent as the whole request body with its own multipart content type and
     * boundary; modifyPost sends one the same way with PUT.
     */
    @POST("post/write")
    fun writePost(@Body body: MultipartBody): Call<BaseBody<Post>>

    @PUT("post/{id}/update")
    fun modifyPost(@Path("id") id: Int, @Body body: MultipartBody): Call<BaseBody<Post>>

    @POST("post/{id}/comment")
    fun writeComment(
        @Path("id") postId: Int,
        @Body body: JsonObject
    ): Call<BaseBody<Comment>>

    @POST("post/{id}/like")
    fun likePost(
        @Path("id") id: Int,
        @Body body: JsonObject
    ): Call<BaseBody<JsonObject>>

    @POST("post/{id}/ban")
    fun reportPost(
        @Path("id") id: Int,
        @Body body: JsonObject
    ): Call<BaseBody<JsonObject>>

    /**
     * With the defaults, the request carries country=KR&language=ko&platform=ANDROID alongside the
     * id in the path.
     */
    @GET("notice/{id}")
    fun getNotice(
        @Path("id") id: Int,
        @Query("country") country: String = "KR",
        @Query("language") language: String = "ko",
        @Query("platform") platform: String = "ANDROID"
    ): Call<List<Notice>>

    @POST("notice_count/")
    fun clickNoticeButton(@Body body: JsonObject): Call<JsonObject>

    @POST("notice/{notice_id}/count")
    fun countImageNotice(
        @Path("notice_id") noticeId: Int
    ): Call<JsonObject>

    @GET
    @Headers(value = ["removeAuth: true"])
    @Streaming
    suspend fun downloadFile(@Url url: String): ResponseBody

    /**
     * Reads the plural schedules path; getChannelSchedule and getChannelScheduleObservable share
     * the singular schedule URL as Call and Observable.
     */
    @GET("groupshare/channel/{id}/schedules")
    fun getChannelScheduleV2(@Path("id") id: String): Call<BaseBody<ArrayList<Schedule>>>

    @GET("groupshare/channel/{id}/schedule")
    fun getChannelSchedule(@Path("id") id: String): Call<BaseBody<ArrayList<Schedule>>>

    @GET("groupshare/channel/{id}/schedule")
    fun getChannelScheduleObservable(@Path("id") id: String): Observable<BaseBody<ArrayList<Schedule>>>

    /**
     * startDate and endDate are sent as the given strings, URL-encoded; no date formatting happens
     * here.
     */
    @GET("groupshare/channel/{id}/memo")
    fun getChannelScheduleMemo(
        @Path("id") id: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Call<BaseBody<ArrayList<GroupData>>>

    /**
     * The name, password and color changes return a bare Observable<JsonObject>, while
     * setChannelLinkStatus on the same path family returns a Call of BaseBody.
     */
    @PUT("groupshare/channel/{id}/nameChange")
    fun setChannelName(@Path("id") id: String, @Body body: JsonObject): Observable<JsonObject>

    @PUT("groupshare/channel/{id}/passwordChange")
    fun setChannelPassword(@Path("id") id: String, @Body body: JsonObject): Observable<JsonObject>

    @PUT("groupshare/channel/{id}/colorChange")
    fun setChannelColor(@Path("id") id: String, @Body body: JsonObject): Observable<JsonObject>

    @PUT("groupshare/channel/{id}/linkStatusChange")
    fun setChannelLinkStatus(@Path("id") id: String, @Body body: JsonObject): Call<BaseBody<JsonObject>>

    @POST("/api/v1/groupshare/channel/{id}/ownerChange")
    fun ownerChange(@Path("id") id: String, @Body body: JsonObject): Call<BaseBody<JsonObject>>

    @GET("/api/v1/groupshare/channel/{id}/schedule/owner")
    fun getOwnerSchedule(@Path("id") id: String): Call<BaseBody<ShareData>>

    @GET("groupshare/info/{id}")
    fun getChannelInfo(@Path("id") id: String): Call<BaseBody<JsonObject>>

    /**
     * searchCompanyList and getCompanyList share company/ and differ only by the search query;
     * both require page.
     */
    @GET("company/")
    fun searchCompanyList(
        @Query("search") search: String,
        @Query("page") page: Int,
        @Query("country") country: String = "KR"
    ): Call<CompanyList>

    @GET("company/")
    fun getCompanyList(
        @Query("page") page: Int,
        @Query("country") country: String = "KR"
    ): Call<CompanyList>

    @GET("company/{id}/")
    fun getCompany(
        @Path("id") id: Int
    ): Call<CompanyListResult>

    /**
     * Share status is read with GET and set with POST on share/; share_memo_switch/ follows the
     * same pairing.
     */
    @GET("share/")
    fun getShareStatus(): Call<JsonObject>

    /**
     * Despite the get name, this is a POST whose JsonObject body is converted as have_scope's JSON
     * and sent to share_data_V2/.
     */
    @POST("share_data_V2/")
    fun getShareData(
        @Body have_scope: JsonObject
    ): Call<ShareData>

    @POST("share/")
    fun setShareStatus(
        @Body body: JsonObject
    ): Call<JsonObject>

    @GET("share_memo_switch/")
    fun getShareMemoStatus(): Call<JsonObject>

    @POST("share_memo_switch/")
    fun setShareMemoStatus(
        @Body body: JsonObject
    ): Call<JsonObject>

    @POST("user/notification_token/")
    fun setNotificationToken(
        @Body body: JsonObject
    ): Call<BaseBody<Any>>

    /**
     * A bodiless post; the reply is untyped, as with inputAlarms.
     */
    @POST("alarmOff/")
    fun offAlarms(): Call<Any>

    @GET("alarmGame")
    @Headers(value = ["removeAuth: true"])
    fun getAlarmGame(): Call<BaseBody<JsonObject>>

    @POST("user/marketing/")
    fun sendMarketing(@Body body: Marketing): Call<JsonObject>

    @POST("user/delete_user/")
    fun userDelete(): Call<BaseBody<JsonObject>>

    /**
     * Setting and updating the widget period use separate paths, set_widget_period/ and
     * update_widget_period/, each with a JsonObject body; the adblock period calls below pair the
     * same way.
     */
    @POST("user/set_widget_period/")
    fun setWidgetPeriod(
        @Body body: JsonObject
    ): Call<BaseBody<JsonObject>>

    @GET("user/get_widget_period")
    fun getWidgetPeriod(): Call<BaseBody<JsonObject>>

    @GET("vacation_channel/{channel_id}")
    fun getChannelVacationStatus(@Path("channel_id") id: String): Call<BaseBody<JsonObject>>

    @POST("vacation_channel/{channel_id}")
    fun inputChannelVacationStatus(
        @Path("channel_id") id: String,
        @Body body: JsonObject
    ): Call<BaseBody<JsonObject>>

    @POST("user/update_widget_period/")
    fun updateWidgetPeriod(
        @Body body: JsonObject
    ): Call<BaseBody<JsonObject>>

    @GET("news/")
    fun getNewsList(
        @Query("page") page: Int
    ): Call<BaseResult<News>>

    /**
     * Three separate premium registration paths each take a caller-built JsonObject and return a
     * JsonObject inside BaseBody.
     */
    @POST("user/register_premium_token/")
    fun setPurchaseTokenManual(@Body body: JsonObject): Call<BaseBody<JsonObject>>

    @POST("user/register_premium/")
    fun setPurchaseToken(@Body body: JsonObject): Call<BaseBody<JsonObject>>

    @POST("user/register_premium_aos/")
    fun setPurchaseTokenAos(@Body body: JsonObject): Call<BaseBody<JsonObject>>

    @POST("user/set_adblock_period/")
    fun setAdRemovePeriod(
        @Body body: JsonObject
    ): Call<BaseBody<JsonObject>>

    @GET("user/get_adblock_period")
    fun getAdRemovePeriod(): Call<BaseBody<JsonObject>>

    @POST("user/update_adblock_period/")
    fun updateAdRemovePeriod(
        @Body body: JsonObject
    ): Call<BaseBody<JsonObject>>

    @GET("db_version")
    fun getDatabaseVersion(): Call<BaseBody<JsonObject>>

    /**
     * Retrofit repeats the key once per list element and drops null filters, while isBookmark is
     * always sent. For example, getHireList(null, location = listOf(1, 4)) sends
     * location=1&location=4&isBookmark=0.
     */
    @GET("hire/")
    fun getHireList(
        @Query("lastHireId") lastHireId: Int?,
        @Query("search") search: String? = null,
        @Query("location") location: List<Int>? = null,
        @Query("eduMin") eduMin: List<Int>? = null,
        @Query("career") career: List<Int>? = null,
        @Query("workType") workType: List<Int>? = null,
        @Query("workTypeDetail") workTypeDetail: List<Int>? = null,
        @Query("salary") salary: List<Int>? = null,
        @Query("isDormitory") isDormitory: Int? = null,
        @Query("isBus") isBus: Int? = null,
        @Query("isBookmark") isBookmark: Int = 0
    ): Call<BaseBody<List<Hire>>>

    @GET("hire_location")
    fun getHireLocation(): Call<BaseBody<List<HireProvince>>>

    @GET("hire/{hire_id}")
    fun getHire(@Path("hire_id") hireId: Int): Call<BaseBody<Hire>>

    @GET("hire_company/{company_id}")
    fun getHireCompany(@Path("company_id") companyId: Int): Call<BaseBody<HireCompany>>

    /**
     * Applying and bookmarking are bodiless posts identified only by the hire id in the path.
     */
    @POST("hire/{hire_id}/apply_hire")
    fun applyHire(@Path("hire_id") hireId: Int): Call<BaseBody<JsonObject>>

    @POST("hire/bookmark/{hire_id}")
    fun postHireBookmark(@Path("hire_id") hireId: Int): Call<BaseBody<JsonObject>>

}
