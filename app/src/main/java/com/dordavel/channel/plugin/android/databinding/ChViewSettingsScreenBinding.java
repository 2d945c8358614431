/*
 * Binds the settings screen layout, a LinearLayout, to typed fields for its navigation bar, load
 * wrapper, header, toggles and texts. inflate creates the views and passes the root to bind, which
 * finds each one below the root in a fixed order. All present: the private constructor stores them
 * in final fields. Any missing: a NullPointerException names the first one absent. The binding
 * keeps no other state, and getRoot returns the cast root.
 */
package com.dordavel.channel.plugin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dordavel.channel.plugin.android.activity.base.navigation.GlobalNavigation;
import io.channel.plugin.android.view.ChLoadWrapperLayout;
import com.dordavel.channel.plugin.android.view.toggle.ChToggleView;
import io.channel.plugin.android.feature.lounge.screens.settings.view.SettingsHeaderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dordavel.channel.plugin.android.R;

/**
 * Binding for the ch_view_settings_screen layout (written by hand in the shape of the generated ones).
 */
public final class ChViewSettingsScreenBinding implements ViewBinding {
  /**
   * The root cast to LinearLayout by bind; it is not itself among the ids looked up.
   */
  private final LinearLayout rootView;

  public final GlobalNavigation chGnbSettings;

  public final ChLoadWrapperLayout chLoadWrapperSettings;

  public final SettingsHeaderView chViewSettingsHeader;

  /**
   * A LinearLayout row kept apart from chTextSettingsLanguage, so the row and its text are two
   * distinct references.
   */
  public final LinearLayout chOptionSettingsLanguage;

  public final TextView chTextSettingsLanguage;

  /**
   * The four toggles share the ChToggleView type. bind assigns each by its own id, and the
   * constructor takes them in the order translation, sound and vibrate, texting, email.
   */
  public final ChToggleView chSwitchSettingsTranslation;

  public final ChToggleView chSwitchSettingsSoundVibrate;

  public final ChToggleView chSwitchSettingsTextingSubscribe;

  public final ChToggleView chSwitchSettingsEmailSubscribe;

  public final TextView chTextSettingsVersion;

  /**
   * Called only from bind after all ten lookups succeed. Several parameters share a type, so the
   * order in bind's call is what keeps each toggle and text in its right field.
   */
  private ChViewSettingsScreenBinding(LinearLayout rootView, GlobalNavigation chGnbSettings, ChLoadWrapperLayout chLoadWrapperSettings, SettingsHeaderView chViewSettingsHeader, LinearLayout chOptionSettingsLanguage, TextView chTextSettingsLanguage, ChToggleView chSwitchSettingsTranslation, ChToggleView chSwitchSettingsSoundVibrate, ChToggleView chSwitchSettingsTextingSubscribe, ChToggleView chSwitchSettingsEmailSubscribe, TextView chTextSettingsVersion) {
    this.rootView = rootView;
    this.chGnbSettings = chGnbSettings;
    this.chLoadWrapperSettings = chLoadWrapperSettings;
    this.chViewSettingsHeader = chViewSettingsHeader;
    this.chOptionSettingsLanguage = chOptionSettingsLanguage;
    this.chTextSettingsLanguage = chTextSettingsLanguage;
    this.chSwitchSettingsTranslation = chSwitchSettingsTranslation;
    this.chSwitchSettingsSoundVibrate = chSwitchSettingsSoundVibrate;
    this.chSwitchSettingsTextingSubscribe = chSwitchSettingsTextingSubscribe;
    this.chSwitchSettingsEmailSubscribe = chSwitchSettingsEmailSubscribe;
    this.chTextSettingsVersion = chTextSettingsVersion;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated detached and added to parent only when attachToParent is true, which then needs a
   * non-null parent; bind builds the binding either way.
   */
  public static ChViewSettingsScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ch_view_settings_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Trace: with ch_switchSettingsSoundVibrate absent, six lookups succeed, the seventh returns
   * null and breaks with id still on that value. The exception then names it, and the texting,
   * email and version lookups never run.
   */
  public static ChViewSettingsScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ch_gnbSettings;
      GlobalNavigation chGnbSettings = ViewBindings.findChildViewById(rootView, id);
      if (chGnbSettings == null) {
        break missingId;
      }

      id = R.id.ch_loadWrapperSettings;
      ChLoadWrapperLayout chLoadWrapperSettings = ViewBindings.findChildViewById(rootView, id);
      if (chLoadWrapperSettings == null) {
        break missingId;
      }

      id = R.id.ch_viewSettingsHeader;
      SettingsHeaderView chViewSettingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (chViewSettingsHeader == null) {
        break missingId;
      }

      id = R.id.ch_optionSettingsLanguage;
      LinearLayout chOptionSettingsLanguage = ViewBindings.findChildViewById(rootView, id);
      if (chOptionSettingsLanguage == null) {
        break missingId;
      }

      id = R.id.ch_textSettingsLanguage;
      TextView chTextSettingsLanguage = ViewBindings.findChildViewById(rootView, id);
      if (chTextSettingsLanguage == null) {
        break missingId;
      }

      id = R.id.ch_switchSettingsTranslation;
      ChToggleView chSwitchSettingsTranslation = ViewBindings.findChildViewById(rootView, id);
      if (chSwitchSettingsTranslation == null) {
        break missingId;
      }

      id = R.id.ch_switchSettingsSoundVibrate;
      ChToggleView chSwitchSettingsSoundVibrate = ViewBindings.findChildViewById(rootView, id);
      if (chSwitchSettingsSoundVibrate == null) {
        break missingId;
      }

      id = R.id.ch_switchSettingsTextingSubscribe;
      ChToggleView chSwitchSettingsTextingSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (chSwitchSettingsTextingSubscribe == null) {
        break missingId;
      }

      id = R.id.ch_switchSettingsEmailSubscribe;
      ChToggleView chSwitchSettingsEmailSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (chSwitchSettingsEmailSubscribe == null) {
        break missingId;
      }

      id = R.id.ch_textSettingsVersion;
      TextView chTextSettingsVersion = ViewBindings.findChildViewById(rootView, id);
      if (chTextSettingsVersion == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException when bind gets a root of another type,
      // even after every child was found.
      return new ChViewSettingsScreenBinding((LinearLayout) rootView, chGnbSettings, chLoadWrapperSettings, chViewSettingsHeader, chOptionSettingsLanguage, chTextSettingsLanguage, chSwitchSettingsTranslation, chSwitchSettingsSoundVibrate, chSwitchSettingsTextingSubscribe, chSwitchSettingsEmailSubscribe, chTextSettingsVersion);
    }
    // Only reachable through a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
