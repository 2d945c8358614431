/*
 * A linear layout manager that blocks horizontal scrolling, leaving vertical scrolling as usual.
 */
package com.syvirio.todaywork.dialog

import androidx.recyclerview.widget.LinearLayoutManager

class NoHorizontalScrollLayoutManager : LinearLayoutManager(null) {
    override fun canScrollHorizontally(): Boolean = false
}
