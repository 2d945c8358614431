/*
 * Binds the post list screen. It finds seven views by id, takes a PostViewModel and a
 * PostListActivity, and on each pass attaches the search cancel handler to the activity. A single
 * dirty bit, guarded by the object lock, records that a pass is due. Setters and invalidateAll set
 * the bit and request a rebind, and executeBindings clears it. The view model is stored but not
 * read during binding.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.community.PostListActivity;
import com.syvirio.todaywork.community.PostViewModel;

public class ActivityPostListBindingImpl extends ActivityPostListBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.postList_main_layout, 1);
    sViewsWithIds.put(R.id.postList_search_layout, 2);
    sViewsWithIds.put(R.id.postList_search_editText, 3);
    sViewsWithIds.put(R.id.postList_searchCancel_textView, 4);
    sViewsWithIds.put(R.id.postList_main_swipeLayout, 5);
    sViewsWithIds.put(R.id.postList_post_recyclerView, 6);
    sViewsWithIds.put(R.id.postList_progressBar, 7);
  }

  public ActivityPostListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0 and the seven id-mapped views at 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ActivityPostListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (ConstraintLayout) bindings[1], (LinearLayout) bindings[2], (EditText) bindings[3],
        (TextView) bindings[4], (SwipeRefreshLayout) bindings[5], (RecyclerView) bindings[6],
        (ProgressBar) bindings[7]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Starts dirty so that the first scheduled pass runs; bit 0x1 stands for every variable alike.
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
    if (variable instanceof PostViewModel) {
      setVm((PostViewModel) variable);
      return true;
    }
    if (variable instanceof PostListActivity) {
      setActivity((PostListActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable PostViewModel vm) {
    // Storing vm still forces a pass, even though the pass reads only the activity.
    this.mVm = vm;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setActivity(@Nullable PostListActivity activity) {
    // A new activity forces a pass so that the cancel handler is bound to it.
    this.mActivity = activity;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** The layout's handler: the search bar's cancel to the activity. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared first, so a setter racing with this pass leaves the bit set and schedules another
      // pass.
      mDirtyFlags = 0;
    }
    final PostListActivity activity = mActivity;
    // Without an activity the handler stays as it was: unset on the first pass, or still bound to
    // the earlier activity if the activity was later replaced by null.
    if (activity == null) return;
    postListSearchCancelTextView.setOnClickListener(v -> activity.onClickSearchCancel());
  }
}
