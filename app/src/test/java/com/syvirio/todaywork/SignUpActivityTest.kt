/*
 * Robolectric tests of SignUpActivity against the backend held by an AccountFixture, which logs in
 * before each test and is stopped after it. The first test registers an id through RetrofitManager
 * and then signs up with a profile that carries the same id. Only the id-taken toast may follow:
 * the screen stays open, RetrofitManager.authProfile keeps the temporary account's id and the
 * stored account type stays TEMP. The second test checks that a social sign-in button answers with
 * the failure toast and does not leave the screen.
 */
package com.syvirio.todaywork

import android.content.Context
import android.view.View
import com.syvirio.todaywork.AccountFixture.Companion.waitFor
import com.syvirio.todaywork.data.network.RetrofitManager
import com.syvirio.todaywork.data.network.model.SignUpData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import signup.SignUpFragment
import util.UserProfile
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest {
    private val fixture = AccountFixture()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() = fixture.logIn()

    @After
    fun stop() = fixture.stop()

    @Test
    fun signingUpWithAnIdAlreadyTakenIsRefusedAndKeepsTheTemporaryAccount() {
        // Someone already holds the id.
        Executors.newSingleThreadExecutor().submit {
            // Runs on another thread and is waited for with get(), so the blocking execute call
            // does not run on the test's main thread.
            RetrofitManager.retrofitService.signUp(SignUpData("kakao-4711", "secret", "KAKAO", "Ann", "", null, "", "", false)).execute()
        }.get()
        // Confirms the backend really holds the id before the screen tries to take it.
        assertTrue(fixture.backend.hasAccount("kakao-4711"))
        // Kept to show that the refused sign-up leaves the logged-in account unchanged.
        val temporary = RetrofitManager.authProfile?.id

        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        // The profile a sign-in with that id hands over; its id is new to this phone.
        activity.authProfile = UserProfile("KAKAO", "Bo", "kakao-4711", "", "", "", "")
        // single() fails unless exactly one SignUpFragment is attached.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().single()
        fragment.showSignUp()
        activity.findViewById<View>(R.id.signUp_signUp_button).performClick()
        // The answer comes back asynchronously, so the test waits for any toast before comparing
        // its text.
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(context.getString(R.string.sign_up_id_taken_toast), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // Same id as before the attempt: the refused sign-up did not switch accounts.
        assertEquals(temporary, RetrofitManager.authProfile?.id)
        // The default "TEMP" also covers a missing key, so this holds whether the type is still
        // TEMP or was never written.
        assertEquals("TEMP", context.getSharedPreferences("common", Context.MODE_PRIVATE).getString("common_account_type", "TEMP"))
    }

    @Test
    fun aSocialSignInSaysItIsNotAvailable() {
        val activity = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        // The toast is read right after the click, with no waiting.
        activity.findViewById<View>(R.id.signUp_kakao_button).performClick()
        assertEquals(context.getString(R.string.sign_in_fail_toast, "not available"), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
