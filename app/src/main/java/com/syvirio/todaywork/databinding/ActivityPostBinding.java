/*
 * Abstract base for the post detail screen's binding. It holds eleven views from the layout as
 * public final fields and keeps two variables, the view model and the activity, whose setters the
 * concrete subclass implements. Callers reach the views directly through the fields, while the
 * subclass reads mVm and mActivity on each binding pass. It has no static inflate or bind helpers,
 * so bindings are obtained through the framework's general lookup.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvirio.todaywork.community.PostActivity;
import com.syvirio.todaywork.community.PostViewModel;

/** Holds the views of the activity_post layout (post and comments, the comment bar) and its variables vm and activity. */
public abstract class ActivityPostBinding extends ViewDataBinding {
  @NonNull public final SwipeRefreshLayout postMainSwipeLayout;
  @NonNull public final RecyclerView postMainRecyclerView;
  @NonNull public final LinearLayout postReplyLayout;
  @NonNull public final TextView postReplyTextView;
  @NonNull public final TextView postReplyCancelTextView;
  @NonNull public final LinearLayout postModifyLayout;
  @NonNull public final TextView postModifyCancelTextView;
  @NonNull public final LinearLayout postAnonymousLayout;
  @NonNull public final CheckBox postAnonymousCheckBox;
  @NonNull public final EditText postCommentEditText;
  @NonNull public final TextView postCommentWriteButton;

  @Bindable
  protected PostViewModel mVm;
  @Bindable
  protected PostActivity mActivity;

  /**
   * Parameters come in the order of the subclass's id table, slots 1 through 11, and must stay in
   * step with the field assignments below.
   */
  protected ActivityPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout swipeLayout, RecyclerView recyclerView, LinearLayout replyLayout, TextView replyText,
      TextView replyCancel, LinearLayout modifyLayout, TextView modifyCancel, LinearLayout anonymousLayout,
      CheckBox anonymousCheckBox, EditText commentEditText, TextView commentWriteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.postMainSwipeLayout = swipeLayout;
    this.postMainRecyclerView = recyclerView;
    this.postReplyLayout = replyLayout;
    this.postReplyTextView = replyText;
    this.postReplyCancelTextView = replyCancel;
    this.postModifyLayout = modifyLayout;
    this.postModifyCancelTextView = modifyCancel;
    this.postAnonymousLayout = anonymousLayout;
    this.postAnonymousCheckBox = anonymousCheckBox;
    this.postCommentEditText = commentEditText;
    this.postCommentWriteButton = commentWriteButton;
  }

  /**
   * The subclass stores the value, sets its dirty bit and requests a rebind.
   */
  public abstract void setVm(@Nullable PostViewModel vm);

  public abstract void setActivity(@Nullable PostActivity activity);

  @Nullable
  public PostViewModel getVm() {
    return mVm;
  }

  @Nullable
  public PostActivity getActivity() {
    return mActivity;
  }
}
