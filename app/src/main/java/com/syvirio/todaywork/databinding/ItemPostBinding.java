/*
 * Declares the view fields and three bindable variables of one board row: the view holder that
 * receives taps, the post being shown, and the search keyword used to mark the title. A subclass
 * implements the setters and writes the views. Each getter returns the stored value, which is null
 * until its setter is called.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.community.Post;
import com.syvirio.todaywork.community.PostListAdapter;

/** Holds the views of the item_post layout (one post in the board) and its variables holder, post and searchKeyword. */
public abstract class ItemPostBinding extends ViewDataBinding {
  @NonNull public final LinearLayout itemPostRootLayout;
  @NonNull public final TextView itemPostTitleTextView;
  @NonNull public final TextView itemPostContentTextView;
  @NonNull public final TextView itemPostUsernameTextView;
  @NonNull public final TextView itemPostDateTextView;
  @NonNull public final TextView itemPostLikeTextView;
  @NonNull public final TextView itemPostCommentTextView;
  @NonNull public final FrameLayout itemPostImageLayout;
  @NonNull public final ImageView itemPostImageImageView;
  @NonNull public final TextView itemPostCountTextView;

  @Bindable
  protected PostListAdapter.PostListViewHolder mHolder;
  @Bindable
  protected Post mPost;
  @Bindable
  protected String mSearchKeyword;

  /**
   * The views come in a fixed order, from title through count. The subclass casts slots 1 to 10 of
   * its bindings array into exactly these positions, so changing the order here means changing it
   * there too.
   */
  protected ItemPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, TextView title, TextView content, TextView username, TextView date,
      TextView like, TextView comment, FrameLayout imageLayout, ImageView image, TextView count) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPostRootLayout = root;
    this.itemPostTitleTextView = title;
    this.itemPostContentTextView = content;
    this.itemPostUsernameTextView = username;
    this.itemPostDateTextView = date;
    this.itemPostLikeTextView = like;
    this.itemPostCommentTextView = comment;
    this.itemPostImageLayout = imageLayout;
    this.itemPostImageImageView = image;
    this.itemPostCountTextView = count;
  }

  public abstract void setHolder(@Nullable PostListAdapter.PostListViewHolder holder);

  public abstract void setPost(@Nullable Post post);

  /**
   * A null keyword is kept as is and is handed on unchanged when the title is bound.
   */
  public abstract void setSearchKeyword(@Nullable String searchKeyword);

  @Nullable
  public PostListAdapter.PostListViewHolder getHolder() {
    return mHolder;
  }

  @Nullable
  public String getSearchKeyword() {
    return mSearchKeyword;
  }

  @Nullable
  public Post getPost() {
    return mPost;
  }
}
