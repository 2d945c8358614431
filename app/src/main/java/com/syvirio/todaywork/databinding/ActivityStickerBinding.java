/*
 * Declares the sticker screen's handles and its three variables: the screen, its StickerViewModel
 * and the premium flag. ActivityStickerBindingImpl stores them and redraws the name and buttons.
 * Each of its setters requests a rebind, so the variables can be set in any order. The getters
 * return the last value set, or null. Instances come from inflate or bind.
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.StickerActivity;

import viewmodel.StickerViewModel;

/**
 * Holds the views of the activity_sticker layout (the group's name, the sticker grid, the use and
 * premium buttons) and its variables: the screen, its view model and whether the user is premium.
 */
public abstract class ActivityStickerBinding extends ViewDataBinding {
  @NonNull public final TextView stickerNameTextView;
  @NonNull public final RecyclerView stickerMainRecyclerView;
  @NonNull public final Button stickerUseButton;
  @NonNull public final Button stickerPremiumButton;

  @Nullable protected StickerActivity mActivity;
  @Nullable protected StickerViewModel mVm;
  /**
   * A boxed flag. ActivityStickerBindingImpl treats null like false, so a premium group stays
   * locked until this is set to true.
   */
  @Nullable protected Boolean mIsPremium;

  protected ActivityStickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView stickerNameTextView, RecyclerView stickerMainRecyclerView, Button stickerUseButton,
      Button stickerPremiumButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stickerNameTextView = stickerNameTextView;
    this.stickerMainRecyclerView = stickerMainRecyclerView;
    this.stickerUseButton = stickerUseButton;
    this.stickerPremiumButton = stickerPremiumButton;
  }

  /**
   * Implemented to attach the use and premium clicks to the given activity and request a rebind.
   */
  public abstract void setActivity(@Nullable StickerActivity activity);

  public abstract void setVm(@Nullable StickerViewModel vm);

  public abstract void setIsPremium(@Nullable Boolean isPremium);

  @Nullable
  public StickerActivity getActivity() {
    return mActivity;
  }

  @Nullable
  public StickerViewModel getVm() {
    return mVm;
  }

  @Nullable
  public Boolean getIsPremium() {
    return mIsPremium;
  }

  @NonNull
  public static ActivityStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates activity_sticker under root with the default binding component. The view is
    // attached only when attachToRoot is true.
    return ViewDataBinding.<ActivityStickerBinding>inflateInternal(inflater, R.layout.activity_sticker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityStickerBinding bind(@NonNull View view) {
    // Returns the binding of a view already inflated from activity_sticker. The cast holds only
    // for that layout's root.
    return (ActivityStickerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_sticker);
  }
}
