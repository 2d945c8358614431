/*
 * Runs once per process start, before any activity: passes the application to ConfigUtil.init and
 * NotificationUtil.getMemoAlarmChannel.
 */
package com.syvirio.todaywork

import android.app.Application
import com.syvirio.todaywork.util.ConfigUtil
import com.syvirio.todaywork.util.NotificationUtil

class TodayApplication: Application() {
    override fun onCreate() {
        super.onCreate()
        ConfigUtil.init(this)
        NotificationUtil.getMemoAlarmChannel(this)
    }
}
