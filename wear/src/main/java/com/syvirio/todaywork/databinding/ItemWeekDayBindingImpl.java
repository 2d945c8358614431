/*
 * Concrete binding for item_week_day that records pending changes in a bitmask and, in
 * executeBindings, tints the day text view's background blue when isToday is true and transparent
 * otherwise. The constructor maps the views into a six-slot array, passes them up, marks
 * everything dirty and requests a rebind. setIsToday sets bit 0x1 and requests a rebind, but
 * setDate only stores its value, and executeBindings never reads the date. Every read or write of
 * mDirtyFlags happens under a lock on this object.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.syvirio.todaywork.R;

public class ItemWeekDayBindingImpl extends ItemWeekDayBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array; slots 0 and 1, the root and day text view, are
    // not in this map.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.itemWeekDay_main_layout, 2);
    sViewsWithIds.put(R.id.itemWeekDay_workType_backgroundView, 3);
    sViewsWithIds.put(R.id.itemWeekDay_workType_textView, 4);
    sViewsWithIds.put(R.id.itemWeekDay_memo_view, 5);
  }

  public ItemWeekDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 6 covers slots 0 through 5 used in the constructor below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemWeekDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 matches onFieldChange always returning false, since no observable
    // fields are watched.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.view.View) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.syvirio.todaywork.view.WorkTypeBackgroundView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    // Only these two views have their tags reset after lookup.
    this.itemWeekDayDayTextView.setTag(null);
    this.itemWeekDayRootLayout.setTag(null);
    setRootTag(root);
    // Marking all dirty here means the first binding pass applies the initial tint even if isToday
    // is never set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment replaces any pending bits with 0x4, which the 0x5 mask in executeBindings
        // still matches.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts, including the all-ones starting value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 5 matches the id passed to notifyPropertyChanged in setIsToday; any id other than 5 or 2
    // is left unhandled and returns false.
    if (5 == variableId) {
      setIsToday((java.lang.Boolean) variable);
    }
    else if (2 == variableId) {
      setDate((java.time.LocalDate) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setIsToday(@Nullable java.lang.Boolean IsToday) {
    this.mIsToday = IsToday;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  public void setDate(@Nullable java.time.LocalDate Date) {
    this.mDate = Date;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing under the lock means a setter that runs during this pass leaves fresh
    // bits for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isToday = mIsToday;
    // Stays 0 only when the mask test fails, and then it is never read.
    int androidColorTransparentItemWeekDayDayTextViewAndroidColorColorMainBlue = 0;

    // Mask 0x5 is isToday (0x1) or invalidateAll (0x4); after construction the flags are 0x4, so
    // 0x4 & 0x5 = 4 and the tint is computed.
    if ((dirtyFlags & 0x5L) != 0) {

        // a null isToday counts as false
        boolean isTodayGet5 = ViewDataBinding.safeUnbox(isToday);

        if((dirtyFlags & 0x5L) != 0) {
            if(isTodayGet5) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // isToday ? colorMainBlue : transparent
        androidColorTransparentItemWeekDayDayTextViewAndroidColorColorMainBlue = isTodayGet5 ? getColorFromResource(itemWeekDayDayTextView, R.color.colorMainBlue) : getColorFromResource(itemWeekDayDayTextView, android.R.color.transparent);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // setBackgroundTintList exists only from API 21, so builds below that get no tint.
        if (getBuildSdkInt() >= 21) {

            // The single color becomes a ColorStateList that applies the same color in every
            // state.
            this.itemWeekDayDayTextView.setBackgroundTintList(Converters.convertColorToColorStateList(androidColorTransparentItemWeekDayDayTextViewAndroidColorColorMainBlue));
        }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): isToday
      flag 2 (0x4L): invalidateAll
      flag 3 (0x8L): isToday is false
      flag 4 (0x10L): isToday is true
    flag mapping end*/
}
