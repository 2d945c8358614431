/*
 * Fills the shop binding's handles from the view tree and attaches the terms and privacy clicks in
 * the constructor, so nothing here depends on rebinds. The terms and privacy views are mapped but
 * not kept as fields; their listeners look up mActivity at click time. The remaining overrides do
 * nothing: setVariable accepts no variable, no field change is observed and executeBindings writes
 * nothing.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.ShopActivity;

public class ActivityShopBindingImpl extends ActivityShopBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the views are found by their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.shop_account_layout, 1);
    sViewsWithIds.put(R.id.shop_name_textView, 2);
    sViewsWithIds.put(R.id.shop_account_textView, 3);
    sViewsWithIds.put(R.id.shop_mail_textView, 4);
    sViewsWithIds.put(R.id.shop_purchase_layout, 5);
    sViewsWithIds.put(R.id.shop_purchase_button, 6);
    sViewsWithIds.put(R.id.shop_freeTrial_textView, 7);
    sViewsWithIds.put(R.id.shop_alreadyBuy_layout, 8);
    sViewsWithIds.put(R.id.shop_term_textView, 9);
    sViewsWithIds.put(R.id.shop_privacy_textView, 10);
  }

  public ActivityShopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root plus the ten mapped ids. Slots 9 and 10 are used only to attach their
    // listeners.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private ActivityShopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[1], (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (View) bindings[5],
        (android.widget.Button) bindings[6], (android.widget.TextView) bindings[7], (View) bindings[8]);
    // The layout's clicks: terms and privacy go to the activity's onClick methods.
    ((View) bindings[9]).setOnClickListener(v -> { if (mActivity != null) mActivity.onClickTerm(); });
    ((View) bindings[10]).setOnClickListener(v -> { if (mActivity != null) mActivity.onClickPrivacy(); });
    // Clearing the layout's tag before setRootTag lets the root carry this binding, so bind can
    // find it again.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setActivity(@Nullable ShopActivity activity) {
    mActivity = activity;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because executeBindings has no work, whatever was requested.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Always refuses, so the activity can be set only through setActivity.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
