/*
 * Declares the backup screen's views as final fields for code that drives backup and restore
 * progress itself, since no variables are declared. The constructor stores each view it is handed,
 * in the order the subclass passes them from its slots. Only bind is offered, and it wraps a view
 * already inflated from R.layout.activity_backup using the default component.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_backup layout: the tab row and its pager, the recent-backup list
 * container, and the progress layout a backup or restore shows (its texts and two bars).
 */
public abstract class ActivityBackupBinding extends ViewDataBinding {
  @NonNull public final TabLayout backUpTabLayout;
  @NonNull public final ViewPager2 backUpTabViewPager;
  @NonNull public final FrameLayout backupListLayout;
  @NonNull public final View backupProgressLayout;
  @NonNull public final TextView backupProgressMainTextView;
  @NonNull public final TextView backupProgressCompanyTextView;
  @NonNull public final TextView backupProgressStepTextView;
  @NonNull public final ProgressBar backupUploadProgressBar;
  @NonNull public final ProgressBar backupTimeoutProgressBar;

  /**
   * ActivityBackupBindingImpl relies on this parameter order when it passes slots 1 to 9, so
   * swapping two parameters of the same type would silently swap the fields.
   */
  protected ActivityBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager2 viewPager, FrameLayout listLayout, View progressLayout,
      TextView mainText, TextView companyText, TextView stepText, ProgressBar uploadBar,
      ProgressBar timeoutBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backUpTabLayout = tabLayout;
    this.backUpTabViewPager = viewPager;
    this.backupListLayout = listLayout;
    this.backupProgressLayout = progressLayout;
    this.backupProgressMainTextView = mainText;
    this.backupProgressCompanyTextView = companyText;
    this.backupProgressStepTextView = stepText;
    this.backupUploadProgressBar = uploadBar;
    this.backupTimeoutProgressBar = timeoutBar;
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View view) {
    // The result is cast to this type, so the view should come from activity_backup.
    return (ActivityBackupBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_backup);
  }
}
