/*
 * Declares the search screen's views and its three variables for data binding. The subclass fills
 * slots 1 to 5 of the views array into the fields and implements the setters, each of which
 * triggers a rebind. The subclass pushes the view model's results into the result RecyclerView,
 * and isAllItemSearch decides whether the all-labels text is shown.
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
import com.syvirio.todaywork.SearchActivity;

import viewmodel.SearchViewModel;

/** Holds the views of the activity_search layout and its variables: the activity, vm (the search) and isAllItemSearch (no label chosen). */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull public final android.widget.EditText searchEditText;
  @NonNull public final android.view.View searchLabelButton;
  @NonNull public final android.widget.TextView searchAllLabelTextView;
  @NonNull public final androidx.recyclerview.widget.RecyclerView searchLabelRecyclerView;
  /**
   * Slot 5; the subclass fills it only when its adapter is a SearchResultAdapter.
   */
  @NonNull public final androidx.recyclerview.widget.RecyclerView searchResultRecyclerView;

  @Nullable protected SearchActivity mActivity;
  @Nullable protected SearchViewModel mVm;
  /**
   * Boxed so it can be null; the subclass shows the all-labels text unless this is exactly false.
   */
  @Nullable protected Boolean mIsAllItemSearch;

  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount, Object[] views) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchEditText = (android.widget.EditText) views[1];
    this.searchLabelButton = (android.view.View) views[2];
    this.searchAllLabelTextView = (android.widget.TextView) views[3];
    this.searchLabelRecyclerView = (androidx.recyclerview.widget.RecyclerView) views[4];
    this.searchResultRecyclerView = (androidx.recyclerview.widget.RecyclerView) views[5];
  }

  public abstract void setActivity(@Nullable SearchActivity activity);

  public abstract void setVm(@Nullable SearchViewModel vm);

  /**
   * Each setter stores its value and schedules a rebind.
   */
  public abstract void setIsAllItemSearch(@Nullable Boolean isAllItemSearch);

  @Nullable
  public SearchActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public SearchViewModel getVm() {
    return mVm;
  }

  @Nullable
  public Boolean getIsAllItemSearch() {
    return mIsAllItemSearch;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_search through the default binding component.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View view) {
    // The view must come from the activity_search layout.
    return (ActivitySearchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_search);
  }
}
