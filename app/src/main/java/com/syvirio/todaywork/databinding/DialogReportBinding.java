/*
 * Gives a report dialog typed access to the views of dialog_report and holds the ReportDialog
 * whose handlers those views call. The Impl subclass casts the views out of the mapBindings array
 * and passes them to the constructor in a fixed order. setDialog then triggers a bind that
 * attaches the listeners.
 */
package com.syvirio.todaywork.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syvirio.todaywork.R;
import com.syvirio.todaywork.community.ReportDialog;

/**
 * Holds the views of the dialog_report layout (seven reasons, the text for "etc", cancel and
 * report) and its variable, dialog, whose handlers the views call.
 */
public abstract class DialogReportBinding extends ViewDataBinding {
  /**
   * Once a dialog is bound, tapping one of these radio buttons calls the dialog's matching onClick
   * method.
   */
  @NonNull public final RadioButton reportDialogCussRadioButton;
  @NonNull public final RadioButton reportDialogAdRadioButton;
  @NonNull public final RadioButton reportDialogSpamRadioButton;
  @NonNull public final RadioButton reportDialogNsfwRadioButton;
  @NonNull public final RadioButton reportDialogPrivacyRadioButton;
  @NonNull public final RadioButton reportDialogNameRadioButton;
  @NonNull public final RadioButton reportDialogEtcRadioButton;
  /**
   * No listener or text is bound on this field.
   */
  @NonNull public final EditText reportDialogEtcEditText;
  @NonNull public final TextView reportDialogCancelButton;
  @NonNull public final TextView reportDialogReportButton;

  /**
   * Written by setDialog and read by executeBindings; while it is null, no listeners are attached.
   */
  @Bindable
  protected ReportDialog mDialog;

  /**
   * The argument order must match the Impl's casts of bindings[1] to bindings[10].
   */
  protected DialogReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton cuss, RadioButton ad, RadioButton spam, RadioButton nsfw, RadioButton privacy,
      RadioButton name, RadioButton etc, EditText etcEditText, TextView cancel, TextView report) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reportDialogCussRadioButton = cuss;
    this.reportDialogAdRadioButton = ad;
    this.reportDialogSpamRadioButton = spam;
    this.reportDialogNsfwRadioButton = nsfw;
    this.reportDialogPrivacyRadioButton = privacy;
    this.reportDialogNameRadioButton = name;
    this.reportDialogEtcRadioButton = etc;
    this.reportDialogEtcEditText = etcEditText;
    this.reportDialogCancelButton = cancel;
    this.reportDialogReportButton = report;
  }

  /**
   * The Impl stores the dialog, sets its dirty bit and requests a rebind.
   */
  public abstract void setDialog(@Nullable ReportDialog dialog);

  @Nullable
  public ReportDialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View view) {
    // The view must be the root of an inflated dialog_report layout.
    return (DialogReportBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_report);
  }
}
