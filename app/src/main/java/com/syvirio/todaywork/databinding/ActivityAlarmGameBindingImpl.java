/*
 * Implements the alarm game binding. It maps 25 view ids to slots, looks the views up once in the
 * inflated tree and hands them to the base constructor. Setting the screen wires every number pad
 * key to a screen method according to the key's tag. The layout has no expressions, so a rebind
 * only clears the dirty flag, and the view model is stored without any view reading it.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.syvirio.todaywork.AlarmGameActivity;
import com.syvirio.todaywork.R;

import viewmodel.AlarmGameViewModel;

public class ActivityAlarmGameBindingImpl extends ActivityAlarmGameBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root (alarmGame_root_layout is the root's id, so it is looked up as the others); the others are found by their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.alarmGame_root_layout, 1);
    sViewsWithIds.put(R.id.alarmGame_meridiem_textView, 2);
    sViewsWithIds.put(R.id.alarmGame_hour_textView, 3);
    sViewsWithIds.put(R.id.alarmGame_minute_textView, 4);
    sViewsWithIds.put(R.id.alarmGame_date_textView, 5);
    sViewsWithIds.put(R.id.alarmGame_close_imageView, 6);
    sViewsWithIds.put(R.id.alarmGame_questionIndicator_recyclerView, 7);
    sViewsWithIds.put(R.id.alarmGame_question_textView, 8);
    sViewsWithIds.put(R.id.alarmGame_questionColor_view, 9);
    sViewsWithIds.put(R.id.alarmGame_questionSticker_imageView, 10);
    sViewsWithIds.put(R.id.alarmGame_calculate_layout, 11);
    sViewsWithIds.put(R.id.alarmGame_calculateQuestion_textView, 12);
    sViewsWithIds.put(R.id.alarmGame_calculateAnswer_textView, 13);
    sViewsWithIds.put(R.id.alarmGame_numPad_layout, 14);
    sViewsWithIds.put(R.id.alarmGame_write_layout, 15);
    sViewsWithIds.put(R.id.alarmGame_writeQuestion_textView, 16);
    sViewsWithIds.put(R.id.alarmGame_answer_editText, 17);
    sViewsWithIds.put(R.id.alarmGame_tile_layout, 18);
    sViewsWithIds.put(R.id.alarmGame_1line_layout, 19);
    sViewsWithIds.put(R.id.alarmGame_2line_layout, 20);
    sViewsWithIds.put(R.id.alarmGame_3line_layout, 21);
    sViewsWithIds.put(R.id.alarmGame_4line_layout, 22);
    sViewsWithIds.put(R.id.alarmGame_5line_layout, 23);
    sViewsWithIds.put(R.id.alarmGame_ad_layout, 24);
    sViewsWithIds.put(R.id.alarmGame_adTouch_layout, 25);
  }

  public ActivityAlarmGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 26 slots: slot 0 for the root plus the 25 ids above, whose highest index is 25.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
  }

  private ActivityAlarmGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0: nothing observable is tracked, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0,
        (View) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5],
        (View) bindings[6],
        (RecyclerView) bindings[7],
        (TextView) bindings[8],
        (View) bindings[9],
        (ImageView) bindings[10],
        (View) bindings[11],
        (TextView) bindings[12],
        (TextView) bindings[13],
        (ViewGroup) bindings[14],
        (View) bindings[15],
        (TextView) bindings[16],
        (EditText) bindings[17],
        (View) bindings[18],
        (LinearLayout) bindings[19],
        (LinearLayout) bindings[20],
        (LinearLayout) bindings[21],
        (LinearLayout) bindings[22],
        (LinearLayout) bindings[23],
        (ViewGroup) bindings[24],
        (View) bindings[25]);
    // Clears the root's plain tag; setRootTag then stores this binding on the root, so the binding
    // can later be fetched from the view.
    root.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a first pass, which here only clears the flag.
    invalidateAll();
  }

  /**
   * Starts true, so hasPendingBindings reports pending work until executeBindings runs for the
   * first time.
   */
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

  /**
   * The variable id is ignored; the type of the value alone picks the setter. A null value matches
   * neither check and returns false without clearing anything.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variable instanceof AlarmGameActivity) {
      setActivity((AlarmGameActivity) variable);
      return true;
    }
    if (variable instanceof AlarmGameViewModel) {
      setVm((AlarmGameViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setVm(@Nullable AlarmGameViewModel vm) {
    // The view model is stored and marked dirty, but executeBindings reads nothing, so a new view
    // model changes no view.
    mVm = vm;
    invalidateAll();
  }

  /** The number pad's keys (tagged 0..9, "delete", "enter") go to the screen. */
  @Override
  public void setActivity(@Nullable final AlarmGameActivity activity) {
    mActivity = activity;
    if (activity != null) {
      for (int i = 0; i < alarmGameNumPadLayout.getChildCount(); i++) {
        View key = alarmGameNumPadLayout.getChildAt(i);
        // String.valueOf turns a missing tag into the text "null". Example: a key tagged 7 calls
        // onClickNumPad(7). The delete and enter tags are matched first and never reach
        // Integer.parseInt; any other non-numeric tag makes parseInt throw on click.
        final String tag = String.valueOf(key.getTag());
        if (tag.equals("delete")) key.setOnClickListener(v -> activity.onClickDelete());
        else if (tag.equals("enter")) key.setOnClickListener(v -> activity.onClickNumberEnter());
        else key.setOnClickListener(v -> activity.onClickNumPad(Integer.parseInt(tag)));
      }
    }
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate, so clearing the flag is the whole pass.
    mDirty = false;
  }
}
