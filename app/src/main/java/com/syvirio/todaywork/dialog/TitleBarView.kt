/*
 * Two callbacks that the hosting screen implements and the dialog invokes.
 */
package com.syvirio.todaywork.dialog

/** The screen behind AlarmPremiumAskDialog: the dialog's two ways to unlock go to it. */
interface TitleBarView {
    fun onClickPremium()
    fun onClickReward()
}
