/*
 * Declares the binding for activity_widget_ad: five views found by id and one bindable activity
 * variable. The subclass's setActivity stores the activity in mActivity and uses it to wire the ad
 * and back buttons. Callers obtain the binding through bind on an existing view, using the default
 * component.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.WidgetAdActivity;

/**
 * Holds the views of the activity_widget_ad layout (the month widget's ad screen): title, back
 * button, the watch-an-ad button and its text, the progress layer; variable activity.
 */
public abstract class ActivityWidgetAdBinding extends ViewDataBinding {
  @NonNull public final TextView titleTextView;
  @NonNull public final TextView widgetAdBackButton;
  /**
   * Gets the click listener that calls the activity's onClickShowAd.
   */
  @NonNull public final LinearLayout widgetAdMonthWidgetButton;
  @NonNull public final TextView widgetAdMonthWidgetButtonTextView;
  /**
   * Not touched by the binding; whoever shows or hides the progress layer does it directly.
   */
  @NonNull public final LinearLayout widgetAdProgressLayout;

  @Bindable
  protected WidgetAdActivity mActivity;

  protected ActivityWidgetAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTextView, TextView widgetAdBackButton, LinearLayout widgetAdMonthWidgetButton,
      TextView widgetAdMonthWidgetButtonTextView, LinearLayout widgetAdProgressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.widgetAdBackButton = widgetAdBackButton;
    this.widgetAdMonthWidgetButton = widgetAdMonthWidgetButton;
    this.widgetAdMonthWidgetButtonTextView = widgetAdMonthWidgetButtonTextView;
    this.widgetAdProgressLayout = widgetAdProgressLayout;
  }

  /**
   * Implemented by the subclass to store the activity and schedule a rebind.
   */
  public abstract void setActivity(@Nullable WidgetAdActivity activity);

  @Nullable
  public WidgetAdActivity getActivity() {
    // Returns the last value given to setActivity, which may be null.
    return mActivity;
  }

  @NonNull
  public static ActivityWidgetAdBinding bind(@NonNull View view) {
    return (ActivityWidgetAdBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_widget_ad);
  }
}
