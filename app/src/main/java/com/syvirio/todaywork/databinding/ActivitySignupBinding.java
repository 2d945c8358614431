/*
 * Declares the sign-up layout's single handle, a FrameLayout that is also the root, with no
 * bindable variables.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;

/** Holds the view of the activity_signup layout: the container of SignUpActivity's fragment. */
public abstract class ActivitySignupBinding extends ViewDataBinding {
  @NonNull public final FrameLayout signUpMainContainer;

  protected ActivitySignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signUpMainContainer = container;
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View view) {
    // Returns the binding of the root of an inflated activity_signup layout, using the default
    // binding component.
    return (ActivitySignupBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_signup);
  }
}
