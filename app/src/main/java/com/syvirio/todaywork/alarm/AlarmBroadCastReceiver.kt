/*
 * On boot, on locked boot before the user unlocks, or after this app is updated, this may re-post
 * today's notification from settings in device-protected storage. It then runs AlarmScheduleTask
 * on a background thread. Other actions are ignored.
 */
package com.syvirio.todaywork.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.gson.JsonParser

import notifier.TodayNotificationSender

import org.jetbrains.anko.doAsync

import scheduler.AlarmScheduleTask

class AlarmBroadCastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_LOCKED_BOOT_COMPLETED, Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED -> {
                // Device-protected storage can be read during locked boot, when the normal
                // credential-protected preferences are not yet available.
                val directContext = context.createDeviceProtectedStorageContext()
                val sharedPref = directContext.getSharedPreferences("setting_direct",Context.MODE_PRIVATE)
                if (sharedPref.getBoolean(
                        "setting_direct_is_today_notification",
                        false
                    )
                ) {
                    // If no JSON was saved, the default "{}" parses to an empty object.
                    TodayNotificationSender.sendTodayNotification(
                        context,
                        JsonParser.parseString(
                            sharedPref.getString(
                                "setting_direct_today_notification_json",
                                "{}"
                            )
                        ).asJsonObject
                    )
                }
                val task = AlarmScheduleTask(context)
                doAsync(null, task)
            }
        }
    }
}
