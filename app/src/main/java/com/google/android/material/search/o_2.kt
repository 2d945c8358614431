/*
 * Calls the alarm game's restartTimer on each touch of the watched view and leaves the touch
 * unconsumed.
 */
package com.google.android.material.search

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.syvirio.todaywork.AlarmGameActivity

/**
 * The alarm game's touch on its ad area (kind 2): a touch counts as play, so the question timer
 * starts again; the touch goes on to the ad.
 */
class o_2(private val activity: AlarmGameActivity, private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only the first finger down counts, not each move or lift.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) activity.restartTimer()
        return false
    }
}
