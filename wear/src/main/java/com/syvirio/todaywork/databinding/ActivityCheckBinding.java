/*
 * Abstract data binding for the activity_check layout, exposing an image view and a text view. The
 * static inflate and bind factories all pass R.layout.activity_check to ViewDataBinding, whose
 * mapper builds the concrete binding from the root view's layout tag. There are no variables, so
 * the binding is usable as soon as a factory returns.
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
 * Holds the views of the activity_check layout. The view fields are set once in the constructor and are never null.
 */
public abstract class ActivityCheckBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView checkSmartphoneImageView;

  @NonNull
  public final android.widget.TextView checkMainTextView;

  /**
   * Called only by the generated subclass with views it already found and cast. _localFieldCount
   * is passed as 0 there because nothing is observed.
   */
  protected ActivityCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkSmartphoneImageView,
      TextView checkMainTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkSmartphoneImageView = checkSmartphoneImageView;
    this.checkMainTextView = checkMainTextView;
  }

  @NonNull
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot has no effect and the view gets no parent layout parameters.
    return ViewDataBinding.<ActivityCheckBinding>inflateInternal(inflater, R.layout.activity_check, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCheckBinding>inflateInternal(inflater, R.layout.activity_check, null, false, component);
  }

  @NonNull
  public static ActivityCheckBinding bind(@NonNull View view) {
    // The one-argument overloads use whatever component DataBindingUtil.setDefaultComponent
    // registered, possibly null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCheckBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCheckBinding)bind(component, view, R.layout.activity_check);
  }
}
