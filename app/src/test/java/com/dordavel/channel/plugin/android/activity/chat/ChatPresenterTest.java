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
import com.syvirio.todaywork.server.plugin.PluginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        ChannelIO.openChat(host, null, "Where is my pay slip?");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Where is my pay slip?", ((EditText) chat.findViewById(R.id.ch_editChatMessage)).getText().toString());
        chat.findViewById(R.id.ch_buttonChatSend).performClick();

        View screen = openChatsTab();
        RecyclerView recycler = screen.findViewById(R.id.ch_recyclerChats);
        waitFor(() -> recycler.getChildCount() == 1 && "Where is my pay slip?".equals(
                ((TextView) recycler.getChildAt(0).findViewById(R.id.ch_textChatItemMessage)).getText().toString()));
    }
}
