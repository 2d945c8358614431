/*
 * Holds the app's single HTTP client setup and the session state for talking to the backend. Every
 * request goes through HeaderSettingInterceptor, which adds the Accept and bearer Authorization
 * headers. When the timestamp endpoint fails with 500, it signs in again from stored credentials
 * and retries the request. login, loginSync and signUpWithNewAccountData choose the sign-in path
 * from the "common" SharedPreferences: social accounts, stored temporary accounts, or a freshly
 * created temporary account. signSync fills accessToken, user, authProfile and myId, which later
 * requests and isLogin rely on, so one of the sign-in paths has to run first.
 */
package com.syvirio.todaywork.data.network

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvirio.todaywork.TodayApplication
import com.syvirio.todaywork.data.network.model.SignInData
import com.syvirio.todaywork.data.network.model.SignUpData
import com.syvirio.todaywork.data.network.model.User
import com.syvirio.todaywork.data.network.service.RetrofitService
import com.syvirio.todaywork.data.realm.TraceableRealm
import com.syvirio.todaywork.data.realm.dao.companyDao
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.open.config.BootConfig
import com.dordavel.channel.plugin.android.open.enumerate.ChannelButtonPosition
import com.dordavel.channel.plugin.android.open.model.Profile
import com.dordavel.channel.plugin.android.open.option.ChannelButtonOption
import io.obnovex.ObnoVex
import java.time.ZonedDateTime
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.AesCipher
import ib.ChatState
import util.DateFormatter
import util.PremiumChecker
import util.UserMessageSender
import util.UserProfile
import util.getPackageInfoCompat

object RetrofitManager {

    var isSigning = false

    // 저장 시 "Bearer " 접두어가 붙음
    var accessToken: String = ""
        set(token) {
            // Every assignment is prefixed here, so callers pass the raw token. Assigning "abc"
            // stores "Bearer abc", which the interceptor sends unchanged as the Authorization
            // value.
            field = "Bearer $token"
        }

    /**
     * Filled only by signSync, which deserializes the response's "user" object with the shared
     * gson; signSync reads its is_group_member to decide on the chat-id check.
     */
    var user: User? = null

    /**
     * Starts as an empty UserProfile and is replaced after each successful sign-in or token
     * refresh. isLogin decides from its regType, and checkChatUserId sends its id.
     */
    var authProfile: UserProfile? = UserProfile()

