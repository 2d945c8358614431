/*
 * Chat screen tests against a local plugin server started for each test. Sending a first message
 * with no chat id creates a chat that the lounge's chats tab lists. A manager message sent by the
 * server reaches a chat screen that is already open. The chat header names the manager who
 * answered, or else the channel. Each test boots with its own member id and builds each screen
 * from the intent the plugin started on a plain host activity, because Robolectric does not launch
 * started activities itself.
 */
package com.dordavel.channel.plugin.android.activity.chat;

import static com.dordavel.channel.plugin.android.PluginTestSupport.boot;
import static com.dordavel.channel.plugin.android.PluginTestSupport.openChatsTab;
import static com.dordavel.channel.plugin.android.PluginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavel.channel.plugin.android.ChannelIO;
import com.dordavel.channel.plugin.android.PluginTestSupport;
import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.enumerate.LoadState;
import io.channel.plugin.android.view.ChLoadWrapperLayout;
import com.dordavel.channel.plugin.android.global.Api;
import com.dordavel.channel.plugin.android.store.PluginStore;
import com.syvirio.todaywork.server.plugin.PluginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatPresenterTest {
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
    public void theFirstMessageCreatesAChatThatTheChatsTabLists() {
        boot("9");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null chat id and a message, the chat screen opens with the message already typed,
        // as the next assert checks.
        ChannelIO.openChat(host, null, "Where is my pay slip?");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Where is my pay slip?", ((EditText) chat.findViewById(R.id.ch_editChatMessage)).getText().toString());
        chat.findViewById(R.id.ch_buttonChatSend).performClick();

        // The chats tab is opened after sending; the wait below covers the time the new chat takes
        // to reach the list.
        View screen = openChatsTab();
        RecyclerView recycler = screen.findViewById(R.id.ch_recyclerChats);
        // Requires exactly one row, and its preview must be the message that was sent.
        waitFor(() -> recycler.getChildCount() == 1 && "Where is my pay slip?".equals(
                ((TextView) recycler.getChildAt(0).findViewById(R.id.ch_textChatItemMessage)).getText().toString()));
    }

    @Test
    public void aManagersAnswerReachesTheOpenChatScreen() {
        boot("12");
        List<String> chatIds = new ArrayList<>();
        // Creates the chat straight through the API, using the plugin id read from the store after
        // boot. The callback can run later, so the id is awaited on the next line.
        Api.createUserChat2(PluginStore.get().pluginState.get().getId(), null).call(repo -> chatIds.add(repo.getUserChat().getId()));
        waitFor(() -> !chatIds.isEmpty());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelIO.openChat(host, chatIds.get(0), null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView messages = chat.findViewById(R.id.ch_recyclerChat);
        ChLoadWrapperLayout loader = chat.findViewById(R.id.ch_loaderChat);
        // Waiting for IDLE means the screen's first load has finished, so the single item counted
        // below is the message the server sends afterwards.
        waitFor(() -> loader.getLoadState() == LoadState.IDLE);

        server.sendManagerMessage(chatIds.get(0), "We are looking into it");
        waitFor(() -> messages.getAdapter().getItemCount() == 1 && messages.getChildCount() == 1
                && "We are looking into it".equals(((TextView) messages.getChildAt(0)).getText().toString()));
    }

    @Test
    public void theHeaderNamesTheAssignedManagerElseTheChannel() {
        boot("15");
        List<String> chatIds = new ArrayList<>();
        String pluginId = PluginStore.get().pluginState.get().getId();
        Api.createUserChat2(pluginId, null).call(repo -> chatIds.add(repo.getUserChat().getId()));
        Api.createUserChat2(pluginId, null).call(repo -> chatIds.add(repo.getUserChat().getId()));
        waitFor(() -> chatIds.size() == 2);
        // Only the first chat gets a manager message, so only that chat has a manager to name in
        // its header.
        server.sendManagerMessage(chatIds.get(0), "Hello, how can I help?");

        assertEquals("Manager", headerTitle(chatIds.get(0)));
        // "Support" is the title shown for the chat that no manager has answered.
        assertEquals("Support", headerTitle(chatIds.get(1)));
    }

    /** Opens the chat screen of the chat and returns its header's title once it is shown. */
    private String headerTitle(String chatId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelIO.openChat(host, chatId, null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ChLoadWrapperLayout loader = chat.findViewById(R.id.ch_loaderChat);
        // The title is read only once the chat has finished loading.
        waitFor(() -> loader.getLoadState() == LoadState.IDLE);
        return ((TextView) chat.findViewById(R.id.ch_textChatTitleTitle)).getText().toString();
    }
}
