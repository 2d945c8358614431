/*
 * Declares the two views of one picked-image tile, the picture and its remove icon, together with
 * a bindable listener that a subclass can store. getListener returns the stored listener, which is
 * null until set.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.community.PostWriteImageAdapter;

/** Holds the views of the item_post_write_image layout (a picked image, its remove button) and its variable listener. */
public abstract class ItemPostWriteImageBinding extends ViewDataBinding {
  @NonNull public final ImageView itemPostWriteImageImageView;
  @NonNull public final ImageView itemPostWriteImageDeleteImageView;

  @Bindable
  protected PostWriteImageAdapter.OnPostWriteImageListener mListener;

  /**
   * The views come in the order image, then delete, matching slots 1 and 2 of the subclass's
   * bindings array.
   */
  protected ItemPostWriteImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ImageView delete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPostWriteImageImageView = image;
    this.itemPostWriteImageDeleteImageView = delete;
  }

  /**
   * This is abstract so that storing the listener also marks the binding dirty.
   */
  public abstract void setListener(@Nullable PostWriteImageAdapter.OnPostWriteImageListener listener);

  @Nullable
  public PostWriteImageAdapter.OnPostWriteImageListener getListener() {
    return mListener;
  }
}
