/*
 * Declares the typed binding for one day row. It holds six view fields set by the subclass
 * constructor, the Boolean variables isFirst and isLast with getters, and static factories for the
 * item_day layout. The abstract setters are implemented by the subclass, which records the change
 * and schedules a rebind rather than updating views at once.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.syvirio.todaywork.R;
import com.syvirio.todaywork.view.WorkTypeBackgroundView;

/**
 * Holds the views of the item_day layout (one row of the day list) and its variables isFirst and isLast. The view fields are set once in the constructor and are never null.
 */
public abstract class ItemDayBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemWeekDayRootLayout;

  @NonNull
  public final android.widget.TextView itemDayDateTextView;

  @NonNull
  public final com.syvirio.todaywork.view.WorkTypeBackgroundView itemDayWorkTypeBackgroundView;

  @NonNull
  public final android.widget.TextView itemDayWorkTypeTextView;

  @NonNull
  public final android.widget.ImageView itemDayStickerImageView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView itemDayMemoRecyclerView;

  /**
   * Nullable Boolean kept as given; the subclass reads null as false when it computes the top
   * margin.
   */
  @Bindable
  protected java.lang.Boolean mIsFirst;

  /**
   * Stored and flagged like isFirst; getIsLast returns whatever was last set, including null.
   */
  @Bindable
  protected java.lang.Boolean mIsLast;

  protected ItemDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemWeekDayRootLayout,
      TextView itemDayDateTextView,
      WorkTypeBackgroundView itemDayWorkTypeBackgroundView,
      TextView itemDayWorkTypeTextView,
      ImageView itemDayStickerImageView,
      RecyclerView itemDayMemoRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemWeekDayRootLayout = itemWeekDayRootLayout;
    this.itemDayDateTextView = itemDayDateTextView;
    this.itemDayWorkTypeBackgroundView = itemDayWorkTypeBackgroundView;
    this.itemDayWorkTypeTextView = itemDayWorkTypeTextView;
    this.itemDayStickerImageView = itemDayStickerImageView;
    this.itemDayMemoRecyclerView = itemDayMemoRecyclerView;
  }

  /**
   * The subclass stores the value, flags it dirty and requests a rebind, so the row changes on the
   * next binding pass, not immediately.
   */
  public abstract void setIsFirst(@Nullable java.lang.Boolean isFirst);

  @Nullable
  public java.lang.Boolean getIsFirst() {
    return mIsFirst;
  }

  public abstract void setIsLast(@Nullable java.lang.Boolean isLast);

  @Nullable
  public java.lang.Boolean getIsLast() {
    return mIsLast;
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The component-free overloads pass the default component to the deprecated ones, which all
    // inflate R.layout.item_day.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the row is not added to root, which only supplies its layout
    // parameters.
    return ViewDataBinding.<ItemDayBinding>inflateInternal(inflater, R.layout.item_day, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDayBinding>inflateInternal(inflater, R.layout.item_day, null, false, component);
  }

  @NonNull
  public static ItemDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDayBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated item_day view and casts the result to this type.
    return (ItemDayBinding)bind(component, view, R.layout.item_day);
  }
}
