/*
 * Abstract data binding for the activity_day layout, whose only exposed view is the day list's
 * RecyclerView. Every static inflate or bind overload resolves to R.layout.activity_day in
 * ViewDataBinding, letting the mapper build the concrete binding. There are no variables to set
 * afterwards.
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
 * Holds the views of the activity_day layout (the day list). The view fields are set once in the constructor and are never null.
 */
public abstract class ActivityDayBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView dayMainRecyclerView;

  /**
   * Filled only by the generated subclass, which passes the RecyclerView from slot 1 and a local
   * field count of 0.
   */
  protected ActivityDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView dayMainRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayMainRecyclerView = dayMainRecyclerView;
  }

  @NonNull
  public static ActivityDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters even when attachToRoot is false.
    return ViewDataBinding.<ActivityDayBinding>inflateInternal(inflater, R.layout.activity_day, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null root and false to the four-argument form.
    return ViewDataBinding.<ActivityDayBinding>inflateInternal(inflater, R.layout.activity_day, null, false, component);
  }

  @NonNull
  public static ActivityDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view should carry the activity_day layout tag, because the mapper chooses the
    // implementation from it.
    return (ActivityDayBinding)bind(component, view, R.layout.activity_day);
  }
}
