/*
 * Shows a scrollable list of day entries on the watch and keeps it current with data pushed from
 * the phone. The activity starts with the list and a scroll position passed in by MainActivity. It
 * also registers with DataLayerListenerService so that "/day_data" messages refresh the list and
 * overwrite the cached today.json file. Tapping a day sends a JSON request to the phone over
 * "/activity" and then opens CheckActivity.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.wearable.MessageEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvirio.todaywork.adapter.DayRecyclerViewAdapter
import com.syvirio.todaywork.databinding.ActivityDayBinding
import com.syvirio.todaywork.model.DayData
import com.syvirio.todaywork.util.LocalDateDeserializer
import com.syvirio.todaywork.util.WearManager
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDate

class DayActivity: BaseActivity(), DayRecyclerViewAdapter.DayRecyclerViewListener, DataLayerListenerService.MessageListener {

    private lateinit var binding: ActivityDayBinding
    /**
     * The adapter is built with this activity as its listener, so taps on a row reach onClickDay
     * below.
     */
    private val dayAdapter = DayRecyclerViewAdapter().apply { listener = this@DayActivity }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        DataLayerListenerService.addListener(this)

        binding.dayMainRecyclerView.adapter = dayAdapter
        binding.dayMainRecyclerView.layoutManager = LinearLayoutManager(this)

        // From API 33 the typed getSerializableExtra overload is used, and older versions use the
        // untyped call with a safe cast; either way a missing extra leaves the list empty.
        if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("day_data", ArrayList::class.java)
        } else {
            intent.getSerializableExtra("day_data") as? ArrayList<*>
        }?.run {
            dayAdapter.updateData(this as List<DayData>)
        }

        // The index is the tapped position from MainActivity's week row; without it the list
        // scrolls to position 1.
        val index = intent.getIntExtra("index", 1)
        binding.dayMainRecyclerView.scrollToPosition(index)
    }

    override fun onClickDay(localDate: LocalDate) {
        val message = JsonObject().apply {
            addProperty("activity", "DayActivity")
            addProperty("local_date", localDate.toString())
        }.toString().toByteArray()
        // The payload is a JSON object such as
        // {"activity":"DayActivity","local_date":"2024-03-05"}, with the date in
        // LocalDate.toString form.
        WearManager.getInstance(this).requestTranscription("/activity", message)
        startActivity(Intent(this, CheckActivity::class.java))
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        // The work is posted to the main looper because it ends by updating the RecyclerView
        // adapter, which must happen on the UI thread.
        Handler(Looper.getMainLooper()).post {
            if (messageEvent.path == "/day_data") {
                val jsonArray = JsonParser().parse(String(messageEvent.data)).asJsonArray
                val days = jsonArray
                    .map {
                        GsonBuilder()
                            .registerTypeAdapter(LocalDate::class.java, LocalDateDeserializer()).create()
                            .fromJson(it.asJsonObject, DayData::class.java)
                    }
                // The raw received array is written back to filesDir/today.json, replacing any
                // earlier content, before the adapter is given the parsed days.
                val file = File(application.filesDir, "today.json")
                val outputStream = FileOutputStream(file)
                outputStream.write(Gson().toJson(jsonArray).toByteArray())
                outputStream.close()
                dayAdapter.updateData(days)
            }
        }
    }
}
