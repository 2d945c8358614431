/*
 * Concrete binding for activity_alarm. The public constructor collects the nine views into a slot
 * array with mapBindings and hands them to the base constructor in slot order. It then replaces
 * the root's layout tag with this binding and marks everything dirty. The layout has no variables
 * or expressions, so setVariable rejects every id, field changes are ignored, and executeBindings
 * only clears the dirty flag that hasPendingBindings reports on.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvirio.todaywork.R;

/**
 * Binds the activity_alarm layout (the mirrored alarm) (tag "layout/activity_alarm_0").
 */
public class ActivityAlarmBindingImpl extends ActivityAlarmBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots of the views found by id; the root (0) and the views tagged binding_N are found by tag.
    sViewsWithIds = new android.util.SparseIntArray();
    // For example, alarm_workType_textView lands in bindings[1], which the private constructor
    // casts into alarmWorkTypeTextView, so slot numbers and cast order must change together.
    sViewsWithIds.put(R.id.alarm_workType_textView, 1);
    sViewsWithIds.put(R.id.alarm_meridiem_textView, 2);
    sViewsWithIds.put(R.id.alarm_hour_textView, 3);
    sViewsWithIds.put(R.id.alarm_separate_textView, 4);
    sViewsWithIds.put(R.id.alarm_minute_textView, 5);
    sViewsWithIds.put(R.id.alarm_memo_textView, 6);
    sViewsWithIds.put(R.id.alarm_close_button, 7);
    sViewsWithIds.put(R.id.alarm_snooze_button, 8);
  }

  public ActivityAlarmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus eight views found by id; a slot with no matching view stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityAlarmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    // Runs after mapBindings has read the tags, clearing the root's layout tag; setRootTag then
    // stores this binding on the root.
    this.alarmRootInsetLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing is enough because 0x1 is the only flag.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clears the flags under the same lock as invalidateAll, so hasPendingBindings returns false
    // afterwards.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
  //end
}
