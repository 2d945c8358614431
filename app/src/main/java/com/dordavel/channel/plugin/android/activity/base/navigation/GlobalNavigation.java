/*
 * Top bar built in code: a title TextView that takes the leftover width, then one TextView per
 * added button, in the order they were added. The title and the button labels are looked up by key
 * through ResUtils. Every button click goes, with its Button value, to the single listener set
 * last.
 */
package com.dordavel.channel.plugin.android.activity.base.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.util.ResUtils;

/**
 * A screen's top bar: its translated title and its buttons, whose clicks go to one listener.
 */
public class GlobalNavigation extends LinearLayout {
  public enum Button {
    BACK("ch.navigation.back"),
    EXIT("ch.navigation.exit");

    /**
     * Translation key of the button's label, read by addButton.
     */
    private final String titleKey;

    Button(String titleKey) {
      this.titleKey = titleKey;
    }
  }

  private final TextView titleView;
  private OnGlobalNavigationButtonClickListener listener;

  public GlobalNavigation(Context context, AttributeSet attrs) {
    super(context, attrs);
    titleView = new TextView(context);
    // Zero width with weight 1 makes the title fill whatever the buttons leave.
    addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
  }

  public void setTitleKey(String key) {
    titleView.setText(ResUtils.getString(getContext(), key));
  }

  public void addButton(Button button) {
    TextView view = new TextView(getContext());
    view.setText(ResUtils.getString(getContext(), button.titleKey));
    view.setOnClickListener(v -> {
      // The listener is read at click time, so one set after addButton still gets the clicks;
      // clicks before any listener is set are ignored.
      if (listener != null) listener.onGlobalNavigationButtonClick(button);
    });
    addView(view);
  }

  public void setButtonClickListener(OnGlobalNavigationButtonClickListener listener) {
    // Replaces any earlier listener; one listener serves every button.
    this.listener = listener;
  }
}
