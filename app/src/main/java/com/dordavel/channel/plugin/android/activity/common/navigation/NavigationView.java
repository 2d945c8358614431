/*
 * Horizontal bar built in code: a title that takes the free width, then text actions appended in
 * the order addAction is called.
 */
package com.dordavel.channel.plugin.android.activity.common.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's top bar with its title and text actions.
 */
public class NavigationView extends LinearLayout {
  private final TextView titleView;

  public NavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    titleView = new TextView(context);
    // Zero width with weight 1 makes the title fill whatever the actions leave, so the actions sit
    // at the end.
    addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  public void addAction(String text, View.OnClickListener listener) {
    TextView action = new TextView(getContext());
    action.setText(text);
    action.setOnClickListener(listener);
    addView(action);
  }
}
