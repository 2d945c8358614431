/*
 * Keeps the ad-removal expiry in step between the server and the "common" shared preferences,
 * choosing the later of the two. A server value is parsed at second precision and compared with
 * the local millisecond timestamp. If the local date is later, it is uploaded through
 * RetrofitManager. Otherwise the server date is stored locally. PremiumChecker receives the
 * winning date in both cases.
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

class AdRemovePeriodCallback(private val context: Context) : Callback<BaseBody<JsonObject>> {
    override fun onResponse(
        call: Call<BaseBody<JsonObject>>,
        response: Response<BaseBody<JsonObject>>
    ) {
        // A missing body ends the callback with nothing changed, and onFailure is empty too, so
        // local state only moves on a decoded reply.
        val body = response.body() ?: return
        if (body.success) {
            try {
                val userAdPeriod: String? =
                    body.data?.get("user_adblock_period")?.asString
                val japanAdRemoveSaved: Long =
                    context.getSharedPreferences("common", Context.MODE_PRIVATE)
                        .getLong("common_remove_ad_expired", 0)
                // A stored 0 becomes the epoch, which any real server date exceeds, so the server
                // wins when nothing was saved locally.
                val localAdRemove: DateTime = DateTime(japanAdRemoveSaved)
                if (userAdPeriod == null) {
                    if (japanAdRemoveSaved != 0L) {
                        val formatter: DateTimeFormatter =
                            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSSSSS")
                        PremiumChecker.setServerAdPeriod(localAdRemove)
                        val description = localAdRemove.toString(formatter)
                        RetrofitManager.setAdRemovePeriod(description)
                    }
                } else {
                    val formatter: DateTimeFormatter =
                        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                    val adRemovePeriod: DateTime = formatter.parseDateTime(
                        userAdPeriod
                    )
                    // The local date wins only when it is strictly later, so equal dates take the
                    // else branch. For example, a server date ten days past the local one
                    // overwrites the stored millis.
                    if (adRemovePeriod.compareTo(localAdRemove) < 0) {
                        PremiumChecker.setServerAdPeriod(localAdRemove)
                        val description = localAdRemove.toString(formatter)
                        RetrofitManager.setAdRemovePeriod(description)
                    } else {
                        PremiumChecker.setServerAdPeriod(adRemovePeriod)
                        context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                            .putLong("common_remove_ad_expired", adRemovePeriod.getMillis())
                            .apply()
                    }
                }
            } catch (e: Exception) {
                // Only parse errors reach the server log, along with the raw server string. Every
                // exception is printed.
                if (e is IllegalArgumentException) {
                    val errorString =
                        body.data?.get("user_adblock_period")?.asString + "\n" + e
                    val json = JsonObject()
                    json.addProperty("exception", errorString)
                    RetrofitManager.retrofitService.createErrorLog(json)
                        .enqueue(AdErrorLogCallback())
                }
                e.printStackTrace()
            }
        }
    }

    override fun onFailure(call: Call<BaseBody<JsonObject>>, t: Throwable) {
    }
}
