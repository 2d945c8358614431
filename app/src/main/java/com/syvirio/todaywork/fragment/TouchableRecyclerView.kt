package com.syvirio.todaywork.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that intercepts every touch event, so its item views never receive touches.
 */
class TouchableRecyclerView : RecyclerView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    /**
     * Returning true keeps every touch at the RecyclerView itself, so children never see it.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = true
}
