/*
 * Passes the field's text, as a String, to a single replaceable callback after each change.
 */
package com.dordavel.channel.plugin.android.view.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import rx.functions.Action1;

/**
 * An edit text that tells one listener its text after each change.
 */
public class WatchedEditText extends AppCompatEditText {
  private Action1<String> listener;

  public WatchedEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The watcher is added after super has applied any XML text, so that initial text is never
    // reported.
    addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // This runs for text set in code as well as for typing. A null listener skips it, and
        // setting another listener replaces the old one.
        if (listener != null) listener.call(s.toString());
      }
    });
  }

  public void setWatchedTextChangedListener(Action1<String> listener) {
    this.listener = listener;
  }

  public String getString() {
    // Never returns null: a missing Editable reads as an empty string.
    return getText() == null ? "" : getText().toString();
  }
}
