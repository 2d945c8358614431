/*
 * Runs account sign-up and login on top of a SignUpFragment placed in the main container. onCreate
 * builds one auth helper per login provider and gives each a listener object that calls back into
 * this activity. The helpers must be created before onClickLogin or onActivityResult runs, because
 * they are lateinit. A finished provider login supplies authProfile; onClickSignUp then registers
 * the account with a password derived from the profile id. The network callbacks continue the flow
 * through checkID, signIn and onLogin, and the extras passed in decide how back navigation reports
 * its result.
 */
package com.syvirio.todaywork

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.SignInData
import com.syvirio.todaywork.data.network.model.SignUpData

import common.ActivityResultHandler
import common.AppleAuthListener
import common.AppleLoginFailListener
import wa.BaseDelayActivity
import common.CheckIdCallback
import com.syvirio.todaywork.R.color as ColorRes
import common.ConfigJsonCallback
import common.GoogleAuthListener
import com.syvirio.todaywork.R.id as IdRes
import common.KakaoAuthListener
import com.syvirio.todaywork.R.layout as LayoutRes
import common.LineAuthListener
import common.SignInCallback
import common.SignUpCallback

import java.util.Date

import kotlin.jvm.internal.Ref

import signup.ActivityListener
import signup.SignUpFragment
import signup.SignUpListener

import util.AesCipher as AesEncryptor
import util.AnalyticsLogger
import util.AppleAuth
import ib.ColorResolverHolder
import util.DateFormatter
import util.GoogleAuth
import util.KakaoAuth
import util.LineAuth
import util.UserProfile

class SignUpActivity : BaseDelayActivity(), SignUpListener, ActivityListener {

    companion object {
        /**
         * Values for the "type" extra of the result intent.
         */
        const val RESULT_SIGN_UP = 0
        const val RESULT_CANCEL = 1

        const val TEMP_KEY = "AES_KEY_PLACEHOLDER"

        /**
         * Request codes that onActivityResult routes to the matching auth helper.
         */
        const val GOOGLE_SIGN = 9000
        const val LINE_SIGN = 9001
    }

    override fun getTitleLayoutResource(): Int = LayoutRes.activity_signup

    override fun getTitleBackgroundColor(): Int = ColorResolverHolder.getColor(resources, ColorRes.sub_background)

    /**
     * Calls the base class's onBackPressed directly, so the title-bar back button skips this
     * class's override and sets no cancel result.
     */
    override fun pressBackButton() {
        super.onBackPressed()
    }

    override fun getTitleText(): String = ""

    override fun isVisibleSaveButton(): Boolean = false

    /**
     * Finishes only while the container holds a SignUpFragment; isVisibleSaveButton returns false,
     * so the button is normally hidden.
     */
    override fun pressSaveButton() {
        val fragment = supportFragmentManager.findFragmentById(IdRes.signUp_main_container)
        if (fragment is SignUpFragment) {
            finish()
        }
    }

    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    private lateinit var appleAuth: AppleAuth

    private lateinit var kakaoAuth: KakaoAuth
    private lateinit var googleAuth: GoogleAuth
    private lateinit var lineAuth: LineAuth

    /**
     * Read by onClickSignUp, which does nothing while it is null.
     */
    var authProfile: UserProfile? = null

    private lateinit var sharedPreferences: SharedPreferences

    var isInvite = false

    /**
     * Taken from the "isFirst" extra; only when it is true does back navigation set a cancel
     * result.
     */
    private var mIsFirst = false
    var isFinishWhenLogin = false

    var isShare = false

    init {
        // Registered at construction; the returned launcher is not kept
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    }

    /**
     * Maps 0 to kakaoAuth, 1 to googleAuth, 2 to appleAuth and 3 to lineAuth, and ignores any
     * other value. Only the appleAuth path shows the progress indicator before starting.
     */
    override fun onClickLogin(type: Int) {
        when (type) {
            0 -> {
                AnalyticsLogger.logEvent("sign_login_kakao")
                kakaoAuth.openSession(this)
            }
            1 -> {
                AnalyticsLogger.logEvent("sign_login_google")
                googleAuth.login()
            }
            2 -> {
                AnalyticsLogger.logEvent("sign_login_apple")
                setProgressVisible(View.VISIBLE)
                appleAuth.login()
            }
            3 -> {
                AnalyticsLogger.logEvent("sign_login_line")
                lineAuth.openSession()
            }
        }
    }

