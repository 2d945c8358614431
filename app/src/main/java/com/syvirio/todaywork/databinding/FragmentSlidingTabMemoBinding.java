/*
 * Exposes the scroll view and the two recycler views of fragment_sliding_tab_memo. The Impl
 * subclass fills them from the mapBindings array, and inflate or bind create the binding. No data
 * is bound, so nothing here writes content or adapters into these views.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;

/** Holds the views of the fragment_sliding_tab_memo layout (the day panel's device events and memos); it has no variables. */
public abstract class FragmentSlidingTabMemoBinding extends ViewDataBinding {
  /**
   * Read from views[0], unlike the other bindings here, which start at 1; the Impl registers the
   * scroll view at position 0.
   */
  @NonNull public final android.widget.ScrollView slidingMemoScrollView;
  /**
   * The events list sits at position 1 and the memo list below it at position 2.
   */
  @NonNull public final androidx.recyclerview.widget.RecyclerView slidingEventsRecyclerView;
  @NonNull public final androidx.recyclerview.widget.RecyclerView slidingMemoRecyclerview;

  protected FragmentSlidingTabMemoBinding(Object _bindingComponent, View _root, int _localFieldCount, Object[] views) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slidingMemoScrollView = (android.widget.ScrollView) views[0];
    this.slidingEventsRecyclerView = (androidx.recyclerview.widget.RecyclerView) views[1];
    this.slidingMemoRecyclerview = (androidx.recyclerview.widget.RecyclerView) views[2];
  }

  @NonNull
  public static FragmentSlidingTabMemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_sliding_tab_memo into root, following attachToRoot, and returns the
    // binding made by the default component.
    return ViewDataBinding.<FragmentSlidingTabMemoBinding>inflateInternal(inflater, R.layout.fragment_sliding_tab_memo, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSlidingTabMemoBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_sliding_tab_memo layout.
    return (FragmentSlidingTabMemoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_sliding_tab_memo);
  }
}
