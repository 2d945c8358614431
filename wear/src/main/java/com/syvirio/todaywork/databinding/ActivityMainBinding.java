/*
 * Abstract data binding for the activity_main layout, which exists in a round and a notround form.
 * The factories pass R.layout.activity_main to ViewDataBinding, and the mapper builds
 * ActivityMainBindingRoundImpl or ActivityMainBindingNotroundImpl from the root's layout tag.
 * Besides the month TextView and the week ViewPager2, it carries one bindable variable, the
 * MainActivity, which callers set through setActivity after inflation so that month clicks reach
 * it.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_main layout (round and notround forms) and its variable activity. The view fields are set once in the constructor and are never null.
 */
public abstract class ActivityMainBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView mainMonthTextView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 mainWeekViewPager;

  /**
   * Written only by the subclasses' setActivity, and null until then.
   */
  @Bindable
  protected com.syvirio.todaywork.MainActivity mActivity;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mainMonthTextView,
      ViewPager2 mainWeekViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainMonthTextView = mainMonthTextView;
    this.mainWeekViewPager = mainWeekViewPager;
  }

  /**
   * Both forms implement this the same way: store the activity, mark it dirty, notify property id
   * 1 and request a rebind.
   */
  public abstract void setActivity(@Nullable com.syvirio.todaywork.MainActivity activity);

  @Nullable
  public com.syvirio.todaywork.MainActivity getActivity() {
    // Returns null before setActivity is called or after it is given null.
    return mActivity;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and no layout parameters.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper reads the view's layout tag, so this same call can yield either the round or the
    // notround implementation.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
