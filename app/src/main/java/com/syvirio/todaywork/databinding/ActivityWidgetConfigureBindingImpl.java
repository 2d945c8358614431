/*
 * Keeps the widget configure screen in step with a WidgetConfigViewModel. setVm and
 * setLifecycleOwner both call observe, which hooks four LiveData values once both a view model and
 * an owner exist. Any change to those values marks the binding dirty and binds at once.
 * executeBindings maps the theme and type indices into string arrays, falling back to index 0. It
 * also marks the chosen text size and shows the use button unless the setting flag is TRUE.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.kakao.adfit.ads.ba.BannerAdView;
import com.syvirio.todaywork.R;

import java.util.Arrays;

import kb.WidgetConfigViewModel;

public class ActivityWidgetConfigureBindingImpl extends ActivityWidgetConfigureBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.widgetConfig_back_button, 1);
    sViewsWithIds.put(R.id.widgetConfig_title_textView, 2);
    sViewsWithIds.put(R.id.widgetConfig_theme_textView, 3);
    sViewsWithIds.put(R.id.widgetConfig_coWorkTextSize_layout, 4);
    sViewsWithIds.put(R.id.widgetConfig_coWorkTextSizeNormal_textView, 5);
    sViewsWithIds.put(R.id.widgetConfig_coWorkTextSizeLarge_textView, 6);
    sViewsWithIds.put(R.id.widgetConfig_use_button, 7);
    sViewsWithIds.put(R.id.widgetConfig_progress_layout, 8);
    sViewsWithIds.put(R.id.widgetConfig_kakaoAd_view, 9);
  }

  private boolean mDirty = true;

  public ActivityWidgetConfigureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: slot 0 is the root, which the constructor casts to LinearLayout, and slots 1 to 9
    // are the mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private ActivityWidgetConfigureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (LinearLayout) root,
        (TextView) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (LinearLayout) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (LinearLayout) bindings[8],
        (BannerAdView) bindings[9]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variable instanceof WidgetConfigViewModel) {
      setVm((WidgetConfigViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable WidgetConfigViewModel vm) {
    mVm = vm;
    // observe does nothing until a lifecycle owner is also set, so setVm and setLifecycleOwner can
    // come in either order.
    observe();
    invalidateAll();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The super call comes first so getLifecycleOwner inside observe sees the new owner.
    super.setLifecycleOwner(lifecycleOwner);
    observe();
  }

  /** The texts and rows follow the view model's LiveData while the lifecycle owner is active. */
  private void observe() {
    LifecycleOwner owner = getLifecycleOwner();
    WidgetConfigViewModel vm = mVm;
    if (vm == null || owner == null) return;
    // Each observer runs the whole executeBindings, so a change to any one of the four values
    // rewrites all the views.
    for (LiveData<?> data : Arrays.asList(vm.getWidgetSetting(), vm.getWidgetType(), vm.getWidgetTheme(), vm.getCoWorkTextSize())) {
      data.observe(owner, value -> {
        mDirty = true;
        // executePendingBindings runs the pass immediately on the main thread, where LiveData
        // delivers, instead of waiting for the next frame.
        executePendingBindings();
      });
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The theme row shows the chosen theme, the co-work text size row marks the chosen size and
   * stores a tap, and the use button is there only while a widget is being placed.
   */
  @Override
  protected void executeBindings() {
    mDirty = false;
    final WidgetConfigViewModel vm = mVm;
    // Without a view model, nothing is bound and the views keep what they showed before.
    if (vm == null) return;
    String[] themes = getRoot().getResources().getStringArray(R.array.widget_theme_items);
    Integer theme = vm.getWidgetTheme().getValue();
    widgetConfigThemeTextView.setText(getRoot().getResources().getString(R.string.widget_configure_theme) + " : "
        + themes[theme == null || theme < 0 || theme >= themes.length ? 0 : theme]);
    String[] types = getRoot().getResources().getStringArray(R.array.widget_type_items);
    Integer type = vm.getWidgetType().getValue();
    widgetConfigTitleTextView.setText(types[type == null || type < 0 || type >= types.length ? 0 : type]);
    Integer size = vm.getCoWorkTextSize().getValue();
    // Null counts as normal: 0 or null selects Normal, and any other value, such as 1 or 2,
    // selects Large.
    widgetConfigCoWorkTextSizeNormalTextView.setSelected(size == null || size == 0);
    widgetConfigCoWorkTextSizeLargeTextView.setSelected(size != null && size != 0);
    // The listeners are set anew on every pass and capture the current vm.
    widgetConfigCoWorkTextSizeNormalTextView.setOnClickListener(v -> vm.setCoWorkTextSize(0));
    widgetConfigCoWorkTextSizeLargeTextView.setOnClickListener(v -> vm.setCoWorkTextSize(1));
    // Visible when the flag is false or null; gone only when it is TRUE.
    widgetConfigUseButton.setVisibility(Boolean.TRUE.equals(vm.getWidgetSetting().getValue()) ? View.GONE : View.VISIBLE);
  }
}
