/*
 * Overlays its inflated content with three state views and decides every child's visibility from
 * the current LoadState. The state views are built in the constructor but attached only in
 * onFinishInflate, after the XML children.
 */
package com.dordavel.channel.plugin.android.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.enumerate.LoadState;
import com.dordavel.channel.plugin.android.util.ResUtils;

/**
 * Shows its content only while IDLE; a progress while LOADING, a retry text on ERROR and an empty
 * text on EMPTY (the first two can be replaced).
 */
public class LoaderLayout extends FrameLayout {
  private View progressView;
  private View errorView;
  private final TextView emptyView;
  private LoadState loadState = LoadState.IDLE;
  private Runnable onErrorRefreshClickListener;

  public LoaderLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    progressView = new ProgressBar(context);
    TextView retry = new TextView(context);
    // The retry listener wired here belongs to the default text only; a view passed to
    // setErrorView carries no refresh call.
    retry.setText(ResUtils.getString(context, "ch.retry"));
    retry.setOnClickListener(v -> {
      if (onErrorRefreshClickListener != null) onErrorRefreshClickListener.run();
    });
    errorView = retry;
    emptyView = new TextView(context);
    emptyView.setText(ResUtils.getString(context, "ch.empty"));
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    addView(progressView);
    addView(errorView);
    addView(emptyView);
    // Applies any state set before inflation finished, now that the children exist.
    setLoadState(loadState);
  }

  /** Shows this view while LOADING instead of the default progress. */
  public void setProgressView(View view) {
    progressView = replace(progressView, view);
  }

  /** Shows this view on ERROR instead of the default retry text. */
  public void setErrorView(View view) {
    errorView = replace(errorView, view);
  }

  private View replace(View old, View view) {
    // Before onFinishInflate the old view isn't attached yet, so only the reference changes.
    // Afterwards the new view is added last and visibility is reapplied, or the new view would
    // show in every state.
    if (old.getParent() == this) {
      removeView(old);
      addView(view);
      setLoadState(loadState);
    }
    return view;
  }

  public LoadState getLoadState() {
    return loadState;
  }

  public void setLoadState(LoadState loadState) {
    this.loadState = loadState;
    // Any child other than the three state views counts as content. On ERROR, for example, only
    // errorView is VISIBLE and the content is GONE.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      boolean visible = child == progressView ? loadState == LoadState.LOADING
          : child == errorView ? loadState == LoadState.ERROR
          : child == emptyView ? loadState == LoadState.EMPTY
          : loadState == LoadState.IDLE;
      child.setVisibility(visible ? VISIBLE : GONE);
    }
  }

  public void setOnErrorRefreshClickListener(Runnable listener) {
    onErrorRefreshClickListener = listener;
  }
}
