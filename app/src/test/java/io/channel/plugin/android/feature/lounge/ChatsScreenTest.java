/*
 * Boots the chat plugin against a PluginServer started fresh for each test and checks the chats
 * tab. Chats must be listed with the most recently messaged first, and the read-all button must
 * clear the unread count. Chats are created through the plugin's own Api by createChat, and
 * manager messages are posted by the server, so the screen can only show what the server holds.
 */
package io.channel.plugin.android.feature.lounge;

import static com.dordavel.channel.plugin.android.PluginTestSupport.boot;
import static com.dordavel.channel.plugin.android.PluginTestSupport.openChatsTab;
import static com.dordavel.channel.plugin.android.PluginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavel.channel.plugin.android.PluginTestSupport;
import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.syvirio.todaywork.server.plugin.PluginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatsScreenTest {
    private PluginServer server;

    @Before
    public void startServer() throws Exception {
        server = PluginTestSupport.startServer();
    }

    @After
    public void stopServer() {
        PluginTestSupport.stopServer(server);
    }

    @Test
    public void chatsTabListsTheUsersChatsNewestFirst() {
        boot("7");
        // The first chat is created before the second but gets the only manager message. Its
        // topping the list shows ordering by newest message, not by creation.
        String first = createChat();
        createChat();
        server.sendManagerMessage(first, "How can we help?");

        View screen = openChatsTab();
        RecyclerView recycler = screen.findViewById(R.id.ch_recyclerChats);
        waitFor(() -> recycler.getChildCount() == 2);
        assertEquals("How can we help?", ((TextView) recycler.getChildAt(0).findViewById(R.id.ch_textChatItemMessage)).getText().toString());
    }

    @Test
    public void readAllClearsTheUnreadBadge() {
        boot("8");
        server.sendManagerMessage(createChat(), "Hello");
        boot("8");

        View screen = openChatsTab();
        View badge = screen.findViewById(R.id.ch_layoutReadChats);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // One chat with one manager message gives a count of 1.
        assertEquals("1 unread", ((TextView) screen.findViewById(R.id.ch_textReadChats)).getText().toString());
        screen.findViewById(R.id.ch_buttonReadChats).performClick();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    /**
     * Creates a chat for the booted plugin and waits until the callback has added the new chat's
     * id. The list only serves to carry that id out of the callback.
     */
    private String createChat() {
        List<String> ids = new ArrayList<>();
        Api.createUserChat2(PluginStore.get().pluginState.get().getId(), null).call(repo -> ids.add(repo.getUserChat().getId()));
        waitFor(() -> !ids.isEmpty());
        return ids.get(0);
    }
}
