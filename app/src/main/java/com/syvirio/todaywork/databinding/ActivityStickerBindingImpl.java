/*
 * Fills the sticker binding's handles, keeps its three variables, and on every rebind redraws the
 * group's name and picks between the use and premium buttons. Any setter stores its value, sets
 * mDirty and requests a rebind. executeBindings reads the view model's LiveData only at that
 * moment, so a later change to that LiveData appears only after another setter or invalidateAll
 * call. setActivity is the one place where click listeners are attached.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.StickerActivity;
import com.syvirio.todaywork.data.StickerGroupAndImages;

import viewmodel.StickerViewModel;

public class ActivityStickerBindingImpl extends ActivityStickerBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the others are found by their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sticker_name_textView, 1);
    sViewsWithIds.put(R.id.sticker_main_recyclerView, 2);
    sViewsWithIds.put(R.id.sticker_use_button, 3);
    sViewsWithIds.put(R.id.sticker_premium_button, 4);
  }

  public ActivityStickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityStickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (Button) bindings[3],
        (Button) bindings[4]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * True until the first executeBindings, so a newly built binding counts as pending.
   */
  private boolean mDirty = true;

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
    // The variable id is ignored; the argument's type picks the setter, checked in this order. Any
    // Boolean is therefore taken as the premium flag.
    if (variable instanceof StickerActivity) {
      setActivity((StickerActivity) variable);
      return true;
    }
    if (variable instanceof StickerViewModel) {
      setVm((StickerViewModel) variable);
      return true;
    }
    if (variable instanceof Boolean) {
      setIsPremium((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable StickerViewModel vm) {
    mVm = vm;
    invalidateAll();
  }

  @Override
  public void setIsPremium(@Nullable Boolean isPremium) {
    mIsPremium = isPremium;
    invalidateAll();
  }

  /** The layout's clicks: use and premium go to the screen. */
  @Override
  public void setActivity(@Nullable final StickerActivity activity) {
    mActivity = activity;
    // Listeners are attached only for a non-null activity. They call the activity directly, so
    // they work without waiting for a rebind.
    if (activity != null) {
      stickerUseButton.setOnClickListener(v -> activity.onClickUse());
      stickerPremiumButton.setOnClickListener(v -> activity.onClickPremium());
    }
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * The group's name (none stored: says so); a premium group, for a user who is not premium,
   * shows the premium button in place of "Use".
   */
  @Override
  protected void executeBindings() {
    mDirty = false;
    final StickerViewModel vm = mVm;
    // A null view model and an empty LiveData both leave group null. That shows the no-group text
    // and keeps the use button visible.
    StickerGroupAndImages group = vm == null ? null : vm.getStickerGroup().getValue();
    if (group != null) {
      stickerNameTextView.setText(group.getStickerGroup().getName());
    } else {
      stickerNameTextView.setText(R.string.sticker_no_group);
    }
    // Example: a premium group with mIsPremium null or false gives locked true, which hides Use
    // and shows the premium button. With mIsPremium true, or a group that is not premium, locked
    // is false and the reverse holds.
    boolean locked = group != null && group.getStickerGroup().is_premium() && !Boolean.TRUE.equals(mIsPremium);
    stickerUseButton.setVisibility(locked ? View.GONE : View.VISIBLE);
    stickerPremiumButton.setVisibility(locked ? View.VISIBLE : View.GONE);
  }
}
