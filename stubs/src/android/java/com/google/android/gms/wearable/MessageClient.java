package com.google.android.gms.wearable;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in (see Wearable): sends messages between the local node and the peer node, in process. */
public class MessageClient {
    public static final int FILTER_LITERAL = 0;
    public static final int FILTER_PREFIX = 1;

    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    private static final class Registration {
        final String nodeId;
        final OnMessageReceivedListener listener;
        final String path;
        final int filterType;

        Registration(String nodeId, OnMessageReceivedListener listener, String path, int filterType) {
            this.nodeId = nodeId;
            this.listener = listener;
            this.path = path;
            this.filterType = filterType;
        }

        boolean matches(String toNodeId, String messagePath) {
            return nodeId.equals(toNodeId) && (path == null
                    || (filterType == FILTER_PREFIX ? messagePath.startsWith(path) : messagePath.equals(path)));
        }
    }

    private static final List<Registration> registrations = new ArrayList<>();
    private static final AtomicInteger requestIds = new AtomicInteger();

    private final String nodeId;

    MessageClient(String nodeId) {
        this.nodeId = nodeId;
    }

    public Task<Integer> sendMessage(String targetNodeId, String path, byte[] data) {
        if (!Wearable.LOCAL_NODE_ID.equals(targetNodeId) && !Wearable.PEER_NODE_ID.equals(targetNodeId))
            return Tasks.forException(new IllegalArgumentException("no node " + targetNodeId));
        int requestId = requestIds.incrementAndGet();
        MessageEvent event = new Event(path, data, nodeId, requestId);
        List<OnMessageReceivedListener> receivers = new ArrayList<>();
        synchronized (registrations) {
            for (Registration r : registrations) if (r.matches(targetNodeId, path)) receivers.add(r.listener);
        }
        // The returned task completes only after every matching listener has run; in the real
        // client, delivery is asynchronous.
        for (OnMessageReceivedListener listener : receivers) listener.onMessageReceived(event);
        return Tasks.forResult(requestId);
    }

    /** Every message to this client's node. */
    public Task<Void> addListener(OnMessageReceivedListener listener) {
        return add(listener, null, FILTER_LITERAL);
    }

    /** Messages to this client's node whose path is uri's path (FILTER_LITERAL) or starts with it (FILTER_PREFIX). */
    public Task<Void> addListener(OnMessageReceivedListener listener, Uri uri, int filterType) {
        // Only the uri's path counts here; the real client also matches the uri's host against the
        // sender's node id, with "*" for any node.
        return add(listener, uri.getPath(), filterType);
    }

    public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
        boolean removed = false;
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                Registration r = registrations.get(i);
                if (r.listener == listener && r.nodeId.equals(nodeId)) {
                    registrations.remove(i);
                    removed = true;
                }
            }
        }
        return Tasks.forResult(removed);
    }

    private Task<Void> add(OnMessageReceivedListener listener, String path, int filterType) {
        synchronized (registrations) {
            registrations.add(new Registration(nodeId, listener, path, filterType));
        }
        return Tasks.forResult(null);
    }

    private static final class Event implements MessageEvent {
        private final String path;
        private final byte[] data;
        private final String sourceNodeId;
        private final int requestId;

        Event(String path, byte[] data, String sourceNodeId, int requestId) {
            this.path = path;
            this.data = data;
            this.sourceNodeId = sourceNodeId;
            this.requestId = requestId;
        }

        @Override public String getPath() { return path; }
        @Override public byte[] getData() { return data; }
        @Override public String getSourceNodeId() { return sourceNodeId; }
        @Override public int getRequestId() { return requestId; }
    }
}
