/*
 * Binding for the chat screen: inflate builds ch_plugin_activity_chat and bind looks up seven
 * views by id in fixed order, from the navigation bar through the title, loader, list, progress
 * bar and message field to the send button. The first one missing ends the lookup with a
 * NullPointerException naming it, so a returned binding never holds a null field.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation;
import io.channel.plugin.android.feature.chat.view.ChatTitleView;
import io.channel.plugin.android.view.ChLoadWrapperLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

/**
 * Binding for the ch_plugin_activity_chat layout (written by hand in the shape of the generated ones).
 */
public final class ChPluginActivityChatBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Fields are set once in the private constructor, which only bind calls, so each binding stays
   * tied to one inflated layout.
   */
  public final GlobalNavigation chGnbChat;

  public final ChatTitleView chTitleChat;

  public final ChLoadWrapperLayout chLoaderChat;

  public final RecyclerView chRecyclerChat;

  public final ProgressBar chProgressChat;

  public final EditText chEditChatMessage;

  public final Button chButtonChatSend;

  private ChPluginActivityChatBinding(LinearLayout rootView, GlobalNavigation chGnbChat, ChatTitleView chTitleChat, ChLoadWrapperLayout chLoaderChat, RecyclerView chRecyclerChat, ProgressBar chProgressChat, EditText chEditChatMessage, Button chButtonChatSend) {
    this.rootView = rootView;
    this.chGnbChat = chGnbChat;
    this.chTitleChat = chTitleChat;
    this.chLoaderChat = chLoaderChat;
    this.chRecyclerChat = chRecyclerChat;
    this.chProgressChat = chProgressChat;
    this.chEditChatMessage = chEditChatMessage;
    this.chButtonChatSend = chButtonChatSend;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChPluginActivityChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than parent, which bind
    // needs; attaching with a null parent throws.
    View root = inflater.inflate(R.layout.ch_plugin_activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChPluginActivityChatBinding bind(View rootView) {
    int id;
    // Every step sets id before its search, so when a break leaves the block, id is the exact id
    // that was not found.
    missingId: {
      id = R.id.ch_gnbChat;
      // findChildViewById is generic, so a view of another class under this id throws
      // ClassCastException at the assignment instead of being reported missing.
      GlobalNavigation chGnbChat = ViewBindings.findChildViewById(rootView, id);
      if (chGnbChat == null) {
        break missingId;
      }

      id = R.id.ch_titleChat;
      ChatTitleView chTitleChat = ViewBindings.findChildViewById(rootView, id);
      if (chTitleChat == null) {
        break missingId;
      }

      id = R.id.ch_loaderChat;
      ChLoadWrapperLayout chLoaderChat = ViewBindings.findChildViewById(rootView, id);
      if (chLoaderChat == null) {
        break missingId;
      }

      id = R.id.ch_recyclerChat;
      RecyclerView chRecyclerChat = ViewBindings.findChildViewById(rootView, id);
      if (chRecyclerChat == null) {
        // Order decides the message: if both the list and the message field are absent,
        // ch_recyclerChat is named, since it is tried first.
        break missingId;
      }

      id = R.id.ch_progressChat;
      ProgressBar chProgressChat = ViewBindings.findChildViewById(rootView, id);
      if (chProgressChat == null) {
        break missingId;
      }

      id = R.id.ch_editChatMessage;
      EditText chEditChatMessage = ViewBindings.findChildViewById(rootView, id);
      if (chEditChatMessage == null) {
        break missingId;
      }

      id = R.id.ch_buttonChatSend;
      Button chButtonChatSend = ViewBindings.findChildViewById(rootView, id);
      if (chButtonChatSend == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout makes this cast throw ClassCastException.
      return new ChPluginActivityChatBinding((LinearLayout) rootView, chGnbChat, chTitleChat, chLoaderChat, chRecyclerChat, chProgressChat, chEditChatMessage, chButtonChatSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
