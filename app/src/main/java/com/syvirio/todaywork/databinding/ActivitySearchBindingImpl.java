/*
 * Binds the search screen. setVm subscribes to the view model's results, so each new list rebinds
 * at once. executeBindings shows or hides the all-labels text, hooks the label button to the
 * activity and hands the results to the result list's adapter. One dirty flag covers all three
 * variables, so setting any of them rebinds everything. setActivity should come before setVm,
 * because the activity is preferred as the lifecycle owner of the results observer.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import adapter.SearchResultAdapter;
import com.syvirio.todaywork.R;
import com.syvirio.todaywork.SearchActivity;

import viewmodel.SearchViewModel;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.search_editText, 1);
    sViewsWithIds.put(R.id.search_label_button, 2);
    sViewsWithIds.put(R.id.search_allLabel_textView, 3);
    sViewsWithIds.put(R.id.search_label_recyclerView, 4);
    sViewsWithIds.put(R.id.search_result_recyclerView, 5);
  }

  public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 and the five views of the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, bindings);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variable instanceof SearchActivity) {
      setActivity((SearchActivity) variable);
      return true;
    }
    if (variable instanceof SearchViewModel) {
      setVm((SearchViewModel) variable);
      return true;
    }
    // Any Boolean is taken as isAllItemSearch, the only Boolean variable, because dispatch is by
    // type and variableId is ignored.
    if (variable instanceof Boolean) {
      setIsAllItemSearch((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable SearchActivity activity) {
    mActivity = activity;
    invalidateAll();
  }

  /** The results list follows vm.results (the screen is its lifecycle owner). */
  @Override
  public void setVm(@Nullable SearchViewModel vm) {
    mVm = vm;
    // Falls back to the binding's lifecycle owner only when no activity is set yet; with neither,
    // no observer is added.
    LifecycleOwner owner = mActivity != null ? mActivity : getLifecycleOwner();
    if (vm != null && owner != null) {
      vm.getResults().observe(owner, value -> {
        mDirty = true;
        executePendingBindings();
      });
    }
    invalidateAll();
  }

  @Override
  public void setIsAllItemSearch(@Nullable Boolean isAllItemSearch) {
    mIsAllItemSearch = isAllItemSearch;
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    final SearchActivity activity = mActivity;
    final SearchViewModel vm = mVm;
    // Null counts as visible; only an explicit false hides the text.
    searchAllLabelTextView.setVisibility(Boolean.FALSE.equals(mIsAllItemSearch) ? View.GONE : View.VISIBLE);
    // Without an activity the label button keeps whatever listener it had.
    if (activity != null) searchLabelButton.setOnClickListener(v -> activity.onClickLabel());
    // If the adapter is missing or of another type, the results are not shown; a later rebind,
    // such as the next results emission, tries again.
    if (vm != null && searchResultRecyclerView.getAdapter() instanceof SearchResultAdapter) {
      ((SearchResultAdapter) searchResultRecyclerView.getAdapter()).setList(vm.getResults().getValue());
    }
  }
}
