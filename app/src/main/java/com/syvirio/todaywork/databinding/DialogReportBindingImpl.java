/*
 * Wires the report dialog's views to a ReportDialog. setDialog stores the dialog, sets the dirty
 * bit and requests a rebind. executeBindings then clears the bit and, if a dialog is present, sets
 * one click listener per reason button plus one each for cancel and report. Nothing is observed,
 * so a new dialog takes effect only through another setDialog call.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.community.ReportDialog;

public class DialogReportBindingImpl extends DialogReportBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Ids map to bindings positions 1 to 10, which the constructor below reads in this order; the
    // size of 11 passed to mapBindings must exceed the highest index.
    sViewsWithIds.put(R.id.reportDialog_cuss_radioButton, 1);
    sViewsWithIds.put(R.id.reportDialog_ad_radioButton, 2);
    sViewsWithIds.put(R.id.reportDialog_spam_radioButton, 3);
    sViewsWithIds.put(R.id.reportDialog_nsfw_radioButton, 4);
    sViewsWithIds.put(R.id.reportDialog_privacy_radioButton, 5);
    sViewsWithIds.put(R.id.reportDialog_name_radioButton, 6);
    sViewsWithIds.put(R.id.reportDialog_etc_radioButton, 7);
    sViewsWithIds.put(R.id.reportDialog_etc_editText, 8);
    sViewsWithIds.put(R.id.reportDialog_cancel_button, 9);
    sViewsWithIds.put(R.id.reportDialog_report_button, 10);
  }

  public DialogReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private DialogReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (RadioButton) bindings[1], (RadioButton) bindings[2], (RadioButton) bindings[3],
        (RadioButton) bindings[4], (RadioButton) bindings[5], (RadioButton) bindings[6],
        (RadioButton) bindings[7], (EditText) bindings[8], (TextView) bindings[9],
        (TextView) bindings[10]);
    // Clears the tag, links the binding to the root view, and queues a bind that does nothing
    // until a dialog is set.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * A single bit, 0x1, set by both invalidateAll and setDialog; any non-zero value means a bind is
   * pending.
   */
  private long mDirtyFlags = 0x1L;

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The only variable is dialog; the binding compiler would give it a BR id, matched by type here.
    if (variable instanceof ReportDialog) {
      setDialog((ReportDialog) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setDialog(@Nullable ReportDialog dialog) {
    this.mDialog = dialog;
    synchronized (this) {
      // The OR keeps any bit already set, though only 0x1 is used.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so nothing reports changes.
    return false;
  }

  /** The layout's onClick handlers: each reason to its onClick..., cancel and report to the dialog's actions. */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    final ReportDialog dialog = mDialog;
    // Returns before touching the views, so listeners from an earlier bind stay in place.
    if (dialog == null) return;
    // Each lambda captures the dialog seen at bind time, so a later setDialog needs its rebind to
    // run before clicks reach the new dialog.
    reportDialogCussRadioButton.setOnClickListener(v -> dialog.onClickCuss());
    reportDialogAdRadioButton.setOnClickListener(v -> dialog.onClickAd());
    reportDialogSpamRadioButton.setOnClickListener(v -> dialog.onClickSpam());
    reportDialogNsfwRadioButton.setOnClickListener(v -> dialog.onClickNsfw());
    reportDialogPrivacyRadioButton.setOnClickListener(v -> dialog.onClickPrivacy());
    reportDialogNameRadioButton.setOnClickListener(v -> dialog.onClickName());
    reportDialogEtcRadioButton.setOnClickListener(v -> dialog.onClickEtc());
    // getOnClickCancel() and getOnClickReport() are looked up at click time, so the dialog can
    // replace these actions without a rebind.
    reportDialogCancelButton.setOnClickListener(v -> dialog.getOnClickCancel().invoke());
    reportDialogReportButton.setOnClickListener(v -> dialog.getOnClickReport().invoke());
  }
}
