/*
 * Bottom dialog offering two ways to unlock an option. OK closes and calls onClickPremium, the
 * reward button calls onClickReward and leaves the dialog open, and Cancel only closes. Both
 * callbacks reach the activity by casting it, so a host that is not a TitleBarView makes those
 * taps throw ClassCastException.
 */
package com.syvirio.todaywork.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Button
import com.syvirio.todaywork.R
import common.base.ui.dialog.BaseDialog

/**
 * Asks a non-premium user to unlock an alarm option: OK opens the shop (onClickPremium); when an
 * ad was loaded, the reward button plays it (onClickReward). The activity is the TitleBarView.
 */
class AlarmPremiumAskDialog(private val activity: Activity, private val isAdLoaded: Boolean) : BaseDialog(activity) {

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getLayoutResource(): Int = R.layout.dialog_alarm_premium_ask

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Button>(R.id.alarmPremiumAsk_reward_button).apply {
            // GONE rather than disabled, so with no ad the button takes no room in the layout.
            visibility = if (isAdLoaded) View.VISIBLE else View.GONE
            setOnClickListener { (activity as TitleBarView).onClickReward() }
        }
    }

    override fun onClickCancelButton() {
        dismiss()
    }

    override fun onClickOkButton() {
        dismiss()
        (activity as TitleBarView).onClickPremium()
    }
}
