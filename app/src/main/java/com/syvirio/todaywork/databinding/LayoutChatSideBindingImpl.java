/*
 * Finds the chat side drawer's views by id and hands them to the typed fields. It has no
 * variables, so a rebind does nothing but clear the dirty bit, and its views are only ever changed
 * from outside.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.R;

public class LayoutChatSideBindingImpl extends LayoutChatSideBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chat_group_name_layout, 1);
    sViewsWithIds.put(R.id.chat_group_name_textView, 2);
    sViewsWithIds.put(R.id.chat_group_list_recyclerView, 3);
    sViewsWithIds.put(R.id.chat_notification_layout, 4);
    sViewsWithIds.put(R.id.chat_notification_imageView, 5);
    sViewsWithIds.put(R.id.chat_exit_button, 6);
  }

  public LayoutChatSideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has seven slots: indices 1 to 6 hold the drawer's views in constructor order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private LayoutChatSideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2],
        (RecyclerView) bindings[3], (LinearLayout) bindings[4], (ImageView) bindings[5],
        (TextView) bindings[6]);
    root.setTag(null);
    setRootTag(root);
    // The only effect is a pending flag that the first executeBindings clears.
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
    // There are no variables to set, so every id and value is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clearing the bit is the only step, since no view here is driven by binding data.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
