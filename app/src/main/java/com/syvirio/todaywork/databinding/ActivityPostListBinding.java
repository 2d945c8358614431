/*
 * Abstract base for the post list screen's binding. It exposes the seven views that the subclass
 * finds as public final fields, so the activity can use them directly. It also keeps the vm and
 * activity variables, whose setters the subclass implements.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvirio.todaywork.community.PostListActivity;
import com.syvirio.todaywork.community.PostViewModel;

/** Holds the views of the activity_post_list layout (search bar, refreshable post list, progress) and its variables vm and activity. */
public abstract class ActivityPostListBinding extends ViewDataBinding {
  @NonNull public final ConstraintLayout postListMainLayout;
  @NonNull public final LinearLayout postListSearchLayout;
  @NonNull public final EditText postListSearchEditText;
  @NonNull public final TextView postListSearchCancelTextView;
  @NonNull public final SwipeRefreshLayout postListMainSwipeLayout;
  @NonNull public final RecyclerView postListPostRecyclerView;
  @NonNull public final ProgressBar postListProgressBar;

  /**
   * Set through the subclass's setVm, although that subclass's executeBindings never reads it.
   */
  @Bindable
  protected PostViewModel mVm;
  /**
   * The only variable the subclass binds from; until it is set, the search cancel view has no
   * click handler.
   */
  @Bindable
  protected PostListActivity mActivity;

  /**
   * Argument order follows the subclass's slots 1 to 7 and must stay in step with its casts.
   */
  protected ActivityPostListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainLayout, LinearLayout searchLayout, EditText searchEditText, TextView searchCancel,
      SwipeRefreshLayout swipeLayout, RecyclerView recyclerView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.postListMainLayout = mainLayout;
    this.postListSearchLayout = searchLayout;
    this.postListSearchEditText = searchEditText;
    this.postListSearchCancelTextView = searchCancel;
    this.postListMainSwipeLayout = swipeLayout;
    this.postListPostRecyclerView = recyclerView;
    this.postListProgressBar = progressBar;
  }

  public abstract void setVm(@Nullable PostViewModel vm);

  /**
   * Implemented by the subclass, which stores the value and requests a rebind.
   */
  public abstract void setActivity(@Nullable PostListActivity activity);

  @Nullable
  public PostViewModel getVm() {
    return mVm;
  }

  @Nullable
  public PostListActivity getActivity() {
    return mActivity;
  }
}
