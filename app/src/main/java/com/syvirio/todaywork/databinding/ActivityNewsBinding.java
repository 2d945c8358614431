/*
 * Gives the news screen typed access to its single RecyclerView. With no bound variables, the
 * list's adapter and data come from whichever code holds this binding.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Holds the view of the activity_news layout (the news list); it has no variables. */
public abstract class ActivityNewsBinding extends ViewDataBinding {
  @NonNull public final RecyclerView newsMainRecyclerView;

  protected ActivityNewsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsMainRecyclerView = recyclerView;
  }
}
