/*
 * Exposes the company screen's single FrameLayout as companyMainContainer for code that places
 * content into it. inflate builds the views from R.layout.activity_company, and bind wraps an
 * existing view of that layout. Both use the default component.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_company layout: the container of its list and edit pages. It has
 * no variables.
 */
public abstract class ActivityCompanyBinding extends ViewDataBinding {
  /**
   * The same view as the binding's root, since the subclass passes slot 0 here.
   */
  @NonNull
  public final FrameLayout companyMainContainer;

  protected ActivityCompanyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout companyMainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyMainContainer = companyMainContainer;
  }

  @NonNull
  public static ActivityCompanyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityCompanyBinding>inflateInternal(inflater, R.layout.activity_company, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCompanyBinding bind(@NonNull View view) {
    return (ActivityCompanyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_company);
  }
}
