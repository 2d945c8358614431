/*
 * Callback interfaces for alarm settings; some also stand in for a platform listener or a Kotlin
 * function type by forwarding to their own method.
 */
package com.syvirio.todaywork

import android.view.View

/** Something to run once the user confirms; true when it went through. */
interface OkCallback : () -> Unit {
    fun onClickOk(): Boolean

    /**
     * When called as a function, the Boolean result is dropped.
     */
    override fun invoke() {
        onClickOk()
    }
}

/** The check passed (e.g. premium or an unlocked reward). */
interface SuccessCallback {
    fun onSuccess()
}

/**
 * A tap on a weekday button of xa.WeekDayAdapter: the button's tag is its weekday bit (Sunday
 * first), so index is that bit's position; the tap turns the day on when it was off.
 */
interface WeekDayListenerInterface : View.OnClickListener {
    fun onClickWeekDay(index: Int, isActive: Boolean)

    override fun onClick(v: View) {
        // The tag must be an Int with one bit set; tag 4 (binary 100) gives index 2. isActive is
        // the opposite of the current selection, which is the state after the tap.
        onClickWeekDay(Integer.numberOfTrailingZeros(v.tag as Int), !v.isSelected)
    }
}

/** The row chosen in a selection dialog. */
interface WillEndSelectListenerInterface : (Int) -> Unit {
    fun onSelected(item: Int)

    /**
     * Forwards to onSelected, so the interface works wherever an (Int) -> Unit is expected.
     */
    override fun invoke(item: Int) = onSelected(item)
}

/** A work type of the company's list was checked or unchecked. */
interface WorkTypeClickListenerInterface {
    fun onClickWorkType(changedIndex: Int, isChecked: Boolean)
}

/** The answer to the notification-permission question. */
interface NotificationPermissionDialogCallback {
    fun onClickPositive()
    fun onClickNegative()
}

/** What became of a permission request; permissionNeedRollbak: refused for good, only settings can grant it. */
interface PermissionUtilCallback {
    fun permissionAccepted()
    fun permissionDenied()
    fun permissionNeedRollbak()
}
