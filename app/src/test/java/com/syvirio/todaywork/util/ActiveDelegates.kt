/*
 * Three objects reset static AndroidX singletons by reflection, so Robolectric tests in one JVM
 * behave as if each ran in a fresh process. Each forget() is a single call that a test makes
 * before the step that would meet an earlier test's leftovers.
 */
package com.syvirio.todaywork.util

import androidx.appcompat.app.AppCompatDelegate

/**
 * AppCompat keeps every live activity's delegate in one static set and recreates them all when the
 * night mode changes; activities other tests left open in this JVM would be recreated too. A test
 * that changes the night mode forgets them first.
 */
object ActiveDelegates {
    fun forget() {
        // The lock is fetched first so the set is cleared under the same monitor AppCompat
        // synchronizes on.
        val lock = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegatesLock").apply { isAccessible = true }.get(null)
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>
        synchronized(lock!!) { delegates.clear() }
    }
}

/**
 * The lifecycle library keeps one AndroidViewModelFactory for the process, holding the first
 * Application it saw; each Robolectric test has a new one, so a test whose screen makes an
 * AndroidViewModel forgets the factory of the tests before it.
 */
object ViewModelFactories {
    fun forget() {
        // With the static instance null, the next factory lookup builds a new factory for the
        // current test's Application.
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }
}

/**
 * androidx.startup keeps one AppInitializer for the process and runs each initializer once in it;
 * a test that starts the manifest's providers "as at app start" forgets the runs of the tests
 * before it.
 */
object StartupInitializers {
    fun forget() {
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }
}
