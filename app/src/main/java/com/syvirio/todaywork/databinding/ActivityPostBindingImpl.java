/*
 * Binds the post detail screen. It locates eleven views by id, accepts the PostViewModel and
 * PostActivity variables, and on each pass wires the comment bar's click handlers to the activity.
 * Setters and invalidateAll set one dirty bit under the object lock and request a rebind.
 * executeBindings clears that bit and does nothing more until both variables are set. LiveData
 * observers are registered once per view model instance and are tied to the activity's lifecycle.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.community.PostActivity;
import com.syvirio.todaywork.community.PostViewModel;

public class ActivityPostBindingImpl extends ActivityPostBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.post_main_swipeLayout, 1);
    sViewsWithIds.put(R.id.post_main_recyclerView, 2);
    sViewsWithIds.put(R.id.post_reply_layout, 3);
    sViewsWithIds.put(R.id.post_reply_textView, 4);
    sViewsWithIds.put(R.id.post_replyCancel_textView, 5);
    sViewsWithIds.put(R.id.post_modify_layout, 6);
    sViewsWithIds.put(R.id.post_modifyCancel_textView, 7);
    sViewsWithIds.put(R.id.post_anonymous_layout, 8);
    sViewsWithIds.put(R.id.post_anonymous_checkBox, 9);
    sViewsWithIds.put(R.id.post_comment_editText, 10);
    sViewsWithIds.put(R.id.post_commentWrite_button, 11);
  }

  public ActivityPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: the root at 0 plus the eleven id-mapped views at 1 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ActivityPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (SwipeRefreshLayout) bindings[1], (RecyclerView) bindings[2], (LinearLayout) bindings[3],
        (TextView) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7],
        (LinearLayout) bindings[8], (CheckBox) bindings[9], (EditText) bindings[10], (TextView) bindings[11]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * One bit covers every variable; it starts set so that the first pass always runs.
   */
  private long mDirtyFlags = 0x1L;
  /**
   * The view model whose LiveData already has observers from this binding; it is compared by
   * identity.
   */
  private PostViewModel mObservedVm;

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
      // True from construction, or from any setter, until executeBindings clears the bit.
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
    if (variable instanceof PostActivity) {
      setActivity((PostActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable PostViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setActivity(@Nullable PostActivity activity) {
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

  /**
   * The comment bar's handlers to the activity; the reply bar follows vm.clickedComment and
   * vm.clickedCommentString, the edit bar vm.modifyCommentId (-1: none), the box vm.isAnonymous.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the variables are read, so a setter called during this pass sets the bit
      // again and causes another pass.
      mDirtyFlags = 0;
    }
    final PostViewModel vm = mVm;
    final PostActivity activity = mActivity;
    // With either variable missing nothing is wired; otherwise the click listeners below replace
    // the earlier ones on every pass.
    if (activity == null || vm == null) return;
    postAnonymousLayout.setOnClickListener(v -> activity.onClickAnonymous());
    postCommentWriteButton.setOnClickListener(v -> activity.onClickWriteComment());
    postCommentEditText.setOnClickListener(v -> activity.onClickCommentWriteMode());
    postReplyCancelTextView.setOnClickListener(v -> activity.onClickCancelWriteChildComment());
    postModifyCancelTextView.setOnClickListener(v -> activity.onClickCancelModifyComment());
    // Observers are added only when the view model instance changes, so repeated passes never
    // stack duplicate observers on one model.
    if (mObservedVm != vm) {
      mObservedVm = vm;
      // The reply bar shows while a comment is clicked; a null id hides it.
      vm.getClickedComment().observe(activity, id -> postReplyLayout.setVisibility(id == null ? View.GONE : View.VISIBLE));
      vm.getClickedCommentString().observe(activity, postReplyTextView::setText);
      // The edit bar hides when the id is null or -1; any other id, such as 42, shows it.
      vm.getModifyCommentId().observe(activity, id -> postModifyLayout.setVisibility(id == null || id == -1 ? View.GONE : View.VISIBLE));
      // A null value unchecks the box instead of failing on unboxing.
      vm.isAnonymous().observe(activity, checked -> postAnonymousCheckBox.setChecked(checked != null && checked));
    }
  }
}
