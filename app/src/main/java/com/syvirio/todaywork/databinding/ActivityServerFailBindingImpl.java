/*
 * Binds the server-failure screen. An id table places its four views in slots 1 to 4. Setting the
 * screen attaches the exit and contact clicks directly, so the rebind pass has nothing to write
 * and only clears its flag.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.ServerFailActivity;

public class ActivityServerFailBindingImpl extends ActivityServerFailBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the others are found by their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.serverFail_message_textView, 1);
    sViewsWithIds.put(R.id.serverFail_ok_button, 2);
    sViewsWithIds.put(R.id.serverFail_channelChat_layout, 3);
    sViewsWithIds.put(R.id.serverFail_channelChat_textView, 4);
  }

  public ActivityServerFailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root and the four ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityServerFailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order must match the slot numbers in the id table.
    super(bindingComponent, root, 0, (TextView) bindings[1], (View) bindings[2], (View) bindings[3], (TextView) bindings[4]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other type, including null, is refused with false.
    if (variable instanceof ServerFailActivity) {
      setActivity((ServerFailActivity) variable);
      return true;
    }
    return false;
  }

  /** The layout's clicks: exit and contact go to the screen. */
  @Override
  public void setActivity(@Nullable final ServerFailActivity activity) {
    mActivity = activity;
    // With null, nothing is attached or removed, so the buttons keep any earlier listeners.
    if (activity != null) {
      serverFailOkButton.setOnClickListener(v -> activity.onClickOkButton());
      serverFailChannelChatLayout.setOnClickListener(v -> activity.onClickRequest());
    }
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No view depends on a variable, so a rebind only marks the binding clean.
    mDirty = false;
  }
}
