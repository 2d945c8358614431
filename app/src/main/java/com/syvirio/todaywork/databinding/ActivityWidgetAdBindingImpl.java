/*
 * Wires the activity_widget_ad views to a WidgetAdActivity. setActivity stores it and invalidates,
 * and the next executeBindings sets the click listeners. mDirty is the single flag between the
 * two, set by invalidateAll and cleared at the start of each pass.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.WidgetAdActivity;

public class ActivityWidgetAdBindingImpl extends ActivityWidgetAdBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_textView, 1);
    sViewsWithIds.put(R.id.widgetAd_back_button, 2);
    sViewsWithIds.put(R.id.widgetAd_monthWidget_button, 3);
    sViewsWithIds.put(R.id.widgetAd_monthWidget_button_textView, 4);
    sViewsWithIds.put(R.id.widgetAd_progress_layout, 5);
  }

  private boolean mDirty = true;

  public ActivityWidgetAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root and the five mapped ids, cast in order by the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityWidgetAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (TextView) bindings[1],
        (TextView) bindings[2],
        (LinearLayout) bindings[3],
        (TextView) bindings[4],
        (LinearLayout) bindings[5]);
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
    // Matched by runtime type only; null or any other object returns false and keeps the current
    // activity.
    if (variable instanceof WidgetAdActivity) {
      setActivity((WidgetAdActivity) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable WidgetAdActivity activity) {
    mActivity = activity;
    // Passing the same activity or null still schedules a rebind.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /** The ad button to the activity's onClickShowAd, back to onClickBackButton. */
  @Override
  protected void executeBindings() {
    // Cleared first so the early return for a null activity still ends the pending pass.
    mDirty = false;
    final WidgetAdActivity activity = mActivity;
    // With no activity, the buttons keep whatever listeners they had before.
    if (activity == null) return;
    // The listeners capture this local copy, so they call the activity set at bind time until a
    // later pass replaces them.
    widgetAdMonthWidgetButton.setOnClickListener(v -> activity.onClickShowAd());
    widgetAdBackButton.setOnClickListener(v -> activity.onClickBackButton());
  }
}
