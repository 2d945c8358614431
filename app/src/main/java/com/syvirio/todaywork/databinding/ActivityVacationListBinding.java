/*
 * Declares the leave-type list's single RecyclerView handle and the VacationListViewModel
 * variable. ActivityVacationListBindingImpl stores the view model and requests a rebind.
 * getViewModel returns it, or null before it is set. Instances come from inflate or bind.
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
import androidx.recyclerview.widget.RecyclerView;
import kb.VacationListViewModel;

/** Holds the views of the activity_vacation_list layout: the leave types; variable viewModel. */
public abstract class ActivityVacationListBinding extends ViewDataBinding {
  @NonNull public final RecyclerView vacationListRecyclerView;

  @Nullable protected VacationListViewModel mViewModel;

  protected ActivityVacationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView vacationListRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vacationListRecyclerView = vacationListRecyclerView;
  }

  /**
   * Implemented to store the view model and request a rebind.
   */
  public abstract void setViewModel(@Nullable VacationListViewModel viewModel);

  @Nullable
  public VacationListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityVacationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_vacation_list under root with the default binding component. The view is
    // attached only when attachToRoot is true.
    return ViewDataBinding.<ActivityVacationListBinding>inflateInternal(inflater, R.layout.activity_vacation_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVacationListBinding bind(@NonNull View view) {
    // Returns the binding of a view already inflated from activity_vacation_list. The cast holds
    // only for that layout's root.
    return (ActivityVacationListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_vacation_list);
  }
}