    /**
     * Set by signSync from the "id" field of the signed-in user; it stays empty until then.
     */
    var myId: String = ""
    /** 인터셉터 Interceptor
     *
     *  Okhttp에서 제공하는 Interceptor를 통해 그 위에 Header설정을 넣어줄 수 있습니다.
     *
     */
    class HeaderSettingInterceptor : Interceptor {
        /**
         * Decorates the request, proceeds, and then inspects the response. Only a 500 from the
         * timestamp path starts re-authentication. That re-authentication can cost up to two more
         * proceed calls: the token POST and the retried original request.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            //URL
            val url = request.url.encodedPath
            //요청
            var response: Response
            // A "removeAuth: true" header forwards the request exactly as built, without the
            // Accept or Authorization headers.
            if (request.headers["removeAuth"] == "true") {
                response = chain.proceed(request)
            } else {
                val requestBuilder = request.newBuilder()
                requestBuilder.addHeader("Accept", "application/json")
                // Before any sign-in accessToken is empty and the header is omitted. After one, it
                // always holds at least "Bearer ".
                if (accessToken.isNotEmpty()) {
                    requestBuilder.addHeader("Authorization", accessToken)
                }
                response = chain.proceed(requestBuilder.build())
            }
            //토큰 만료
            if (url == "/api/v1/user/timestamp" && response.code == 500) {

                // Reached only when the path is exactly "/api/v1/user/timestamp" and the status is
                // 500. The credentials are read from the same "common" preferences that login
                // writes.
                val prefs = TodayApplication.application?.getSharedPreferences("common", Context.MODE_PRIVATE)
                val accountType = prefs?.getString("common_account_type", "TEMP") ?: "TEMP"
                // Any account type other than "TEMP" is treated as a social login keyed by the
                // stored account id, mirroring login.
                val authProfile = if (accountType != "TEMP") {
                    val userId = prefs?.getString("common_account_id", "") ?: ""
                    UserProfile(
                            accountType,
                            "",
                            userId,
                            "",
                            "",
                            "",
                            ""
                    )
                } else {
                    var password: String? = null
                    var userName: String? = null
                    userName = prefs?.getString("username", null)
                    password = prefs?.getString("password", null)
                    // A temporary account is re-used only when both username and password were
                    // saved earlier. In that case the stored username becomes the profile id.
                    if (userName != null && password != null) {
                        val tempProfile = UserProfile()
                        tempProfile.id = userName
                        tempProfile.regType = "TEMP"
                        tempProfile
                    } else {
                        // With no stored temporary account, new random credentials are saved and a
                        // sign-up is fired asynchronously with its result ignored. The branch
                        // yields null, so no retry happens and the original 500 response is
                        // returned.
                        val email = UUID.randomUUID().toString() + "@temp-account.example"
                        prefs?.edit()?.putString("username", email)?.apply()
                        password = UUID.randomUUID().toString()
                        prefs?.edit()?.putString("password", password)?.apply()
                        val birthDate = DateFormatter.dateFormat.format(Date())
                        val newData = SignUpData(
                                email,
                                password,
                                "TEMP",
                                "",
                                "",
                                birthDate,
                                "",
                                email,
                                false)
                        signUp(newData) { }
                        null
                    }
                }
                // The password sent is always the AES encoding of id + "_TODAYWORK", even on the
                // temporary-account path, the same form login uses for social accounts.
                if (authProfile != null) {
                    val signInData = SignInData(
                            authProfile.id,
                            AesCipher("YOUR_AES256_KEY").aesEncode(authProfile.id + "_TODAYWORK")
                    )
                    // newBuilder starts from the original request, so the token call keeps its
                    // headers but gets the new URL and, below, a POST body.
                    val B = request.newBuilder()
                            .url(baseUrl() + "token/")

                    val mediaType = "application/json".toMediaTypeOrNull()
                    val json = Gson().toJson(signInData)
                    // add json body to the request
                    B.post(RequestBody.create(mediaType, json))
                    val requestToken = B.build()

                    //새로 만든 요청 실시
                    response.close()
                    // The first response is closed before proceeding again so its connection and
                    // body are released. From here on that response must not be read.
                    val resp = chain.proceed(requestToken)

                    if (resp.isSuccessful) {
                        val responseBody = resp.body
                        if (responseBody != null) {
                            // string() consumes the body, so the JSON is parsed once from this
                            // copy.
                            val responseBodyString = responseBody.string()

                            val jsonObject = JsonParser.parseString(responseBodyString).asJsonObject
                            val newAccessToken = jsonObject["access"].asString ?: ""
                            val refreshToken = jsonObject["refresh"].asString
                            // This goes through the setter, so the stored value becomes "Bearer "
                            // + access.
                            accessToken = newAccessToken

                            //로그인 데이터 업데이트
                            val userData = jsonObject["user"].asJsonObject
                            // The profile is rebuilt from the returned user fields. JSON nulls
                            // become empty strings, and a missing reg_type becomes "TEMP".
                            if (userData != null) {
                                val regType = userData["reg_type"]?.asString ?: "TEMP"
                                val firstName = userData["first_name"]?.takeUnless { it.isJsonNull }?.asString ?: ""
                                val lastName = userData["username"]?.asString ?: ""
                                val email = userData["email"]?.takeUnless { it.isJsonNull }?.asString ?: ""

                                val gender = userData["gender"]?.takeUnless { it.isJsonNull }?.asString ?: ""
                                val birthDate = userData["birth_date"]?.takeUnless { it.isJsonNull }?.asString ?: ""
                                val test = UserProfile(
                                                regType,
                                                firstName,
                                        lastName,
                                        email,
                                        gender,
                                        birthDate,
                                        ""
                                )
                                RetrofitManager.authProfile = test
                            }

                            //기존 요청을 새 토큰으로 다시 실행
                            val B = request.newBuilder()
                            // This builds again from the untouched original request, so only the
                            // fresh Authorization is attached and no stale one comes with it.
                            B.addHeader("Accept", "application/json")
                            if (accessToken.isNotEmpty()) {
                                B.addHeader("Authorization", accessToken)
                            }
                            val finalRequest = B.build()
                            //기존 호출에 추가로 하나 더
                            return chain.proceed(finalRequest)
                        }
                    } else {
                        // When the token call fails, its response, not the original 500, goes back
                        // to the caller.
                        Log.d("1231234", "token Response fail")
                        return resp
                    }
                }
            }

            // Returned for every ordinary request and for the refresh path when no profile could
            // be built.
            return response
        }

    }

    /** HttpLoggingInterceptor
     *
     *  Response 로깅을 위한 HttpLoggingInterceptor
     */
    private val httpLogging = HttpLoggingInterceptor()

