/*
 * Declares the binding for activity_widget_configure: ten views, one of them the root
 * LinearLayout, and a bindable WidgetConfigViewModel in mVm. The subclass's setVm stores the view
 * model and hooks its LiveData, so the theme, title, text size selection and use button follow it.
 * The back button, progress layer and banner are left to the caller. Access is through bind on an
 * existing view, using the default component.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kakao.adfit.ads.ba.BannerAdView;
import com.syvirio.todaywork.R;

import kb.WidgetConfigViewModel;

/**
 * Holds the views of the activity_widget_configure layout (the widget configure screen and the
 * settings' widget screen): back button, theme row, co-work text size row, use button, the ad
 * progress layer and the Kakao banner; variable vm.
 */
public abstract class ActivityWidgetConfigureBinding extends ViewDataBinding {
  /**
   * The root view itself, not a child found by id.
   */
  @NonNull public final LinearLayout widgetConfigRootLayout;
  @NonNull public final TextView widgetConfigBackButton;
  @NonNull public final TextView widgetConfigTitleTextView;
  @NonNull public final TextView widgetConfigThemeTextView;
  @NonNull public final LinearLayout widgetConfigCoWorkTextSizeLayout;
  /**
   * This view and the Large one work as a pair: exactly one is selected at a time, and a tap
   * stores size 0 or 1.
   */
  @NonNull public final TextView widgetConfigCoWorkTextSizeNormalTextView;
  @NonNull public final TextView widgetConfigCoWorkTextSizeLargeTextView;
  /**
   * Hidden while the view model's widget setting value is TRUE.
   */
  @NonNull public final TextView widgetConfigUseButton;
  @NonNull public final LinearLayout widgetConfigProgressLayout;
  /**
   * Banner view; the binding starts no ad loading on it.
   */
  @NonNull public final BannerAdView widgetConfigKakaoAdView;

  @Bindable
  protected WidgetConfigViewModel mVm;

  protected ActivityWidgetConfigureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout widgetConfigRootLayout, TextView widgetConfigBackButton, TextView widgetConfigTitleTextView,
      TextView widgetConfigThemeTextView, LinearLayout widgetConfigCoWorkTextSizeLayout,
      TextView widgetConfigCoWorkTextSizeNormalTextView, TextView widgetConfigCoWorkTextSizeLargeTextView,
      TextView widgetConfigUseButton, LinearLayout widgetConfigProgressLayout, BannerAdView widgetConfigKakaoAdView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.widgetConfigRootLayout = widgetConfigRootLayout;
    this.widgetConfigBackButton = widgetConfigBackButton;
    this.widgetConfigTitleTextView = widgetConfigTitleTextView;
    this.widgetConfigThemeTextView = widgetConfigThemeTextView;
    this.widgetConfigCoWorkTextSizeLayout = widgetConfigCoWorkTextSizeLayout;
    this.widgetConfigCoWorkTextSizeNormalTextView = widgetConfigCoWorkTextSizeNormalTextView;
    this.widgetConfigCoWorkTextSizeLargeTextView = widgetConfigCoWorkTextSizeLargeTextView;
    this.widgetConfigUseButton = widgetConfigUseButton;
    this.widgetConfigProgressLayout = widgetConfigProgressLayout;
    this.widgetConfigKakaoAdView = widgetConfigKakaoAdView;
  }

  public abstract void setVm(@Nullable WidgetConfigViewModel vm);

  @Nullable
  public WidgetConfigViewModel getVm() {
    // Null until setVm runs.
    return mVm;
  }

  @NonNull
  public static ActivityWidgetConfigureBinding bind(@NonNull View view) {
    return (ActivityWidgetConfigureBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_widget_configure);
  }
}
