/*
 * Declares the typed binding for a memo row: its FrameLayout root and its text view, with no
 * variables. The inflate and bind factories resolve R.layout.item_memo through ViewDataBinding.
 * The overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.syvirio.todaywork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the item_memo layout (one memo, leave or overtime entry). The view fields are set once in the constructor and are never null.
 */
public abstract class ItemMemoBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout itemMemoRootLayout;

  /**
   * No bound value reaches this view, so its text is whatever other code sets on it.
   */
  @NonNull
  public final android.widget.TextView itemMemoMemoTextView;

  protected ItemMemoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout itemMemoRootLayout,
      TextView itemMemoMemoTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemMemoRootLayout = itemMemoRootLayout;
    this.itemMemoMemoTextView = itemMemoMemoTextView;
  }

  @NonNull
  public static ItemMemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; attachToRoot false leaves adding the row to the
    // caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMemoBinding>inflateInternal(inflater, R.layout.item_memo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout attributes are not applied and the row joins no
    // container.
    return ViewDataBinding.<ItemMemoBinding>inflateInternal(inflater, R.layout.item_memo, null, false, component);
  }

  @NonNull
  public static ItemMemoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMemoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding built for item_memo to this type.
    return (ItemMemoBinding)bind(component, view, R.layout.item_memo);
  }
}
