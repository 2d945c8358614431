/*
 * Declares typed handles for the shop screen's account, purchase and already-subscribed blocks,
 * plus the ShopActivity variable. ActivityShopBindingImpl supplies the setter and the terms and
 * privacy clicks. A caller gets an instance from inflate or bind, then calls setActivity. The
 * handles are final and filled once by the constructor, in the order of its parameters.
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

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.ShopActivity;

/**
 * Holds the views of the activity_shop layout: the account block, the purchase block with its
 * button and free-trial text, the already-subscribed block. Variable: activity.
 */
public abstract class ActivityShopBinding extends ViewDataBinding {
  @NonNull public final View shopAccountLayout;
  @NonNull public final TextView shopNameTextView;
  @NonNull public final TextView shopAccountTextView;
  @NonNull public final TextView shopMailTextView;
  @NonNull public final View shopPurchaseLayout;
  @NonNull public final Button shopPurchaseButton;
  @NonNull public final TextView shopFreeTrialTextView;
  @NonNull public final View shopAlreadyBuyLayout;

  /**
   * The terms and privacy listeners read this field at click time, so it can be set or replaced at
   * any point after construction. While it is null, those clicks do nothing.
   */
  @Nullable protected ShopActivity mActivity;

  protected ActivityShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View shopAccountLayout, TextView shopNameTextView, TextView shopAccountTextView, TextView shopMailTextView,
      View shopPurchaseLayout, Button shopPurchaseButton, TextView shopFreeTrialTextView, View shopAlreadyBuyLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shopAccountLayout = shopAccountLayout;
    this.shopNameTextView = shopNameTextView;
    this.shopAccountTextView = shopAccountTextView;
    this.shopMailTextView = shopMailTextView;
    this.shopPurchaseLayout = shopPurchaseLayout;
    this.shopPurchaseButton = shopPurchaseButton;
    this.shopFreeTrialTextView = shopFreeTrialTextView;
    this.shopAlreadyBuyLayout = shopAlreadyBuyLayout;
  }

  /**
   * Implemented to store the activity only, with no rebind. The click listeners read the field
   * directly, so no rebind is needed.
   */
  public abstract void setActivity(@Nullable ShopActivity activity);

  @Nullable
  public ShopActivity getActivity() {
    return mActivity;
  }

  /**
   * Inflates activity_shop under root and returns its binding, built with the default binding
   * component. The view is attached to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityShopBinding>inflateInternal(inflater, R.layout.activity_shop, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityShopBinding bind(@NonNull View view) {
    // Returns the binding of a view already inflated from activity_shop. The cast holds only for
    // that layout's root.
    return (ActivityShopBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_shop);
  }
}
