/*
 * Waits on the watch for a day's data from a connected device that advertises the "today_shift"
 * capability. On creation it registers with DataLayerListenerService and, off the main thread,
 * looks up reachable nodes with that capability, keeping one node id. A tap anywhere sends that
 * node a small JSON message naming MainActivity on the "/activity" path. When a "/day_data"
 * message arrives, its JSON array is written to today.json in internal storage and the activity
 * replaces itself with MainActivity.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvirio.todaywork.databinding.ActivityNeedSyncBinding
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NeedSyncActivity : BaseActivity(), DataLayerListenerService.MessageListener {
    private lateinit var binding: ActivityNeedSyncBinding
    /**
     * Null until setupTranscription finds a node; while it is null, taps send nothing.
     */
    private var transcriptionNodeId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNeedSyncBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DataLayerListenerService.addListener(this)

        // Runs on Dispatchers.Default because Tasks.await blocks and must not be called on the
        // main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            // You can initialize transcription resources concurrently with UI work
            setupTranscription()
            withContext(Dispatchers.Main) {
            }
        }
        binding.root.setOnClickListener {
            requestTranscription()
        }
    }


    private fun setupTranscription() {
        val capabilityClient = Wearable.getCapabilityClient(this)
        val capabilityInfo = try {
            // Blocks this coroutine until the capability lookup finishes; any failure is logged
            // and leaves the node id null.
            Tasks.await(
                capabilityClient.getCapability(
                    TRANSCRIPTION_CAPABILITY_NAME, CapabilityClient.FILTER_REACHABLE
                )
            )
        } catch (e: Exception) {
            Log.w("NeedSyncActivity", "Capability query failed", e)
            return
        }

        updateTranscriptionCapability(capabilityInfo)
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        if(messageEvent.path == "/day_data") {
            // Posted to the main looper so the file write and activity switch run on the UI
            // thread, whichever thread delivered the message.
            Handler(Looper.getMainLooper()).post {
                val json = JsonParser()
                // The payload must be a JSON array; anything else makes asJsonArray throw.
                val day = json.parse(String(messageEvent.data)).asJsonArray
                val file = File(application.filesDir, "today.json")
                val fos = FileOutputStream(file)
                fos.write(Gson().toJson(day).toByteArray())
                fos.close()
                val intent = Intent(this, MainActivity::class.java)
                finish()
                startActivity(intent)
            }
        }
    }

    private fun updateTranscriptionCapability(capabilityInfo: CapabilityInfo) {
        val connectedNodes = capabilityInfo.nodes
        transcriptionNodeId = pickBestNodeId(connectedNodes)
    }

    private fun pickBestNodeId(nodes: Set<Node>): String? {
        // Prefers a nearby node: with A (not nearby) and B (nearby), B is chosen; with none
        // nearby, the set's first node; with an empty set, null.
        return nodes.firstOrNull { it.isNearby }?.id ?: nodes.firstOrNull()?.id
    }

    private fun requestTranscription() {
        Log.d("123123", "requestTranscription")
        transcriptionNodeId?.also { transcriptionNodeId ->
            val jsonObject = JsonObject()
            jsonObject.addProperty("activity", "MainActivity")
            Log.d("123123", "sendMessage")
            Wearable.getMessageClient(this).sendMessage(
                transcriptionNodeId, PATH_ACTIVITY, jsonObject.toString().toByteArray()
            )
        }
    }

    override fun onDestroy() {
        // Unregisters before teardown so the service stops calling back into a destroyed activity.
        DataLayerListenerService.removeListener(this)
        super.onDestroy()
    }

    companion object {
        const val PATH_ACTIVITY = "/activity"
        private const val TRANSCRIPTION_CAPABILITY_NAME = "today_shift"
    }
}
