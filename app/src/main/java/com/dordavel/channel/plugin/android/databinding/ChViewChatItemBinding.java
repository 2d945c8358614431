/*
 * Binding for a chat item view: inflate builds ch_view_chat_item and bind finds four TextViews
 * under the LinearLayout root, for name, message, time and badge, in that order. The first absent
 * one stops bind with a NullPointerException naming its id.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

/**
 * Binding for the ch_view_chat_item layout (written by hand in the shape of the generated ones).
 */
public final class ChViewChatItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView chTextChatItemName;

  public final TextView chTextChatItemMessage;

  public final TextView chTextChatItemTime;

  public final TextView chTextChatItemBadge;

  private ChViewChatItemBinding(LinearLayout rootView, TextView chTextChatItemName, TextView chTextChatItemMessage, TextView chTextChatItemTime, TextView chTextChatItemBadge) {
    this.rootView = rootView;
    this.chTextChatItemName = chTextChatItemName;
    this.chTextChatItemMessage = chTextChatItemMessage;
    this.chTextChatItemTime = chTextChatItemTime;
    this.chTextChatItemBadge = chTextChatItemBadge;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChViewChatItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the return value the layout root; attachToParent true adds it
    // afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.ch_view_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChViewChatItemBinding bind(View rootView) {
    int id;
    // id is reassigned before each search, so it names the missing view when a break reaches the
    // throw.
    missingId: {
      id = R.id.ch_textChatItemName;
      // A view under this id that is not a TextView throws ClassCastException here rather than
      // being reported missing.
      TextView chTextChatItemName = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatItemName == null) {
        break missingId;
      }

      id = R.id.ch_textChatItemMessage;
      TextView chTextChatItemMessage = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatItemMessage == null) {
        break missingId;
      }

      id = R.id.ch_textChatItemTime;
      TextView chTextChatItemTime = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatItemTime == null) {
        break missingId;
      }

      id = R.id.ch_textChatItemBadge;
      TextView chTextChatItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatItemBadge == null) {
        // If name, message and time are found but the badge is not, the message names
        // ch_textChatItemBadge.
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ChViewChatItemBinding((LinearLayout) rootView, chTextChatItemName, chTextChatItemMessage, chTextChatItemTime, chTextChatItemBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
