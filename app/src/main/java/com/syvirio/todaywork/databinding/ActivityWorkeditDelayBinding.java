/*
 * Typed handle for the activity_workedit_delay layout. The Impl subclass does the binding work,
 * and bind attaches a binding to a root view that is already inflated.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syvirio.todaywork.R;

/**
 * Holds the activity_workedit_delay layout, which has no views with ids and no variables.
 */
public abstract class ActivityWorkeditDelayBinding extends ViewDataBinding {

  /**
   * Passes the component, root and observed-field count straight to ViewDataBinding; the Impl
   * passes zero fields.
   */
  protected ActivityWorkeditDelayBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWorkeditDelayBinding bind(@NonNull View view) {
    // The view must be the root of this layout, because the lookup is keyed by
    // R.layout.activity_workedit_delay.
    return (ActivityWorkeditDelayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_workedit_delay);
  }
}
