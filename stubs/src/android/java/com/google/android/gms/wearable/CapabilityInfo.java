package com.google.android.gms.wearable;

import java.util.Set;

/** Stand-in (see Wearable): the nodes that offer a capability. */
public interface CapabilityInfo {
    String getName();

    Set<Node> getNodes();
}
