/*
 * Binds the first-ask screen in two ways: the view model's sign-in state, country and language
 * become the button texts and the login button's enabled state, and the activity's handlers become
 * click listeners. Setting vm or a lifecycle owner calls observe(), which subscribes once both are
 * present. The order of setVm and setLifecycleOwner therefore does not matter, because whichever
 * comes second starts observation. Each emitted value marks the binding dirty and rebinds at once.
 * setActivity attaches listeners immediately rather than in executeBindings, and executeBindings
 * writes nothing until vm is set.
 */
package com.syvirio.todaywork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.syvirio.todaywork.FirstAskJapanActivity;
import com.syvirio.todaywork.R;

import java.util.Arrays;

import kb.FirstAskViewModel;
import util.AppSettings;

public class ActivityFirstAskJapanBindingImpl extends ActivityFirstAskJapanBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings fills. Slots 1 to 4 go to the
   * superclass constructor in that order.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root; the others are found by their ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.firstAsk_country_textView, 1);
    sViewsWithIds.put(R.id.firstAsk_language_textView, 2);
    sViewsWithIds.put(R.id.firstAsk_login_button, 3);
    sViewsWithIds.put(R.id.firstAsk_search_button, 4);
  }

  /** The labels of AppSettings' country and language arrays, in their order (as the screen's pickers list them). */
  private static final int[] COUNTRY_LABELS = {
      R.string.country_kr, R.string.country_jp, R.string.country_au, R.string.country_ire, R.string.country_uk,
      R.string.country_us, R.string.country_hk, R.string.country_ph, R.string.country_fr, R.string.country_sg
  };
  /**
   * Index i labels AppSettings.languageArray[i], as COUNTRY_LABELS does for countryArray. The
   * paired arrays must keep the same order and length for label() to pick the right string.
   */
  private static final int[] LANGUAGE_LABELS = { R.string.locale_kr, R.string.locale_en, R.string.locale_ja };

  public ActivityFirstAskJapanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ActivityFirstAskJapanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
        (TextView) bindings[4]);
    // Clears the root's layout tag, setRootTag then stores this binding on the root, and
    // invalidateAll schedules the first bind.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Starts true so that the first executePendingBindings runs executeBindings. A single boolean
   * stands for every view, so any change re-runs the whole pass.
   */
  private boolean mDirty = true;
  /**
   * Set once the three LiveData are subscribed, so repeated setVm or setLifecycleOwner calls add
   * no second observer.
   */
  private boolean mObserving = false;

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
    // variableId is not read; the object's type alone picks the setter. Because instanceof is
    // false for null, a null variable matches neither branch and returns false.
    if (variable instanceof FirstAskJapanActivity) {
      setActivity((FirstAskJapanActivity) variable);
      return true;
    }
    if (variable instanceof FirstAskViewModel) {
      setVm((FirstAskViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // A vm set before the owner starts being observed here.
    observe();
  }

  @Override
  public void setVm(@Nullable FirstAskViewModel vm) {
    mVm = vm;
    // observe() runs before invalidateAll, so subscription, which may itself rebind, happens
    // before the scheduled pass.
    observe();
    invalidateAll();
  }

  /** The texts follow the view model's LiveData while the lifecycle owner is active. */
  private void observe() {
    final FirstAskViewModel vm = mVm;
    LifecycleOwner owner = getLifecycleOwner();
    // Returns quietly until both a view model and an owner exist.
    if (vm == null || owner == null || mObserving) return;
    mObserving = true;
    // Any one of the three changing re-renders all three views, because executeBindings rewrites
    // every text.
    for (LiveData<?> data : Arrays.asList(vm.isLogin(), vm.getCountry(), vm.getLanguage())) {
      // LiveData delivers to an observer only while the owner is at least started, and delivers
      // the current value when the observer becomes active, so each subscription also triggers a
      // rebind.
      data.observe(owner, value -> {
        mDirty = true;
        // Runs executeBindings immediately instead of waiting for the scheduled rebind.
        executePendingBindings();
      });
    }
  }

  /** The layout's clicks: country, language, sign in and make my own go to the screen. */
  @Override
  public void setActivity(@Nullable final FirstAskJapanActivity activity) {
    mActivity = activity;
    // A null activity touches no listener, so listeners attached for an earlier activity stay in
    // place.
    if (activity != null) {
      firstAskCountryTextView.setOnClickListener(v -> activity.onClickCountry());
      firstAskLanguageTextView.setOnClickListener(v -> activity.onClickLanguage());
      firstAskLoginButton.setOnClickListener(v -> activity.onClickLogin());
      firstAskSearchButton.setOnClickListener(v -> activity.onClickSearch());
    }
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private static String label(View view, int[] labels, String[] values, String value) {
    // indexOf compares with equals, so a null or unknown value gives -1 and is shown as is, with
    // String.valueOf turning null into "null". For example, a value equal to countryArray[1] gives
    // index 1 and shows getString(R.string.country_jp).
    int index = Arrays.asList(values).indexOf(value);
    return index < 0 ? String.valueOf(value) : view.getContext().getString(labels[index]);
  }

  /** "Country: <its label>", "Language: <its label>", and the sign-in button's state. */
  @Override
  protected void executeBindings() {
    // Cleared before reading, so a LiveData update that arrives during this pass marks the binding
    // dirty again instead of being lost.
    mDirty = false;
    final FirstAskViewModel vm = mVm;
    // Without a view model the texts keep whatever the layout gives them.
    if (vm == null) return;
    View root = getRoot();
    // With a country found at index 3 of AppSettings.countryArray, this shows the setting_country
    // string, ": ", then the country_ire string.
    firstAskCountryTextView.setText(root.getContext().getString(R.string.setting_country) + ": "
        + label(root, COUNTRY_LABELS, AppSettings.countryArray, vm.getCountry().getValue()));
    firstAskLanguageTextView.setText(root.getContext().getString(R.string.setting_language) + ": "
        + label(root, LANGUAGE_LABELS, AppSettings.languageArray, vm.getLanguage().getValue()));
    // A null or not-yet-set isLogin counts as signed out.
    boolean isLogin = Boolean.TRUE.equals(vm.isLogin().getValue());
    firstAskLoginButton.setText(isLogin ? R.string.first_ask_logged_in : R.string.first_ask_login_button);
    // Once signed in, the button is disabled, so onClickLogin can no longer be reached from it.
    firstAskLoginButton.setEnabled(!isLogin);
  }
}
