/*
 * Holds a picked-image tile's views, and accepts a listener through setListener or setVariable.
 * Each set raises the dirty bit and schedules a rebind. Nothing else reads the listener here,
 * though: executeBindings only clears the bit, and every visible change to these views happens
 * outside this class.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.community.PostWriteImageAdapter;

public class ItemPostWriteImageBindingImpl extends ItemPostWriteImageBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.itemPostWriteImage_imageView, 1);
    sViewsWithIds.put(R.id.itemPostWriteImage_delete_imageView, 2);
  }

  public ItemPostWriteImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has three slots: indices 1 and 2 hold the image and the remove icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemPostWriteImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2]);
    root.setTag(null);
    setRootTag(root);
    // This starts with a pending rebind, which executeBindings resolves just by clearing the bit.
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
    // The listener is the only accepted variable, and anything else is refused.
    if (variable instanceof PostWriteImageAdapter.OnPostWriteImageListener) {
      setListener((PostWriteImageAdapter.OnPostWriteImageListener) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setListener(@Nullable PostWriteImageAdapter.OnPostWriteImageListener listener) {
    // The listener is stored for getListener. The rebind it schedules does not use it.
    this.mListener = listener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** Nothing is bound from the layout: the adapter sets the image and the remove click itself. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
