/*
 * Base for plugin screens. The platform onCreate sets up ResUtils, then calls the subclass's
 * onCreate() and finishes the screen if it returns false. A subclass calls init with its layout,
 * which adds a hidden, centred ProgressBar over the content. showProgress and hideProgress toggle
 * that bar, so they need init to have run first.
 */
package com.dordavel.channel.plugin.android.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dordavel.channel.plugin.android.util.ResUtils;

/**
 * A plugin screen: onCreate() sets it up from its intent's extras and closes it by returning false;
 * showProgress covers it while a request runs.
 */
public abstract class BaseActivity extends Activity {
  private ProgressBar progress;

  public abstract boolean onCreate();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ResUtils is ready before the subclass's setup runs.
    ResUtils.init(this);
    if (!onCreate()) finish();
  }

  protected void init(int layoutId) {
    setContentView(layoutId);
    // The bar exists only from here on; showProgress or hideProgress before init would reach a
    // null field.
    progress = new ProgressBar(this);
    progress.setVisibility(View.GONE);
    ((ViewGroup) findViewById(android.R.id.content)).addView(progress,
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }

  /** The intent's string extra of that key. */
  protected String getString(String key) {
    // getStringExtra gives null when the intent has no such extra.
    return getIntent().getStringExtra(key);
  }

  public void showProgress() {
    progress.setVisibility(View.VISIBLE);
  }

  /** The progress with what is loading; the message is its description. */
  public void showProgress(String message) {
    // The message only becomes the accessibility description; nothing visible shows it.
    progress.setContentDescription(message);
    showProgress();
  }

  public void hideProgress() {
    progress.setVisibility(View.GONE);
  }
}
