/*
 * Writes one board row from a Post and sends a tap on the row to the view holder. The views are
 * found once by id. Any of the three setters raises one shared dirty bit and schedules a rebind.
 * executeBindings then clears the bit and rewrites every view, so a new keyword alone redraws the
 * whole row.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.community.CommunityDataBindingAdapter;
import com.syvirio.todaywork.community.Post;
import com.syvirio.todaywork.community.PostListAdapter;

public class ItemPostBindingImpl extends ItemPostBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.itemPost_root_layout, 1);
    sViewsWithIds.put(R.id.itemPost_title_textView, 2);
    sViewsWithIds.put(R.id.itemPost_content_textView, 3);
    sViewsWithIds.put(R.id.itemPost_username_textView, 4);
    sViewsWithIds.put(R.id.itemPost_date_textView, 5);
    sViewsWithIds.put(R.id.itemPost_like_textView, 6);
    sViewsWithIds.put(R.id.itemPost_comment_textView, 7);
    sViewsWithIds.put(R.id.itemPost_image_layout, 8);
    sViewsWithIds.put(R.id.itemPost_image_imageView, 9);
    sViewsWithIds.put(R.id.itemPost_count_textView, 10);
  }

  public ItemPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 11 slots: indices 1 to 10 hold the views listed in sViewsWithIds, in the order
    // the super constructor takes them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private ItemPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (LinearLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4],
        (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (FrameLayout) bindings[8],
        (ImageView) bindings[9], (TextView) bindings[10]);
    // The tag that mapBindings read is cleared, and the root is tagged with this binding so that
    // the binding can be found again from the view.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Every variable shares this one bit, which holds 1 while a rebind is pending and 0 once the
   * views match.
   */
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
    if (variable instanceof PostListAdapter.PostListViewHolder) {
      setHolder((PostListAdapter.PostListViewHolder) variable);
      return true;
    }
    if (variable instanceof Post) {
      setPost((Post) variable);
      return true;
    }
    if (variable instanceof String) {
      setSearchKeyword((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setHolder(@Nullable PostListAdapter.PostListViewHolder holder) {
    this.mHolder = holder;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setPost(@Nullable Post post) {
    this.mPost = post;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setSearchKeyword(@Nullable String searchKeyword) {
    this.mSearchKeyword = searchKeyword;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** The row's texts from post (title with the keyword marked), its thumbnail shown when it has images, a tap to holder.onClickPost(post_id). */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The bit is cleared first, so a setter that runs during the write schedules another rebind
      // rather than being lost.
      mDirtyFlags = 0;
    }
    final Post post = mPost;
    final PostListAdapter.PostListViewHolder holder = mHolder;
    // Without a post nothing is written, so a keyword set on its own leaves the row as it was.
    if (post == null) return;
    // The keyword travels with the title, which is how a new keyword changes the marking on an
    // existing row.
    CommunityDataBindingAdapter.setPostListTitle(itemPostTitleTextView, post.getTitle(), mSearchKeyword);
    itemPostContentTextView.setText(post.getContent());
    CommunityDataBindingAdapter.setPostUsernameText(itemPostUsernameTextView, post);
    CommunityDataBindingAdapter.setPostDateText(itemPostDateTextView, post.getCreated_date());
    CommunityDataBindingAdapter.setLikeCountText(itemPostLikeTextView, post.getLike_count());
    CommunityDataBindingAdapter.setCommentCountText(itemPostCommentTextView, post.getCmt_count());
    // An image count of 3 shows the frame and passes the post's thumbnail. A count of 0 or less
    // hides the frame and passes null in place of the thumbnail.
    itemPostImageLayout.setVisibility(post.getImage_count() > 0 ? View.VISIBLE : View.GONE);
    CommunityDataBindingAdapter.setPostThumbnail(itemPostImageImageView, post.getImage_count() > 0 ? post.getThumbnail() : null);
    if (holder != null) {
      // The lambda captures this post, so a tap sends the post_id that was bound at the last
      // rebind. Without a holder, any earlier click listener is left in place.
      itemPostRootLayout.setOnClickListener(v -> holder.onClickPost(post.getPost_id()));
    }
  }
}
