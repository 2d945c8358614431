/*
 * Holds the single calendar view of the custom_calendar_tile layout. The Impl subclass passes that
 * view in from the mapBindings array, and inflate or bind create the binding.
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
 * Holds the views of the custom_calendar_tile layout: the month tile of the tutorial's calendar pages. It has no variables.
 */
public abstract class CustomCalendarTileBinding extends ViewDataBinding {
  /**
   * Registered at position 1 in the Impl's sViewsWithIds.
   */
  @NonNull public final adapters.CalendarTileView customCalendarTileCalendarView;

  /**
   * Stores the view handed in by the Impl; the binding has no variables to set.
   */
  protected CustomCalendarTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      adapters.CalendarTileView customCalendarTileCalendarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customCalendarTileCalendarView = customCalendarTileCalendarView;
  }

  @NonNull
  public static CustomCalendarTileBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root,
      boolean attachToRoot) {
    // Inflates custom_calendar_tile into root, following attachToRoot, and returns the binding
    // made by the default component.
    return ViewDataBinding.<CustomCalendarTileBinding>inflateInternal(inflater, R.layout.custom_calendar_tile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomCalendarTileBinding bind(@NonNull View view) {
    // The view must be the root of an inflated custom_calendar_tile layout.
    return (CustomCalendarTileBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_calendar_tile);
  }
}
