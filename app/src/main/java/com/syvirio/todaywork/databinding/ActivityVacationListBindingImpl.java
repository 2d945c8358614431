/*
 * Fills the leave list's RecyclerView handle and accepts a VacationListViewModel through
 * setViewModel or through setVariable, which matches by type alone. Setting the model requests a
 * rebind. However, executeBindings writes nothing and hasPendingBindings is always false, so the
 * rebind changes no view.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import androidx.recyclerview.widget.RecyclerView;
import kb.VacationListViewModel;

public class ActivityVacationListBindingImpl extends ActivityVacationListBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vacationList_recyclerView, 1);
  }

  public ActivityVacationListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root and the RecyclerView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ActivityVacationListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
    // Clearing the layout's tag before setRootTag lets the root carry this binding, so bind can
    // find it again.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variable instanceof VacationListViewModel) {
      setViewModel((VacationListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable VacationListViewModel viewModel) {
    mViewModel = viewModel;
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
