/*
 * Binds the job post screen. Once both the activity and the view model are set, executeBindings
 * attaches bookmark and apply listeners that look up the current post from the view model when
 * clicked. Either setter sets the single dirty bit and requests a rebind, so the order of
 * setActivity and setVm does not matter. The tabs, pager and buttons are only looked up, while the
 * included top item gets its own ItemHireBindingImpl over its root view.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syvirio.todaywork.HireActivity;
import com.syvirio.todaywork.R;
import com.syvirio.todaywork.data.network.model.Hire;

import viewmodel.HireViewModel;

public class ActivityHireBindingImpl extends ActivityHireBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is the included item's root view. It is passed to ItemHireBindingImpl rather than
    // being exposed directly.
    sViewsWithIds.put(R.id.hire_topItem, 1);
    sViewsWithIds.put(R.id.hire_tabLayout, 2);
    sViewsWithIds.put(R.id.hire_tab_viewPager, 3);
    sViewsWithIds.put(R.id.hire_bookmark_button, 4);
    sViewsWithIds.put(R.id.hire_apply_button, 5);
  }

  public ActivityHireBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // The included item_hire is bound by its own binding, as the compiler binds an <include> with an id.
  private ActivityHireBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        new ItemHireBindingImpl(bindingComponent, (View) bindings[1]), (TabLayout) bindings[2],
        (ViewPager2) bindings[3], (ImageButton) bindings[4], (TextView) bindings[5]);
    // The root's layout tag is replaced with this binding, then invalidateAll schedules the first
    // bind.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * The single dirty bit covers both variables and starts set so that the first pass runs.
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
    if (variable instanceof HireActivity) {
      setActivity((HireActivity) variable);
      return true;
    }
    if (variable instanceof HireViewModel) {
      setVm((HireViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable HireActivity activity) {
    this.mActivity = activity;
    // Setting the same bit for either variable means that one pass handles both changes.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setVm(@Nullable HireViewModel vm) {
    this.mVm = vm;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** Bookmark and apply to the activity with the loaded job post's id and link. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    final HireActivity activity = mActivity;
    final HireViewModel vm = mVm;
    // Both are needed. If either is missing, the pass ends after clearing the flag and attaches
    // nothing.
    if (activity == null || vm == null) return;
    hireBookmarkButton.setOnClickListener(v -> {
      // The post is read at click time, not at bind time, so a post loaded after the bind is used.
      // A click before any post has loaded is ignored.
      Hire hire = vm.getHire().getValue();
      if (hire != null) activity.onClickBookmark(hire.getId());
    });
    hireApplyButton.setOnClickListener(v -> {
      // Same lookup as bookmark, but apply passes the post's link instead of its id.
      Hire hire = vm.getHire().getValue();
      if (hire != null) activity.onClickApply(hire.getLink());
    });
  }
}
