package com.dordavel.channel.plugin.android.activity.chat;

import static com.dordavel.channel.plugin.android.PluginTestSupport.boot;
import static com.dordavel.channel.plugin.android.PluginTestSupport.openChatsTab;
import static com.dordavel.channel.plugin.android.PluginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordavel.channel.plugin.android.PluginTestSupport;
import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.activity.chat.contract.ChatAdapterContract;
import com.dordavel.channel.plugin.android.activity.chat.model.InitMessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.MessageItem;
import com.dordavel.channel.plugin.android.activity.chat.model.SendItem;
import com.dordavel.channel.plugin.android.enumerate.ChatInteractionState;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.enumerate.Transition;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.etc.Typing;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.Session;
import com.dordavel.channel.plugin.android.model.rest.UserChat;
import com.syvirio.todaywork.server.plugin.PluginServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collection;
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
        Rows rows = new Rows();
        ChatPresenter presenter = new ChatPresenter(new Screen(), null, rows, null, null);
        presenter.init();
        presenter.sendText("Where is my pay slip?");
        waitFor(() -> rows.messages.size() == 1);
        assertEquals("Where is my pay slip?", rows.messages.get(0).getPlainText());

        View screen = openChatsTab();
        RecyclerView recycler = screen.findViewById(R.id.ch_recyclerChats);
        waitFor(() -> recycler.getChildCount() == 1);
        assertEquals("Where is my pay slip?", ((TextView) recycler.getChildAt(0).findViewById(R.id.ch_textChatItemMessage)).getText().toString());
    }

    /** The server's messages of the chat screen, each once. */
    static class Rows implements ChatAdapterContract.Model {
        final List<Message> messages = new ArrayList<>();

        public void setInitMessage(InitMessageItem item) { }
        public void replaceInitMessageItem(Message message) { }
        public void setMessages(List<Message> messages, List<SendItem> unsentItems, Session lastReadSession, String next) {
            this.messages.clear();
            for (Message message : messages) addMessage(message);
        }
        public void addMessages(List<Message> messages, Session lastReadSession, String next) { }
        public void addMessage(Message message) {
            for (Message shown : messages) if (shown.getId().equals(message.getId())) return;
            messages.add(message);
        }
        public void addMessageItem(MessageItem item) { }
        public void addMessageItems(Collection<SendItem> items) { }
        public void removeMessageItem(MessageItem item) { }
        public void upsertTyping(Typing typing) { }
        public void removeTyping(Typing typing) { }
        public void updateProfileBotInputFocus(String messageId, boolean focused) { }
        public void removeAllProfileBotInputFocus() { }
        public void updateProfileBotInputState(String messageId, String key, Object value) { }
        public void updateProfileBotInputState(String messageId, String key, Object value, String error, FetchState fetchState) { }
    }

    static class Screen implements ChatContract.View {
        public boolean isScrollOnBottom() { return true; }
        public boolean isScrollable() { return true; }
        public void scrollToBottom() { }
        public void onFetchStateChange(FetchState fetchState) { }
        public void onChatStateChange(UserChat userChat) { }
        public void onChatInteractionStateChange(ChatInteractionState state) { }
        public void switchHeader(boolean hasChat) { }
        public void showNewMessageAlert(ProfileEntity profile) { }
        public void showProgress() { }
        public void hideProgress() { }
        public void finish() { }
        public void finish(Transition transition) { }
    }
}
