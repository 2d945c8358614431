/*
 * Gives typed access to the licence screen's only text view, either by inflating activity_license
 * or by wrapping a view already inflated from it. Both factories use the default binding component
 * and return the concrete subclass.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_license layout: the text view the licences are shown in. It has
 * no variables.
 */
public abstract class ActivityLicenseBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the slot the subclass finds by id, and never reassigned.
   */
  @NonNull
  public final TextView licenseOpenSourceTextView;

  protected ActivityLicenseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView licenseOpenSourceTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.licenseOpenSourceTextView = licenseOpenSourceTextView;
  }

  @NonNull
  public static ActivityLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityLicenseBinding>inflateInternal(inflater, R.layout.activity_license, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLicenseBinding bind(@NonNull View view) {
    // The cast is needed because the shared bind helper returns the base ViewDataBinding type, so
    // the view passed in must come from activity_license.
    return (ActivityLicenseBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_license);
  }
}