    /**okHttp
     *
     * HTTP Intercepator, Timeout 설정
     */
    private val okHttpClient: OkHttpClient

    /** Gson
     *
     *  retrofit에 들어가는 컴포넌트 : Gson SerDe
     *
     */
    internal val gson: Gson

    /**
     * Created at the end of init from the configured Retrofit. Calls use the logging and header
     * interceptors with 300-second connect, write and read timeouts. The enqueued callbacks are
     * posted to the main looper, and scalar converters are tried before Gson.
     */
    val retrofitService: RetrofitService

    /**
     * Gson in this builder turns ZonedDateTime fields from their ISO string form via
     * ZonedDateTime.parse.
     */
    private val retrofit: Retrofit

    /**
     * Seconds, applied to each of the connect, write and read timeouts.
     */
    private const val TIMEOUT = 300L

    /** The backend's base URL: system property api.base_url (e.g. a replacement server on this machine), else the service's. */
    fun baseUrl(): String = System.getProperty("api.base_url") ?: "https://api.shift-schedule.example/api/v1/"


    //================================================================================
    // Init
    //================================================================================
    init {
        //HttpLoggingInterceptor
        httpLogging.level = HttpLoggingInterceptor.Level.BASIC
        //클라이언트 (로깅, 인터셉터, 타임아웃
        okHttpClient = OkHttpClient().newBuilder()
                .addInterceptor(httpLogging)
                .addInterceptor(HeaderSettingInterceptor())
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build()

        //GSon : Zoned Date time 역직렬화
        gson = GsonBuilder()
                .registerTypeAdapter(
                        ZonedDateTime::class.java,
                        JsonDeserializer<ZonedDateTime> { json, _, _ ->
                            ZonedDateTime.parse(json.asString)
                        }
                )
                .create()

        //Retrofit 객체 : base 주소, Client, Converter
        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl())
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

        // Created last, because the Retrofit instance needs the client and gson built above it in
        // init.
        retrofitService = retrofit.create(RetrofitService::class.java)
    }

    //================================================================================
    // Fcm
    //================================================================================
    fun sendFcmToken(token: String) {
        // The token is registered with two receivers that don't depend on each other: the chat
        // SDK, and the backend as {"token": token}. Both are asynchronous and neither waits for
        // the other.
        ObnoVex.registerFCMToken(token, FcmTokenRegisterCallback())

        val json = JsonObject()
        json.addProperty("token", token)
        retrofitService.setNotificationToken(json).enqueue(FcmTokenSetCallback())
    }

    //================================================================================
    // Login/OUT
    //================================================================================

    fun isLogin(): Boolean {
        // A session counts as logged in only for a non-empty reg type other than "TEMP". "GOOGLE"
        // gives true; "TEMP", "" or null give false.
        return if (authProfile?.regType != null && authProfile?.regType != "TEMP") {
            (authProfile?.regType?.length ?: 0) > 0
        } else {
            false
        }
    }

