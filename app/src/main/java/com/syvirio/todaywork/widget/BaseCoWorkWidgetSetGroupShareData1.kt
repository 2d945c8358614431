/*
 * Retrofit callback that loads a group's shared schedule list into a BaseCoWorkWidget and then
 * invokes a callback so the caller can redraw. A successful body can be stripped of memo and
 * vacation lists and saved as JSON under one SharedPreferences key. A failed call, or a response
 * with no body, reads that JSON back through a TypeToken subclass instead. Both paths empty
 * widget.patterns and widget.coWorkPatterns first, so rows from an earlier load are not mixed with
 * the new ones.
 */
package com.syvirio.todaywork.widget

import android.content.Context
import com.google.gson.Gson
import com.syvirio.todaywork.data.network.model.BaseBody
import com.syvirio.todaywork.data.network.model.Schedule
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import widgetbase.BaseCoWorkWidget
import java.util.ArrayList

class BaseCoWorkWidgetSetGroupShareData1(
    val widget: BaseCoWorkWidget,
    val callback: () -> Unit,
    val saveToCache: Boolean,
    val context: Context,
    val groupId: String
) : Callback<BaseBody<ArrayList<Schedule>>> {

    override fun onFailure(call: Call<BaseBody<ArrayList<Schedule>>>, t: Throwable) {
        try {
            // The lists are emptied before the cache is read, so if nothing parses, the widget is
            // left with no earlier rows.
            widget.patterns.clear()
            widget.coWorkPatterns.clear()
            BaseCoWorkWidgetSetGroupShareDataOnFailureType().type.also { typeToken ->
                widget.getCacheSharedPreferences(context).getString(
                    "cached_co_work_widget_body",
                    "{}"
                )?.let {
                    // The as? cast checks only the raw BaseBody class; because of erasure, the
                    // element type of the list is not verified at runtime.
                    Gson().fromJson<Any?>(
                        it, typeToken
                    ) as? BaseBody<ArrayList<Schedule>>
                }?.let {
                    widget.setGroupShareData(groupId, it)
                    callback.invoke()
                }
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    override fun onResponse(
        call: Call<BaseBody<ArrayList<Schedule>>>,
        response: Response<BaseBody<ArrayList<Schedule>>>
    ) {
        try {
            widget.patterns.clear()
            widget.coWorkPatterns.clear()
            response.body()?.let { body ->
                if (body.success) {
                    if (saveToCache) {
                        // The lists are blanked on the same objects that are then passed to
                        // setGroupShareData, so the widget never sees memo or vacation data
                        // either, not only the cache.
                        body.data?.forEach {
                            it.new_schedule.memo = arrayListOf()
                            it.new_schedule.vacation_data = arrayListOf()
                            it.new_schedule.vacation_type = arrayListOf()
                        }
                        // apply() writes to disk asynchronously, but later reads from these
                        // preferences in this process already see the new JSON.
                        val json = Gson().toJson(body)
                        widget.getCacheSharedPreferences(context).edit()
                            .putString(
                                "cached_co_work_widget_body",
                                json
                            )
                            .apply()
                    }
                    widget.setGroupShareData(groupId, body)
                } else {
                    body.meta.error_code
                }
                // A return inside try still runs the finally block, so the callback fires after a
                // body has been handled.
                return
            }
            // No body: fall back to the cached response
            widget.patterns.clear()
            widget.coWorkPatterns.clear()
            // Same cache fallback as onFailure, using a separate TypeToken subclass for the
            // identical type.
            BaseCoWorkWidgetSetGroupShareDataOnResponseType().type.also { typeToken ->
                widget.getCacheSharedPreferences(context).getString(
                    "cached_co_work_widget_body",
                    "{}"
                )?.let {
                    Gson().fromJson<Any?>(
                        it, typeToken
                    ) as? BaseBody<ArrayList<Schedule>>
                }?.let {
                    widget.setGroupShareData(groupId, it)
                    callback.invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every exit from onResponse, including after the early return and after a
            // caught exception.
            callback.invoke()
        }
    }
}
