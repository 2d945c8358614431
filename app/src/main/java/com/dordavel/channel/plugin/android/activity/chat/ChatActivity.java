/*
 * Builds the chat screen from its view binding and wires the list to a ChatAdapter. It hands that
 * adapter, as both its view and its model, to a ChatPresenter together with the chat id and page
 * from the intent. The presenter drives the screen through the ChatContract.View methods: load
 * state, header, whether input is allowed, progress and scrolling. The activity passes user
 * actions back (send and retry), closes on the back button, and releases the presenter in
 * onDestroy.
 */
package com.dordavel.channel.plugin.android.activity.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation;
import com.dordavel.channel.plugin.android.databinding.ChPluginActivityChatBinding;
import com.dordavel.channel.plugin.android.enumerate.ChatInteractionState;
import com.dordavel.channel.plugin.android.enumerate.FetchState;
import com.dordavel.channel.plugin.android.enumerate.LoadState;
import com.dordavel.channel.plugin.android.enumerate.Transition;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.UserChat;
import com.dordavel.channel.plugin.android.util.ResUtils;

import java.util.List;

/**
 * The support chat screen: the messages of one chat (EXTRA_CHAT_ID), or of a new one made by its
 * first message when there is no id, and the input to write (EXTRA_MESSAGE fills it).
 */
public class ChatActivity extends Activity implements ChatContract.View {
  public static final String EXTRA_CHAT_ID = "chatId";
  public static final String EXTRA_PAGE = "page";
  public static final String EXTRA_MESSAGE = "message";

  private ChPluginActivityChatBinding binding;
  private ChatPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This screen does not extend BaseActivity, so it sets up ResUtils itself before inflating.
    ResUtils.init(this);
    binding = ChPluginActivityChatBinding.inflate(getLayoutInflater(), null, false);
    setContentView(binding.getRoot());

    ChatAdapter adapter = new ChatAdapter();
    binding.chRecyclerChat.setLayoutManager(new LinearLayoutManager(this));
    binding.chRecyclerChat.setAdapter(adapter);
    binding.chGnbChat.addButton(GlobalNavigation.Button.BACK);
    // Only BACK is added, so every click on the bar closes the screen.
    binding.chGnbChat.setButtonClickListener(button -> finish());
    // A retry after a load error runs the whole init again. The listener is a Kotlin function
    // type, hence the returned Unit. It reads the presenter field at click time, after it has been
    // set below.
    binding.chLoaderChat.setOnErrorRefreshClickListener(() -> {
      presenter.init();
      return kotlin.Unit.INSTANCE;
    });
    // A missing extra gives null, which leaves the input empty.
    binding.chEditChatMessage.setText(getIntent().getStringExtra(EXTRA_MESSAGE));

    // The same adapter is passed twice, once as the presenter's view and once as its model.
    presenter = new ChatPresenter(this, adapter, adapter, getIntent().getStringExtra(EXTRA_CHAT_ID), getIntent().getStringExtra(EXTRA_PAGE));
    binding.chButtonChatSend.setOnClickListener(v -> {
      String text = binding.chEditChatMessage.getText().toString().trim();
      // Whitespace-only input is not sent; for example, "  hi " is trimmed and sent as "hi".
      if (text.isEmpty()) return;
      // The input is cleared before sending, so a second tap finds it empty and sends nothing.
      binding.chEditChatMessage.setText("");
      presenter.sendText(text);
    });
    // Loading starts last, once every listener is in place.
    presenter.init();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.release();
  }

  @Override
  public boolean isScrollOnBottom() {
    // canScrollVertically(1) is false when the list cannot move further down, so a list too short
    // to scroll also counts as at the bottom.
    return !binding.chRecyclerChat.canScrollVertically(1);
  }

  @Override
  public boolean isScrollable() {
    // True only when the rows overflow in some direction; a list that fits on screen is not
    // scrollable.
    return binding.chRecyclerChat.canScrollVertically(1) || binding.chRecyclerChat.canScrollVertically(-1);
  }

  @Override
  public void scrollToBottom() {
    int count = binding.chRecyclerChat.getAdapter().getItemCount();
    // An empty list has no last row; for example, with 5 rows it scrolls to position 4.
    if (count > 0) binding.chRecyclerChat.scrollToPosition(count - 1);
  }

  @Override
  public void onFetchStateChange(FetchState fetchState) {
    // The presenter's fetch state is mapped onto the loader's LoadState.
    binding.chLoaderChat.setLoadState(LoadState.fromFetchState(fetchState));
  }

  @Override
  public void onChatStateChange(UserChat userChat) {
  }

  @Override
  public void onChatInteractionStateChange(ChatInteractionState state) {
    // Only NORMAL allows writing; any other state, such as CLOSED, disables both the input and the
    // send button.
    boolean writable = state == ChatInteractionState.NORMAL;
    binding.chEditChatMessage.setEnabled(writable);
    binding.chButtonChatSend.setEnabled(writable);
  }

  @Override
  public void switchHeader(boolean hasChat) {
    // A chat that does not exist yet shows the new-chat title; the key is translated by
    // GlobalNavigation.
    binding.chGnbChat.setTitleKey(hasChat ? "ch.chat.title" : "ch.chat.new_chat");
  }

  @Override
  public void onHeaderChange(List<ProfileEntity> profiles, String title) {
    binding.chTitleChat.setState(profiles, title);
  }

  @Override
  public void showNewMessageAlert(ProfileEntity profile) {
    // The alert shows only the sender's name, briefly.
    Toast.makeText(this, profile.getName(), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showProgress() {
    binding.chProgressChat.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    binding.chProgressChat.setVisibility(View.GONE);
  }

  @Override
  public void finish(Transition transition) {
    finish();
  }
}
