/*
 * Lists the countries one per row in a system list dialog and reports the tapped row through the
 * callback.
 */
package com.dordavel.channel.plugin.android.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.dordavel.channel.plugin.android.model.rest.Country;

import java.util.List;

import rx.functions.Action2;

/**
 * Picks a country; hands back its place in the list and its calling code.
 */
public class CountryCodeDialog {
  private final Context context;
  private final List<Country> countries;
  private final Action2<Integer, String> onPicked;

  public CountryCodeDialog(Context context, List<Country> countries, Action2<Integer, String> onPicked) {
    this.context = context;
    this.countries = countries;
    this.onPicked = onPicked;
  }

  public void show() {
    String[] names = new String[countries.size()];
    // Each row reads name, space, plus and dial code; for example, name "France" with dial "33"
    // gives "France +33".
    for (int i = 0; i < names.length; i++) names[i] = countries.get(i).getName() + " +" + countries.get(i).getDial();
    // The tapped index fits both names and countries because names was filled in list order. An
    // empty list gives an empty dialog.
    new AlertDialog.Builder(context)
        .setItems(names, (dialog, which) -> onPicked.call(which, countries.get(which).getDial()))
        .show();
  }
}
