package com.google.android.gms.wearable;

/** Stand-in (see Wearable): a device in the data layer. */
public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
