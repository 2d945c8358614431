/*
 * Builds the chat screen's binding: the root drawer and seven views come from slots, and the
 * included side layout gets its own LayoutChatSideBindingImpl built over the view in slot 8.
 * setActivity stores the activity and flags a rebind, and executeBindings then points the side
 * layout's notification row and leave button at that activity. The dirty flag is read and written
 * under the binding's lock.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.ChatActivity;
import com.syvirio.todaywork.R;

public class ActivityChatBindingImpl extends ActivityChatBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The drawer is the root in slot 0 and needs no entry; the include is looked up by its id like
    // the other views.
    sViewsWithIds.put(R.id.chat_chatting_recyclerView, 1);
    sViewsWithIds.put(R.id.chat_invite_layout, 2);
    sViewsWithIds.put(R.id.chat_invite_button, 3);
    sViewsWithIds.put(R.id.chat_progressBar, 4);
    sViewsWithIds.put(R.id.chat_image_send_layout, 5);
    sViewsWithIds.put(R.id.chat_chatting_editText, 6);
    sViewsWithIds.put(R.id.chat_chatting_send_layout, 7);
    sViewsWithIds.put(R.id.chat_side_layout, 8);
  }

  public ActivityChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ActivityChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is cast to DrawerLayout, so the layout's root must be one, and the included view in
    // slot 8 is wrapped in a new LayoutChatSideBindingImpl whose fields give access to its rows.
    super(bindingComponent, root, 0, (DrawerLayout) bindings[0], (RecyclerView) bindings[1],
        (LinearLayout) bindings[2], (TextView) bindings[3], (ProgressBar) bindings[4],
        (FrameLayout) bindings[5], (EditText) bindings[6], (FrameLayout) bindings[7],
        new LayoutChatSideBindingImpl(bindingComponent, (View) bindings[8]));
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private long mDirtyFlags = 0x1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The type alone picks the setter; variableId is ignored.
    if (variable instanceof ChatActivity) {
      setActivity((ChatActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable ChatActivity activity) {
    this.mActivity = activity;
    synchronized (this) {
      // OR-ing keeps any bit already set; 0x1 is the only bit used.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** The side layout's onClick handlers: the notification row and leave to the activity. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the null check, so a bind with no activity still clears the pending state
      // and leaves earlier listeners as they were.
      mDirtyFlags = 0;
    }
    final ChatActivity activity = mActivity;
    if (activity == null) return;
    // Each bind replaces both listeners with ones that capture the current activity.
    chatSideLayout.chatNotificationLayout.setOnClickListener(v -> activity.onClickNotification());
    chatSideLayout.chatExitButton.setOnClickListener(v -> activity.onClickExit());
  }
}
