/*
 * Turns RecyclerView scroll events into edge callbacks that subclasses implement.
 */
package com.dordavel.channel.plugin.android.view.handler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells when a scrolled list reaches its bottom or its top.
 */
public abstract class InfiniteScrollListener extends RecyclerView.OnScrollListener {
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // The sign of dy gives the direction, and a callback fires only when no more content lies that
    // way; a dy of 0 fires neither.
    if (dy > 0 && !recyclerView.canScrollVertically(1)) scrollAttachedToBottom();
    if (dy < 0 && !recyclerView.canScrollVertically(-1)) scrollAttachedToTop();
  }

  public abstract void scrollAttachedToBottom();

  public abstract void scrollAttachedToTop();
}
