/*
 * Declares the typed binding for one week page, whose only named view is a RecyclerView; the
 * layout declares no variables. The static inflate and bind methods build the subclass that fills
 * the field. The overloads without a component delegate with
 * DataBindingUtil.getDefaultComponent().
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the item_main_week layout (one week page). The view fields are set once in the constructor and are never null.
 */
public abstract class ItemMainWeekBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Set once in the constructor; the binding itself never changes it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mainWeekRecyclerView;

  protected ItemMainWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView mainWeekRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainWeekRecyclerView = mainWeekRecyclerView;
  }

  @NonNull
  public static ItemMainWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMainWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the page gets root's layout parameters but is not added to it; true
    // also adds it.
    return ViewDataBinding.<ItemMainWeekBinding>inflateInternal(inflater, R.layout.item_main_week, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMainWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMainWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root's layout attributes have no container to apply to.
    return ViewDataBinding.<ItemMainWeekBinding>inflateInternal(inflater, R.layout.item_main_week, null, false, component);
  }

  @NonNull
  public static ItemMainWeekBinding bind(@NonNull View view) {
    // Uses the default component, so no DataBindingComponent has to be supplied.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMainWeekBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_main_week and casts the result to this type.
    return (ItemMainWeekBinding)bind(component, view, R.layout.item_main_week);
  }
}
