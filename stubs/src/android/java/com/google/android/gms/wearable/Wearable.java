package com.google.android.gms.wearable;

import android.content.Context;

/**
 * Stand-in for the Wear OS data layer (play-services-wearable), which needs Google Play services and a
 * paired device. One process holds both ends: this program is the local node, the paired device is the peer
 * node (reachable, nearby, offering every capability). A message sent to a node is handed, on the sender's
 * thread, to the listeners that node registered for its path: on the local node the created
 * WearableListenerServices and the MessageClient listeners, on the peer node the listeners added through
 * peer(). peer().sendMessage(LOCAL_NODE_ID, path, data) sends as the paired device.
 */
public class Wearable {
    public static final String LOCAL_NODE_ID = "local";
    public static final String PEER_NODE_ID = "peer";

    private Wearable() {}

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient(LOCAL_NODE_ID);
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient();
    }

    /** The paired device's end of the data layer (not in the real API). */
    public static MessageClient peer() {
        return new MessageClient(PEER_NODE_ID);
    }
}