    override fun onClickSignUp(isAgree: Boolean) {
        val profile = authProfile
        if (profile != null) {
            // The encoding depends only on the profile id, so the same id always yields the same
            // password. SignUpCallback receives it with the profile so the flow can carry it on to
            // checkID or signIn.
            val aesEncryptor = AesEncryptor(TEMP_KEY)
            val tempPassword = aesEncryptor.aesEncode("${profile.id}_TODAYWORK")
            // Missing optional profile fields are sent as empty strings, and the registration date
            // is the current time, formatted by DateFormatter.
            val signUpData = SignUpData(
                profile.id,
                tempPassword,
                profile.regType,
                profile.name ?: "",
                profile.idToken ?: "",
                DateFormatter.getDateFormat().format(Date()),
                profile.gender ?: "",
                profile.eMail ?: "",
                isAgree
            )
            RetrofitManager.retrofitService.signUp(signUpData).enqueue(SignUpCallback(this, profile, tempPassword))
        }
    }

    /**
     * Shows progress before asking the server whether the id exists; CheckIdCallback gets the
     * profile and password so it can carry the flow on.
     */
    fun checkID(profile: UserProfile, password: String) {
        setProgressVisible(View.VISIBLE)
        RetrofitManager.retrofitService.checkID(profile.id).enqueue(CheckIdCallback(this, profile, password))
    }

    fun onLogin(isSignUp: Boolean) {
        // Shared with the callback, which fills them in from the config response
        val firstConfigRef = Ref.ObjectRef<String>()
        firstConfigRef.element = ""
        val secondConfigRef = Ref.ObjectRef<String>()
        secondConfigRef.element = ""
        RetrofitManager.retrofitService.getConfigJson().enqueue(ConfigJsonCallback(firstConfigRef, this, secondConfigRef, isSignUp))
    }

    fun signIn(profile: UserProfile, password: String, isSignUp: Boolean) {
        // A null idToken is sent as an empty string; isSignUp is only passed through to
        // SignInCallback.
        val signInData = SignInData(profile.id, password, 0, 100407, profile.idToken ?: "")
        RetrofitManager.signIn(this, signInData, SignInCallback(profile, this, isSignUp))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both flags default to false when the extra is absent.
        mIsFirst = intent.getBooleanExtra("isFirst", false)
        isFinishWhenLogin = intent.getBooleanExtra("isFinishWhenLogin", false)
        Log.d("123123", "SignUpActivity mIsFirst $mIsFirst isFinishWhenLogin $isFinishWhenLogin")

        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))
        kakaoAuth = KakaoAuth(this)
        kakaoAuth.setMListener(KakaoAuthListener(this))
        googleAuth = GoogleAuth(this)
        googleAuth.setMListener(GoogleAuthListener(this))
        appleAuth = AppleAuth(this)
        appleAuth.setMListener(AppleAuthListener(this))
        appleAuth.setLoginFailListener(AppleLoginFailListener(this))
        lineAuth = LineAuth(this)
        lineAuth.setMListener(LineAuthListener(this))

        sharedPreferences = getSharedPreferences("common", Context.MODE_PRIVATE)

        isShare = intent.hasExtra("isShare") && intent.getBooleanExtra("isShare", false)
        isInvite = intent.hasExtra("isInvite") && intent.getBooleanExtra("isInvite", false)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // replace runs on every creation, including recreation, so any fragment restored in the
        // container is swapped for a new SignUpFragment built with the current isShare value.
        fragmentTransaction.replace(IdRes.signUp_main_container, SignUpFragment.newInstance(isShare)).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // kakaoAuth gets the first look at every result; when it reports the result as handled,
        // routing and the super call are both skipped.
        if (kakaoAuth.handleActivityResults(resultCode, resultCode, data)) {
            return
        }
        // Successful results are routed by request code. On failure, each extra is only logged as
        // a string, and null values are logged as an empty string.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                GOOGLE_SIGN -> {
                    googleAuth.loginActivityResult(data)
                }
                LINE_SIGN -> {
                    lineAuth.handleActivityResult(data)
                }
            }
        } else if (data?.extras != null) {
            data.extras?.keySet()?.forEach {
                val loginResultCode = data.extras?.get(it)?.toString() ?: ""
                Log.d("123123", loginResultCode)
            }
        }
        // Results that no provider claimed still reach the base class, including those registered
        // through the result launchers.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // kakaoAuth is the only auth helper released here.
        kakaoAuth.onDestroy()
    }

    override fun onBackPressed() {
        // When opened as the first screen, the caller receives RESULT_CANCELED with type
        // RESULT_CANCEL and an "on_back_pressed" flag before the activity closes.
        if (mIsFirst) {
            val resultIntent = Intent()
            resultIntent.putExtra("type", RESULT_CANCEL)
            resultIntent.putExtra("on_back_pressed", true)
            setResult(RESULT_CANCELED, resultIntent)
        }
        super.onBackPressed()
    }
}
