/*
 * Exposes the tutorial overlay and its step text for a view already inflated from
 * activity_main_tutorial. Only bind is offered, so the caller inflates the layout first and passes
 * its root view.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syvirio.todaywork.R;

/**
 * Holds the views of the activity_main_tutorial layout: the overlay and its step text. It has no variables.
 */
public abstract class ActivityMainTutorialBinding extends ViewDataBinding {
  /**
   * Receives the layout's root view itself (slot 0), not a child found by id.
   */
  @NonNull public final android.view.View mainTutorialLayout;
  @NonNull public final android.widget.TextView mainTutorialStepTextView;

  protected ActivityMainTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View mainTutorialLayout,
      android.widget.TextView mainTutorialStepTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainTutorialLayout = mainTutorialLayout;
    this.mainTutorialStepTextView = mainTutorialStepTextView;
  }

  @NonNull
  public static ActivityMainTutorialBinding bind(@NonNull View view) {
    // The cast is needed because the shared helper returns the base ViewDataBinding type.
    return (ActivityMainTutorialBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main_tutorial);
  }
}
