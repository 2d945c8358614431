/*
 * Loads one post image into its tile. The url and the Glide manager are set separately. Each
 * setter raises the shared dirty bit and schedules a rebind, and executeBindings starts the load
 * only once both are present. The count text view is held, but nothing here writes to it.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.bumptech.glide.RequestManager;
import com.syvirio.todaywork.R;

public class ItemPostImageBindingImpl extends ItemPostImageBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.itemPostImage_root_layout, 1);
    sViewsWithIds.put(R.id.itemPostImage_imageView, 2);
    sViewsWithIds.put(R.id.itemPostImage_count_textView, 3);
  }

  public ItemPostImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has four slots: indices 1 to 3 hold root, image and count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ItemPostImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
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
    // The binding compiler would give each variable a BR id; they are matched by type here.
    if (variable instanceof String) {
      setUrl((String) variable);
      return true;
    }
    if (variable instanceof RequestManager) {
      setGlide((RequestManager) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setUrl(@Nullable String url) {
    this.mUrl = url;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setGlide(@Nullable RequestManager glide) {
    this.mGlide = glide;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** The image at url, loaded through glide. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Both variables must be set before anything is loaded. Until then, the image view keeps
    // whatever it showed before.
    if (mGlide == null || mUrl == null) return;
    // centerCrop scales the picture until it fills the view and then trims the overflow, so the
    // tile keeps its size whatever the image's shape.
    mGlide.load(mUrl).centerCrop().into(itemPostImageImageView);
  }
}
