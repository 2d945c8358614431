/*
 * Fills a day row's binding and turns the isFirst variable into the row's top margin. The
 * constructor maps six slots and requests a full pass (flag 0x4). setIsFirst and setIsLast OR in
 * 0x1 and 0x2 and each request a rebind. executeBindings copies and clears the flags, then
 * recomputes the margin only when 0x1 or 0x4 is set, so changing isLast alone updates no view.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvirio.todaywork.R;

/**
 * Binds the item_day layout (one row of the day list) and its variables isFirst and isLast (tag "layout/item_day_0").
 */
public class ItemDayBindingImpl extends ItemDayBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots of the views found by id; the root (0) and the views tagged binding_N are found by tag.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.itemDay_date_textView, 1);
    sViewsWithIds.put(R.id.itemDay_workType_backgroundView, 2);
    sViewsWithIds.put(R.id.itemDay_workType_textView, 3);
    sViewsWithIds.put(R.id.itemDay_sticker_imageView, 4);
    sViewsWithIds.put(R.id.itemDay_memo_recyclerView, 5);
  }

  public ItemDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 and the five views with ids at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (com.syvirio.todaywork.view.WorkTypeBackgroundView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
    this.itemWeekDayRootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Ids 3 and 4 are isFirst and isLast; any other id stores nothing and returns false.
    if (3 == variableId) {
      setIsFirst((java.lang.Boolean) variable);
    }
    else if (4 == variableId) {
      setIsLast((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setIsFirst(@Nullable java.lang.Boolean IsFirst) {
    this.mIsFirst = IsFirst;
    synchronized(this) {
      // ORing keeps other pending bits; for example, 0x4 from the constructor plus 0x1 gives 0x5,
      // which passes the 0x5 mask.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setIsLast(@Nullable java.lang.Boolean IsLast) {
    this.mIsLast = IsLast;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local so the pass works on a single value even if a setter runs meanwhile.
    java.lang.Boolean isFirst = mIsFirst;

    // isFirst ? day_vertical_first_margin : day_vertical_margin, as the root's top margin
    if ((dirtyFlags & 0x5L) != 0) {
      // safeUnbox turns null into false, so a row whose isFirst is unset gets the ordinary
      // day_vertical_margin.
      boolean isFirstGet = androidx.databinding.ViewDataBinding.safeUnbox(isFirst);
      // getDimensionPixelSize converts the dimension to whole pixels for the current density.
      int topMargin = itemWeekDayRootLayout.getResources().getDimensionPixelSize(isFirstGet ? R.dimen.day_vertical_first_margin : R.dimen.day_vertical_margin);
      android.view.ViewGroup.LayoutParams params = itemWeekDayRootLayout.getLayoutParams();
      // Layout params are null before the row has a parent, and some parents use params without
      // margins. In both cases the margin is left as it was.
      if (params instanceof android.view.ViewGroup.MarginLayoutParams) {
        ((android.view.ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
        // Setting the params again makes the view request a new layout with the changed margin.
        itemWeekDayRootLayout.setLayoutParams(params);
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): isFirst
      flag 1 (0x2L): isLast
      flag 2 (0x4L): null
    flag mapping end*/
  //end
}
