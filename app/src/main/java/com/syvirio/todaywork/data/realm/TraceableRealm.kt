package com.syvirio.todaywork.data.realm

import android.content.Context
import android.util.Log
import io.realm.Realm
import org.jetbrains.anko.runOnUiThread
import java.io.Closeable

class TraceableRealm(
    val realm: Realm,
    val thread: String,
    private val purpose: String
) : Closeable {

    var isOpen = true

    override fun toString(): String {
        return "$purpose in $thread open=$isOpen"
    }

    /** A query on the realm it holds. */
    fun <E : io.realm.RealmModel> where(clazz: Class<E>): io.realm.RealmQuery<E> = realm.where(clazz)

    override fun close() {
        realm.close()
        // This is set only after realm.close() returns. If close throws, the entry stays open and
        // stays indexed.
        isOpen = false
    }

    companion object {
        /**
         * Every getInstance result is kept here. Only killZombies prunes it.
         */
        val realmIndex = mutableListOf<TraceableRealm>()

        fun getInstance(purpose: String) = TraceableRealm(
            Realm.getDefaultInstance(),
            Thread.currentThread().name,
            purpose
        ) .also {
            // Track all instances of this class
            synchronized(realmIndex) { realmIndex.add(it) }
        }

        /**
         * Closes the Realm instances still open in the UI thread and drops
         * closed instances from the index.
         */
        fun killZombies(context: Context) {

            // Realm instances are bound to the thread that opened them. Closing on the UI thread
            // can only reach those whose recorded thread name matches it.
            context.runOnUiThread { synchronized(realmIndex) {

                // Close any open Realm instances opened in this thread
                realmIndex
                    .filter {
                        it.isOpen &&
                                it.thread == Thread.currentThread().name
                    }.forEach {
                        try {
                            it.close()
                            Log.d("123123", "removing zombie realm: ${it}")
                        } catch (e: Exception) {
                            Log.d("123123", "Problem removing zombie realm: $it")
                        }
                    }

                // Go through the index and remove any closed instances
                while(
                    realmIndex.indexOfFirst {
                        !it.isOpen
                    } .apply {
                        // Each pass removes one closed entry. The loop ends when indexOfFirst
                        // returns -1.
                        if(this != -1)
                            realmIndex.removeAt(this)
                    } != -1
                ) {}

                // Anything left is still open, such as instances opened on other threads.
                realmIndex.forEach {
                    Log.d("123123", "Couldn't close realm: $it")
                }
            }


            }
        }
    }
}
