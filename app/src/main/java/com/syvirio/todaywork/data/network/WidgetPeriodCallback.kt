/*
 * Keeps the month-widget expiry in step between the server and the "common" preferences,
 * preferring the later date. A bypass rule keeps a far-future local value from being uploaded. The
 * winning date goes to PremiumChecker and is then either sent through
 * RetrofitManager.setWidgetPeriod or saved locally. Server dates that cannot be parsed are
 * reported through createErrorLog.
 */
package com.syvirio.todaywork.data.network

import android.content.Context
import com.google.gson.JsonObject
import com.syvirio.todaywork.data.network.model.BaseBody
import util.PremiumChecker
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WidgetPeriodCallback(private val context: Context) : Callback<BaseBody<JsonObject>> {
    override fun onResponse(
        call: Call<BaseBody<JsonObject>>,
        response: Response<BaseBody<JsonObject>>
    ) {
        val body = response.body() ?: return
        if (body.success) {
            try {
                val userWidgetPeriod: String? =
                    body.data?.get("user_widget_period")?.asString
                val monthWidgetGuestSaved: Long =
                    context.getSharedPreferences("common", Context.MODE_PRIVATE)
                        .getLong("common_month_widget_expired", 0)
                val localWidget: DateTime =
                    DateTime(monthWidgetGuestSaved)
                // Only calendar years are compared. If the current year is N, any local date in
                // year N+10 bypasses, while one in N+9 does not.
                val monthWidgetLocalPeriod: DateTime = DateTime()
                // a local expiry ten or more years ahead does not win over the server's
                val shouldBypass: Boolean =
                    localWidget.getYear() - monthWidgetLocalPeriod.getYear() >= 10
                // With no server value, a saved local expiry is uploaded and given to
                // PremiumChecker, and shouldBypass is not consulted.
                if (userWidgetPeriod == null) {
                    if (monthWidgetGuestSaved != 0L) {
                        val formatter: DateTimeFormatter =
                            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSSSSS")
                        PremiumChecker.setServerWidgetPeriod(localWidget)
                        val description = localWidget.toString(formatter)
                        RetrofitManager.setWidgetPeriod(description)
                    }
                } else {
                    val formatter: DateTimeFormatter =
                        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                    val widgetPeriod: DateTime =
                        formatter.parseDateTime(userWidgetPeriod)
                    // For example, with a local year of N+12 and an earlier server date,
                    // shouldBypass is true, so the server date applies and overwrites the stored
                    // millis.
                    if (widgetPeriod.compareTo(localWidget) < 0 && !shouldBypass) {
                        PremiumChecker.setServerWidgetPeriod(localWidget)
                        val description = localWidget.toString(formatter)
                        RetrofitManager.setWidgetPeriod(description)
                    } else {
                        PremiumChecker.setServerWidgetPeriod(widgetPeriod)
                        context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                            .putLong("common_month_widget_expired", widgetPeriod.getMillis())
                            .apply()
                    }
                }
            } catch (e: Exception) {
                // Only parse errors are sent to the server, along with the raw value. Everything
                // else is just printed.
                if (e is IllegalArgumentException) {
                    val errorString =
                        body.data?.get("user_widget_period")?.asString + "\n" + e
                    val json = JsonObject()
                    json.addProperty("exception", errorString)
                    RetrofitManager.retrofitService.createErrorLog(json)
                        .enqueue(WidgetErrorLogCallback())
                }
                e.printStackTrace()
            }
        }
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
    }
}
