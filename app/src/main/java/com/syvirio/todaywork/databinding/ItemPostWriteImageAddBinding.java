/*
 * Declares the single view of the tile that starts adding an image, together with its bindable
 * listener. A subclass connects the listener to the tile's click. getListener returns the stored
 * listener, which is null until set.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.community.PostWriteImageAdapter;

/** Holds the view of the item_post_write_image_add layout (the add tile) and its variable listener. */
public abstract class ItemPostWriteImageAddBinding extends ViewDataBinding {
  @NonNull public final ImageView itemPostWriteImageAddImageView;

  @Bindable
  protected PostWriteImageAdapter.OnPostWriteImageListener mListener;

  protected ItemPostWriteImageAddBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView add) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPostWriteImageAddImageView = add;
  }

  /**
   * This is abstract so that storing a listener also schedules the rebind that rewires the click.
   */
  public abstract void setListener(@Nullable PostWriteImageAdapter.OnPostWriteImageListener listener);

  @Nullable
  public PostWriteImageAdapter.OnPostWriteImageListener getListener() {
    return mListener;
  }
}
