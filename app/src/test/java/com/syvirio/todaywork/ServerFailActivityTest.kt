/*
 * Follows a cold start with no network. RoutingActivity gives up on login and opens MainActivity
 * flagged isFailLogin. MainActivity in turn opens ServerFailActivity, whose message is then
 * checked. AlarmTestWorkplace provides the stored workplace and the context, and it is cleared
 * after the test.
 */
package com.syvirio.todaywork

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.syvirio.todaywork.alarm.AlarmTestWorkplace
import com.syvirio.todaywork.alarm.AlarmTestWorkplace.context
import com.syvirio.todaywork.databinding.ActivityServerFailBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ServerFailActivityTest {
    @Before
    fun store() = AlarmTestWorkplace.store()

    @After
    fun drop() = AlarmTestWorkplace.drop()

    @Test
    fun aStartWithNoWayToTheServerShowsTheServerDownNotice() {
        // No network: the launcher can't reach the backend to log in.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val routing = Robolectric.buildActivity(RoutingActivity::class.java).setup().get()
        var next = shadowOf(routing).nextStartedActivity
        val end = System.currentTimeMillis() + 10000
        // Polls for up to 10 s of real time. Each step advances the paused main looper's clock by
        // 50 ms, so delayed posts from RoutingActivity come due.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            next = shadowOf(routing).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // isFailLogin defaults to false here, so the check fails if the flag is absent.
        assertTrue(next.getBooleanExtra("isFailLogin", false))

        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // MainActivity starts the notice during its own setup, with no idling needed.
        val notice = shadowOf(home).nextStartedActivity
        assertEquals(ServerFailActivity::class.java.name, notice.component!!.className)

        val screen = Robolectric.buildActivity(ServerFailActivity::class.java, notice).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Remote Config is not served: its fetch ends with the defaults, so the screen's own notice stays.
        assertEquals(context.getString(R.string.server_fail_message),
            (screen.mDataBinding as ActivityServerFailBinding).serverFailMessageTextView.text.toString())
    }
}
