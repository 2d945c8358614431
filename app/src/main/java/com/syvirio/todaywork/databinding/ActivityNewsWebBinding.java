/*
 * Gives the news article screen typed access to its WebView. Loading and handling pages is left to
 * the code that holds the binding.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Holds the view of the activity_news_web layout (the article's WebView); it has no variables. */
public abstract class ActivityNewsWebBinding extends ViewDataBinding {
  @NonNull public final WebView newsWebMainWebView;

  protected ActivityNewsWebBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsWebMainWebView = webView;
  }
}
