/*
 * Exposes the single FrameLayout of activity_fragment_base, which is the container that fragments
 * are placed in. The layout has no variables, so the class holds only that reference and a bind()
 * that wraps an existing root view.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;

/** Holds the activity_fragment_base layout: the one container its fragments are shown in. */
public abstract class ActivityFragmentBaseBinding extends ViewDataBinding {
  @NonNull public final FrameLayout fragmentContainer;

  /**
   * In the implementation the container is the layout's root itself, taken from slot 0.
   */
  protected ActivityFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = container;
  }

  @NonNull
  public static ActivityFragmentBaseBinding bind(@NonNull View view) {
    return (ActivityFragmentBaseBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_fragment_base);
  }
}
