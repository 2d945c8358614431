/*
 * Keeps the running Application in static fields so code without a Context can reach it, and sets
 * up the memo alarm notification channel at each launch. It also turns push extras into plain
 * string maps.
 */
package com.syvirio.todaywork

import android.app.Application
import android.content.Context
import android.os.Bundle
import io.obnovex.ObnoVex
import com.syvirio.todaywork.util.NotificationUtil

/**
 * The phone program's Application. The startup initializers (util/initializer) and
 * PostCrashHandlerProvider run before onCreate; onCreate keeps the instance for code that has no
 * Context at hand.
 */
class TodayApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Both statics stay null until this runs, so anything that reads them earlier gets null.
        application = this
        globalApplicationContext = applicationContext
        NotificationUtil.getMemoAlarmChannel(this)
    }

    /**
     * The app-wide group-chat listener that FcmTokenRegisterCallback registers under "notification"
     * once the push token is registered. No such listener is in the tree yet, so none is registered.
     */
    fun getApplicationObnoVexListener(): ObnoVex.ChannelListener? = null

    companion object {
        @JvmField var application: TodayApplication? = null

        @JvmField var globalApplicationContext: Context? = null

        /** Set once the default Realm configuration is in place (RealmInitializer). */
        @JvmField var isInitRealm: Boolean = false

        fun getApplication(): TodayApplication? = application

        /** A push's extras as text: each key with its value's string form; none for a null bundle. */
        fun bundleToMap(bundle: Bundle?): Map<String, String> {
            if (bundle == null) return emptyMap()
            // A key whose value is null maps to an empty string and stays in the map. For example,
            // extras {id=5, tag=null} give {"id" to "5", "tag" to ""}.
            return bundle.keySet().associateWith { key ->
                @Suppress("DEPRECATION")
                bundle.get(key)?.toString() ?: ""
            }
        }
    }
}
