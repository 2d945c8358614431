package com.syvirio.todaywork.util

import androidx.appcompat.app.AppCompatDelegate

/**
 * AppCompat keeps every live activity's delegate in one static set and recreates them all when the
 * night mode changes; activities other tests left open in this JVM would be recreated too. A test
 * that changes the night mode forgets them first.
 */
object ActiveDelegates {
    fun forget() {
        val lock = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegatesLock").apply { isAccessible = true }.get(null)
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>
        synchronized(lock!!) { delegates.clear() }
    }
}
