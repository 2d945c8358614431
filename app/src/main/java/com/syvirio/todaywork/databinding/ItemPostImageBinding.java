/*
 * Declares the view fields of one image tile in a post, along with its two bindable variables: the
 * image url and the Glide request manager used to load it. A subclass does the loading once both
 * variables are set. Each getter returns the stored value, which is null until its setter is
 * called.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.RequestManager;

/** Holds the views of the item_post_image layout (one image of a post, its place) and its variables url and glide. */
public abstract class ItemPostImageBinding extends ViewDataBinding {
  @NonNull public final FrameLayout itemPostImageRootLayout;
  @NonNull public final ImageView itemPostImageImageView;
  @NonNull public final TextView itemPostImageCountTextView;

  @Bindable
  protected String mUrl;
  @Bindable
  protected RequestManager mGlide;

  /**
   * The views come in the order root, image, count, matching slots 1 to 3 of the subclass's
   * bindings array.
   */
  protected ItemPostImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root, ImageView image, TextView count) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPostImageRootLayout = root;
    this.itemPostImageImageView = image;
    this.itemPostImageCountTextView = count;
  }

  public abstract void setUrl(@Nullable String url);

  public abstract void setGlide(@Nullable RequestManager glide);

  @Nullable
  public RequestManager getGlide() {
    return mGlide;
  }

  @Nullable
  public String getUrl() {
    return mUrl;
  }
}
