/*
 * Checks RewardActivity when no rewarded ad is served. The screen's text switches to the no-ad
 * message, and tapping either reward shows a toast instead of granting it. No expiry time is
 * written, and ads stay on.
 */
package com.syvirio.todaywork

import android.content.Context
import android.os.Looper
import app.shared.common.util.AdRemoval
import com.syvirio.todaywork.databinding.ActivityRewardBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RewardActivityTest {
    /**
     * A getter, so each use fetches the current application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun withNoAdServedNoRewardIsGrantedAndTheScreenSaysSo() {
        val activity = Robolectric.buildActivity(RewardActivity::class.java).setup().get()
        // The ad stand-in answers "no fill".
        shadowOf(Looper.getMainLooper()).idle()
        val binding = activity.mDataBinding as ActivityRewardBinding
        assertEquals(context.getString(R.string.reward_no_ad), binding.rewardRemoveAdTextView.text.toString())

        binding.rewardRemoveAdLayout.performClick()
        assertEquals(context.getString(R.string.reward_none_toast), ShadowToast.getTextOfLatestToast())
        binding.rewardMonthWidgetLayout.performClick()
        // Two toasts in total, one for each tap.
        assertEquals(2, ShadowToast.shownToastCount())

        val prefs = context.getSharedPreferences("common", Context.MODE_PRIVATE)
        // Both expiry keys read back as the 0 default, meaning nothing was stored under them.
        assertEquals(0L, prefs.getLong(RewardActivity.REMOVE_AD_EXPIRED_KEY, 0))
        assertEquals(0L, prefs.getLong(RewardActivity.MONTH_WIDGET_EXPIRED_KEY, 0))
        assertFalse(AdRemoval.isAdRemove(context))
    }
}
