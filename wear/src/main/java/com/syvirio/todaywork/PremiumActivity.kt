/*
 * Offers a subscription on the watch and, on subscribe, notifies a connected device that
 * advertises the "today_shift" capability. Creation binds this activity to the layout and, off the
 * main thread, looks up reachable nodes with that capability, keeping a nearby one if present.
 * Subscribing sends that node a JSON message naming PremiumActivity on the "/activity" path, then
 * switches to CheckActivity.
 */
package com.syvirio.todaywork

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.google.gson.JsonObject
import com.syvirio.todaywork.databinding.ActivityPremiumBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException

class PremiumActivity : BaseActivity() {
    private lateinit var binding: ActivityPremiumBinding
    private var transcriptionNodeId: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumBinding.inflate(layoutInflater)
        // Lets layout bindings call this activity's public methods.
        binding.activity = this
        binding.lifecycleOwner = this
        setContentView(binding.root)

        lifecycleScope.launch(Dispatchers.Default) {
            // You can initialize transcription resources concurrently with UI work
            setupTranscription()

            withContext(Dispatchers.Main) {
            }
        }
    }

    private fun setupTranscription() {
        val capabilityClient = Wearable.getCapabilityClient(this)
        // Tasks.await blocks, which is why this runs under Dispatchers.Default; only
        // ExecutionException is caught, and it leaves the node id null.
        val capabilityInfo = try {
            Tasks.await(
                capabilityClient.getCapability(
                    TRANSCRIPTION_CAPABILITY_NAME, CapabilityClient.FILTER_REACHABLE
                )
            )
        } catch (e: ExecutionException) {
            return
        }

        updateTranscriptionCapability(capabilityInfo)
    }

    private fun updateTranscriptionCapability(capabilityInfo: CapabilityInfo) {
        val connectedNodes = capabilityInfo.nodes
        transcriptionNodeId = pickBestNodeId(connectedNodes)
    }

    private fun pickBestNodeId(nodes: Set<Node>): String? {
        // Nearby node first, else any node from the set, else null when no reachable node has the
        // capability.
        return nodes.firstOrNull { it.isNearby }?.id ?: nodes.firstOrNull()?.id
    }

    private fun requestTranscription() {
        transcriptionNodeId?.also { transcriptionNodeId ->
            val jsonObject = JsonObject()
            jsonObject.addProperty("activity", "PremiumActivity")
            Wearable.getMessageClient(this).sendMessage(
                transcriptionNodeId, PATH_ACTIVITY, jsonObject.toString().toByteArray()
            )
        }
    }

    fun onClickSubscribe() {
        requestTranscription()
        // The message is sent asynchronously and isn't awaited, so finishing here doesn't wait for
        // delivery.
        finish()
        startActivity(Intent(this, CheckActivity::class.java))
    }

    companion object {
        const val PATH_ACTIVITY = "/activity"
        private const val TRANSCRIPTION_CAPABILITY_NAME = "today_shift"
    }
}
