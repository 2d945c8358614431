/*
 * Exposes the memo list screen's month navigation buttons, month label, sort and label buttons and
 * its two lists. It also holds two variables: the activity whose click methods the buttons call,
 * and the memo view model. The subclass fills the view fields from its slot array and implements
 * the setters, which also schedule a rebind. The getters return whatever was last set. Instances
 * come from inflate or bind on activity_memo_all.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.MemoAllActivity;
import com.syvirio.todaywork.R;

import viewmodel.SlidingTabMemoViewModel;

/** Holds the views of the activity_memo_all layout and its variables: the activity (click handlers) and vm (the memo view model). */
public abstract class ActivityMemoAllBinding extends ViewDataBinding {
  @NonNull public final android.view.View memoAllLeftButton;
  @NonNull public final android.widget.TextView memoAllMonthTextView;
  @NonNull public final android.view.View memoAllRightButton;
  @NonNull public final android.view.View memoAllTodayButton;
  @NonNull public final android.view.View memoAllSortButton;
  @NonNull public final android.view.View memoAllLabelButton;
  @NonNull public final androidx.recyclerview.widget.RecyclerView memoAllLabelRecyclerView;
  @NonNull public final androidx.recyclerview.widget.RecyclerView memoAllMemoRecyclerView;

  /**
   * Stays null until setActivity is called; executeBindings reads it to wire the buttons.
   */
  @Nullable protected MemoAllActivity mActivity;
  @Nullable protected SlidingTabMemoViewModel mVm;

  /**
   * views must hold at least nine entries. Indices 1 to 8 follow the order of the id table in
   * ActivityMemoAllBindingImpl, and index 0, the root, is not stored here. A view of a different
   * class fails its cast in this constructor.
   */
  protected ActivityMemoAllBinding(Object _bindingComponent, View _root, int _localFieldCount, Object[] views) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memoAllLeftButton = (android.view.View) views[1];
    this.memoAllMonthTextView = (android.widget.TextView) views[2];
    this.memoAllRightButton = (android.view.View) views[3];
    this.memoAllTodayButton = (android.view.View) views[4];
    this.memoAllSortButton = (android.view.View) views[5];
    this.memoAllLabelButton = (android.view.View) views[6];
    this.memoAllLabelRecyclerView = (androidx.recyclerview.widget.RecyclerView) views[7];
    this.memoAllMemoRecyclerView = (androidx.recyclerview.widget.RecyclerView) views[8];
  }

  public abstract void setActivity(@Nullable MemoAllActivity activity);

  public abstract void setVm(@Nullable SlidingTabMemoViewModel vm);

  @Nullable
  public MemoAllActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public SlidingTabMemoViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMemoAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityMemoAllBinding>inflateInternal(inflater, R.layout.activity_memo_all, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMemoAllBinding bind(@NonNull View view) {
    return (ActivityMemoAllBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_memo_all);
  }
}
