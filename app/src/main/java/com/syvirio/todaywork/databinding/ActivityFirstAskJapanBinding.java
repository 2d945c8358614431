/*
 * Declares the first-ask screen's four TextViews and its two bindable variables, and leaves both
 * setters abstract so that ActivityFirstAskJapanBindingImpl decides how a new view model or
 * activity reaches the views. The constructor only stores views that have already been found.
 * bind() wraps an existing root view, passing the default binding component and the layout id to
 * the data binding library.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.FirstAskJapanActivity;
import com.syvirio.todaywork.R;

import kb.FirstAskViewModel;

/**
 * Holds the views of the activity_first_ask_japan layout (country, language, sign in, make my own
 * workplace) and its variables: vm, whose country, language and sign-in state the texts show, and
 * activity, whose onClick... handlers the views call.
 */
public abstract class ActivityFirstAskJapanBinding extends ViewDataBinding {
  @NonNull public final TextView firstAskCountryTextView;
  @NonNull public final TextView firstAskLanguageTextView;
  @NonNull public final TextView firstAskLoginButton;
  @NonNull public final TextView firstAskSearchButton;

  @Bindable
  protected FirstAskViewModel mVm;

  @Bindable
  protected FirstAskJapanActivity mActivity;

  /**
   * The views arrive already found, in the order country, language, login, search.
   * _localFieldCount is handed to ViewDataBinding unchanged.
   */
  protected ActivityFirstAskJapanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView country, TextView language, TextView login, TextView search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstAskCountryTextView = country;
    this.firstAskLanguageTextView = language;
    this.firstAskLoginButton = login;
    this.firstAskSearchButton = search;
  }

  /**
   * Abstract so that the implementation can start observing the view model's LiveData and schedule
   * a rebind. getVm() only returns what was last set, which may be null.
   */
  public abstract void setVm(@Nullable FirstAskViewModel vm);

  public abstract void setActivity(@Nullable FirstAskJapanActivity activity);

  @Nullable
  public FirstAskViewModel getVm() {
    return mVm;
  }

  @Nullable
  public FirstAskJapanActivity getActivity() {
    return mActivity;
  }

  /**
   * The result is cast to this type, so view is expected to be the root of an
   * activity_first_ask_japan layout.
   */
  @NonNull
  public static ActivityFirstAskJapanBinding bind(@NonNull View view) {
    return (ActivityFirstAskJapanBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_first_ask_japan);
  }
}
