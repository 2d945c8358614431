/*
 * Builds the company screen's binding from a one-slot array whose only entry is the root
 * container. With no ids, variables or observed values, invalidateAll only asks for a rebind,
 * hasPendingBindings is always false and executeBindings does nothing.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityCompanyBindingImpl extends ActivityCompanyBinding {

  public ActivityCompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The null id map means only the root is mapped, into slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ActivityCompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root, which is the container itself.
    super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[0]);
    // companyMainContainer is the root, so this clears the root's tag before setRootTag ties the
    // binding to it.
    this.companyMainContainer.setTag(null);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
