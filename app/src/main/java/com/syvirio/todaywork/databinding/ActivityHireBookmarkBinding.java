/*
 * Declares the bookmark list screen's views and its one bindable variable, the activity whose
 * onClickCheckHire the button calls. The views are the list, the layout shown when the list is
 * empty, and that layout's button. Nothing here sets the visibility of the list or the empty
 * layout.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.HireBookmarkActivity;

/** Holds the views of the activity_hire_bookmark layout (the bookmarked job posts, the empty notice) and its variable activity. */
public abstract class ActivityHireBookmarkBinding extends ViewDataBinding {
  @NonNull public final RecyclerView hireBookmarkListRecyclerView;
  @NonNull public final LinearLayout hireBookmarkEmptyLayout;
  @NonNull public final TextView hireBookmarkCheckButton;

  @Bindable
  protected HireBookmarkActivity mActivity;

  /**
   * Views are stored in slot order 1 to 3: list, empty layout, button.
   */
  protected ActivityHireBookmarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, LinearLayout empty, TextView check) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hireBookmarkListRecyclerView = list;
    this.hireBookmarkEmptyLayout = empty;
    this.hireBookmarkCheckButton = check;
  }

  /**
   * Abstract. The implementation stores the activity and defers attaching the listener to the next
   * rebind.
   */
  public abstract void setActivity(@Nullable HireBookmarkActivity activity);

  @Nullable
  public HireBookmarkActivity getActivity() {
    return mActivity;
  }
}
