/*
 * One class serves two unrelated callback interfaces, and its methods behave the same whatever id
 * holds.
 */
package com.dordavel.channel.plugin.android

import android.util.Log
import androidx.core.splashscreen.SplashScreen
import io.realm.Realm

/**
 * A numbered group of small callbacks given one class name (the number picks the body).
 * 13: RoutingActivity's splash keep-on-screen condition; the splash is not held on past the first frame.
 * 3: CompanyActivity's save transaction failed: the error is logged.
 */
class f_2(private val id: Int) : SplashScreen.KeepOnScreenCondition, Realm.Transaction.OnError {
    override fun shouldKeepOnScreen(): Boolean = false

    /**
     * The id only goes into the log message, so failures can be told apart; the failed transaction
     * is not retried here.
     */
    override fun onError(error: Throwable) {
        Log.e("f_2", "transaction $id failed", error)
    }
}
