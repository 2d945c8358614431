/*
 * Binding used when activity_main is inflated from its notround form. The constructor maps three
 * slots: the LinearLayout root and the month TextView by tag, and the ViewPager2 by id. It then
 * creates a click callback with source id 1 before the first rebind. Dirty flag 0x2 means the
 * whole binding must be bound, and only that flag installs the click listener on the month text.
 * Flag 0x1 marks a new activity, which needs no view update because the click handler reads
 * mActivity when the click happens.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvirio.todaywork.R;

/**
 * Binds the activity_main layout (round and notround forms) and its variable activity (tag "layout-notround/activity_main_0").
 */
public class ActivityMainBindingNotroundImpl extends ActivityMainBinding implements com.syvirio.todaywork.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots of the views found by id; the root (0) and the views tagged binding_N are found by tag.
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the ViewPager2 is found by id; slot 1, the month TextView, is found by its binding tag.
    sViewsWithIds.put(R.id.main_week_viewPager, 2);
  }

  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityMainBindingNotroundImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingNotroundImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.viewpager2.widget.ViewPager2) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the month view's binding tag after mapBindings has read it.
    this.mainMonthTextView.setTag(null);
    setRootTag(root);
    // Created before invalidateAll, so the listener exists before any binding pass can read it.
    mCallback1 = new com.syvirio.todaywork.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    if (1 == variableId) {
      // A variable that is not a MainActivity throws ClassCastException here; any id other than 1
      // returns false and leaves the binding unchanged.
      setActivity((com.syvirio.todaywork.MainActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setActivity(@Nullable com.syvirio.todaywork.MainActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // OR keeps a pending 0x2 from invalidateAll, so a setActivity right after construction still
      // gets the listener installed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Example: after construction the flags are 0x2, so the listener is set. A later setActivity
      // leaves only 0x1, 0x1 & 0x2 is 0, and the views stay as they are.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {
      // api target 1

      this.mainMonthTextView.setOnClickListener(mCallback1);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // activity
    com.syvirio.todaywork.MainActivity activity = mActivity;
    // activity != null
    boolean activityJavaLangObjectNull = false;

    activityJavaLangObjectNull = (activity) != (null);
    // A click before setActivity, or after setActivity(null), does nothing.
    if (activityJavaLangObjectNull) {

      activity.onClickMonth();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): activity
      flag 1 (0x2L): null
    flag mapping end*/
  //end
}
