/*
 * Abstract data binding for the activity_need_sync layout, exposing a logo ImageView and a
 * description TextView. All static inflate and bind overloads hand R.layout.activity_need_sync to
 * ViewDataBinding, whose mapper creates the concrete implementation from the root's layout tag.
 * The layout has no variables, so the views can be used as soon as a factory returns.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_need_sync layout. The view fields are set once in the constructor and are never null.
 */
public abstract class ActivityNeedSyncBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView needSyncLogoImageView;

  @NonNull
  public final android.widget.TextView needSyncDescriptionTextView;

  /**
   * Reached only through a generated subclass, which supplies the views already cast and its count
   * of observed fields.
   */
  protected ActivityNeedSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView needSyncLogoImageView,
      TextView needSyncDescriptionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.needSyncLogoImageView = needSyncLogoImageView;
    this.needSyncDescriptionTextView = needSyncDescriptionTextView;
  }

  @NonNull
  public static ActivityNeedSyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills the component from DataBindingUtil's default, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNeedSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root, and it needs a non-null root to have any
    // effect.
    return ViewDataBinding.<ActivityNeedSyncBinding>inflateInternal(inflater, R.layout.activity_need_sync, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNeedSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNeedSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNeedSyncBinding>inflateInternal(inflater, R.layout.activity_need_sync, null, false, component);
  }

  @NonNull
  public static ActivityNeedSyncBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNeedSyncBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the mapper returned a binding for activity_need_sync, which depends on the
    // view's layout tag.
    return (ActivityNeedSyncBinding)bind(component, view, R.layout.activity_need_sync);
  }
}
