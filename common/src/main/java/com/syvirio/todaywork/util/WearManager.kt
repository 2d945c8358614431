package com.syvirio.todaywork.util

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WearManager private constructor(private val context: Context) {

    private var transcriptionNodeId: String? = null

    init {
        CoroutineScope(Dispatchers.Default).launch {
            setupTranscription()
        }
    }

    /**
     * Tasks.await blocks the calling thread and throws if called on the main thread, so this only
     * runs from the Dispatchers.Default coroutines. A failed capability lookup is logged and
     * leaves the node as it was.
     */
    private fun setupTranscription() {
        // Initial request for devices with our capability, aka, our Wear app installed.
        val capabilityInfo = try {
            Tasks.await(
                Wearable.getCapabilityClient(context).getCapability(
                    TRANSCRIPTION_CAPABILITY_NAME,
                    CapabilityClient.FILTER_REACHABLE
                )
            )
        } catch (e: Exception) {
            Log.d("123123", "capability lookup failed $e")
            return
        }

        updateTranscriptionCapability(capabilityInfo)
    }

    private fun updateTranscriptionCapability(capabilityInfo: CapabilityInfo) {
        val connectedNodes: Set<Node> = capabilityInfo.nodes
        transcriptionNodeId = pickBestNodeId(connectedNodes)
    }

    /**
     * Prefers a nearby node. An empty set gives null, which leaves no target.
     */
    private fun pickBestNodeId(nodes: Set<Node>): String? {
        // Find a nearby node or pick one arbitrarily.
        return nodes.firstOrNull { it.isNearby }?.id ?: nodes.firstOrNull()?.id
    }

    fun requestTranscription(path: String, byteArray: ByteArray) {
        val nodeId = transcriptionNodeId
        if (nodeId == null) {
            // No node known yet: look one up first, then send without result listeners.
            CoroutineScope(Dispatchers.Default).launch {
                setupTranscription()
                // If the lookup still finds no node, the message is dropped without any log.
                transcriptionNodeId?.let {
                    Wearable.getMessageClient(context).sendMessage(it, path, byteArray)
                }
            }
        } else {
            val messageTask = Wearable.getMessageClient(context)
                .sendMessage(nodeId, path, byteArray)

            messageTask.addOnSuccessListener { success ->
                Log.d("123123", "success $success")
            }
            messageTask.addOnFailureListener { failure ->
                Log.d("123123", "fail $failure")
            }
        }
    }

    companion object : SingletonHolder<WearManager, Context>(::WearManager)

}
