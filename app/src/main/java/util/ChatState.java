package util;

import java.util.Map;

/**
 * Chat state shared across the app: a support-chat (ChannelIO) chat asked for before the plugin booted,
 * a group-chat push that arrived before the group-chat login, and this user's group-chat id.
 * Static members, so Kotlin callers can both assign the fields and call the setters.
 */
public final class ChatState {
    public static String pendingChannelIoId = "";
    public static Map<String, String> pendingMessage;
    public static int myId = -1;

    private ChatState() {
    }

    public static void setMyId(int id) {
        myId = id;
    }
}
