/*
 * Binding for the chat list screen: inflate builds ch_plugin_activity_chats and bind looks up nine
 * views in fixed order. These are the navigation bar, the read-chats group of button, layout, text
 * and progress bar, the loader, the list, and the start-new-chat frame and button. A missing view
 * stops the search and throws with its resource name; otherwise every field is non-null.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation;
import io.channel.plugin.android.view.ChLoadWrapperLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

/**
 * Binding for the ch_plugin_activity_chats layout (written by hand in the shape of the generated ones).
 */
public final class ChPluginActivityChatsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final GlobalNavigation chGnbChats;

  /**
   * Typed as a plain View, so whatever class sits under ch_buttonReadChats is accepted; only its
   * absence fails.
   */
  public final View chButtonReadChats;

  public final LinearLayout chLayoutReadChats;

  public final TextView chTextReadChats;

  public final ProgressBar chProgressReadChats;

  public final ChLoadWrapperLayout chLoaderChats;

  public final RecyclerView chRecyclerChats;

  public final FrameLayout chLayoutChatsStartNewChat;

  public final Button chButtonChatsStartNewChat;

  private ChPluginActivityChatsBinding(LinearLayout rootView, GlobalNavigation chGnbChats, View chButtonReadChats, LinearLayout chLayoutReadChats, TextView chTextReadChats, ProgressBar chProgressReadChats, ChLoadWrapperLayout chLoaderChats, RecyclerView chRecyclerChats, FrameLayout chLayoutChatsStartNewChat, Button chButtonChatsStartNewChat) {
    this.rootView = rootView;
    this.chGnbChats = chGnbChats;
    this.chButtonReadChats = chButtonReadChats;
    this.chLayoutReadChats = chLayoutReadChats;
    this.chTextReadChats = chTextReadChats;
    this.chProgressReadChats = chProgressReadChats;
    this.chLoaderChats = chLoaderChats;
    this.chRecyclerChats = chRecyclerChats;
    this.chLayoutChatsStartNewChat = chLayoutChatsStartNewChat;
    this.chButtonChatsStartNewChat = chButtonChatsStartNewChat;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChPluginActivityChatsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root, not parent, while parent still supplies layout
    // params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ch_plugin_activity_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChPluginActivityChatsBinding bind(View rootView) {
    int id;
    // id always holds the id last searched for, which is the one missing when a break reaches the
    // throw.
    missingId: {
      id = R.id.ch_gnbChats;
      GlobalNavigation chGnbChats = ViewBindings.findChildViewById(rootView, id);
      if (chGnbChats == null) {
        break missingId;
      }

      id = R.id.ch_buttonReadChats;
      View chButtonReadChats = ViewBindings.findChildViewById(rootView, id);
      // Each null check breaks out before the next search, so later views are not looked up once
      // one is missing.
      if (chButtonReadChats == null) {
        break missingId;
      }

      id = R.id.ch_layoutReadChats;
      // Each typed lookup throws ClassCastException, not the missing-view error, when a view of
      // another class holds the id.
      LinearLayout chLayoutReadChats = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutReadChats == null) {
        break missingId;
      }

      id = R.id.ch_textReadChats;
      TextView chTextReadChats = ViewBindings.findChildViewById(rootView, id);
      if (chTextReadChats == null) {
        break missingId;
      }

      id = R.id.ch_progressReadChats;
      ProgressBar chProgressReadChats = ViewBindings.findChildViewById(rootView, id);
      if (chProgressReadChats == null) {
        break missingId;
      }

      id = R.id.ch_loaderChats;
      ChLoadWrapperLayout chLoaderChats = ViewBindings.findChildViewById(rootView, id);
      if (chLoaderChats == null) {
        break missingId;
      }

      id = R.id.ch_recyclerChats;
      RecyclerView chRecyclerChats = ViewBindings.findChildViewById(rootView, id);
      if (chRecyclerChats == null) {
        break missingId;
      }

      id = R.id.ch_layoutChatsStartNewChat;
      FrameLayout chLayoutChatsStartNewChat = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutChatsStartNewChat == null) {
        break missingId;
      }

      id = R.id.ch_buttonChatsStartNewChat;
      Button chButtonChatsStartNewChat = ViewBindings.findChildViewById(rootView, id);
      if (chButtonChatsStartNewChat == null) {
        // Worked case: with only the start-new-chat button absent, all eight earlier lookups
        // succeed and the exception names ch_buttonChatsStartNewChat.
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups pass; a layout with another
      // root class throws here.
      return new ChPluginActivityChatsBinding((LinearLayout) rootView, chGnbChats, chButtonReadChats, chLayoutReadChats, chTextReadChats, chProgressReadChats, chLoaderChats, chRecyclerChats, chLayoutChatsStartNewChat, chButtonChatsStartNewChat);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
