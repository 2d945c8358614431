package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.Set;

/** Stand-in (see Wearable): the peer node is the one node, reachable and nearby, and offers every capability. */
public class CapabilityClient {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    private static final Node PEER = new Node() {
        @Override public String getId() { return Wearable.PEER_NODE_ID; }
        @Override public String getDisplayName() { return "paired device"; }
        @Override public boolean isNearby() { return true; }
    };

    CapabilityClient() {}

    /**
     * The name and filter are ignored, so any name yields the peer node; the real client lists
     * only the nodes that advertise the capability.
     */
    public Task<CapabilityInfo> getCapability(String name, int nodeFilter) {
        Set<Node> nodes = Collections.singleton(PEER);
        return Tasks.forResult(new CapabilityInfo() {
            @Override public String getName() { return name; }
            @Override public Set<Node> getNodes() { return nodes; }
        });
    }
}
