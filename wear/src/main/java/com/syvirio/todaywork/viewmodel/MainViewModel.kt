/*
 * Keeps the watch's day list, premium flag, sync-error flag and a refresh counter as LiveData. At
 * construction it loads them from a cached JSON file and from shared preferences. It also
 * registers with the data layer listener service, which hands it messages from the phone. A
 * "/day_data" message replaces the day list and rewrites the cache, while a "/user" message
 * updates the premium flag, country and language in both ConfigUtil and preferences. Both handlers
 * post their work to the main looper, and the listener is removed in onCleared.
 */
package com.syvirio.todaywork.viewmodel

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.wearable.MessageEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.syvirio.todaywork.DataLayerListenerService
import com.syvirio.todaywork.model.DayData
import com.syvirio.todaywork.model.User
import com.syvirio.todaywork.util.ConfigUtil
import com.syvirio.todaywork.util.LocalDateDeserializer
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.time.LocalDate

class MainViewModel(private val application: Application) : AndroidViewModel(application), DataLayerListenerService.MessageListener {
    private val _dayData = MutableLiveData<List<DayData>>()
    val dayData: LiveData<List<DayData>> = _dayData

    private val _isPremium = MutableLiveData<Boolean>()
    val isPremium: LiveData<Boolean> = _isPremium

    private val _isSyncError = MutableLiveData<Boolean>()
    val isSyncError: LiveData<Boolean> = _isSyncError

    private val _refreshState = MutableLiveData<Int>()
    val refreshState: LiveData<Int> = _refreshState

    init {
        // The flag is reset before the cache is read, so it ends up true only if reading the cache
        // file fails.
        _isSyncError.value = false
        getDataFromLocal()
        DataLayerListenerService.addListener(this)

        application.getSharedPreferences("COMMON", Context.MODE_PRIVATE).run {
            _isPremium.value = getBoolean("is_premium", false)
        }
    }

    /**
     * Reads the file that handlingDayData writes and turns each array element into a DayData on
     * its own, using LocalDateDeserializer for LocalDate fields. Only file and IO errors are
     * caught, and they set the sync-error flag.
     */
    private fun getDataFromLocal() {
        val file = File(application.filesDir, "today.json")
        try {
            BufferedReader(FileReader(file)).use {
                val jsonString = it.readText()

                val gson = GsonBuilder().registerTypeAdapter(
                    LocalDate::class.java,
                    LocalDateDeserializer()
                ).create()

                Log.d("123123", "getDataFromLocal")
                _dayData.value = JsonParser().parse(jsonString).asJsonArray.map {
                    gson.fromJson(it.asJsonObject, DayData::class.java)
                }
            }
        } catch (e: FileNotFoundException) {
            _isSyncError.value = true
            e.printStackTrace()
        } catch (e: IOException) {
            _isSyncError.value = true
            e.printStackTrace()
        }
    }

    /**
     * Messages on any other path are ignored.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        if (messageEvent.path == "/day_data") {
            handlingDayData(messageEvent)
        } else if (messageEvent.path == "/user") {
            handlingUserData(messageEvent)
        }
    }

    private fun handlingUserData(messageEvent: MessageEvent) {
        Handler(Looper.getMainLooper()).post {
            val jsonObject = JsonParser().parse(String(messageEvent.data)).asJsonObject
            val user = Gson().fromJson(jsonObject, User::class.java)
            _isPremium.value = user.is_premium
            ConfigUtil.country = user.country
            ConfigUtil.language = user.language
            application.getSharedPreferences("COMMON", Context.MODE_PRIVATE).edit().run {
                putBoolean("is_premium", user.is_premium)
                putString("language", user.language)
                putString("country", user.country)
                apply()
            }
            // Starts from 0 when unset, so the first user update yields 1. Each update raises the
            // counter by one, which gives observers a new value to react to even when the user
            // fields have not changed.
            _refreshState.value = (_refreshState.value ?: 0) + 1
        }
    }

    private fun handlingDayData(messageEvent: MessageEvent) {
        Handler(Looper.getMainLooper()).post {
            val jsonArray = JsonParser().parse(String(messageEvent.data)).asJsonArray
            Log.d("123123", "handlingDayData $jsonArray")
            // An empty array leaves both the current list and the cached file as they were.
            if (jsonArray.size() == 0) return@post

            _dayData.value = jsonArray.map {
                GsonBuilder().registerTypeAdapter(
                    LocalDate::class.java,
                    LocalDateDeserializer()
                ).create().fromJson(it.asJsonObject, DayData::class.java)
            }
            // Cache the received data so it can be loaded at next start
            val file = File(application.filesDir, "today.json")
            // Writes the array as received, so getDataFromLocal later parses the same shape.
            FileOutputStream(file).also { stream ->
                stream.write(Gson().toJson(jsonArray).toByteArray())
                stream.close()
            }
        }
    }

    /**
     * Apart from init and failed cache reads, this is the only place the flag changes; receiving
     * day data does not clear it.
     */
    fun setSyncError(isError: Boolean) {
        _isSyncError.value = isError
    }

    override fun onCleared() {
        // Unregistering stops the service from calling into a cleared model.
        DataLayerListenerService.removeListener(this)
        super.onCleared()
    }
}