    /**
     * Asynchronous sign-in. The outcome reaches listener through SetProfileSignInCallback or
     * SignUpWithNewAccountCallback.
     */
    fun login(context: Context, listener: SignInListener) {
        val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        val accountType = prefs.getString("common_account_type", "TEMP")
        // Only these four types take the social path. Any other value, including the default
        // "TEMP", falls through to the temporary-account handling below.
        when (accountType) {
            "KAKAO", "APPLE", "GOOGLE", "LINE" -> {
                val userId = prefs.getString("common_account_id", "") ?: ""
                val _authProfile = UserProfile(
                        accountType,
                        "",
                        userId,
                        "",
                        "",
                        "",
                        ""
                )
                // Social accounts have no stored password; the same derived value is sent on every
                // sign-in.
                val password = AesCipher("YOUR_AES256_KEY").aesEncode(_authProfile.id + "_TODAYWORK")
                setProfileAndSignIn(context, _authProfile, password, listener)
                return
            }
        }

        // Both values must be present to sign in; if either is missing, a new temporary account is
        // created.
        var email: String? = null
        var password: String? = null
        email = prefs.getString("username", null)
        password = prefs.getString("password", null)

        if (email != null && password != null) {
            Log.d("123123", "TEMP - signIn")
            val _authProfile = UserProfile()
            _authProfile.id = email
            _authProfile.regType = "TEMP"
            Log.d("123123", _authProfile.toString())
            setProfileAndSignIn(context, _authProfile, password, listener)
        } else {
            signUpWithNewAccountData(context, listener)
        }
    }

    /**
     * The callback gets the preferences, context and profile, so it can act on the result without
     * re-reading them.
     */
    internal fun setProfileAndSignIn(context: Context, authProfile: UserProfile, password: String, listener: SignInListener): Unit {
        val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        signIn(context, SignInData(authProfile.id, password), SetProfileSignInCallback(prefs, listener, context, authProfile))
    }

    fun signUpWithNewAccountData(context: Context, listener: SignInListener) {
        val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        // The random address doubles as the username. Both credentials are saved before the
        // request is sent, so a later login or token refresh re-uses them even if this sign-up's
        // result is lost.
        val email = UUID.randomUUID().toString() + "@temp-account.example"
        prefs.edit().putString("username", email).apply()
        val password = UUID.randomUUID().toString()
        prefs.edit().putString("password", password).apply()
        val birthDate = DateFormatter.dateFormat.format(Date())
        val newData = SignUpData(
                email,
                password,
                "TEMP",
                "", "",
                birthDate,
                "",
                email,
                false)
        // The callback keeps the email and password so it can carry on with the new account once
        // sign-up answers.
        signUp(newData, SignUpWithNewAccountCallback(email, context, password, listener))
    }

    /**
     * Blocking variant of login. signSync calls execute(), so this must run off the main thread,
     * and network errors surface as IOException to the caller.
     */
    fun loginSync(context: Context, listener: SignInListener) {
        val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        val accountType = prefs.getString("common_account_type", "TEMP")
        when (accountType) {
            "KAKAO", "APPLE", "GOOGLE", "LINE" -> {
                val userId = prefs.getString("common_account_id", "") ?: ""
                val _authProfile = UserProfile(
                        accountType,
                        "",
                        userId,
                        "",
                        "",
                        "",
                        ""
                )
                // The social path derives the password exactly as login does.
                signSync(context,
                        SignInData(_authProfile.id, AesCipher("YOUR_AES256_KEY").aesEncode(_authProfile.id + "_TODAYWORK")),
                        LoginSyncCallback(prefs, listener, context, _authProfile))

                return
            }
        }

        // TEMP유저 처리
        val email = prefs.getString("username", null)
        val password = prefs.getString("password", null)
        // If no temporary credentials are stored, no request is made and listener is not called.
        if (email != null && password != null) {
            val _authProfile = UserProfile()
            Log.d("123123", "TEMP - signIn")
            _authProfile.id = email
            _authProfile.regType = "TEMP"

            signSync(context, SignInData(_authProfile.id, password),
                    LoginSyncRetryCallback(prefs, listener, _authProfile))
        }

    }


    //================================================================================
    // Auth
    //================================================================================

    /**
     * 유저 회원가입
     */
    fun signUp(signUpData: SignUpData, callBack: (Boolean) -> Unit) {
        Log.d("123123", signUpData.toString())
        // SignUpRequestCallback reduces the response to the Boolean passed to callBack.
        retrofitService.signUp(signUpData).enqueue(SignUpRequestCallback(callBack))
    }


    /**
     * 유저 로그인
     */
    fun signIn(context: Context, signInData: SignInData, callBack: (Boolean, Int, String, Boolean) -> Unit) {
        // The fixed versionCode is written onto the caller's SignInData object before it is sent.
        signInData.versionCode = 100407
        retrofitService.signIn(signInData).enqueue(SignInRequestCallback(callBack, context))
    }

