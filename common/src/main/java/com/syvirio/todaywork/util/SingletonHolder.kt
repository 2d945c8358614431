/*
 * A volatile read skips the lock once the instance exists, and the second check under the lock
 * lets only one caller create it.
 */
package com.syvirio.todaywork.util

/**
 * Companion base for a class with one instance made from an argument: the first getInstance call creates
 * it, later calls return it whatever their argument.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                // Releases whatever the creator lambda captured.
                creator = null
            }
        }
    }
}
