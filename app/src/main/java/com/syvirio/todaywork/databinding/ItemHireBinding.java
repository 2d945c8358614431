/*
 * Declares the view fields and the two bindable variables of one job-post row, and leaves the
 * setters and the binding logic to a subclass. The views arrive already found, so each view field
 * is final and set once. The getters return whatever the last setter stored, which is null until
 * that setter is called.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.data.network.model.Hire;

import adapter.HireListener;

/** Holds the views of the item_hire layout (one job post) and its variables hire and listener. */
public abstract class ItemHireBinding extends ViewDataBinding {
  @NonNull public final LinearLayout itemHireRootLayout;
  @NonNull public final LinearLayout itemHireNameLayout;
  @NonNull public final TextView itemHireNameTextView;
  @NonNull public final ImageButton itemHireBookmarkButton;
  @NonNull public final TextView itemHireTitleTextView;
  @NonNull public final TextView itemHireLocationTextView;
  @NonNull public final TextView itemHireDateTextView;

  @Bindable
  protected Hire mHire;
  @Bindable
  protected HireListener mListener;

  /**
   * The caller must pass the views in this order. It is the order in which the subclass takes them
   * out of its bindings array, slots 1 to 7.
   */
  protected ItemHireBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, LinearLayout nameLayout, TextView name, ImageButton bookmark, TextView title,
      TextView location, TextView date) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemHireRootLayout = root;
    this.itemHireNameLayout = nameLayout;
    this.itemHireNameTextView = name;
    this.itemHireBookmarkButton = bookmark;
    this.itemHireTitleTextView = title;
    this.itemHireLocationTextView = location;
    this.itemHireDateTextView = date;
  }

  /**
   * This is abstract so that the subclass can also mark itself dirty and schedule a rebind when
   * the value is stored.
   */
  public abstract void setHire(@Nullable Hire hire);

  public abstract void setListener(@Nullable HireListener listener);

  @Nullable
  public Hire getHire() {
    return mHire;
  }

  @Nullable
  public HireListener getListener() {
    return mListener;
  }
}
