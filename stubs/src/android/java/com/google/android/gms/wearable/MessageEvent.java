package com.google.android.gms.wearable;

/** Stand-in (see Wearable): a message as the receiving node sees it. */
public interface MessageEvent {
    String getPath();

    byte[] getData();

    String getSourceNodeId();

    int getRequestId();
}
