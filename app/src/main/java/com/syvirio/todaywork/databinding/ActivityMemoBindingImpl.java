/*
 * Keeps the memo editor's views in step with the view model and routes their clicks to the editor
 * activity. The constructor maps 37 slots, attaches a watcher that pushes typed text into the
 * model, and asks for a first rebind. setVm subscribes to the model's LiveData, so each change
 * marks the binding dirty and rebinds at once. executeBindings then rereads every model value,
 * formats dates, sets visibilities and replaces click listeners, but does nothing until both
 * variables are set. A single mDirty flag means any change redraws the whole screen.
 */
package com.syvirio.todaywork.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapter.MemoAlarmAdapter;
import adapter.RepeatWeekAdapter;
import adapter.RepeatWorkAdapter;
import com.syvirio.todaywork.MemoActivity;
import com.syvirio.todaywork.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import viewmodel.SlidingTabMemoViewModel;

public class ActivityMemoBindingImpl extends ActivityMemoBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.memo_input_memo_editText, 1);
    sViewsWithIds.put(R.id.memo_input_image_preview_imageView, 2);
    sViewsWithIds.put(R.id.memo_all_day_switch, 3);
    sViewsWithIds.put(R.id.memo_date_textView, 4);
    sViewsWithIds.put(R.id.memo_start_time_textView, 5);
    sViewsWithIds.put(R.id.memo_end_date_textView, 6);
    sViewsWithIds.put(R.id.memo_end_time_textView, 7);
    sViewsWithIds.put(R.id.memo_alarm_layout, 8);
    sViewsWithIds.put(R.id.memo_input_alarm_list_recyclerView, 9);
    sViewsWithIds.put(R.id.memo_label_layout, 10);
    sViewsWithIds.put(R.id.memo_label_recyclerView, 11);
    sViewsWithIds.put(R.id.memo_todo_switch, 12);
    sViewsWithIds.put(R.id.memo_repeat_week_textView, 13);
    sViewsWithIds.put(R.id.memo_repeat_week_recyclerView, 14);
    sViewsWithIds.put(R.id.memo_repeat_week_end_date, 15);
    sViewsWithIds.put(R.id.memo_repeat_work_recyclerView, 16);
    sViewsWithIds.put(R.id.memo_repeat_work_end_date, 17);
    sViewsWithIds.put(R.id.memo_repeat_day_switch, 18);
    sViewsWithIds.put(R.id.memo_repeat_day_layout, 19);
    sViewsWithIds.put(R.id.memo_repeat_day_mode_picker, 20);
    sViewsWithIds.put(R.id.memo_repeat_day_month_picker, 21);
    sViewsWithIds.put(R.id.memo_repeat_day_year_picker, 22);
    sViewsWithIds.put(R.id.memo_repeat_day_end_date, 23);
    sViewsWithIds.put(R.id.memo_repeat_month_end_date, 24);
    sViewsWithIds.put(R.id.memo_repeat_year_end_date, 25);
    sViewsWithIds.put(R.id.memo_repeat_lunar_layout, 26);
    sViewsWithIds.put(R.id.memo_repeat_lunar_checkBox, 27);
    sViewsWithIds.put(R.id.memo_repeat_lunar_end_date, 28);
    sViewsWithIds.put(R.id.memo_text_color_button, 29);
    sViewsWithIds.put(R.id.memo_background_color_button, 30);
    sViewsWithIds.put(R.id.memo_url_textView, 31);
    sViewsWithIds.put(R.id.memo_image_button, 32);
    sViewsWithIds.put(R.id.memo_attach_button, 33);
    sViewsWithIds.put(R.id.memo_delete_layout, 34);
    sViewsWithIds.put(R.id.memo_ad_container_layout, 35);
    sViewsWithIds.put(R.id.memo_bottom_ad_kakao_adView, 36);
  }

  public ActivityMemoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 37 slots are used: 0 for the root and 1 to 36 for the ids in the table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 37, null, sViewsWithIds));
  }

  private ActivityMemoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, bindings);
    root.setTag(null);
    setRootTag(root);
    // The memo text is bound both ways: typing goes to vm.text.
    memoInputMemoEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
      @Override public void afterTextChanged(Editable s) {
        SlidingTabMemoViewModel vm = mVm;
        // Writing only when the text differs breaks a loop: setText in executeBindings fires this
        // watcher, the model updates, its observer rebinds, and the text would be set again. Edits
        // made before setVm are dropped.
        if (vm != null && !s.toString().equals(vm.getText().getValue())) vm.setText(s.toString());
      }
    });
    invalidateAll();
  }

  private boolean mDirty = true;

  @Override
  public void invalidateAll() {
    mDirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variable instanceof MemoActivity) {
      setActivity((MemoActivity) variable);
      return true;
    }
    if (variable instanceof SlidingTabMemoViewModel) {
      setVm((SlidingTabMemoViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(@Nullable MemoActivity activity) {
    mActivity = activity;
    invalidateAll();
  }

  /** The layout follows the view model's LiveData while the lifecycle owner is active. */
  @Override
  public void setVm(@Nullable SlidingTabMemoViewModel vm) {
    mVm = vm;
    // The lifecycle owner must be set before setVm. With no owner, or with a null model, no
    // observers are added and the screen changes only on explicit rebinds.
    LifecycleOwner owner = getLifecycleOwner();
    if (vm != null && owner != null) {
      for (LiveData<?> data : Arrays.asList(vm.getText(), vm.getDate(), vm.getEndDate(), vm.isAllDay(), vm.getColor(),
          vm.getBackgroundColor(), vm.isRepeatWork(), vm.isRepeatWeek(), vm.getRepeatWeek(), vm.isRepeatDay(), vm.getMode(),
          vm.getRepeatDay(), vm.isLunarRepeat(), vm.getRepeatEnd(), vm.getRingList(), vm.isDo(), vm.getUrl(), vm.getImageUri(),
          vm.getWorkTypeObservable())) {
        // LiveData delivers its current value once the owner is active, so each of the 19 sources
        // that holds a value triggers a rebind then. Later changes run executePendingBindings
        // immediately on the main thread instead of waiting for the next frame.
        data.observe(owner, value -> {
          mDirty = true;
          executePendingBindings();
        });
      }
    }
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * A null value counts as false, so unset flags render as off.
   */
  private static boolean on(LiveData<Boolean> data) {
    return Boolean.TRUE.equals(data.getValue());
  }

  @Override
  protected void executeBindings() {
    mDirty = false;
    final MemoActivity activity = mActivity;
    final SlidingTabMemoViewModel vm = mVm;
    // mDirty is already cleared, so a bind with either variable missing is used up; the next
    // setter or observed change triggers another.
    if (activity == null || vm == null) return;

    String text = vm.getText().getValue() == null ? "" : vm.getText().getValue();
    // Comparing first keeps the cursor position and avoids re-entering the watcher with an
    // unchanged string.
    if (!memoInputMemoEditText.getText().toString().equals(text)) memoInputMemoEditText.setText(text);
    // A null model colour falls back to the last memo colour held by MemoActivity's companion.
    memoInputMemoEditText.setTextColor(vm.getColor().getValue() == null ? MemoActivity.Companion.getLastMemoColor() : vm.getColor().getValue());

    // All-day days are stored at UTC midnight; timed memos in the device's zone.
    boolean allDay = on(vm.isAllDay());
    DateFormat day = new SimpleDateFormat("yyyy.MM.dd (E)", Locale.getDefault());
    // Example: a day stored at 00:00 UTC, formatted in a zone five hours behind UTC, falls on the
    // previous evening and would show the day before. Formatting in UTC keeps the stored day.
    if (allDay) day.setTimeZone(TimeZone.getTimeZone("UTC"));
    DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT);
    memoAllDaySwitch.setChecked(allDay);
    // CompoundButton toggles before this listener runs, so the value passed is the negation of the
    // new state, which is the state before the click.
    memoAllDaySwitch.setOnClickListener(v -> activity.onClickAllDay(!memoAllDaySwitch.isChecked()));
    memoDateTextView.setText(day.format(vm.getMemoDate()));
    memoDateTextView.setOnClickListener(v -> activity.onClickDate());
    memoStartTimeTextView.setText(time.format(vm.getMemoDate()));
    memoStartTimeTextView.setVisibility(allDay ? View.GONE : View.VISIBLE);
    memoStartTimeTextView.setOnClickListener(v -> activity.onClickStartTime());
    Date end = vm.getEndDate().getValue();
    // With no end date this label shows the memo_no_end string, and the end time is blank and
    // hidden.
    memoEndDateTextView.setText(end == null ? activity.getString(R.string.memo_no_end) : day.format(end));
    memoEndDateTextView.setOnClickListener(v -> activity.onClickEndDate());
    memoEndTimeTextView.setText(end == null ? "" : time.format(end));
    memoEndTimeTextView.setVisibility(allDay || end == null ? View.GONE : View.VISIBLE);
    memoEndTimeTextView.setOnClickListener(v -> activity.onClickEndTime());

    memoAlarmLayout.setOnClickListener(v -> activity.onClickAlarm());
    // Adapters are found by type. While a list has no adapter of that type this step is skipped,
    // so the list only follows these values once its adapter is set.
    if (memoInputAlarmListRecyclerView.getAdapter() instanceof MemoAlarmAdapter) {
      ((MemoAlarmAdapter) memoInputAlarmListRecyclerView.getAdapter()).setAllDay(allDay);
    }
    memoLabelLayout.setOnClickListener(v -> activity.onClickLabel());
    memoTodoSwitch.setChecked(on(vm.isDo()));
    memoTodoSwitch.setOnClickListener(v -> vm.setDo(memoTodoSwitch.isChecked()));

    if (memoRepeatWeekRecyclerView.getAdapter() instanceof RepeatWeekAdapter) {
      ((RepeatWeekAdapter) memoRepeatWeekRecyclerView.getAdapter()).setViewModel(vm);
    }
    if (memoRepeatWorkRecyclerView.getAdapter() instanceof RepeatWorkAdapter) {
      ((RepeatWorkAdapter) memoRepeatWorkRecyclerView.getAdapter()).setViewModel(vm);
    }
    memoRepeatWeekTextView.setOnClickListener(v -> activity.onClickSwitch());

    boolean repeatDay = on(vm.isRepeatDay());
    memoRepeatDaySwitch.setChecked(repeatDay);
    memoRepeatDaySwitch.setOnClickListener(v -> {
      // Outside all-day mode the click is undone and handed to onClickSwitch instead of turning
      // daily repeat on.
      if (!on(vm.isAllDay())) {
        memoRepeatDaySwitch.setChecked(false);
        activity.onClickSwitch();
      } else {
        vm.setRepeatDayOn(memoRepeatDaySwitch.isChecked());
      }
    });
    memoRepeatDayLayout.setVisibility(repeatDay ? View.VISIBLE : View.GONE);
    // A missing mode defaults to 1, which shows the month picker and hides the year picker; mode 2
    // swaps them.
    int mode = vm.getMode().getValue() == null ? 1 : vm.getMode().getValue();
    // Displayed values are cleared first so the range can change without clashing with labels from
    // an earlier bind. The activity's labels are then applied, and the value is set last.
    memoRepeatDayModePicker.setDisplayedValues(null);
    memoRepeatDayModePicker.setMinValue(1);
    memoRepeatDayModePicker.setMaxValue(2);
    memoRepeatDayModePicker.setDisplayedValues(activity.getMModeValue());
    memoRepeatDayModePicker.setValue(mode);
    // A missing repeat day defaults to 1. Both day pickers share the range 1 to 31 and this value.
    int dayOfMonth = vm.getRepeatDay().getValue() == null ? 1 : vm.getRepeatDay().getValue();
    for (com.syvirio.todaywork.view.SettableNumberPicker picker : Arrays.asList(memoRepeatDayMonthPicker, memoRepeatDayYearPicker)) {
      picker.setMinValue(1);
      picker.setMaxValue(31);
      picker.setValue(dayOfMonth);
    }
    memoRepeatDayMonthPicker.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    memoRepeatDayYearPicker.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);

    Date repeatEnd = vm.getRepeatEnd().getValue();
    // Example: with no repeat end, the memo_repeat_no_end string fills memo_repeat_end. Otherwise
    // the date formatted by util.DateFormatter.dateFormat fills it.
    String repeatEndText = activity.getString(R.string.memo_repeat_end,
        repeatEnd == null ? activity.getString(R.string.memo_repeat_no_end) : util.DateFormatter.dateFormat.format(repeatEnd));
    for (android.widget.TextView endView : Arrays.asList(memoRepeatDayEndDate, memoRepeatWorkEndDate, memoRepeatWeekEndDate,
        memoRepeatMonthEndDate, memoRepeatYearEndDate, memoRepeatLunarEndDate)) {
      endView.setText(repeatEndText);
      endView.setOnClickListener(v -> activity.onClickRepeatEnd());
    }
    // These three labels are only switched on here. When their flag is off, their existing
    // visibility is kept.
    memoRepeatWeekEndDate.setVisibility(on(vm.isRepeatWeek()) ? View.VISIBLE : memoRepeatWeekEndDate.getVisibility());
    memoRepeatWorkEndDate.setVisibility(on(vm.isRepeatWork()) ? View.VISIBLE : memoRepeatWorkEndDate.getVisibility());
    memoRepeatDayEndDate.setVisibility(repeatDay ? View.VISIBLE : memoRepeatDayEndDate.getVisibility());
    memoRepeatLunarCheckBox.setChecked(on(vm.isLunarRepeat()));
    // Writes the checked state directly into the model's LiveData rather than through a setter.
    memoRepeatLunarCheckBox.setOnClickListener(v -> vm.isLunarRepeat().setValue(memoRepeatLunarCheckBox.isChecked()));

    Integer color = vm.getColor().getValue();
    memoTextColorButton.setTextColor(color == null ? MemoActivity.Companion.getLastMemoColor() : color);
    // Reads the colour when clicked rather than using the value from this bind, with the same
    // fallback.
    memoTextColorButton.setOnClickListener(v -> activity.onClickTextColorButton(vm.getColor().getValue() == null
        ? MemoActivity.Companion.getLastMemoColor() : vm.getColor().getValue()));
    memoBackgroundColorButton.setOnClickListener(v -> activity.onClickBackgroundColorButton(vm.getBackgroundColor().getValue()));

    String url = vm.getUrl().getValue() == null ? "" : vm.getUrl().getValue();
    // Example: a null or empty URL shows memo_url_add, while a URL "u" shows memo_url formatted
    // with "u". The click handler receives the URL captured in this bind.
    memoUrlTextView.setText(url.isEmpty() ? activity.getString(R.string.memo_url_add) : activity.getString(R.string.memo_url, url));
    memoUrlTextView.setOnClickListener(v -> activity.onClickUrl(url));
    memoImageButton.setOnClickListener(v -> activity.onClickImage());
    memoAttachButton.setOnClickListener(v -> activity.onClickAttach());
    String image = vm.getImageUri().getValue();
    // A null or empty URI hides the preview without clearing its image; any other string is parsed
    // and shown.
    memoInputImagePreviewImageView.setVisibility(image == null || image.isEmpty() ? View.GONE : View.VISIBLE);
    if (image != null && !image.isEmpty()) memoInputImagePreviewImageView.setImageURI(android.net.Uri.parse(image));
    memoDeleteLayout.setVisibility(vm.isNew() ? View.GONE : View.VISIBLE);
  }
}