    /**
     * The callback receives success, the HTTP code, the refresh token and the is_marketing flag,
     * in that order. Any non-success or empty body gives (false, code, "", false).
     */
    private fun signSync(context: Context, data: SignInData, callBack: (Boolean, Int, String, Boolean) -> Unit) {
        data.versionCode = 100407

        // Synchronous call; the work below runs on the calling thread.
        val response = retrofitService.signIn(data).execute()
        if (response.isSuccessful) {
            val signResponse = response.body()
            if (signResponse != null) {
                val accessToken = signResponse["access"].asString ?: ""
                val refreshToken = signResponse["refresh"].asString ?: ""
                // The token is stored first, so requests fired later in this method (chat id,
                // widget and ad periods) carry it through the interceptor.
                this.accessToken = accessToken
                this.user = gson.fromJson(signResponse["user"].asJsonObject, User::class.java)
                val userData = signResponse["user"].asJsonObject
                // Sent as the chat member id; it stays "-1" when the user object or its id is
                // absent.
                var member_id = "-1"
                var isMarketing = false
                if (userData != null) {
                    member_id = userData["id"]?.asString ?: "-1"
                    myId = member_id

                    val regType = userData["reg_type"]?.asString ?: "TEMP"
                    val firstName = userData["first_name"]?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val lastName = userData["username"]?.asString ?: ""
                    val email = userData["email"]?.takeUnless { it.isJsonNull }?.asString ?: ""

                    val gender = userData["gender"]?.takeUnless { it.isJsonNull }?.asString ?: ""
                    val birthDate = userData["birth_date"]?.takeUnless { it.isJsonNull }?.asString ?: ""

                    // A JSON null or missing is_marketing becomes false, and that value goes to
                    // callBack.
                    isMarketing = userData["is_marketing"]?.takeUnless { it.isJsonNull }?.asBoolean ?: false

                    this.authProfile = UserProfile(
                                    regType,
                                    firstName,
                            lastName,
                            email,
                            gender,
                            birthDate,
                            ""
                    )
                }

                // Premium status goes both to PremiumChecker and to preferences, so it is
                // available without a new sign-in.
                val isPremium = signResponse["is_premium"].asBoolean
                PremiumChecker.premium = isPremium

                val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
                prefs.edit().putBoolean("common_is_premium", isPremium).apply()

                // A value of true means the app is not exempt from battery optimization.
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                val isBatteryOptimized = !pm.isIgnoringBatteryOptimizations(context.packageName)

                // This is -1 when no holiday version has been saved.
                val holidayVersion = prefs.getInt("common_latest_country_holiday_version", -1)
                // The profile collects account, device and company properties before
                // ChannelIO.boot sends it.
                val userProfile = Profile.create()
                        .setName(this.authProfile?.name ?: "")
                        .setProperty("isPremium", isPremium)
                        .setProperty("reg_type", this.authProfile?.regType ?: "")
                        .setProperty("is_battery_optimized", isBatteryOptimized)
                        .setProperty("holiday_version", holidayVersion)
                try {
                    val pi = (if (context.packageManager != null) context.packageManager.getPackageInfoCompat(context.packageName, 0) else null)
                    // On Android P and later longVersionCode is read, otherwise versionCode; a
                    // missing package info gives -1.
                    userProfile.setProperty("versionCode", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi?.longVersionCode ?: -1L else pi?.versionCode ?: -1L)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                try {
                    // Company details are optional. Any failure reading the local database is
                    // caught here, so the chat boot below still runs.
                    TraceableRealm.getInstance("signSync").use { realm ->
                        val selfCompanyId = prefs.getInt("common_self_company_id", -1)
                        val dao = realm.realm.companyDao()
                        val company = dao.findFirst(selfCompanyId)
                        company?.let { c ->
                            userProfile.setProperty("company", c.name)
                            userProfile.setProperty("company_version", c.version)

                            val selectedGroupId = prefs.getInt("common_selected_group_id", -1)
                            // Only the pattern whose id matches the saved group id is reported;
                            // with -1 or no match, no pattern property is set.
                            val pattern = c.patterns.firstOrNull { pattern -> pattern.id == selectedGroupId }
                            pattern?.let { p ->
                                userProfile.setProperty("pattern", p.group)
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                ChannelIO.boot(
                        BootConfig.create("YOUR_CHANNEL_IO_PLUGIN_KEY")
                                .setMemberId(member_id)
                                .setProfile(userProfile)
                                .setChannelButtonOption(ChannelButtonOption(ChannelButtonPosition.RIGHT, 16f, 80f))
                ) { _, _ ->
                    // 대기 중인 채팅이 있으면 부팅 후 바로 연다
                    if (ChatState.pendingChannelIoId.isNotEmpty()) {
                        // The boot callback opens a chat that was waiting for boot and then clears
                        // its id so it opens only once. A context that isn't an Activity is passed
                        // as null.
                        ChannelIO.openChat(context as? Activity, ChatState.pendingChannelIoId, null)
                        ChatState.pendingChannelIoId = ""
                    }
                }

                UserMessageSender(context).sendUserMessage()

                //FCM 토큰을 ChannelIO 푸시 토큰으로 등록
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // The push token is handed over only if the Firebase token request
                        // succeeds; failure is silently skipped.
                        ChannelIO.initPushToken(task.result)
                    }
                }

                // Temporary accounts skip these follow-up calls. Group members also get their chat
                // user id checked.
                if (isLogin() && this.authProfile?.id?.isNotEmpty() == true) {
                    if (user?.is_group_member == true) {
                        checkChatUserId(SignSyncOnDone, SignSyncOnFail)
                    }
                    initAdRemovePeriod(context)
                    initWidgetPeriod(context)
                }
            // Reported after the chat boot and the follow-up requests are started; those requests
            // finish asynchronously later.
            callBack(true, response.code(), refreshToken, isMarketing)
            } else {
                callBack(false, response.code(), "", false)
            }
        } else {
            callBack(false, response.code(), "", false)
        }
    }

    /**
     * Asks the backend about the current profile id, with "" when no profile is set.
     * CheckChatUserIdCallback then calls onDone or onFail.
     */
    fun checkChatUserId(onDone: () -> Unit, onFail: () -> Unit) {
        retrofitService.checkChatUserId(this.authProfile?.id ?: "")
                .enqueue(CheckChatUserIdCallback(onDone, onFail))
    }

    /**
     * Fetches the widget period asynchronously; WidgetPeriodCallback receives the context to act
     * on the result.
     */
    internal fun initWidgetPeriod(context: Context) {
        retrofitService.getWidgetPeriod()
                .enqueue(WidgetPeriodCallback(context))
    }

    /**
     * Same pattern as initWidgetPeriod, for the ad-removal period.
     */
    internal fun initAdRemovePeriod(context: Context) {
        retrofitService.getAdRemovePeriod()
                .enqueue(AdRemovePeriodCallback(context))
    }


    internal fun chatLoginWithToken(
            memberId: Int,
            memberPostfix: String,
            secretToken: String,
            profile: JsonObject,
            onDone: () -> Unit,
            onFail: () -> Unit
    ) {
        // The numeric member id is sent as a string, with an empty value in the fourth position.
        // Completion goes to onDone or onFail.
        ObnoVex.loginWithToken(
                memberId.toString(),
                memberPostfix,
                secretToken,
                "",
                profile,
                ChatLoginWithTokenCallback(onDone, onFail)
        )
    }

    /**
     * Requests chat login data from the backend; ChatLoginCallback reports success through onDone
     * and failure through onFail.
     */
    internal fun chatLogin(onDone: () -> Unit, onFail: () -> Unit) {
        retrofitService.loginChat()
                .enqueue(ChatLoginCallback(onDone, onFail))
    }

    //================================================================================
    // POST REGISTRY
    //================================================================================
    internal fun setWidgetPeriod(date: String) {
        // The body is {"date": date}, with the string passed through unchanged.
        val json = JsonObject()
        json.addProperty("date", date)
        retrofitService.setWidgetPeriod(json)
                .enqueue(WidgetPeriodSetCallback())
    }

    /**
     * Sends the same {"date": date} body shape as setWidgetPeriod, to the ad-removal endpoint.
     */
    internal fun setAdRemovePeriod(date: String) {
        val json = JsonObject()
        json.addProperty("date", date)
        retrofitService.setAdRemovePeriod(json).enqueue(AdRemovePeriodSetCallback())
    }

}
