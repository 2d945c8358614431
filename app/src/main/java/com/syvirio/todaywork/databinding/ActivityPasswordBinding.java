/*
 * Gives the password screen typed access to its four views: a group name, a tip, the
 * PasswordInputView that takes the digits, and a warning line. No variables are declared, so no
 * data flows through the binding itself. bind attaches to a view already inflated from
 * activity_password.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.view.PasswordInputView;

/**
 * Holds the views of the activity_password layout: the group's name, the tip, the digit cells and
 * the warning line. PasswordActivity fills and listens to them itself.
 */
public abstract class ActivityPasswordBinding extends ViewDataBinding {
  @NonNull public final TextView passwordCompanyTextView;
  @NonNull public final TextView passwordTipTextView;
  @NonNull public final PasswordInputView passwordPasswordInputView;
  @NonNull public final TextView passwordPasswordTipTextView;

  /**
   * The views arrive in layout order, matching slots 1 to 4 of the subclass's bindings array.
   */
  protected ActivityPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView company, TextView tip, PasswordInputView input, TextView warning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordCompanyTextView = company;
    this.passwordTipTextView = tip;
    this.passwordPasswordInputView = input;
    this.passwordPasswordTipTextView = warning;
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View view) {
    // Looks up the binding for view under the activity_password layout with the default component,
    // then casts the result to this type.
    return (ActivityPasswordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_password);
  }
}
