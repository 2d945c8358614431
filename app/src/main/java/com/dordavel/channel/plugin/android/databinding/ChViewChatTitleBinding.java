/*
 * Holds typed references to the chat title layout's views, found once so callers need no further
 * id lookups. inflate builds the layout and hands its root to bind, which resolves eight views
 * below that root and, only if all are found, passes them with the root to the private
 * constructor. The binding keeps no state beyond these final references. Both avatar arrangements,
 * the single avatar and the top/bottom pair, are always bound together, whatever either one's
 * visibility.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;
import com.dordavel.channel.plugin.android.view.textview.ChTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

/**
 * Binding for the ch_view_chat_title layout (written by hand in the shape of the generated ones).
 */
public final class ChViewChatTitleBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; getRoot returns this same
   * view.
   */
  private final LinearLayout rootView;

  public final FrameLayout chLayoutChatTitleAvatar;

  public final FrameLayout chLayoutChatTitleSingleAvatar;

  public final AvatarLayout chAvatarChatTitleSingleAvatar;

  public final FrameLayout chLayoutChatTitleDoubleAvatar;

  public final AvatarLayout chAvatarChatTitleTopAvatar;

  public final AvatarLayout chAvatarChatTitleBottomAvatar;

  public final ChTextView chTextChatTitleTitle;

  public final ChTextView chTextChatTitleOperationTime;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so no public
   * field is ever null.
   */
  private ChViewChatTitleBinding(LinearLayout rootView, FrameLayout chLayoutChatTitleAvatar, FrameLayout chLayoutChatTitleSingleAvatar, AvatarLayout chAvatarChatTitleSingleAvatar, FrameLayout chLayoutChatTitleDoubleAvatar, AvatarLayout chAvatarChatTitleTopAvatar, AvatarLayout chAvatarChatTitleBottomAvatar, ChTextView chTextChatTitleTitle, ChTextView chTextChatTitleOperationTime) {
    this.rootView = rootView;
    this.chLayoutChatTitleAvatar = chLayoutChatTitleAvatar;
    this.chLayoutChatTitleSingleAvatar = chLayoutChatTitleSingleAvatar;
    this.chAvatarChatTitleSingleAvatar = chAvatarChatTitleSingleAvatar;
    this.chLayoutChatTitleDoubleAvatar = chLayoutChatTitleDoubleAvatar;
    this.chAvatarChatTitleTopAvatar = chAvatarChatTitleTopAvatar;
    this.chAvatarChatTitleBottomAvatar = chAvatarChatTitleBottomAvatar;
    this.chTextChatTitleTitle = chTextChatTitleTitle;
    this.chTextChatTitleOperationTime = chTextChatTitleOperationTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false, so the root gets layout params from parent without being
   * added, then adds it by hand if asked. parent must not be null when attachToParent is true, or
   * addView fails. Either way the result comes from bind.
   */
  public static ChViewChatTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_view_chat_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and breaks out of the labeled block at the first view not found,
   * so id still holds that view's id. For example, if both title texts are absent, the exception
   * names ch_textChatTitleTitle and the operation-time lookup never runs.
   */
  public static ChViewChatTitleBinding bind(View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below the root, not the root itself, and returns
      // null when nothing matches.
      id = R.id.ch_layoutChatTitleAvatar;
      FrameLayout chLayoutChatTitleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutChatTitleAvatar == null) {
        break missingId;
      }

      id = R.id.ch_layoutChatTitleSingleAvatar;
      FrameLayout chLayoutChatTitleSingleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutChatTitleSingleAvatar == null) {
        break missingId;
      }

      id = R.id.ch_avatarChatTitleSingleAvatar;
      AvatarLayout chAvatarChatTitleSingleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarChatTitleSingleAvatar == null) {
        break missingId;
      }

      id = R.id.ch_layoutChatTitleDoubleAvatar;
      FrameLayout chLayoutChatTitleDoubleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chLayoutChatTitleDoubleAvatar == null) {
        break missingId;
      }

      id = R.id.ch_avatarChatTitleTopAvatar;
      AvatarLayout chAvatarChatTitleTopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarChatTitleTopAvatar == null) {
        break missingId;
      }

      id = R.id.ch_avatarChatTitleBottomAvatar;
      AvatarLayout chAvatarChatTitleBottomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chAvatarChatTitleBottomAvatar == null) {
        break missingId;
      }

      id = R.id.ch_textChatTitleTitle;
      ChTextView chTextChatTitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatTitleTitle == null) {
        break missingId;
      }

      id = R.id.ch_textChatTitleOperationTime;
      ChTextView chTextChatTitleOperationTime = ViewBindings.findChildViewById(rootView, id);
      if (chTextChatTitleOperationTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when every child was found.
      return new ChViewChatTitleBinding((LinearLayout) rootView, chLayoutChatTitleAvatar, chLayoutChatTitleSingleAvatar, chAvatarChatTitleSingleAvatar, chLayoutChatTitleDoubleAvatar, chAvatarChatTitleTopAvatar, chAvatarChatTitleBottomAvatar, chTextChatTitleTitle, chTextChatTitleOperationTime);
    }
    // Reached only through a break, and each break follows its own id assignment; the id is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
