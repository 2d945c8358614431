/*
 * Finds the twelve views of activity_work_input_v2 and turns variable changes into click handlers
 * and a start date observer. Every setter stores its value, sets the single dirty bit and requests
 * a rebind. executeBindings then clears the bit, reads all five variables once and wires the
 * buttons. Both the activity and the view model must be set before anything is attached, and a
 * lifecycle owner must exist before workPattern is observed. That observation happens at most
 * once, guarded by the start date view's tag.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.syvirio.todaywork.R;

public class ActivityWorkInputV2BindingImpl extends ActivityWorkInputV2Binding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot. Slot 0 is the root, so mapBindings is given 13 slots for
    // twelve views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.workInput_topBar_layout, 1);
    sViewsWithIds.put(R.id.workInput_back_button, 2);
    sViewsWithIds.put(R.id.workInput_title_textView, 3);
    sViewsWithIds.put(R.id.workInput_today_button, 4);
    sViewsWithIds.put(R.id.workInput_tutorial_imageView, 5);
    sViewsWithIds.put(R.id.workInput_save_button, 6);
    sViewsWithIds.put(R.id.workInput_startDate_textView, 7);
    sViewsWithIds.put(R.id.workInput_weekView, 8);
    sViewsWithIds.put(R.id.workInput_calendarViewPager, 9);
    sViewsWithIds.put(R.id.workInput_workTypes_recyclerView, 10);
    sViewsWithIds.put(R.id.workInput_pattern_recyclerView, 11);
    sViewsWithIds.put(R.id.workInput_fragment_container, 12);
  }

  public ActivityWorkInputV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and fills the array before the private constructor casts each
    // slot to its view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private ActivityWorkInputV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
        (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[4],
        (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[6],
        (android.widget.TextView) bindings[7],
        (com.syvirio.todaywork.view.WeekView) bindings[8],
        (com.syvirio.todaywork.view.CalendarViewPager) bindings[9],
        (androidx.recyclerview.widget.RecyclerView) bindings[10],
        (androidx.recyclerview.widget.RecyclerView) bindings[11],
        (android.widget.FrameLayout) bindings[12]);
    // The root's tag is cleared so that setRootTag can attach this binding to it. invalidateAll
    // then sets the dirty bit, so the first pass wires whatever variables are present.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * One bit covers all five variables. Any setter sets it, and executeBindings clears it.
   */
  private long mDirtyFlags = 0x1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // The rebind happens later, so several setters called in a row lead to one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction, and after every setter, until a pass has run.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The binding compiler would give each variable a BR id; they are matched by type here (the
    // three live values share one type and are set through their setters only).
    if (variable instanceof com.syvirio.todaywork.WorkInputV2Activity) {
      setActivity((com.syvirio.todaywork.WorkInputV2Activity) variable);
      return true;
    }
    if (variable instanceof kb.WorkInputViewModel) {
      setViewModel((kb.WorkInputViewModel) variable);
      return true;
    }
    // Any other object, including the live values and null, is refused with false because it
    // cannot be matched by type.
    return false;
  }

  @Override
  public void setActivity(@Nullable com.syvirio.todaywork.WorkInputV2Activity activity) {
    this.mActivity = activity;
    synchronized (this) {
      // The bit is set under the same lock that executeBindings uses to clear it. A set that lands
      // after the clear therefore keeps the binding pending.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setViewModel(@Nullable kb.WorkInputViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setWorkPattern(@Nullable androidx.lifecycle.MutableLiveData<kb.WorkPattern> workPattern) {
    // The live value is only stored here. Observing it waits until executeBindings runs with a
    // lifecycle owner.
    this.mWorkPattern = workPattern;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setIsStartDateMode(@Nullable androidx.lifecycle.MutableLiveData<java.lang.Boolean> isStartDateMode) {
    this.mIsStartDateMode = isStartDateMode;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void setTempStartDate(@Nullable androidx.lifecycle.MutableLiveData<java.util.Date> tempStartDate) {
    this.mTempStartDate = tempStartDate;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Changes inside the live values never come through here. The text follows workPattern only
    // through the observer attached in executeBindings.
    return false;
  }

  /** The layout's handlers: back, save and tutorial to the activity, the start date to the view model; the start date text follows workPattern. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing before reading the fields means a setter that runs during the pass leaves the bit
      // set, so its change gets a pass of its own.
      mDirtyFlags = 0;
    }
    // The fields are copied into locals so that the lambdas capture the values of this pass, not
    // whatever the fields hold when a view is tapped.
    final com.syvirio.todaywork.WorkInputV2Activity activity = mActivity;
    final kb.WorkInputViewModel viewModel = mViewModel;
    final androidx.lifecycle.MutableLiveData<kb.WorkPattern> workPattern = mWorkPattern;
    final androidx.lifecycle.MutableLiveData<java.lang.Boolean> isStartDateMode = mIsStartDateMode;
    final androidx.lifecycle.MutableLiveData<java.util.Date> tempStartDate = mTempStartDate;
    // Returning here leaves any listeners from an earlier pass in place. The observer is also not
    // attached, so its tag stays null and a later pass can still add it.
    if (activity == null || viewModel == null) return;
    // setOnClickListener replaces the previous listener, so repeated passes never stack handlers.
    workInputBackButton.setOnClickListener(v -> activity.onClickBackButton());
    workInputSaveButton.setOnClickListener(v -> activity.onClickSaveButton());
    workInputTutorialImageView.setOnClickListener(v -> activity.onClickShowTutorial());
    workInputStartDateTextView.setOnClickListener(v -> viewModel.onClickStartDate());
    // The view's tag serves as an "already observed" mark. Without it, every rebind would add one
    // more observer to the same live value.
    if (workPattern != null && workInputStartDateTextView.getTag() == null && getLifecycleOwner() != null) {
      workInputStartDateTextView.setTag(workPattern);
      // Each new pattern is shown as its start date, formatted by getYearMonthDayString with "."
      // as the separator.
      workPattern.observe(getLifecycleOwner(), p -> workInputStartDateTextView.setText(util.AppSettings.INSTANCE.getYearMonthDayString(p.getStartDate(), ".")));
    }
  }
}
