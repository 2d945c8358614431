/*
 * Binding for one list row: inflate builds ch_holder_chats and bind finds the ChatItemView under
 * its FrameLayout root, throwing with that view's resource name when it is absent.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import io.channel.plugin.android.feature.lounge.screens.chats.view.ChatItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

/**
 * Binding for the ch_holder_chats layout (written by hand in the shape of the generated ones).
 */
public final class ChHolderChatsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ChatItemView chViewChats;

  private ChHolderChatsBinding(FrameLayout rootView, ChatItemView chViewChats) {
    this.rootView = rootView;
    this.chViewChats = chViewChats;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ChHolderChatsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false here still lets parent supply layout params while returning the
    // row itself; it is added to parent only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.ch_holder_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChHolderChatsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ch_viewChats;
      ChatItemView chViewChats = ViewBindings.findChildViewById(rootView, id);
      if (chViewChats == null) {
        // The break skips the return and lands on the throw, where id still holds
        // R.id.ch_viewChats.
        break missingId;
      }

      return new ChHolderChatsBinding((FrameLayout) rootView, chViewChats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
