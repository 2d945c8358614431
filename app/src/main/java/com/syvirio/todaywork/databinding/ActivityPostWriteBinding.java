/*
 * Abstract base for the post writing screen's binding. It exposes five views as public final
 * fields and keeps the vm and activity variables. The concrete subclass implements the setters and
 * uses both variables to wire text input, the anonymous checkbox and the anonymous row's click.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.community.PostViewModel;
import com.syvirio.todaywork.community.PostWriteActivity;

/** Holds the views of the activity_post_write layout (title, text, images, anonymous) and its variables vm and activity. */
public abstract class ActivityPostWriteBinding extends ViewDataBinding {
  @NonNull public final EditText postWriteTitleEditText;
  @NonNull public final EditText postWriteContentEditText;
  @NonNull public final RecyclerView postWriteImageRecyclerView;
  @NonNull public final LinearLayout postWriteAnonymousLayout;
  @NonNull public final CheckBox postWriteAnonymousCheckBox;

  @Bindable
  protected PostViewModel mVm;
  @Bindable
  protected PostWriteActivity mActivity;

  /**
   * Views arrive in the subclass's slot order 1 to 5; reordering either side assigns views to the
   * wrong fields.
   */
  protected ActivityPostWriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText title, EditText content, RecyclerView images, LinearLayout anonymousLayout, CheckBox anonymousCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.postWriteTitleEditText = title;
    this.postWriteContentEditText = content;
    this.postWriteImageRecyclerView = images;
    this.postWriteAnonymousLayout = anonymousLayout;
    this.postWriteAnonymousCheckBox = anonymousCheckBox;
  }

  public abstract void setVm(@Nullable PostViewModel vm);

  /**
   * Implemented by the subclass, which stores the value, sets its dirty bit and requests a rebind.
   */
  public abstract void setActivity(@Nullable PostWriteActivity activity);

  @Nullable
  public PostViewModel getVm() {
    return mVm;
  }

  @Nullable
  public PostWriteActivity getActivity() {
    return mActivity;
  }
}
