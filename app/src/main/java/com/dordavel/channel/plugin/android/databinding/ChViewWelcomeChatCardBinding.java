/*
 * Binds the views of the welcome chat card layout to typed fields. Either inflate overload
 * inflates the layout and passes its root to bind, which looks up each required child by id and
 * builds a binding only when all seven are found. The inflated root itself becomes the card
 * returned by getRoot, and the public fields give direct access to the avatar, new-chat button,
 * message card, text container, the two text views and the manager working-state view.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import io.channel.plugin.android.feature.lounge.screens.home.view.ManagerWorkingStateView;
import io.channel.plugin.android.view.base.ChCardView;
import io.channel.plugin.android.view.base.ChLinearLayout;
import io.channel.plugin.android.view.button.NewChatButton;

public final class ChViewWelcomeChatCardBinding implements ViewBinding {
  /**
   * Root card of the inflated layout, returned by getRoot; bind only constructs a binding once
   * every child lookup has succeeded.
   */
  private final ChCardView rootView;

  public final AvatarLayout chAvatarWelcomeCard;

  public final NewChatButton chButtonWelcomeCardNewChat;

  public final ChCardView chLayoutWelcomeCardMessage;

  public final ChLinearLayout chLayoutWelcomeCardMessageTexts;

  public final ChTextView chTextWelcomeCardMessage;

  public final ChTextView chTextWelcomeCardName;

  public final ManagerWorkingStateView chViewWelcomeChatManagerWorkingState;

  /**
   * Private so instances come only from bind, which has already checked that no view passed here
   * is null.
   */
  private ChViewWelcomeChatCardBinding(ChCardView rootView,
      AvatarLayout chAvatarWelcomeCard, NewChatButton chButtonWelcomeCardNewChat,
      ChCardView chLayoutWelcomeCardMessage,
      ChLinearLayout chLayoutWelcomeCardMessageTexts,
      ChTextView chTextWelcomeCardMessage, ChTextView chTextWelcomeCardName,
      ManagerWorkingStateView chViewWelcomeChatManagerWorkingState) {
    this.rootView = rootView;
    this.chAvatarWelcomeCard = chAvatarWelcomeCard;
    this.chButtonWelcomeCardNewChat = chButtonWelcomeCardNewChat;
    this.chLayoutWelcomeCardMessage = chLayoutWelcomeCardMessage;
    this.chLayoutWelcomeCardMessageTexts = chLayoutWelcomeCardMessageTexts;
    this.chTextWelcomeCardMessage = chTextWelcomeCardMessage;
    this.chTextWelcomeCardName = chTextWelcomeCardName;
    this.chViewWelcomeChatManagerWorkingState = chViewWelcomeChatManagerWorkingState;
  }

  @Override
  public ChCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is not attached anywhere and the caller must add
   * it to a hierarchy.
   */
  public static ChViewWelcomeChatCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChViewWelcomeChatCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, then adds the root by
    // hand, so the method always gets the inflated root back rather than the parent. The parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.ch_view_welcome_chat_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seven child ids in a fixed order. The first one missing breaks out of the
   * labelled block with id still holding that id. For example, if the avatar and button are found
   * but the message card is not, id is R.id.ch_layoutWelcomeCardMessage when the block exits.
   */
  public static ChViewWelcomeChatCardBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The only normal way out of this block is the return at its end, so the code after it runs
    // only after a break.
    missingId: {
      id = R.id.ch_avatarWelcomeCard;
      AvatarLayout chAvatarWelcomeCard = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarWelcomeCard == null) {
        break missingId;
      }

      id = R.id.ch_buttonWelcomeCardNewChat;
      NewChatButton chButtonWelcomeCardNewChat = ViewBindings.findChildViewById(rootView, id);
      if (chButtonWelcomeCardNewChat == null) {
        break missingId;
      }

      id = R.id.ch_layoutWelcomeCardMessage;
      ChCardView chLayoutWelcomeCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutWelcomeCardMessage == null) {
        break missingId;
      }

      id = R.id.ch_layoutWelcomeCardMessageTexts;
      ChLinearLayout chLayoutWelcomeCardMessageTexts = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutWelcomeCardMessageTexts == null) {
        break missingId;
      }

      id = R.id.ch_textWelcomeCardMessage;
      ChTextView chTextWelcomeCardMessage = ViewBindings.findChildViewById(rootView, id);
      if (chTextWelcomeCardMessage == null) {
        break missingId;
      }

      id = R.id.ch_textWelcomeCardName;
      ChTextView chTextWelcomeCardName = ViewBindings.findChildViewById(rootView, id);
      if (chTextWelcomeCardName == null) {
        break missingId;
      }

      id = R.id.ch_viewWelcomeChatManagerWorkingState;
      ManagerWorkingStateView chViewWelcomeChatManagerWorkingState = ViewBindings.findChildViewById(rootView, id);
      if (chViewWelcomeChatManagerWorkingState == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ChCardView, or this cast throws a
      // ClassCastException.
      return new ChViewWelcomeChatCardBinding((ChCardView) rootView, chAvatarWelcomeCard,
          chButtonWelcomeCardNewChat, chLayoutWelcomeCardMessage, chLayoutWelcomeCardMessageTexts,
          chTextWelcomeCardMessage, chTextWelcomeCardName, chViewWelcomeChatManagerWorkingState);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
