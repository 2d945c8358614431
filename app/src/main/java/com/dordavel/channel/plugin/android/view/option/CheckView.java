/*
 * A radio button whose click leaves its checked state alone.
 */
package com.dordavel.channel.plugin.android.view.option;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * One choice of a few; the owner checks it.
 */
public class CheckView extends AppCompatRadioButton {
  public CheckView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * A click calls toggle, so with toggle empty only setChecked changes the state.
   */
  @Override
  public void toggle() {
  }
}
